package unnamed;

import java.util.Hashtable;

import multime.MultiME;

public final class SessionRegistry
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("ho");
	}

	public SessionRegistry()
	{
		sessions = new Hashtable();
	}

	/**
	 * A nick from a room with no entry in sessions is dropped without notice.
	 */
	public final void removeOccupant(String room, String nick)
	{
		UniqueStore occupants = null;
		if(sessions.containsKey(room))
			occupants = (UniqueStore)sessions.get(room);
		if(occupants != null)
			occupants.items.remove(nick);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ho");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	Hashtable sessions;
}
