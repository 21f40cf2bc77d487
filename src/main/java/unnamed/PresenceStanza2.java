/*
 * Represents a presence element, either built by the parser from attributes or created for sending
 * with from set to userId@host. getStatus returns the text of the first status child.
 */
package unnamed;

import java.util.Hashtable;

import multime.MultiME;

public final class PresenceStanza2 extends XmlElement2
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hs");
	}

	public PresenceStanza2(XmlElement2 parent, Hashtable attributes)
	{
		super(parent, attributes);
	}

	/**
	 * The outgoing constructor passes no parent and no attributes, then sets only the from
	 * attribute.
	 */
	public PresenceStanza2()
	{
		super(null, null);
		StringBuffer sb = new StringBuffer();
		sb.append(GameData2.userId);
		sb.append('@');
		sb.append(XmppClient.getInstance().host);
		setAttribute("from", sb.toString());
	}

	public final String getName()
	{
		return "presence";
	}

	public final String getStatus()
	{
		// Returns null when there are no children or none is named status.
		if(children != null)
		{
			for(int i = 0; i < children.size(); i++)
			{
				XmlElement2 node = (XmlElement2)children.elementAt(i);
				if(node.getName().equals("status"))
					return node.getText();
			}

		}
		return null;
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hs");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
