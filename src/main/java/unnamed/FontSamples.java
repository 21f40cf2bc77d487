/*
 * Builds a menu of four font samples, each the letter 'A' drawn in one font and added under a
 * label. renderSample draws the glyph into an image sized to fit it and wraps that image in an
 * Animation for addItem.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class FontSamples extends Menu
{
    static
    {
        MultiME.classLoaded("lh");
    }

    public FontSamples(int width)
    {
        super(width,true);
        
        // The labels are used as given: "Small Plain" gets bold monospace and "Big Plain"
        // underlined monospace, both at medium size, while "Plain" uses the device default font.
        addItem("Plain", renderSample(Font.getDefaultFont()));
        addItem("Small Plain", renderSample(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM)));
        addItem("Italic", renderSample(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM)));
        addItem("Big Plain", renderSample(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM)));
    }
    
    private static Animation renderSample(Font f)
    {
        // Sized to one 'A' in this font, so each sample image follows that font's metrics.
        Image img = Image.createImage(f.charWidth('A'), f.getHeight());
        Graphics g = img.getGraphics();
        g.setFont(f);
        // MIDP treats an anchor of 0 as TOP|LEFT, so the glyph starts at the image's corner.
        g.drawChar('A', 0, 0, 0);
        
        // The sequence holds only index 0.
        return new Animation(img, 1, 1, new int[] { 0 });
    }

    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("lh");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
