/*
 * Fills a bar in the inherited red colour, widened by 20 pixels on each side because the
 * constructor sets expanded.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class HighlightBar extends ColorBox
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hl");
	}

	public HighlightBar(int width, int ignoredHeight, boolean ignoredFlag)
	{
		// Height starts at 0, so nothing shows until a height is set through the inherited setter.
		super(width, 0, 0, 0);
		expanded = true;
	}

	public final void paint(Graphics g)
	{
		g.setColor(red);
		if(expanded) {
			g.fillRect(left - 20, top, width + 40, height);
		} else {
			g.fillRect(left, top, width, height);
		}
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hl");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	private boolean expanded;
}
