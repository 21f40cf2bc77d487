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
	 * The arrays are parallel, one entry per label: colour in ai, style in ai1, size in ai2. Each
	 * must hold at least as.length entries. 32 is the proportional face.
	 */
	public MultiLabelGroup(int i, String as[], int ai[], int ai1[], int ai2[])
	{
		width = i;
		// The total height is the sum of the label heights, matching the stacking done in
		// setPosition.
		items = new TextLabel[as.length];
		height = 0;
		for(int j = 0; j < as.length; j++)
		{
			Font f = Font.getFont(32, ai1[j], ai2[j]);
			items[j] = new TextLabel(as[j], null, width, width, f, null, 0);
			items[j].color = ai[j];
			height += items[j].getHeight2();
		}

	}

	public final void setPosition(int i, int j)
	{
		for(int i1 = 0; i1 < items.length; i1++)
		{
			items[i1].setPosition(i, j);
			// Each label is placed directly below the previous one.
			j += items[i1].getHeight2();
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
