/*
 * Builds a selection list of four font choices, each with an icon that draws the letter A in that
 * font. The constructor hands mode to SelectionList and then adds the items in a fixed order.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class FontMenu extends SelectionList {
    static {
        MultiME.classLoaded("hd");
    }

    public FontMenu(int mode) {
        super(mode, true);
        this.addItem("Plain", createFontSample(Font.getDefaultFont()));
        // These three fonts share the same face and size arguments and differ only in the style
        // value passed to Font.getFont.
        this.addItem("Small Plain", createFontSample(Font.getFont(32, 1, 0)));
        this.addItem("Italic", createFontSample(Font.getFont(32, 2, 0)));
        this.addItem("Big Plain", createFontSample(Font.getFont(32, 4, 0)));
    }

    // Renders the letter 'A' in the given font as a one-frame icon.
    private static AnimationFrames createFontSample(Font font) {
        // The mutable image is sized to exactly one glyph of A, so the icon's width and height
        // vary with the font.
        Image image = Image.createImage(font.charWidth('A'), font.getHeight());
        Graphics g = image.getGraphics();
        g.setFont(font);
        // MIDP treats an anchor of 0 as top-left, so the glyph starts at the image's corner.
        g.drawChar('A', 0, 0, 0);
        // The icon is wrapped as a single frame whose sequence has one entry, 0.
        return new AnimationFrames(image, 1, 1, new int[]{0});
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("hd");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
