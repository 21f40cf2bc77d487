/*
 * Builds a four-entry list in which each label is paired with a still sprite showing the letter A
 * drawn in one font. Each sprite image is sized to exactly fit that glyph.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class FontSampler extends ItemList{
	
	public FontSampler(int width){
		super(width, true);
		this.addItem("Plain", createSampleSprite(Font.getDefaultFont()));
		this.addItem("Small Plain", createSampleSprite(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM)));
		this.addItem("Italic", createSampleSprite(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM)));
		this.addItem("Big Plain", createSampleSprite(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM)));
	}
	
	/**
	 * The image is as wide as the font's 'A' and as tall as its line height, so the glyph drawn at
	 * the top-left corner fills it. One column, one row and the frame sequence {0} make the sprite
	 * a single still frame.
	 */
	private static AnimatedSprite createSampleSprite(Font f){
		Image img = Image.createImage(f.charWidth('A'), f.getHeight());
		Graphics g = img.getGraphics();
		g.setFont(f);
		g.drawChar('A', 0, 0, 0);
		return new AnimatedSprite(img, 1, 1, new int[]{0});
	}
	
	static {
		MultiME.classLoaded("le");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("le");
	}

	public static void staticSuperCleaningRoutine() {}
}
