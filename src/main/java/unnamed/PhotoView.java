/*
 * Shows an image with a 2-pixel margin, or a white box with a black X when there is no image. A
 * one-pixel frame is drawn blue when focused and grey otherwise. setImage resizes the component to
 * fit and marks it dirty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * A picture in the profile editor, or an empty crossed box while there is none; framed when
 * focused.
 */
public final class PhotoView extends BaseComponent {
    private Image image;

    static {
        MultiME.classLoaded("lz");
    }

    public PhotoView() {
        // Starts with no image, which gives a 50 by 50 placeholder.
        setImage(null);
    }

    public void setImage(Image image) {
        this.image = image;
        // The size is the image plus 2 pixels on each side. For example, a 40 by 30 image gives a
        // 44 by 34 component.
        width = image == null ? 50 : image.getWidth() + 4;
        height = image == null ? 50 : image.getHeight() + 4;
        dirty = true;
    }

    public void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, left + 2, top + 2, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(0xFFFFFF);
            g.fillRect(left + 2, top + 2, width - 4, height - 4);
            g.setColor(0);
            // The two diagonals form the X across the empty area inside the margin.
            g.drawLine(left + 2, top + 2, left + width - 2, top + height - 2);
            g.drawLine(left + width - 2, top + 2, left + 2, top + height - 2);
        }
        g.setColor(focused ? 0xFF : 0x949494);
        g.drawRect(left, top, width - 1, height - 1);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lz");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
