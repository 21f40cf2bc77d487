/*
 * Holds the size, corner radius, RGB color and inset of a colored box and keeps innerY, an offset
 * derived from height and inset, current whenever the height or color is set.
 */
package unnamed;

import multime.MultiME;

public abstract class ColorBox extends BaseComponent
{
	public int radius;
	private int inset;					// setting that will be subtracted from the height
	public int red, green, blue;
	public int innerY;					// y position computed from the height and inset

	static
	{
		MultiME.classLoaded("it");
	}

	public ColorBox(int width, int height, int radius, int inset)
	{
		super();
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.inset = inset;
	}
	
	public final void setHeight(int height)
	{
		this.height = height;		
		// Example: height 40 and inset 10 give (40 - 10) / 2 - 1 = 14; integer division drops the
		// half when the difference is odd.
		innerY = (height - inset) / 2 - 1;
	}
	
	public final void setColor(int red, int green, int blue)
	{
		this.red = red;
	  	this.green = green;
	  	this.blue = blue;
	  	innerY = (height - inset) / 2 - 1;
	}
	
	public final void setColor(int[] color)
	{
		// The array needs at least three elements, read as red, green, blue; a shorter one throws
		// ArrayIndexOutOfBoundsException.
		setColor(color[0], color[1], color[2]);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("it");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
