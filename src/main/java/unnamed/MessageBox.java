/*
 * Shows wrapped text through a TextLabel that is as wide as the box. When the background is a
 * non-negative colour, that colour is filled first. The box is always at least one default-font
 * line tall.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * A block of wrapped text, on its own background colour when one is given.
 */
public final class MessageBox extends BaseComponent {
    private final TextLabel label;
    private final int background;

    static {
        MultiME.classLoaded("ls");
    }

    public MessageBox(int width, String text) {
        // -1 means no background fill.
        this(width, text, -1);
    }

    public MessageBox(int width, String text, int background) {
        this.width = width;
        this.background = background;
        label = new TextLabel(text, null, width, width, null, null, 0);
    }

    public int getHeight2() {
        // An empty text still takes one line of the default font.
        return Math.max(label.getHeight2(), Font.getDefaultFont().getHeight());
    }

    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        // Moves the label with the box; without this the text would stay where it was first
        // placed.
        label.setPosition(x, y);
    }

    public void paint(Graphics g) {
        if (background >= 0) {
            g.setColor(background);
            g.fillRect(left, top, width, getHeight2());
        }
        label.paint(g);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ls");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
