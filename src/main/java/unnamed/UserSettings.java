/*
 * Plain holder for an account's user name, password, last status and two on/off preferences; apart
 * from the MultiME hooks it has no methods.
 */
package unnamed;

import multime.MultiME;

public final class UserSettings
{
	String userName;				// Username
	String password;				// Password
	String lastStatus;
	boolean rememberAccount;		// If account entered is saved or not
	boolean soundOn;				// Sound is on or not

	static
	{
		MultiME.classLoaded("ip");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ip");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
