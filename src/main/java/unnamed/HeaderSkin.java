/*
 * Paints a framed panel in three fixed colours set by the constructor. It fills the whole area,
 * draws a 5-pixel bar along the top edge, and lays a rounded shape inset 4 pixels from the sides.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class HeaderSkin extends Skin {
	private int barColor;
	private int backgroundColor;
	private int buttonColor;

	static {
		MultiME.classLoaded("le");
	}

	public HeaderSkin() {
		this.barColor = 11337960;
		this.backgroundColor = 13316351;
		this.buttonColor = 14381311;
	}

	public final void paintFrame( Graphics g, int x, int y, int w, int h ) {
		g.setColor(this.backgroundColor);
		g.fillRect( x, y, w, h );
		
		g.setColor( this.barColor );
		g.fillRect( x, y, w, 5 );

		g.setColor( this.buttonColor );
		g.fillRoundRect( x + 4, y + 4, w - 8, 12, 10, 10 );
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("le");
	}

	public static void staticSuperCleaningRoutine() {}
}
