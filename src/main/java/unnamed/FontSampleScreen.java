/*
 * Builds a list of four font samples, where each row pairs a label with an image of the letter A
 * drawn in that font.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class FontSampleScreen extends OptionList {
    public FontSampleScreen(int width) {
        super(width, true);
        // The last three rows use the proportional face (32) at medium size (0) and differ only in
        // the style bits 1, 2 and 4.
        addItem("Plain", createSample(Font.getDefaultFont()));
        addItem("Small Plain", createSample(Font.getFont(32, 1, 0)));
        addItem("Italic", createSample(Font.getFont(32, 2, 0)));
        addItem("Big Plain", createSample(Font.getFont(32, 4, 0)));
    }

    private static Command2 createSample(Font f) {
        // The image is exactly one glyph wide and one line high, so the character drawn at anchor
        // 0 (top-left) fills it.
        Image img = Image.createImage(f.charWidth('A'), f.getHeight());
        Graphics g = img.getGraphics();
        g.setFont(f);
        g.drawChar('A', 0, 0, 0);
        return new Command2(img, 1, 1, new int[]{0});
    }

    static {
        MultiME.classLoaded("ha");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ha");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
