/*
 * Runs a background thread, started by the constructor, that polls a shared queue of XmlElement2
 * packets every 200 ms and passes each one, oldest first, to client.handlePacket; onError stops
 * the loop and reports a timeout to the client.
 */
package unnamed;

import java.util.Vector;

import multime.MultiME;

public final class DispatchThread extends Thread
{
	public XmppClient client = null;
	Vector queue;
	public boolean running;
	
	static
	{
		MultiME.classLoaded("io");
	}

	public DispatchThread()
	{
		super();		
		queue = new Vector();
		start();
	}
			
	public final void run()
	{
		XmlElement2 packet;
		running = true;
		
		while(running)
		{
			// Polling with a short sleep instead of blocking lets a cleared running flag end the
			// thread within one sleep, even while the queue stays empty.
			while(queue.size() == 0)
			{
				if(!running)
					return;
				try
				{
					Thread.sleep(200);
				}
				catch(InterruptedException e) { }
			}
			
			packet = (XmlElement2)queue.elementAt(0);
			queue.removeElementAt(0);				
			
			if(client != null)			
				client.handlePacket(packet);
		}
	}
	
	public final void onError(Exception e)
	{
		running = false;
		
		if(client != null)
			client.onTimeout();		
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("io");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
