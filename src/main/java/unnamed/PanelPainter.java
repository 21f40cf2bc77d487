/*
 * Fills a panel with the body colour, a 5-pixel header stripe across its top, and a rounded
 * highlight 12 pixels high and inset 4 pixels that overlaps the stripe.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class PanelPainter extends Widget {
    private int headerColor = 11337960;
    private int bodyColor = 13316351;
    private int highlightColor = 14381311;

    public final void drawPanel(Graphics g, int x, int y, int width, int height) {
        g.setColor(this.bodyColor);
        g.fillRect(x, y, width, height);

        g.setColor(this.headerColor);
        g.fillRect(x, y, width, 5);

        g.setColor(this.highlightColor);
        g.fillRoundRect(x + 4, y + 4, width - 8, 12, 10, 10);
    }

    static {
        MultiME.classLoaded("hd");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("hd");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
