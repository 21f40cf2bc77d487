/*
 * Renders one line of text as a three-colour composite for callers of LineRenderer. The colours
 * are fixed at construction, and each drawText call paints five offset copies before the main one,
 * leaving the Graphics colour set to textColor afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * Outlined text for title bars and focused titles: the line in the outline colour one pixel off on
 * each side, a shadow below right, then the line itself in textColor.
 */
public final class ActionHandler implements LineRenderer {
    private final int textColor;
    private final int outlineColor;
    private final int shadowColor;

    static {
        MultiME.classLoaded("lr");
    }

    public ActionHandler(int textColor, int outlineColor, int shadowColor) {
        this.textColor = textColor;
        this.outlineColor = outlineColor;
        this.shadowColor = shadowColor;
    }

    /**
     * Later draws cover earlier ones, so the order matters: the shadow at (+2, +2) goes first,
     * then the four one-pixel outline copies, and the text last so it stays on top. Anchor 0 is
     * taken as TOP|LEFT, so (x, y) is the top-left corner of the line.
     */
    public void drawText(String line, int x, int y, Graphics g) {
        g.setColor(shadowColor);
        g.drawString(line, x + 2, y + 2, 0);
        g.setColor(outlineColor);
        g.drawString(line, x - 1, y, 0);
        g.drawString(line, x + 1, y, 0);
        g.drawString(line, x, y - 1, 0);
        g.drawString(line, x, y + 1, 0);
        g.setColor(textColor);
        g.drawString(line, x, y, 0);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lr");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
