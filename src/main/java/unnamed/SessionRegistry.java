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
	 * A body from a sender with no entry in sessions is dropped without notice.
	 */
	public final void routeMessage(String from, String body)
	{
		UniqueStore panel = null;
		if(sessions.containsKey(from))
			panel = (UniqueStore)sessions.get(from);
		if(panel != null)
			panel.items.remove(body);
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
