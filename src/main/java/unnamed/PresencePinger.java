/*
 * Runs a thread while the client is active. Every 10 seconds it checks whether 2 minutes or more
 * have passed since the client's last activity and, if so, sends an iq get to the absence host.
 */
package unnamed;

import multime.MultiME;

final class PresencePinger extends Thread
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hp");
	}

	private PresencePinger(XmppClient client)
	{
		this.client = client;
	}

	public final void run()
	{
		while(client.active) 
		{
			// 120000 ms is 2 minutes; because the check runs only every 10 seconds, a ping can go
			// out up to 10 seconds after the threshold.
			if(System.currentTimeMillis() - XmppClient.getLastActivityTime(client) >= 120000L)
			{
				IqStanza2 iq = new IqStanza2("xxxx", "get", "tykom:iq:absence");
				iq.setAttribute("to", "absence." + XmppClient.host);
				client.sendPacket(iq);
			}
			try
			{
				sleep(10000L);
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The ModuleMarker argument is ignored.
	 */
	PresencePinger(XmppClient client, ModuleMarker c)
	{
		this(client);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hp");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	private final XmppClient client;
}
