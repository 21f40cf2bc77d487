/*
 * Only reports its tag to MultiME.classLoaded on class load and from staticClinitSuperClone.
 */
package unnamed;

import multime.MultiME;

final class ModuleMarker
{	
	static
	{
		MultiME.classLoaded("iq");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iq");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
