/*
 * Stand-in for the phone's camera: a Player for "capture://video" that is its own VideoControl.
 * A snapshot is real image bytes of the current frame: the picture named by -Dcapture.image, or a
 * generated 320x240 frame of colour bars with the frame number and time.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.control.VideoControl;

final class CapturePlayer implements Player, VideoControl {
    private static final Color[] BARS = {Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN,
            Color.MAGENTA, Color.RED, Color.BLUE, Color.BLACK};
    private int state = UNREALIZED;
    private final Vector<PlayerListener> listeners = new Vector<PlayerListener>();
    private boolean displayModeSet;
    private int frames;

    public void realize() throws MediaException {
        checkOpen();
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public void start() throws MediaException {
        prefetch();
        if (state != STARTED) {
            state = STARTED;
            notifyListeners(PlayerListener.STARTED, new Long(0));
        }
    }

    public void stop() throws MediaException {
        checkOpen();
        if (state == STARTED) {
            state = PREFETCHED;
            notifyListeners(PlayerListener.STOPPED, new Long(0));
        }
    }

    public void deallocate() {
        if (state == PREFETCHED || state == STARTED) {
            state = REALIZED;
        }
    }

    public void close() {
        if (state != CLOSED) {
            state = CLOSED;
            System.out.println("CAMERA closed");
            notifyListeners(PlayerListener.CLOSED, null);
        }
    }

    public long setMediaTime(long now) throws MediaException {
        throw new MediaException("live capture has no media time");
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "video/raw";
    }

    /**
     * The loop count is ignored here, so media never repeats and 0 is accepted; JSR 135 rejects a
     * count of 0 with IllegalArgumentException and throws IllegalStateException while started or
     * closed.
     */
    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * This returns the control even while unrealized or closed, where JSR 135 throws
     * IllegalStateException.
     */
    public Control[] getControls() {
        return new Control[]{this};
    }

    public Control getControl(String type) {
        if (state == UNREALIZED || state == CLOSED) {
            throw new IllegalStateException("player not realized");
        }
        return "VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type) ? this : null;
    }

    public Object initDisplayMode(int mode, Object arg) {
        // Only USE_DIRECT_VIDEO is accepted; JSR 135 also offers USE_GUI_PRIMITIVE, which yields a
        // GUI item.
        if (displayModeSet || mode != USE_DIRECT_VIDEO || !(arg instanceof Canvas)) {
            throw new IllegalStateException("direct video needs a Canvas, once");
        }
        displayModeSet = true;
        return null;
    }

    /**
     * This and the other display calls only print a line, and no live video is drawn on the
     * Canvas.
     */
    public void setDisplayLocation(int x, int y) {
        System.out.println("CAMERA location " + x + "," + y);
    }

    public void setDisplaySize(int width, int height) throws MediaException {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("size " + width + "x" + height);
        }
        System.out.println("CAMERA size " + width + "x" + height);
    }

    public void setDisplayFullScreen(boolean fullScreen) throws MediaException {
        System.out.println("CAMERA fullscreen " + fullScreen);
    }

    public void setVisible(boolean visible) {
        System.out.println("CAMERA visible " + visible);
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        checkOpen();
        // Only the exact strings "encoding=jpeg" and "encoding=png" are accepted, where JSR 135
        // also takes parameters such as width and height after them.
        String format = imageType == null || "encoding=jpeg".equals(imageType) ? "jpg"
                : "encoding=png".equals(imageType) ? "png" : null;
        if (format == null) {
            throw new MediaException("unsupported " + imageType);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(frame(), format, out);
            System.out.println("CAMERA snapshot " + format + " " + out.size() + " bytes");
            return out.toByteArray();
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
    }

    private BufferedImage frame() throws IOException {
        frames++;
        String file = System.getProperty("capture.image");
        BufferedImage picture = file == null ? null : ImageIO.read(new File(file));
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        if (picture != null) {
            g.drawImage(picture, 0, 0, 320, 240, null);
        } else {
            for (int i = 0; i < BARS.length; i++) {
                g.setColor(BARS[i]);
                g.fillRect(i * 40, 0, 40, 240);
            }
            g.setColor(Color.BLACK);
            g.fillRect(0, 200, 320, 40);
            g.setColor(Color.WHITE);
            g.drawString("frame " + frames + " " + new Date(), 8, 225);
        }
        g.dispose();
        return image;
    }

    /**
     * A closed player gets a MediaException here, where JSR 135 has realize, prefetch, start and
     * stop throw IllegalStateException.
     */
    private void checkOpen() throws MediaException {
        if (state == CLOSED) {
            throw new MediaException("player closed");
        }
    }

    private void notifyListeners(String event, Object data) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).playerUpdate(this, event, data);
        }
    }
}
