/*
 * A single shared overlay shown while work is pending. Each show creates it if needed, replaces
 * its message, restarts the timeout clock and requests one background draw. paint draws that faded
 * background only on the first frame after a show, then a rounded "Please Wait" dialog with the
 * spinner and message bubble. isBusy swaps in a timeout message and asks SceneManager to refresh
 * once the limit passes, and reports busy while the bubble or spinner runs.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class LoadingOverlay extends Screen {
    private static LoadingOverlay global;
    /**
     * The limit is kept between calls, so a plain show reuses whatever limit the last
     * showWithTimeout chose.
     */
    private static long timeoutMs = 300000L;
    private static long startTime = 0L;
    private static boolean repaintFlag = true;

    static {
        MultiME.classLoaded("gy");
    }

    private TextBubble messageBubble;
    private Command2 spinner;
    
    private int x, y;
    private Font messageFont = Font.getDefaultFont();
    private int messageY1, messageY2;
    private int messageX;
    private Image background;

    public static LoadingOverlay show(String message) {
        if (global == null) {
            global = new LoadingOverlay();
        }
        global.setMessage(message);
        startTime = System.currentTimeMillis();
        repaintFlag = true;
        return global;
    }

    public static LoadingOverlay showWithTimeout(String message, boolean extended) {
        // The extended limit is ten minutes, the other five.
        timeoutMs = extended ? 600000L : 300000L;
        return show(message);
    }

    private LoadingOverlay() {
        global = this;

        // h and w hold the full inherited size before width and height shrink to the dialog; width
        // loses 30 for the 15-pixel margins at x = 15.
        int h = height;
        int w = width;
        width -= 30;

        int h2 = messageFont.getBaselinePosition() + 12;
        // Example: a baseline of 12 gives h2 = 24 and height 98, which in a 220-pixel screen
        // centres the dialog at y = 61.
        height = (h2 << 1) + 50;

        x = 15;
        y = (h - height) / 2;

        try {
            spinner = new Command2(MultiME.createImage("/bee.png", "gy"), 2, 1, new int[]{0, 0, 1, 1});
            background = MultiME.createImage("/fade.png", "gy");
        } catch (IOException e) {}

        // messageY2 minus messageY1 always comes to exactly 50 for any font, the band height used
        // to centre the bubble and spinner.
        messageY1 = y + 10 + (messageFont.getBaselinePosition() + 2);
        messageY2 = y + height - (messageFont.getBaselinePosition() + 2) - 10;

        messageX = (w - messageFont.stringWidth("Please Wait")) / 2;
    }

    private void setMessage(String text) {
        // Needs the spinner created in the constructor; the bubble fills the width to the right of
        // the spinner, less margins, and is centred in the 50-pixel band.
        messageBubble = new TextBubble(width - spinner.getWidth() - 15, text);

        int bx = x + spinner.getWidth() + 10;
        int by = messageY1 + (50 - messageBubble.getHeight()) / 2;
        messageBubble.setPosition(bx, by);
    }

    public final void onPointerPressed(int px, int py) {
    }

    public final void onPointerDragged(int px, int py) {
    }

    public final void paint(Graphics g) {
        // The background is drawn once per show; later frames repaint only the dialog over it.
        if (repaintFlag) {
            g.drawImage(background, 0, 0, 0);
            repaintFlag = false;
        }

        g.setColor(14441397);
        g.fillRoundRect(x - 1, y - 1, width + 2, height + 3, 20, 20);

        g.setColor(14916095);
        g.fillRoundRect(x + 1, y + 1, width - 2, messageFont.getBaselinePosition() + 2 + 20, 16, 16);

        g.setColor(15314431);
        g.fillRoundRect(x + 5, y + 3, width - 10, 10, 8, 8);

        g.setColor(14671839);
        g.fillRoundRect(x + 1, messageY2 - 10, width - 2, messageFont.getBaselinePosition() + 2 + 20, 16, 16);

        g.setColor(15658734);
        g.fillRoundRect(x + 3, messageY2 + 3, width - 6, 10, 8, 8);

        g.setColor(16445670);
        g.fillRect(x + 1, messageY1, width - 2, messageY2 - messageY1);

        g.setColor(14441397);
        g.drawLine(x + 1, messageY1, x + width - 1, messageY1);
        g.drawLine(x + 1, messageY2, x + width - 1, messageY2);

        g.setColor(13893632);
        g.drawString("Please Wait", messageX, y + 5, 0);

        if (messageBubble != null) {
            messageBubble.paint(g);
        }

        spinner.setPosition(x + 5, messageY1 + (50 - spinner.getHeight()) / 2);
        spinner.paint(g);
    }

    public final boolean isBusy() {
        // Example: with the default limit of 300000 ms, a check 300001 ms after show takes the
        // timeout path.
        if (System.currentTimeMillis() - startTime > timeoutMs) {
            setMessage("Timeout Connection... Try to refresh conection");
            // The clock restarts, so one timeout asks for one refresh.
            startTime = System.currentTimeMillis();
            SceneManager.getInstance().refresh();
        }
        return messageBubble != null && (messageBubble.isRunning() || spinner.isRunning());
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("gy");
        timeoutMs = 300000L;
        repaintFlag = true;
    }

    public static void staticSuperCleaningRoutine() {
        global = null;
        timeoutMs = 0L;
        startTime = 0L;
        repaintFlag = false;
    }
}
