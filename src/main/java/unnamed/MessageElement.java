/*
 * An XmlElement2 for message stanzas: getName always returns "message", and the public
 * constructors either build an empty outgoing element or wrap a parsed element with its parent and
 * attribute table.
 */
package unnamed;

import java.util.Hashtable;

import multime.MultiME;

public final class MessageElement extends XmlElement2
{
	static
	{
		MultiME.classLoaded("il");
	}

	/**
	 * Constructor for creating stanza/packet objects 
	 * for outgoing messages.
	 */
	private MessageElement(String toAddress)
	{
		this((String) null, null);	
	}
	
	/**
	 * Sets the "to" attribute only when an address is given; a null address leaves the element
	 * without one.
	 */
	private MessageElement(String toAddress, XmlElement2 parent)
	{
		if(toAddress != null)
			setAttribute("to", toAddress);			
	}
	
	public MessageElement()
	{
		this(null);		
	}
	
	/**
	 * Constructor for parsing responses into
	 * stanza/packet objects.
	 * @param parent XmlElement2
	 * @param attributes Hashtable
	 */
	public MessageElement(XmlElement2 parent, Hashtable attributes)
	{
		super(parent, attributes);		
	}
	
	/**
	 * Always returns "message".
	 * @return String
	 */
	public final String getName()
	{
		return "message";
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("il");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
