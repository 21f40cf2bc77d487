package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class RoundedFrame extends ColorBox {
    static {
        MultiME.classLoaded("kg");
    }
    
    public RoundedFrame(int width, int height, int radius, int inset) {
        super(width, height, radius, inset);
    }

    /**
     * Four nested rounded rectangles: a grey border, a white ring, the red fill, then a green
     * panel inset 5 pixels at radius.
     */
    public void paint(Graphics g) {
        g.setColor(0x9F9A85);
        g.fillRoundRect(left, top, width, height, 16, 16);
        g.setColor(0xFFFFFF);
        g.fillRoundRect(left + 1, top + 1, width - 2, height - 2, 12, 12);
        g.setColor(red);
        g.fillRoundRect(left + 3, top + 3, width - 6, height - 6, 8, 8);
        g.setColor(green);
        g.fillRoundRect(left + 5,
                top + radius,
                width - 10, innerY, 12, 12);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kg");
    }

    public static void staticSuperCleaningRoutine() {}
}
