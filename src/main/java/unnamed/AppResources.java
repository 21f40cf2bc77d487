/*
 * Holds the app's shared static state and its lazily loaded resources: a nine-slot sprite cache,
 * color and palette tables, account and sound settings, and three images. The account name, email,
 * remember flag and sound flag live in one record store named "account" as four text records.
 * loadAccount, loadSoundSetting, saveSoundSetting and saveAccount read or overwrite them only when
 * the store holds exactly four records. Sprites and images are built on first request and then
 * kept in static fields. staticClinitSuperClone restores the initializer values, while
 * staticSuperCleaningRoutine blanks most fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import multime.MultiME;

public final class AppResources
{
	static
	{
		MultiME.classLoaded("lg");
	}

	/**
	 * One slot per sprite type 0 to 8; a slot stays null until getSprite builds it.
	 */
	private static Animation [] spriteCache = new Animation[9];

	public static boolean soundEnabled = true;

	/**
	 * colorValues and colorNames are parallel ten-entry arrays, so index 3 pairs 0x001E90FF with
	 * "Dodgerblue".
	 */
	public static int [] colorValues = {0x00000000, 0x00FF0000, 0x00860000, 0x001E90FF, 0x000000FF, 
										0x00FF1493, 0x009932CC, 0x00FF4500, 0x0032CD32, 0x00FFD700};
	public static String [] colorNames = {"Black", "Red", "Chocolate", "Dodgerblue", "Blue", "Deppink", "Darkorchid", "Orangered", "Limegreen", "Gold"};
	public static String [] emoticons = {":))", ":((", "X(", "=)", ":*", ":(", ":O", ":D", ":P"};
	
	/**
	 * Filled from record 2 of the account store, and only when the stored remember flag reads
	 * "true".
	 */
	public static String userEmail = "";
	public static String userName = "";
	public static boolean rememberAccount = false;
	
	static
	{
		// the table is created but never kept
		new Hashtable();
	}
	
	public static int defaultStars = 5;
	public static int maxStars = 5;

	private static Image fillImage;
	private static Image borderImage;
	
	/**
	 * Each palette holds three RGB ints.
	 */
	public static int[] redPalette = {0x00DC5BB5, 0x00FFA9E0, 0x00FFBAE6};
	public static int[] greenPalette = {0x000099CB, 0x0011C0DD, 0x0041CDE4};
	public static int[] yellowPalette = {0x00DD5BB5, 0x00FFA9E0, 0x00FFC0E9};
	public static int[] bluePalette = {0x002292DC, 0x009FCFFF, 0x00B2D9FF};

	static
	{
		// palette that is built but never stored
		int[] unusedPalette = {0x00BE0000, 0x00FF4000, 0x00FF6634};
	}

	public static int[] purplePalette = {0x008C2EB0, 0x00E399FF, 0x00E9ADFF};
	public static int[] orangePalette = {0x00D15A0B, 0x00FF6600, 0x00FF8533};
	public static int[] tealPalette = {0x007373EB, 0x009A99FF, 0x00AEADFF};
	public static int[] pinkPalette = {0x00A29B81, 0x00BCB59B, 0x00C9C4AF};
	public static int[] goldPalette = {0x00ED7500, 0x00FFBE00, 0x00FFD266};
	public static int[] darkPalette = {0x00060852, 0x00080B74, 0x00212483};
	
	/**
	 * Starts at 50 and is replaced by the level passed to saveSoundSetting.
	 */
	public static int lastLevel = 50;
	
	private static Image fadeImage;
	public static boolean muted = false;
	
	/**
	 * Set by checkBuzzStore; it stays false until a "buzz" store has been opened successfully.
	 */
	public static boolean buzzStoreExists = false;
	
	/////////////////////////
	// Public utility methods
	/////////////////////////

		public static Animation getSprite(int type)
		{
			// An index outside 0 to 8 throws ArrayIndexOutOfBoundsException here, outside the try,
			// so the caller sees it.
			if (spriteCache[type] == null)
			{
				try
				{
					// In each case the index sequence uses only values below the first number
					// passed to Animation; for example, the angry sequence runs from 0 to 7 with 8
					// passed.
					switch (type)
					{
						case 0: // laughing
							spriteCache[0] = new Animation(MultiME.createImage("/laughing.png", "lg"), 3, 1, new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 2, 2, 2, 2, 2, 2});
							break;
						case 1: // crying
							spriteCache[1] = new Animation(MultiME.createImage("/crying.png", "lg"), 3, 1, new int[]{0, 0, 1, 1, 2, 2, 1, 1});
							break;
						case 2: // angry
							spriteCache[2] = new Animation(MultiME.createImage("/angry.png", "lg"), 8, 1, new int[]{0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3, 2, 1});
							break;
						case 3: // happy
							spriteCache[3] = new Animation(MultiME.createImage("/happy.png", "lg"), 3, 1, new int[]{0, 0, 1, 1, 2, 2, 1, 1});
							break;
						case 4: // love
							spriteCache[4] = new Animation(MultiME.createImage("/love.png", "lg"), 4, 1, new int[]{0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 3, 3, 2, 2, 3, 3, 2, 2, 3, 3});
							break;
						case 5: // sad
							spriteCache[5] = new Animation(MultiME.createImage("/sad.png", "lg"), 7, 1, new int[]{0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 5, 6, 4, 5, 6, 4, 5, 6, 4, 5, 6, 6});
							break;
						case 6: // shock
							spriteCache[6] = new Animation(MultiME.createImage("/shock.png", "lg"), 3, 1, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 1, 2, 1});
							break;
						case 7: // tickle
							spriteCache[7] = new Animation(MultiME.createImage("/tickle.png", "lg"), 3, 1, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 1, 1, 1, 1});
							break;
						case 8: // tongue
							spriteCache[8] = new Animation(MultiME.createImage("/tongue.png", "lg"), 4, 1, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2});
							break;
					}
				}
				catch (Exception e)
				{
					// A failed load leaves the slot null, so the next call for that type tries
					// again.
					e.printStackTrace();
					return null;
				}
			}
			return spriteCache[type];
		}
		
		public static void loadAccount()
		{
			RecordStore user;
			try
			{
				// Opened with create set to false, so when no store exists the exception ends the
				// method and the current fields stay as they are.
				user = MultiME.openRecordStore("account", false, "lg");
				int records = user.getNumRecords();
				
				// Record ids map as 1 name, 2 email, 3 remember flag, 4 sound flag; with any other
				// count nothing is read.
				if (records == 4) // la thiet lap day du du lieu
				{
					userName = new String(user.getRecord(1));
					rememberAccount = new String(user.getRecord(3)).equals("true");
					
					// When remember is off, userEmail keeps whatever value it already held.
					if (rememberAccount)
						userEmail = new String(user.getRecord(2));
				}
				user.closeRecordStore();
			}
			catch (Exception err) {}
		}
		
		public static void saveSoundSetting(boolean enable, int level)
		{
			// The in-memory flag changes first, so it holds even if the store is missing or the
			// write fails.
			soundEnabled = enable;

			RecordStore user;
			try
			{
				user = MultiME.openRecordStore("account", false, "lg");
				int records = user.getNumRecords();
				
				if (records == 4) // la thiet lap day du du lieu
				{
					byte[] data = (soundEnabled ? "true" : "false").getBytes();
					// Only record 4 is rewritten; the other three keep their text.
					user.setRecord(4, data, 0, data.length);
				}
				user.closeRecordStore();
			}
			catch (Exception err) {}
			
			// Assigned after the store work, so the level updates whatever happened to the store.
			lastLevel = level;
		}
		
		public static void loadSoundSetting()
		{
			RecordStore user;
			try
			{
				user = MultiME.openRecordStore("account", false, "lg");
				int records = user.getNumRecords();
				
				if (records == 4) // la thiet lap day du du lieu
				{
					// Any text other than "true", such as "false", turns sound off.
					soundEnabled = new String(user.getRecord(4)).equals("true");
				}
				user.closeRecordStore();
			}
			catch (Exception err) {}
		}
		
		public static void saveAccount()
		{
			RecordStore user = null;
			try
			{
				// Unlike the loaders, this opens with create set to true, so the store is made if
				// absent.
				user = MultiME.openRecordStore("account", true, "lg");
				int records = user.getNumRecords();
				if (records == 4)
				{
					byte[] data = userName.getBytes();
					user.setRecord(1, data, 0, data.length);
				
					data = userEmail.getBytes();
					user.setRecord(2, data, 0, data.length);
				
					data = (rememberAccount ? "true" : "false").getBytes();
					user.setRecord(3, data, 0, data.length);
				}
				else
				{
					// With any count other than four, the four records are appended in layout
					// order; in a new empty store they get ids 1 to 4, holding for example name,
					// email, "false" and "true" with the default flags.
					byte[] data = userName.getBytes();  
					user.addRecord(data, 0, data.length);
					data = userEmail.getBytes();  
					user.addRecord(data, 0, data.length);
					data = (rememberAccount ? "true" : "false").getBytes();
					user.addRecord(data, 0, data.length);
					// The sound flag is written here only when records are first added; after
					// that, saveSoundSetting keeps record 4 current.
					data = (soundEnabled ? "true" : "false").getBytes();
					user.addRecord(data, 0, data.length);
				}
			}
			catch (Exception err) {}
			finally
			{
				// The store is closed whether or not the save succeeded.
				try { user.closeRecordStore(); } catch (Exception err) {}
			}
		}
		
		/**
		 * A failed load returns null without logging and is retried on the next call;
		 * getBorderImage works the same way.
		 */
		public static Image getFillImage()
		{
			if (fillImage == null)
			{
				try
				{
					fillImage = MultiME.createImage("/rating_fill.png", "lg");
				}
				catch (IOException e){}
			}
			return fillImage;
		}
		

		public static Image getBorderImage()
		{
			if (borderImage == null)
			{
				try
				{
					borderImage = MultiME.createImage("/rating_border.png", "lg");
				}
				catch (IOException e){}
			}
			return borderImage;
		}

		/**
		 * Unlike the rating images, a load failure here prints its stack trace before null is
		 * returned.
		 */
		public static Image getFadeImage()
		{
			if (fadeImage == null)
			{
				try
				{
					fadeImage = MultiME.createImage("/fade.png", "lg");
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			return fadeImage;
		}
		
		/**
		 * Opens without create, so the probe never makes the store; the flag becomes true only
		 * after both the open and the close succeed.
		 */
		public static void checkBuzzStore()
		{
			RecordStore rs = null;
			try
			{
				rs = MultiME.openRecordStore("buzz", false, "lg");
				rs.closeRecordStore();
				buzzStoreExists = true;
			}
			catch (RecordStoreFullException e)
			{
			}
			catch (RecordStoreNotFoundException e)
			{
				// Only a missing store clears the flag; the other store errors leave it unchanged.
				buzzStoreExists = false;
			}
			catch (RecordStoreNotOpenException e)
			{
			}
			catch (RecordStoreException e)
			{
			}
		}

		/**
		 * Repeats the class's static setup by hand: each field that has an initializer gets that
		 * value again, and the sprite cache gets nine empty slots so sprites are rebuilt on
		 * demand. The three images are left as they are.
		 */
		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("lg");
			spriteCache = new Animation[9];
			soundEnabled = true;
			colorValues = new int[]{0x00000000, 0x00FF0000, 0x00860000, 0x001E90FF, 0x000000FF,
									0x00FF1493, 0x009932CC, 0x00FF4500, 0x0032CD32, 0x00FFD700};
			colorNames = new String[]{"Black", "Red", "Chocolate", "Dodgerblue", "Blue", "Deppink", "Darkorchid", "Orangered", "Limegreen", "Gold"};
			emoticons = new String[]{":))", ":((", "X(", "=)", ":*", ":(", ":O", ":D", ":P"};
			userEmail = "";
			userName = "";
			rememberAccount = false;
			new Hashtable();
			defaultStars = 5;
			maxStars = 5;
			redPalette = new int[]{0x00DC5BB5, 0x00FFA9E0, 0x00FFBAE6};
			greenPalette = new int[]{0x000099CB, 0x0011C0DD, 0x0041CDE4};
			yellowPalette = new int[]{0x00DD5BB5, 0x00FFA9E0, 0x00FFC0E9};
			bluePalette = new int[]{0x002292DC, 0x009FCFFF, 0x00B2D9FF};
			int[] unusedPalette = {0x00BE0000, 0x00FF4000, 0x00FF6634};
			purplePalette = new int[]{0x008C2EB0, 0x00E399FF, 0x00E9ADFF};
			orangePalette = new int[]{0x00D15A0B, 0x00FF6600, 0x00FF8533};
			tealPalette = new int[]{0x007373EB, 0x009A99FF, 0x00AEADFF};
			pinkPalette = new int[]{0x00A29B81, 0x00BCB59B, 0x00C9C4AF};
			goldPalette = new int[]{0x00ED7500, 0x00FFBE00, 0x00FFD266};
			darkPalette = new int[]{0x00060852, 0x00080B74, 0x00212483};
			lastLevel = 50;
			muted = false;
			buzzStoreExists = false;
		}

		/**
		 * Sets strings to null, numbers to 0 and flags to false, and drops the three images;
		 * spriteCache and the color, palette and emoticon arrays keep their contents. Run
		 * staticClinitSuperClone before the account methods are used again, because saveAccount
		 * calls getBytes on userName and userEmail.
		 */
		public static void staticSuperCleaningRoutine()
		{
			soundEnabled = false;
			userEmail = null;
			userName = null;
			rememberAccount = false;
			fillImage = null;
			borderImage = null;
			defaultStars = 0;
			maxStars = 0;
			lastLevel = 0;
			fadeImage = null;
			muted = false;
			buzzStoreExists = false;
		}
	
}
