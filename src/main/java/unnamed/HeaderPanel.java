/*
 * Draws a card from a filled body, a five-pixel header strip along its top edge, and a 12-pixel
 * rounded highlight bar inset four pixels from the top, left and right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class HeaderPanel extends Panel {
	private int headerColor = 0xAD00E8;
	private int bodyColor = 0xCB30FF;
	private int highlightColor = 0xDB70FF;
	
	public final void drawCard(Graphics g, int x, int y, int width, int height){
		g.setColor(this.bodyColor);
		g.fillRect(x, y, width, height);
		g.setColor(this.headerColor);
		g.fillRect(x, y, width, 5);
		g.setColor(this.highlightColor);
		g.fillRoundRect(x + 4, y + 4, width - 8, 12, 10, 10);
	}
	
	static {
		MultiME.classLoaded("lh");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("lh");
	}

	public static void staticSuperCleaningRoutine() {}
}
