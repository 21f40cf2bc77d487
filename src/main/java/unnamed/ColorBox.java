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

	public ColorBox(int width2, int height2, int radius2, int inset2)
	{
		super();
		width = width2;
		height = height2;
		radius = radius2;
		inset = inset2;
	}
	
	public final void setHeight(int height2)
	{
		height = height2;		
		int y = (height - inset) / 2 - 1;
		innerY = y;
	}
	
	public final void setColor(int red2, int green2, int blue2)
	{
		red = red2;
	  	green = green2;
	  	blue = blue2;
	  	int y = (height - inset) / 2 - 1;
	  	innerY = y;
	}
	
	public final void setColor(int[] color)
	{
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
