/*
 * List row showing an icon on the left and, to its right, a bold title above a RatingBar. When
 * focused, it paints a shared RoundedFrame behind itself and switches the title to white. Child
 * positions are recomputed on every paint from left and top.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class ImageTextItem2 extends AbstractTextItem {
	private TextLabel label;
	private Image icon;
	private RatingBar valueBox;
	private RoundedFrame scrollBar;

	static {
		MultiME.classLoaded("jk");
	}

	public ImageTextItem2(String title, Image icon, int barWidth, int starsCount, int width, RoundedFrame scrollBar) {
		this.width = width;
		this.icon = icon;
		this.scrollBar = scrollBar;
		// The label gets the row width minus the icon width and a 10-pixel gap.
		label = new TextLabel(title, null, width - this.icon.getWidth() - 10, width - this.icon.getWidth() - 10, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, 0);
		valueBox = new RatingBar(barWidth, starsCount);
		// Height is label plus bar plus 15 pixels of spacing, but never less than the icon height
		// plus 10. For example, a 40-pixel icon forces a height of at least 50.
		height = label.getHeight2() + valueBox.getHeight2() + 5 + 10;
		if (height < this.icon.getHeight() + 10) {
			height = this.icon.getHeight() + 10;
		}
	}

	public final String getText() {
		return label.text;
	}

	public final void paint(Graphics g) {
		if (focused) {
			label.color = 0xffffff;
			// scrollBar is passed in, so resizing and moving it here changes the same frame for
			// every row that shares it.
			scrollBar.setHeight(height);
			scrollBar.setPosition(left - 5, top);
			scrollBar.paint(g);
		} else {
			label.color = 0x001AAC;
		}
		// The icon is centred vertically within the row.
		g.drawImage(icon, left, top + (height - icon.getHeight()) / 2, 0);
		label.setPosition(icon.getWidth() + left + 10, top + 5);
		valueBox.setPosition(icon.getWidth() + left + 5, top + label.getHeight2() + 10);
		label.paint(g);
		valueBox.paint(g);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jk");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
