/*
 * A ChoiceField labelled "Purpose:" with four fixed items; registration sends the selected index,
 * so the order of addItem calls fixes the values sent.
 */
package unnamed;

import multime.MultiME;

public final class PurposeChoice extends ChoiceField
{	
	static
	{
		MultiME.classLoaded("im");
	}

	public PurposeChoice(int width)
	{
		super("Purpose:", width);
		
		addItem("Cari temen");
		addItem("Cari pasangan");
		addItem("Just 4 Fun");
		addItem("Lainnya");		
	}	

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("im");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
