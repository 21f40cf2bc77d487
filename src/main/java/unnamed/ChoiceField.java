/*
 * Labelled drop-down field: a label line, then a one-line box showing the selected text with an
 * arrow square at its right end. Items go into an ItemList created on the first addItem.
 * clearPressed toggles the open state. While open, the field forwards keys to the list, copies the
 * list's current item into the displayed text and paints the list just below the box. getHeight2
 * grows by the list's height while open, so layouts make room for it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class ChoiceField extends BaseComponent {
    private ItemList dropdown;
    private String selectedText;
    private int arrowSize;
    private Font font;
    private String label;

    static {
        MultiME.classLoaded("kc");
    }

    public ChoiceField(String label, int width) {
        this.label = label;
        this.width = width;
        font = Font.getDefaultFont();
        // The box is as tall as the arrow square: baseline plus 6, e.g. 18 for a baseline of 12.
        arrowSize = font.getBaselinePosition() + 2 + 4;
    }

    public void handleInput(int key, int action) {
        // Keys are ignored while the field is closed.
        if (pressed) {
            dropdown.handleInput(key, action);
            selectedText = dropdown.getItem(dropdown.selectedIndex);
            dirty = true;
        }
    }

    public void clearPressed() {
        // Toggles the open state rather than clearing it, so each call opens or closes the list.
        pressed = !pressed;
        dirty = true;
    }

    public void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0x777777);
        g.drawString(label, left, top, 0);
        // The box starts below the label line plus a 2-pixel gap.
        int fieldY = top + font.getBaselinePosition() + 2 + 2;
        if (focused && !pressed) {
            g.setColor(0xCDFFFF);
        } else {
            g.setColor(0xFFFFFF);
        }
        g.fillRect(left, fieldY, width, arrowSize);
        g.setColor(0x6C3A00);
        g.fillRect(left + width - arrowSize, fieldY, arrowSize, arrowSize);
        g.setColor(0xFFFFFF);
        if (!pressed) {
            // The arrow points down while closed and up while open.
            g.fillTriangle(left + width - arrowSize + 4, fieldY + 4, left + width - 4, fieldY + 4, left + width - arrowSize / 2, fieldY + arrowSize - 4);
        } else {
            g.fillTriangle(left + width - arrowSize + 4, fieldY + arrowSize - 4, left + width - 4, fieldY + arrowSize - 4, left + width - arrowSize / 2, fieldY + 4);
        }
        g.setColor(0);
        if (focused) {
            g.setColor(255);
        }
        g.drawRect(left, fieldY, width, arrowSize);
        g.setColor(0x949494);
        if (focused) {
            g.setColor(0xA2A3FF);
        }
        g.drawLine(left + 1, fieldY + 1, left + 1, fieldY + arrowSize - 1);
        g.drawLine(left + 1, fieldY + 1, left + width - arrowSize - 1, fieldY + 1);
        g.setColor(0xCD4800);
        g.drawString(selectedText, left + 5, fieldY + 2, 0);
        if (pressed) {
            dropdown.setPosition(left, fieldY + arrowSize + 1);
            dropdown.paint(g);
        }
    }

    public int getHeight2() {
        if (pressed == true) {
            // The closed height is the box plus the label line plus 4; e.g. with arrowSize 18 and
            // baseline 12 that is 18 + 14 + 4 = 36.
            return arrowSize + dropdown.getHeight2() + (font.getBaselinePosition() + 2) + 4;
        }
        return arrowSize + (font.getBaselinePosition() + 2) + 4;
    }

    public void addItem(String item) {
        // The list stays null until the first item is added, so opening the field or using the
        // selection methods needs at least one item.
        if (dropdown == null) {
            dropdown = new ItemList(width, false);
            dropdown.configure(false, 3);
            selectedText = item;
        }
        dropdown.addItem(item, null);
    }

    public void setSelectedIndex(int index) {
        // Any out-of-range index falls back to the first item.
        if (index < 0 || index > dropdown.size() - 1) {
            index = 0;
        }
        dropdown.selectedIndex = index;
        selectedText = dropdown.getItem(index);
    }

    public int getSelectedIndex() {
        return dropdown.selectedIndex;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kc");
    }

    public static void staticSuperCleaningRoutine() {}
}
