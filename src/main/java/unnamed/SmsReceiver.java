/*
 * Implements MessageListener: when the platform reports an incoming SMS, it receives the message
 * from its own connection field and takes the payload as text, decoding binary payloads with the
 * platform default charset. It then shows the text in an alert that leads to a new
 * MainMenuScreen2. staticSuperCleaningRoutine clears the static instance.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.Calendar;
import java.util.Date;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import multime.MultiME;

import com.dream.buzzme2.BuzzMeAltMidlet;

public final class SmsReceiver implements MessageListener
{	
	public MessageConnection connection;
	
	public static SmsReceiver instance;
	
	static
	{
		MultiME.classLoaded("ir");
	}

	public SmsReceiver()
	{
		
	}
	
	/**
	 * Called when there is SMS message coming in.
	 * 
	 * @param conn MessageConnection that notified the incoming message
	 */
	public synchronized void notifyIncomingMessage(MessageConnection conn)
	{	
		MultiME.out.println("SMS Arrived");
		
		try
		{
			// Receives from the connection field; if it is not assigned before a notification, the
			// NullPointerException is caught below and no alert is shown.
			Message message = connection.receive();
			String text;
					
			if( message instanceof BinaryMessage )
			{
				byte[] buffer = ( (BinaryMessage) message ).getPayloadData();
				text = new String(buffer);
			}
			else 
				text = ( (TextMessage) message ).getPayloadText();		
			
			Date timestamp = message.getTimestamp();
			Calendar cc = Calendar.getInstance();
			cc.setTime(timestamp);
					
			AlertScreen as = new AlertScreen("BuzzMe got msg", text, new MainMenuScreen2(), 0 );			 	
			BuzzMeAltMidlet.showScreen(as);  
		}
		catch (InterruptedIOException ex)
		{
			// Both catch blocks only print the stack trace, so a failed receive shows nothing to
			// the user.
			ex.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ir");
	}

	public static void staticSuperCleaningRoutine()
	{
		instance = null;
	}
}
