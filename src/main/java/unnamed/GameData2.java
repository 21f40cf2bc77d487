/*
 * Holds the application's shared static state: preferences, account credentials, colour and
 * emoticon tables, theme palettes, and images that are loaded on first request and then cached.
 * Account data and the sound flag live in a record store named account, laid out as four fixed
 * records. loadAccount, loadSettings and saveSettings act only when exactly four records exist,
 * and saveAccount is the only method here that adds records. The static initializer and
 * staticClinitSuperClone assign the same defaults. staticSuperCleaningRoutine resets the scalars,
 * strings and cached images.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import multime.MultiME;

public final class GameData2 {
	/**
	 * Nine slots indexed like emoticons, so slot 3 holds the "=)" sprite; each stays null until
	 * getEmoteSprite first builds it.
	 */
	private static AnimatedSprite[] emoteSprites;
	public static boolean soundOn;
	/**
	 * Parallel to colorNames, ten entries each: index 1 is 0xff0000 and "Red".
	 */
	public static int[] colorValues;
	public static String[] colorNames;
	public static String[] emoticons;
	public static String password;
	public static String userId;
	public static boolean rememberAccount;
	private static Image ratingFill;
	private static Image ratingBorder;
	public static int maxPhotos;
	public static int maxBlogPhotos;
	/**
	 * Each palette holds three RGB values ordered from darkest to lightest.
	 */
	public static int[] themePalette1;
	public static int[] themePalette2;
	public static int[] themePalette3;
	public static int[] themePalette4;
	public static int[] themePalette5;
	public static int[] themePalette6;
	public static int[] themePalette7;
	public static int[] themePalette8;
	public static int[] themePalette9;
	public static int[] themePalette10;
	public static int volume;
	private static Image fadeImage;
	public static boolean sessionFlag;
	public static boolean buzzAvailable;
	
	/**
	 * emoteNum must be 0 to 8, because the cache lookup happens before the try. Each case splits
	 * one image into N columns and one row and passes a frame-index sequence whose largest value
	 * is N − 1; for example, case 2 uses 8 columns and indices up to 7.
	 */
	public static AnimatedSprite getEmoteSprite(int emoteNum) {
		if(emoteSprites[emoteNum] == null){
			try {
				switch (emoteNum) {
				case 0:
					//:))
					emoteSprites[0] = new AnimatedSprite(MultiME.createImage("/laughing.png", "ld"), 3, 1, new int[]{0,1,0,1,0,1,0,1,0,1,0,2,2,2,2,2,2});
					break;
				case 1:
					//:((
					emoteSprites[1] = new AnimatedSprite(MultiME.createImage("/crying.png", "ld"), 3, 1, new int[]{0,0,1,1,2,2,1,1});
					break;
				case 2:
					//X(
					emoteSprites[2] = new AnimatedSprite(MultiME.createImage("/angry.png", "ld"), 8, 1, new int[]{0,0,0,0,0,0,1,2,3,4,5,6,7,4,5,6,6,6,6,6,6,6,6,6,6,6,6,6,3,2,1});
					break;
				case 3:
					//=)
					emoteSprites[3] = new AnimatedSprite(MultiME.createImage("/happy.png", "ld"), 3, 1, new int[]{0,0,1,1,2,2,1,1});
					break;
				case 4:
					//:*
					emoteSprites[4] = new AnimatedSprite(MultiME.createImage("/love.png", "ld"), 4, 1, new int[]{0,0,1,1,0,0,1,1,0,0,1,1,2,2,3,3,2,2,3,3,2,2,3,3,2,2,3,3});
					break;
				case 5:
					//:(
					emoteSprites[5] = new AnimatedSprite(MultiME.createImage("/sad.png", "ld"), 7, 1, new int[]{0,0,0,0,0,1,0,1,0,0,0,0,0,2,2,2,2,2,3,3,3,3,3,3,4,5,6,4,5,6,4,5,6,4,5,6,6});
					break;
				case 6:
					//:O
					emoteSprites[6] = new AnimatedSprite(MultiME.createImage("/shock.png", "ld"), 3, 1, new int[]{0,0,0,0,0,0,0,0,0,1,2,1,2,1});
					break;
				case 7:
					//:D
					emoteSprites[7] = new AnimatedSprite(MultiME.createImage("/tickle.png", "ld"), 3, 1, new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,2,1,2,1,2,1,2,1,2,1,1,1,1,1});
					break;
				case 8:
					//:P
					emoteSprites[8] = new AnimatedSprite(MultiME.createImage("/tongue.png", "ld"), 4, 1, new int[]{0,0,0,0,0,0,0,0,0,1,0,1,0,0,0,0,0,0,0,0,1,0,1,0,0,0,0,0,0,0,0,2,2,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,2});
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Any failure, including a missing image, is printed and returned as null. The
				// slot stays empty, so a later call tries the load again.
				e.printStackTrace();
				return null;
			}
		}
		return emoteSprites[emoteNum];
	}
	
	/**
	 * The account store holds exactly four records: 1 user id, 2 password, 3 remember flag, 4
	 * sound flag, with the flags stored as "true" or "false". Any other count, a missing store or
	 * any error leaves the current values.
	 */
	public static void loadAccount() {
		try {
			RecordStore rs = MultiME.openRecordStore("account", false, "ld");
			int numRecords = rs.getNumRecords();
			// Record 4, the sound flag, is not read here; loadSettings reads it.
			if(numRecords == 4){
				userId = new String(rs.getRecord(1));
				// Any content other than the exact text true reads as false.
				rememberAccount = new String(rs.getRecord(3)).equals("true");
				if(rememberAccount){
					// The stored password is restored only when remembering is on.
					password = new String(rs.getRecord(2));
				}
			}
			rs.closeRecordStore();
		}
		catch (Exception e) {}
	}
	
	/**
	 * soundOn and volume change in memory even when the store is missing or has another record
	 * count. Only the sound flag is persisted, into record 4; volume is kept in memory only.
	 */
	public static void saveSettings(boolean soundOn, int volume) {
		GameData2.soundOn = soundOn;
		try {
			// Unlike saveAccount, this passes false as the create argument.
			RecordStore rs = MultiME.openRecordStore("account", false, "ld");
			int numRecords = rs.getNumRecords();
			if(numRecords == 4){
				byte[] soundOnRec = GameData2.soundOn?"true".getBytes():"false".getBytes();
				rs.setRecord(4, soundOnRec, 0, soundOnRec.length);
			}
			rs.closeRecordStore();
		}
		catch (Exception e) {}
		GameData2.volume = volume;
	}
	
	/**
	 * Reads only record 4. Any text other than true turns sound off, while a wrong record count or
	 * any error keeps the current value, which starts as true.
	 */
	public static void loadSettings() {
		try {
			RecordStore rs = MultiME.openRecordStore("account", false, "ld");
			int numRecords = rs.getNumRecords();
			if(numRecords == 4){
				soundOn = new String(rs.getRecord(4)).equals("true");
			}
			rs.closeRecordStore();
		}
		catch (Exception e) {}
	}
	
	/**
	 * With four records present, records 1 to 3 are overwritten in place and record 4 keeps its
	 * sound flag. Otherwise all four values are appended in the order the loaders expect. The
	 * password is written whatever rememberAccount is; loadAccount decides whether to restore it.
	 */
	public static void saveAccount() {
		// Declared outside the try so the finally block can close it; it is still null there if
		// opening throws, and that exception is swallowed too.
		RecordStore rs = null;
		try {
			rs = MultiME.openRecordStore("account", true , "ld");
			int numRecords = rs.getNumRecords();
			if(numRecords == 4){
				byte[] userIdRec = userId.getBytes();
				rs.setRecord(1, userIdRec, 0, userIdRec.length);
				byte[] passwordRec = password.getBytes();
				rs.setRecord(2, passwordRec, 0, passwordRec.length);
				byte[] rememberAccountRec = rememberAccount?"true".getBytes():"false".getBytes();
				rs.setRecord(3, rememberAccountRec, 0, rememberAccountRec.length);
			} else {
				byte[] userIdRec = userId.getBytes();
				rs.addRecord(userIdRec, 0, userIdRec.length);
				byte[] passwordRec = password.getBytes();
				rs.addRecord(passwordRec, 0, passwordRec.length);
				byte[] rememberAccountRec = rememberAccount?"true".getBytes():"false".getBytes();
				rs.addRecord(rememberAccountRec, 0, rememberAccountRec.length);
				byte[] soundOnRec = GameData2.soundOn?"true".getBytes():"false".getBytes();
				rs.addRecord(soundOnRec, 0, soundOnRec.length);
				
			}
		}
		catch (Exception e) {}
		finally {
			// The store is closed whether or not the save succeeded.
			try { rs.closeRecordStore(); } catch (Exception e) {}
		}
	}
	
	/**
	 * On first call the image is loaded and cached. A failed load is ignored and null is returned,
	 * so the next call tries again.
	 */
	public static Image getRatingFill(){
		if(ratingFill == null){
			try {
				ratingFill = MultiME.createImage("/rating_fill.png", "ld");
			} catch (IOException e) {
			}
		}
		return ratingFill;
	}
	/**
	 * Same lazy caching as getRatingFill, for the border image.
	 */
	public static Image getRatingBorder(){
		if(ratingBorder == null){
			try {
				ratingBorder = MultiME.createImage("/rating_border.png", "ld");
			} catch (IOException e) {
			}
		}
		return ratingBorder;
	}
	
	/**
	 * Same lazy caching, but a load failure's stack trace is printed. LoadingDialog loads the same
	 * file on its own rather than through this cache.
	 */
	public static Image getFadeImage(){
		if(fadeImage == null){
			try {
				fadeImage = MultiME.createImage("/fade.png", "ld");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fadeImage;
	}
	
	/**
	 * Probes for a store named buzz without asking to create it, closing it straight after a
	 * successful open. Success sets buzzAvailable, a not-found error clears it, and every other
	 * record-store error leaves the previous value.
	 */
	public static void checkBuzzStore() {
		try {
			RecordStore rs = MultiME.openRecordStore("buzz", false, "ld");
			rs.closeRecordStore();
			buzzAvailable = true;
		} catch (RecordStoreFullException e) {
		} catch (RecordStoreNotFoundException e) {
			buzzAvailable = false;
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
		
	}
	static {
		// staticClinitSuperClone repeats these assignments one for one, so a default changed here
		// must be changed there as well.
		MultiME.classLoaded("ld");
		emoteSprites = new AnimatedSprite[9];
		
		soundOn = true; 
		
		colorValues = new int[]{0x000000,0xff0000,0x860000,0x1E90FF,0x0000ff
				,0xff1493,0x9932cc,0xff4500,0x32cd32,0xffd700};
		colorNames = new String[]{"Black","Red","Chocolate","Dodgerblue","Blue"
				,"Deppink","Darkorchid","Orangered","Limegreen","Gold"};
		emoticons = new String[]{":))",":((","X(","=)",":*",":(",":O",":D",":P"};
		
		// Empty rather than null because saveAccount calls getBytes on both.
		password = "";
		userId ="";
		rememberAccount = false;
		
		maxPhotos = 5;
		maxBlogPhotos = 5;
		
		themePalette1 = new int[]{0xdc5bb5, 0xffa9e0, 0xffbae6};
		themePalette2 = new int[]{0x0099cb, 0x11c0dd, 0x41cde4};
		themePalette3 = new int[]{0xdd5bb5, 0xffa9e0, 0xffc0e9};
		themePalette4 = new int[]{0x2292dc, 0x9fcfff, 0xb2d9ff};
		int[] unusedPalette = {0xbe0000, 0xff4000, 0xff6634};
		themePalette5 = new int[] {0x8c2eb0, 0xe399ff, 0xe9adff};
		themePalette6 = new int[] {0xd15a0b, 0xff6600, 0xff8533};
		themePalette7 = new int[] {0x7373eb, 0x9a99ff, 0xaeadff};
		themePalette8 = new int[] {0xa29b81, 0xbcb59b, 0xc9c4af};
		themePalette9 = new int[] {0xed7500, 0xffbe00, 0xffd266};
		themePalette10 = new int[]{0x060852, 0x080b74, 0x212483};
		
		volume = 50;
		sessionFlag = false;
		buzzAvailable = false;
	}

	/**
	 * Repeats the static initializer's assignments, restoring the fields
	 * staticSuperCleaningRoutine zeroes and rebuilding every array, including an empty emote
	 * cache. The three cached images are not set here and remain null until requested.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ld");
		emoteSprites = new AnimatedSprite[9];
		
		soundOn = true; 
		
		colorValues = new int[]{0x000000,0xff0000,0x860000,0x1E90FF,0x0000ff
				,0xff1493,0x9932cc,0xff4500,0x32cd32,0xffd700};
		colorNames = new String[]{"Black","Red","Chocolate","Dodgerblue","Blue"
				,"Deppink","Darkorchid","Orangered","Limegreen","Gold"};
		emoticons = new String[]{":))",":((","X(","=)",":*",":(",":O",":D",":P"};
		
		password = "";
		userId ="";
		rememberAccount = false;
		
		maxPhotos = 5;
		maxBlogPhotos = 5;
		
		themePalette1 = new int[]{0xdc5bb5, 0xffa9e0, 0xffbae6};
		themePalette2 = new int[]{0x0099cb, 0x11c0dd, 0x41cde4};
		themePalette3 = new int[]{0xdd5bb5, 0xffa9e0, 0xffc0e9};
		themePalette4 = new int[]{0x2292dc, 0x9fcfff, 0xb2d9ff};
		int[] unusedPalette = {0xbe0000, 0xff4000, 0xff6634};
		themePalette5 = new int[] {0x8c2eb0, 0xe399ff, 0xe9adff};
		themePalette6 = new int[] {0xd15a0b, 0xff6600, 0xff8533};
		themePalette7 = new int[] {0x7373eb, 0x9a99ff, 0xaeadff};
		themePalette8 = new int[] {0xa29b81, 0xbcb59b, 0xc9c4af};
		themePalette9 = new int[] {0xed7500, 0xffbe00, 0xffd266};
		themePalette10 = new int[]{0x060852, 0x080b74, 0x212483};
		
		volume = 50;
		sessionFlag = false;
		buzzAvailable = false;
	}

	/**
	 * Clears all scalar fields, both strings and the three cached images. The arrays, including
	 * the emote sprite cache, keep their contents.
	 */
	public static void staticSuperCleaningRoutine() {
		soundOn = false;
		password = null;
		userId = null;
		rememberAccount = false;
		ratingFill = null;
		ratingBorder = null;
		maxPhotos = 0;
		maxBlogPhotos = 0;
		volume = 0;
		fadeImage = null;
		sessionFlag = false;
		buzzAvailable = false;
	}
}
