package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class MultiLabelGroup extends BaseComponent
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hu");
	}

	/**
	 * The arrays are parallel, one entry per label: colour, style and size. Each must hold at
	 * least texts.length entries. All labels use the monospace face.
	 */
	public MultiLabelGroup(int width, String texts[], int colors[], int styles[], int sizes[])
	{
		this.width = width;
		// The total height is the sum of the label heights, matching the stacking done in
		// setPosition.
		items = new TextLabel[texts.length];
		height = 0;
		for(int j = 0; j < texts.length; j++)
		{
			Font f = Font.getFont(Font.FACE_MONOSPACE, styles[j], sizes[j]);
			items[j] = new TextLabel(texts[j], null, width, width, f, null, 0);
			items[j].color = colors[j];
			height += items[j].getHeight2();
		}

	}

	public final void setPosition(int x, int y)
	{
		for(int i = 0; i < items.length; i++)
		{
			items[i].setPosition(x, y);
			// Each label is placed directly below the previous one.
			y += items[i].getHeight2();
		}

	}

	public final void paint(Graphics g)
	{
		for(int i = 0; i < items.length; i++)
			items[i].paint(g);

	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hu");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	private TextLabel items[];
}
