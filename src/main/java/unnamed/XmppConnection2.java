package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Hashtable;

import multime.MultiME;

/**
 * Writes the opening stream header, parses incoming XML on its own thread, and queues each
 * finished top-level stanza on dispatcher.
 */
public final class XmppConnection2
	implements StreamListener, Runnable
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hr");
	}

	public XmppConnection2(StreamEndpoint endpoint)
		throws IOException
	{
		this(endpoint, null);
	}

	private XmppConnection2(StreamEndpoint endpoint, XmppClient client)
		throws IOException
	{
		// dispatcher must exist before the reader thread starts, because the parser callbacks use
		// it.
		dispatcher = new DispatchThread();
		out = endpoint.openOutputStream();
		input = endpoint.openInputStream();
		StringBuffer sb = new StringBuffer("<stream:stream to=\"");
		sb.append(endpoint.getName());
		sb.append("\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\">");
		out.write(sb.toString().getBytes());
		// The header is written and flushed before the reader thread starts.
		out.flush();
		(new Thread(this)).start();
	}

	public final void run()
	{
		try
		{
			InputStreamReader sr = new InputStreamReader(input, "UTF-8");
			XmlParser2 parser = new XmlParser2(this);
			parser.parse(sr);
		}
		catch(IOException e)
		{
			MultiME.out.println("Connect lagi yuks");
			e.printStackTrace();
			// A parse IOException is passed to dispatcher.onError after printing.
			dispatcher.onError(e);
		}
	}

	public final void disconnect()
	{
		// With client cleared first, a later stream:stream start no longer triggers login.
		dispatcher.client = null;
		try
		{
			try
			{
				sendBytes("</stream:stream>".getBytes());
				out.flush();
			}
			finally
			{
				// The streams are closed even when the closing tag can't be sent.
				input.close();
				out.close();
			}
		}
		catch(Exception e)
		{
			// Errors while closing are ignored; finally still sets running to false.
			return;
		}
		finally
		{
			dispatcher.running = false;
		}
	}

	public final void sendBytes(byte data[])
	{
		try
		{
			out.write(data);
			out.flush();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			dispatcher.onError(e);
		}
	}

	public final void sendStanza(XmlElement2 packet)
		throws IOException
	{
		sendBytes(packet.toString().getBytes("UTF-8"));
	}

	/**
	 * The server's stream:stream triggers login and never becomes currentStanza; every other
	 * element gets the current one as parent, so currentStanza stays the innermost open element.
	 */
	public final void startElement(String name, Hashtable attributes)
	{
		if(name.equals("stream:stream"))
		{
			if(dispatcher.client != null)
				dispatcher.client.login();
		} else
		if(name.equals("message"))
			currentStanza = new MessageElement(currentStanza, attributes);
		else
		if(name.equals("iq"))
			currentStanza = new IqStanza2(currentStanza, attributes);
		else
		if(name.equals("presence"))
			currentStanza = new PresenceStanza2(currentStanza, attributes);
		else
			currentStanza = new XmlElement2(name, currentStanza, attributes);
	}

	public final void characters(String text)
	{
		// Text arriving outside any open element is discarded.
		if(currentStanza != null)
			currentStanza.appendText(text);
	}

	public final void finishElement()
	{
		// With no open element, as at the closing stream tag, nothing happens.
		if(currentStanza == null)
			return;
		XmlElement2 parent = currentStanza.getParent();
		if(parent == null)
		{
			// A finished top-level stanza is queued for dispatch
			dispatcher.queue.addElement(currentStanza);
		} else
		{
			parent.addChild(currentStanza);
		}
		currentStanza = parent;
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hr");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	private XmlElement2 currentStanza;
	public OutputStream out;
	public InputStream input;
	public DispatchThread dispatcher;
}
