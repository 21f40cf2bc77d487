/*
 * Shows a live camera viewfinder under a title item, with an Exit command and Capture as the
 * default command. Construction marks the screen as processing and starts a background Task.
 * startCapture opens the capture player and places the video between the title and the command
 * bar, then clears processing and repaints. While processing is set, paint overlays a "Process
 * Image" banner and onResult ignores capture requests. Capture starts a SnapshotTask, and Exit
 * closes the player and returns to the ChatManager screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import multime.MultiME;

public final class CameraScreen extends Screen2 implements ResultListener {
    /**
     * Style 1 makes MenuItem draw a filled RoundedPanel background with white text.
     */
    private MenuItem captureItem = new MenuItem("Take Picture", null, width, 1, new int[]{16753408, 16760320, 16765542});
    Player player;
    VideoControl videoControl;
    private CommandBar commandBar;
    private boolean processing;

    static {
        MultiME.classLoaded("ka");
    }
    
    public CameraScreen() {
        captureItem.setPosition(0, 0);
        commandBar = new CommandBar(width);
        commandBar.setPosition(0, height - commandBar.getHeight2());
        commandBar.setListener(this);
        commandBar.setHandler(this);
        commandBar.addCommand("Exit");
        commandBar.setDefaultCommand("Capture");
        // Set before the Task starts, so the banner shows and Capture is ignored until processing
        // is cleared.
        processing = true;
        new Task(this).start();
    }
    
    void startCapture() {
        try {
            player = Manager.createPlayer("capture://video");
            player.realize();
            videoControl = (VideoControl) player.getControl("VideoControl");
            player.start();
            // The direct video is drawn on the midlet's shared canvas.
            videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, com.dream.buzzme2.BuzzMeAltMidlet.canvas);
            try {
                // The viewfinder is inset 5 pixels between the title and the command bar; e.g. on
                // a 240x320 screen with a 30-pixel title and a 30-pixel bar it sits at (5, 35),
                // 230 wide and 250 tall.
                videoControl.setDisplayLocation(5, captureItem.getHeight2() + 5);
                videoControl.setDisplaySize(width - 10, height - captureItem.getHeight2() - commandBar.getHeight2() - 10);
            } catch (MediaException e) {
                try {
                    // Used only when the device rejects the explicit location or size.
                    videoControl.setDisplayFullScreen(true);
                } catch (MediaException ex) {
                }
            }
            videoControl.setVisible(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        // Reached even after a failed setup, so the screen does not stay in its busy state.
        processing = false;
        refresh();
    }

    public boolean update() {
        // Returning false means RepaintThread never repaints this screen by itself; repaints come
        // from refresh calls.
        return false;
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        captureItem.paint(g);
        if (processing) {
            g.setColor(0xFFFFFF);
            String info = "Process Image";
            Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            int strWidth = font.stringWidth(info);
            int left = (width - strWidth) / 2;
            // Centres the banner vertically in the area between the title and the command bar.
            int top = captureItem.getHeight2() + (height - captureItem.getHeight2() - commandBar.getHeight2() -
                    font.getHeight() - 10) / 2;
            g.fillRect(left - 5, top, strWidth + 10, font.getHeight() + 10);
            g.setColor(0xFF0000);
            g.setFont(font);
            g.drawString(info, left, top + 5, 0);
        }
        commandBar.paint(g);
    }

    public void handleInput(int key, int action) {
        commandBar.handleInput(key, action);
        // FIRE captures directly only while the command bar is not active.
        if (!commandBar.active && action == Canvas.FIRE) {
            onResult(commandBar, "Capture");
        }
    }

    public void onResult(BaseComponent item, String result) {
        if ("Exit".equals(result)) {
            // The player is null when its creation failed.
            if (player != null) {
                player.close();
            }
            player = null;
            videoControl = null;
            com.dream.buzzme2.BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
            GameData2.sessionFlag = false;
        } else if (!processing) {
            processing = true;
            refresh();
            new SnapshotTask(this).start();
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ka");
    }

    public static void staticSuperCleaningRoutine() {}
}
