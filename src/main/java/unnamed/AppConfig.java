/*
 * Holds the application's shared static settings and lazily loaded resources: nine animations
 * cached in an array, three images, the login account kept in the "account" record store, colour
 * tables and a few numeric defaults. Animation and image getters load on first request and keep
 * the result, so later calls return the same object. Account data moves between the public static
 * fields and records 1 to 4 of the store through loadAccount, loadAutoLogin, saveAccount and
 * saveAutoLogin. saveAccount is the only method that creates those four records, and saveAutoLogin
 * writes nothing until they exist. Two reset methods either restore load-time defaults or clear
 * state.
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

public final class AppConfig {
    static {
        MultiME.classLoaded("hc");
    }

    /**
     * Cache indexed by animation type 0 to 8; a null slot means the type has not been loaded yet
     * or its last load failed.
     */
    private static AnimationFrames[] frames = new AnimationFrames[9];

    /**
     * Returns the cached animation for type, building it on first use. type must be 0 to 8: the
     * array access on the next line sits outside the try, so any other value throws
     * ArrayIndexOutOfBoundsException instead of returning null.
     */
    public static AnimationFrames getFrame(int type) {
        if (frames[type] == null) {
            try {
                switch (type) {
                    case 0:
                        // Every sequence uses only indices below the first integer passed with it.
                        // Here the entries run 0 to 2 against 3; for type 2 they run 0 to 7
                        // against 8, and for type 8 they run 0 to 3 against 4.
                        int[] seq = new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 2, 2, 2, 2, 2, 2};
                        frames[0] = new AnimationFrames(MultiME.createImage("/laughing.png", "hc"), 3, 1, seq);
                        break;
                    case 1:
                        int[] seq2 = new int[]{0, 0, 1, 1, 2, 2, 1, 1};
                        frames[1] = new AnimationFrames(MultiME.createImage("/crying.png", "hc"), 3, 1, seq2);
                        break;
                    case 2:
                        int[] seq3 = new int[]{0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3,
                                2, 1};
                        frames[2] = new AnimationFrames(MultiME.createImage("/angry.png", "hc"), 8, 1, seq3);
                        break;
                    case 3:
                        int[] seq4 = new int[]{0, 0, 1, 1, 2, 2, 1, 1};
                        frames[3] = new AnimationFrames(MultiME.createImage("/happy.png", "hc"), 3, 1, seq4);
                        break;
                    case 4:
                        int[] seq5 = new int[]{0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 3, 3, 2, 2, 3, 3, 2, 2, 3, 3};
                        frames[4] = new AnimationFrames(MultiME.createImage("/love.png", "hc"), 4, 1, seq5);
                        break;
                    case 5:
                        int[] seq6 = new int[]{0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 5, 6, 4, 5, 6, 4, 5, 6, 4, 5, 6, 6};
                        frames[5] = new AnimationFrames(MultiME.createImage("/sad.png", "hc"), 7, 1, seq6);
                        break;
                    case 6:
                        int[] seq7 = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 1, 2, 1};
                        frames[6] = new AnimationFrames(MultiME.createImage("/shock.png", "hc"), 3, 1, seq7);
                        break;
                    case 7:
                        int[] seq8 = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 1, 1, 1, 1};
                        frames[7] = new AnimationFrames(MultiME.createImage("/tickle.png", "hc"), 3, 1, seq8);
                        break;
                    case 8:
                        int[] seq9 = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2};
                        frames[8] = new AnimationFrames(MultiME.createImage("/tongue.png", "hc"), 4, 1, seq9);
                }
            } catch (Exception e) {
                // Any failure, such as a missing image, is logged and reported as null. The slot
                // stays null, so the next call tries again.
                e.printStackTrace();
                return null;
            }
        }

        return frames[type];
    }

    // The "account" store holds four records: nickname, password, remember flag, auto-login flag.
    public static void loadAccount() {
        try {
            // The store is opened without creation, so if it does not exist the call throws and
            // every field keeps its current value.
            RecordStore store = MultiME.openRecordStore("account", false, "hc");
            int recordNum = store.getNumRecords();
            // Records are read by the fixed IDs 1 to 4. These match the IDs addRecord hands out
            // when saveAccount fills a new store. Any other record count is ignored.
            if (recordNum == 4) {
                String str = new String(store.getRecord(1));
                nickname = str;
                str = new String(store.getRecord(3));
                rememberPassword = str.equals("true");
                // The stored password is taken only when record 3 holds exactly "true". Otherwise
                // password keeps its previous value, even though saveAccount writes an empty
                // string in that case.
                if (rememberPassword) {
                    str = new String(store.getRecord(2));
                    password = str;
                }
            }

            store.closeRecordStore();
        } catch (Exception e) {
        }

    }

    /**
     * The in-memory auto-login flag and timeout are updated unconditionally, but only the flag is
     * persisted, and only into record 4 of an existing four-record store; the timeout is never
     * written to storage.
     */
    public static void saveAutoLogin(boolean save, int timeout) {
        autoLogin = save;

        try {
            RecordStore store = MultiME.openRecordStore("account", false, "hc");
            if (store.getNumRecords() == 4) {
                byte[] data = (autoLogin ? "true" : "false").getBytes();
                store.setRecord(4, data, 0, data.length);
            }

            store.closeRecordStore();
        } catch (Exception e) {
        }

        AppConfig.timeout = timeout;
    }

    /**
     * Reads record 4 into autoLogin. A missing store or a record count other than four leaves the
     * field at its current value, which is true after class loading.
     */
    public static void loadAutoLogin() {
        try {
            RecordStore store = MultiME.openRecordStore("account", false, "hc");
            if (store.getNumRecords() == 4) {
                String str = new String(store.getRecord(4));
                autoLogin = str.equals("true");
            }

            store.closeRecordStore();
        } catch (Exception e) {
        }

    }

    /**
     * Writes the in-memory account fields to the store, creating the store if needed.
     */
    public static void saveAccount() {
        RecordStore store = null;
        try {
            store = MultiME.openRecordStore("account", true, "hc");
            byte[] data;
            // In an existing four-record layout, records 1 to 3 are overwritten and record 4 is
            // left alone, because the auto-login flag is written by saveAutoLogin.
            if (store.getNumRecords() == 4) {
                data = nickname.getBytes();
                store.setRecord(1, data, 0, data.length);
                // With rememberPassword false an empty string is stored, so the password reaches
                // storage only when the user chose to keep it.
                data = (rememberPassword ? password : "").getBytes();
                store.setRecord(2, data, 0, data.length);
                data = (rememberPassword ? "true" : "false").getBytes();
                store.setRecord(3, data, 0, data.length);
            } else {
                // A fresh store gets four records appended in order, so their IDs come out as 1 to
                // 4, and the current autoLogin value becomes the initial flag.
                data = nickname.getBytes();
                store.addRecord(data, 0, data.length);
                data = (rememberPassword ? password : "").getBytes();
                store.addRecord(data, 0, data.length);
                data = (rememberPassword ? "true" : "false").getBytes();
                store.addRecord(data, 0, data.length);
                data = (autoLogin ? "true" : "false").getBytes();
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
        } finally {
            // The store is closed whether or not the save succeeded.
            try {
                // If opening failed, store is still null; the resulting NullPointerException is
                // swallowed by the catch below.
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }

    }

    private static Image ratingFillImage = null;
    private static Image ratingBorderImage = null;

    /**
     * Loads the image once and keeps it. On IOException the field stays null, null is returned and
     * the next call retries. getBorderImage works the same way.
     */
    public static Image getFillImage() {
        if (ratingFillImage == null) {
            try {
                ratingFillImage = MultiME.createImage("/rating_fill.png", "hc");
            } catch (IOException e) {
            }
        }

        return ratingFillImage;
    }

    public static Image getBorderImage() {
        if (ratingBorderImage == null) {
            try {
                ratingBorderImage = MultiME.createImage("/rating_border.png", "hc");
            } catch (IOException e) {
            }
        }

        return ratingBorderImage;
    }

    private static Image fadeImage = null;

    /**
     * Uses the same lazy load as the rating images, except that a failed load prints its stack
     * trace.
     */
    public static Image getFadeImage() {
        if (fadeImage == null) {
            try {
                fadeImage = MultiME.createImage("/fade.png", "hc");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fadeImage;
    }

    public static boolean autoLogin = true;
    /**
     * colorValues and colorNames each hold ten entries, so any index valid for one is valid for
     * the other.
     */
    public static int[] colorValues = new int[]{0, 16711680, 8781824, 2003199, 255, 16716947, 10040012, 16729344, 3329330, 16766720};
    public static String[] colorNames = new String[]{"Black", "Red", "Chocolate", "Dodgerblue", "Blue", "Deppink", "Darkorchid", "Orangered", "Limegreen", "Gold"};
    /**
     * Nine codes, the same count as the animation types served by getFrame.
     */
    public static String[] smileyCodes = new String[]{":))", ":((", "X(", "=)", ":*", ":(", ":O", ":D", ":P"};
    public static String password = "";
    public static String nickname = "";
    public static boolean rememberPassword = false;

    static {
        new Hashtable();
    }

    public static int defaultFrameDelay = 5;
    public static int defaultLevel = 5;
    public static int sadColors[] = new int[]{14441397, 16755168, 16759526};
    public static int laughColors[] = new int[]{39371, 1163485, 4312548};
    public static int happyColors[] = new int[]{14506933, 16755168, 16761065};
    public static int cryingColors[] = new int[]{2265820, 10473471, 11721215};

    static {
        int[] angryColors = new int[]{12451840, 16728064, 16737844};
    }

    public static int loveColors[] = new int[]{9186992, 14916095, 15314431};
    public static int shockColors[] = new int[]{13720075, 16737792, 16745779};
    public static int tickleColors[] = new int[]{7566315, 10131967, 11447807};
    public static int tongueColors[] = new int[]{10656641, 12367259, 13223087};
    public static int kissColors[] = new int[]{15561984, 16760320, 16765542};
    public static int navyColors[] = new int[]{395346, 527220, 2172035};
    /**
     * timeout starts at 50. It changes only through saveAutoLogin or the two reset methods below.
     */
    public static int timeout = 50;
    public static boolean updatePending = false;
    public static boolean buzzStoreExists = false;

    /**
     * Records whether the "buzz" store exists by opening it without creation and closing it
     * straight away.
     */
    public static void checkBuzzStore() {
        try {
            RecordStore store = MultiME.openRecordStore("buzz", false, "hc");
            store.closeRecordStore();
            buzzStoreExists = true;
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreNotFoundException e) {
            // Only a not-found result clears the flag; other failures leave buzzStoreExists as it
            // was. The specific exceptions must be caught before their superclass
            // RecordStoreException, or the compiler rejects the later clauses as unreachable.
            buzzStoreExists = false;
        } catch (RecordStoreNotOpenException e) {
        } catch (RecordStoreException e) {
        }
    }

    /**
     * Restores every static field to its class-load value and empties the animation cache, so
     * getFrame reloads each type. The three lazily loaded images are not touched and stay cached.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("hc");
        frames = new AnimationFrames[9];
        autoLogin = true;
        colorValues = new int[]{0, 16711680, 8781824, 2003199, 255, 16716947, 10040012, 16729344, 3329330, 16766720};
        colorNames = new String[]{"Black", "Red", "Chocolate", "Dodgerblue", "Blue", "Deppink", "Darkorchid", "Orangered", "Limegreen", "Gold"};
        smileyCodes = new String[]{":))", ":((", "X(", "=)", ":*", ":(", ":O", ":D", ":P"};
        password = "";
        nickname = "";
        rememberPassword = false;
        new Hashtable();
        defaultFrameDelay = 5;
        defaultLevel = 5;
        sadColors = new int[]{14441397, 16755168, 16759526};
        laughColors = new int[]{39371, 1163485, 4312548};
        happyColors = new int[]{14506933, 16755168, 16761065};
        cryingColors = new int[]{2265820, 10473471, 11721215};
        int[] angryColors = new int[]{12451840, 16728064, 16737844};
        loveColors = new int[]{9186992, 14916095, 15314431};
        shockColors = new int[]{13720075, 16737792, 16745779};
        tickleColors = new int[]{7566315, 10131967, 11447807};
        tongueColors = new int[]{10656641, 12367259, 13223087};
        kissColors = new int[]{15561984, 16760320, 16765542};
        navyColors = new int[]{395346, 527220, 2172035};
        timeout = 50;
        updatePending = false;
        buzzStoreExists = false;
    }

    /**
     * Drops the cached images and clears account and numeric state; autoLogin becomes false,
     * unlike its load-time default of true. The animation cache is left as is. Afterwards nickname
     * is null, so saveAccount's nickname.getBytes() throws and is swallowed until
     * staticClinitSuperClone restores empty strings.
     */
    public static void staticSuperCleaningRoutine() {
        autoLogin = false;
        password = null;
        nickname = null;
        rememberPassword = false;
        ratingFillImage = null;
        ratingBorderImage = null;
        defaultFrameDelay = 0;
        defaultLevel = 0;
        timeout = 0;
        fadeImage = null;
        updatePending = false;
        buzzStoreExists = false;
    }
}
