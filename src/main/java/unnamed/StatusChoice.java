/*
 * Choice field labelled "Status:" with two fixed items, reporting class load to MultiME as "iu".
 */
package unnamed;

import multime.MultiME;

public final class StatusChoice extends ChoiceField
{	
	static
	{
		MultiME.classLoaded("iu");
	}

	public StatusChoice(int width)
	{
		super("Status:", width);
		
		addItem("Single");
		addItem("Berpasangan");		
	}

	/**
	 * Repeats the static block's registration call when invoked explicitly.
	 */
	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iu");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
