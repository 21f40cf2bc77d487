/*
 * The online-users tab: a grey "Online" line with a count drawn at its right, stacked above an
 * InfoForm list. Keys, ticks and the listener are all passed to the list. setPosition lays out
 * both parts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * The online-users tab of the chat screen: the count line over rosterList.
 */
public final class RosterPanel extends BaseComponent {
    public final InfoForm rosterList;
    private final MessageBox totalLine;
    private String total = "0";

    static {
        MultiME.classLoaded("mf");
    }

    public RosterPanel(int width, int height) {
        this.width = width;
        this.height = height;
        totalLine = new MessageBox(width, "Online", 0xf4f4f4);
        // The list gets the panel height minus the count line's height.
        rosterList = new InfoForm(width, height - totalLine.getHeight2());
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        totalLine.setPosition(x, y);
        // The list starts directly below the count line.
        rosterList.setPosition(x, y + totalLine.getHeight2());
    }

    public void setListener(Screen2 listener) {
        rosterList.setListener(listener);
    }

    public void handleInput(int key, int action) {
        rosterList.handleInput(key, action);
    }

    public boolean update() {
        return rosterList.update();
    }

    public void paint(Graphics g) {
        // The count is drawn after the line's background so it stays visible. It is right-aligned
        // 4 pixels from the right edge.
        totalLine.paint(g);
        g.setColor(0x333333);
        g.drawString(total, left + width - 4, top, Graphics.TOP | Graphics.RIGHT);
        rosterList.paint(g);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("mf");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
