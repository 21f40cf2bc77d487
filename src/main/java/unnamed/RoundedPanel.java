/*
 * Fills the panel red, draws a 5-pixel green strip along its bottom, then draws a blue rounded
 * rectangle inset 4 pixels from the sides and top, innerY pixels tall.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class RoundedPanel extends ColorBox
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hk");
	}

	public RoundedPanel(int width, int height, int ignoredRadius, int ignoredInset)
	{
		// The last two constructor arguments are ignored; 4 and 4 are always passed on.
		super(width, height, 4, 4);
	}

	public final void paint(Graphics g)
	{
		g.setColor(red);
		g.fillRect(left, top, width, height);
		g.setColor(green);
		g.fillRect(left, (top + height) - 5, width, 5);
		g.setColor(blue);
		g.fillRoundRect(left + 4, top + 4, width - 8, innerY, 10, 10);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hk");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
