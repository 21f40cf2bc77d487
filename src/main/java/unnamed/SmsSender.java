package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import multime.MultiME;

import com.dream.buzzme2.BuzzMeAltMidlet;

public final class SmsSender extends Thread
{		
	private String address = "1234";			// sms destination number
	private String message;										
	private boolean done = false;
	private Screen2 returnScreen;
	private String successMessage;
	
	static
	{
		MultiME.classLoaded("iw");
	}

	/**
	 * Any type other than 6, 1 or 5 leaves message null, so run returns at once without sending
	 * anything or showing an alert.
	 */
	public SmsSender(final int type)
	{
		if(type == 6)
		{
			// BUZZME REG [nickname] [password]
			message = "BUZZME REG " + GameData2.userId + " " + GameData2.password;
			successMessage = "Pengiriman SMS berhasil. Registrasi sedang diproses. Silahkan menunggu sms konfirmasi";
		}
		else if(type == 1)
		{
			// BUZZME EXP [nickname] [password]
			message = "BUZZME EXP " + GameData2.userId + " " + GameData2.password;
			successMessage = "Pengiriman SMS berhasil. Perpanjang expired date sedang diproses. Silahkan menunggu sms konfirmasi";
		}
		else if(type == 5)
		{
			// BUZZME POINT [nickname] [password]
			message = "BUZZME POINT " + GameData2.userId + " " + GameData2.password;
			successMessage = "Pengiriman SMS berhasil. Tambah poin sedang diproses. Silahkan menunggu sms konfirmasi";
		}
		
		start();
	}
	
	public SmsSender(final String message, final String address, final String successMessage, Screen2 returnScreen)
	{
		this.message = message;
		this.address = address;		
		this.successMessage = successMessage;
		this.returnScreen = returnScreen;
		
		start();
	}
	
	public final void run()
	{
		if(message == null)
			return;
		
		String url = "sms://"+address;		
		MessageConnection connection = null;					
		TextMessage textmessage;					
	    		    
		// The return screen is chosen before sending, so the success alert and the error alert
		// lead to the same screen.
		if(returnScreen == null)
			returnScreen = new MainMenuScreen2();
		
		try
		{	    
			connection = (MessageConnection) Connector.open(url);
		    	
			textmessage = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			textmessage.setAddress(url);
			textmessage.setPayloadText(message);
		    					
			connection.send(textmessage);
		}
		catch(Exception e)
		{		
			// On any failure the error alert is shown and run returns before the success alert;
			// the finally block still closes the connection first.
			AlertScreen as = new AlertScreen("SMS Error", "SMS tidak terkirim, check pulsa kamu", returnScreen, 0);			 	
			BuzzMeAltMidlet.showScreen(as);
			return;
		}
		finally
		{
			// The connection is closed whether or not the message was sent.
			try
			{
				if(connection != null)
					connection.close();
			}
			catch(Exception e) { }
		}
						
		AlertScreen as = new AlertScreen("SMS", successMessage, returnScreen, 0);			 	
		BuzzMeAltMidlet.showScreen(as);
 	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iw");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
