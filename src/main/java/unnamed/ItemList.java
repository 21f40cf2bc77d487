/*
 * A selectable list of text rows, each with an optional AnimatedSprite drawn in front of it.
 * Labels and icons are kept in two parallel StringLists at the same indices. firstRow and
 * shownRows() define the window of rows on screen. handleInput moves selectedIndex with wraparound
 * and then slides the window so the selection stays visible. update advances every icon's
 * animation, and paint draws the visible window with the selected row highlighted.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * A list of labels, each with an optional sprite, with one selected row. UP and DOWN cycle the
 * selection, and only visibleRows rows show at a time. A framed list (a picker) gets an outer
 * border.
 */
public class ItemList extends BaseComponent {
    public int selectedIndex;
    private final StringList labels = new StringList();
    private final StringList icons = new StringList();
    private final boolean framed;
    private boolean autoClose;
    /**
     * -1 means every item is shown. Otherwise at most this many rows are shown.
     */
    private int visibleRows = -1;
    /**
     * Index of the item drawn in the top visible row.
     */
    private int firstRow;
    private final Font font = Font.getDefaultFont();

    static {
        MultiME.classLoaded("lo");
    }

    public ItemList(int width, boolean framed) {
        this.width = width;
        this.framed = framed;
    }

    public final void configure(boolean autoClose, int visibleRows) {
        this.autoClose = autoClose;
        this.visibleRows = visibleRows;
    }

    public final void addItem(String label, AnimatedSprite icon) {
        labels.add(label);
        // icon may be null. It is added even then, so icons stays aligned with labels.
        icons.add(icon);
    }

    public final String getItem(int index) {
        return (String) labels.get(index);
    }

    public final int size() {
        return labels.count;
    }

    public final void clear() {
        // Resets only the counts; entries left in the backing arrays are overwritten by later
        // adds.
        labels.count = 0;
        icons.count = 0;
        selectedIndex = 0;
        firstRow = 0;
    }

    /**
     * Every row shares one height: font height plus 4, or the tallest icon plus 4 if that is
     * larger.
     */
    private int rowHeight() {
        int rowHeight = font.getHeight() + 4;
        for (int i = 0; i < icons.count; i++) {
            if (icons.get(i) != null) {
                rowHeight = Math.max(rowHeight, ((AnimatedSprite) icons.get(i)).getHeight2() + 4);
            }
        }
        return rowHeight;
    }

    private int shownRows() {
        return visibleRows < 0 ? labels.count : Math.min(visibleRows, labels.count);
    }

    public int getHeight2() {
        // The extra 2 pixels leave room for the one-pixel border above and below the rows.
        return shownRows() * rowHeight() + 2;
    }

    public void handleInput(int key, int action) {
        if (labels.count == 0) {
            return;
        }
        if (action == Canvas.UP) {
            // UP on the first item wraps to the last, and DOWN on the last wraps to the first. Any
            // other action returns without marking the list dirty.
            selectedIndex = selectedIndex == 0 ? labels.count - 1 : selectedIndex - 1;
        } else if (action == Canvas.DOWN) {
            selectedIndex = selectedIndex == labels.count - 1 ? 0 : selectedIndex + 1;
        } else {
            return;
        }
        // Keeps the selected row inside the shown window.
        if (selectedIndex < firstRow) {
            firstRow = selectedIndex;
        } else if (selectedIndex >= firstRow + shownRows()) {
            // Example: 3 shown rows, firstRow 0, and selection moves to 3, so firstRow becomes 1.
            // Wrapping from item 0 to the last of 10 gives firstRow 10 - 3 + 1 = 8.
            firstRow = selectedIndex - shownRows() + 1;
        }
        dirty = true;
    }

    public boolean update() {
        boolean changed = false;
        for (int i = 0; i < icons.count; i++) {
            if (icons.get(i) != null) {
                // Uses |= rather than a short-circuit OR so every sprite advances on each tick.
                // The method returns true if any of them changed.
                changed |= ((AnimatedSprite) icons.get(i)).update();
            }
        }
        return changed;
    }

    public void paint(Graphics g) {
        int rowHeight = rowHeight();
        g.setColor(0xFFFFFF);
        g.fillRect(left, top, width, getHeight2());
        g.setFont(font);
        for (int row = 0; row < shownRows(); row++) {
            // Rows are drawn from firstRow; the row's top is one pixel below top, leaving room for
            // the border.
            int index = firstRow + row;
            int y = top + 1 + row * rowHeight;
            if (index == selectedIndex) {
                g.setColor(0xCDFFFF);
                g.fillRect(left + 1, y, width - 2, rowHeight);
            }
            int x = left + 4;
            AnimatedSprite icon = (AnimatedSprite) icons.get(index);
            if (icon != null) {
                // Centres the icon vertically in the row and shifts the label right by the icon
                // width plus 4.
                icon.setPosition(x, y + (rowHeight - icon.getHeight2()) / 2);
                icon.paint(g);
                x += icon.getWidth2() + 4;
            }
            g.setColor(index == selectedIndex ? 0x0000FF : 0x333333);
            g.drawString(getItem(index), x, y + (rowHeight - font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x949494);
        g.drawRect(left, top, width - 1, getHeight2() - 1);
        if (framed) {
            g.setColor(0x6C3A00);
            // The picker frame sits one pixel outside the component's bounds on every side.
            g.drawRect(left - 1, top - 1, width + 1, getHeight2() + 1);
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lo");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
