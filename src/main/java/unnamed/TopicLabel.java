/*
 * Stacks two TextLabels of the same width, the label on top and its value under it, each in its
 * own colour. The constructor fixes the combined height. setPosition places both children, so it
 * must run before paint draws them where they belong.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * A label line in one colour with its value wrapped under it in another.
 */
public final class TopicLabel extends BaseComponent {
    private final TextLabel label;
    private final TextLabel value;

    static {
        MultiME.classLoaded("ly");
    }

    public TopicLabel(String label, String value, int width, int labelColor, int valueColor) {
        this.width = width;
        this.label = new TextLabel(label, null, width, width, null, null, 0);
        this.label.color = labelColor;
        // A null value becomes an empty string, so the value label is always built.
        this.value = new TextLabel(value == null ? "" : value, null, width, width, null, null, 0);
        this.value.color = valueColor;
        // The height is both label heights plus the 2-pixel gap that setPosition also leaves; for
        // example 12 + 2 + 24 = 38.
        this.height = this.label.getHeight2() + 2 + this.value.getHeight2();
    }

    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        label.setPosition(x, y);
        // The value starts below the label's own height plus the same 2-pixel gap counted in the
        // constructor.
        value.setPosition(x, y + label.getHeight2() + 2);
    }

    public void paint(Graphics g) {
        label.paint(g);
        value.paint(g);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ly");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
