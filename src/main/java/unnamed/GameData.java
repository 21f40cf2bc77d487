/*
 * Holds the application's shared static state: account fields kept in the "account" record store,
 * lazily loaded sprites and images, colour tables and flags. The store uses four records, with the
 * music flag in record 4. saveAccount creates all four on first use and afterwards rewrites only
 * records 1 to 3, leaving record 4 to saveSoundSetting. Loaders swallow every exception and keep
 * current values. staticClinitSuperClone restores the initial values and
 * staticSuperCleaningRoutine clears them.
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

public final class GameData {
    /**
     * Cache of the nine sprites built by getSprite; a slot stays null until its image loads.
     */
    private static Command2[] sprites = new Command2[9];
    public static boolean musicOn = true;
    /**
     * Ten colour values, the same count as colorNames.
     */
    public static int[] nameColors = new int[]{
        0, 16711680, 8781824, 2003199, 255,
        16716947, 10040012, 16729344, 3329330, 16766720
    };
    public static String[] colorNames = new String[]{
        "Black", "Red", "Chocolate", "Dodgerblue", "Blue",
        "Deppink", "Darkorchid", "Orangered", "Limegreen", "Gold"
    };
    public static String[] emoticons = new String[]{":))", ":((", "X(", "=)", ":*", ":(", ":O", ":D", ":P"};
    public static String playerName = "";
    public static String playerText = "";
    public static boolean rememberLogin = false;
    public static int maxLevel = 5;
    public static int minLevel = 5;
    /**
     * Each palette holds three colour values.
     */
    public static int[] lightPalette = new int[]{14441397, 16755168, 16759526};
    public static int[] darkPalette = new int[]{39371, 1163485, 4312548};
    public static int[] warmPalette = new int[]{14506933, 16755168, 16761065};
    public static int[] coolPalette = new int[]{2265820, 10473471, 11721215};
    public static int[] neutralPalette = new int[]{9186992, 14916095, 15314431};
    public static int[] brightPalette = new int[]{13720075, 16737792, 16745779};
    public static int[] softPalette = new int[]{7566315, 10131967, 11447807};
    public static int[] pastelPalette = new int[]{10656641, 12367259, 13223087};
    public static int[] goldPalette = new int[]{15561984, 16760320, 16765542};
    public static int[] deepPalette = new int[]{395346, 527220, 2172035};
    /**
     * Set by saveSoundSetting from its height argument, not from the record store.
     */
    public static int itemHeight = 50;
    /**
     * The three images below are loaded on first request by their getters and kept until
     * staticSuperCleaningRoutine clears them.
     */
    private static Image ratingFillImage;
    private static Image ratingBorderImage;
    private static Image fadeImage;
    public static boolean flagged = false;
    public static boolean buzzStored = false;

    static {
        MultiME.classLoaded("gz");
    }

    public static Command2 getSprite(int idx) {
        // Indices outside 0 to 8 throw here, before the try, because the array has nine slots.
        if (sprites[idx] == null) {
            try {
                // In every case the second constructor argument is one more than the largest value
                // in its sequence, for example 8 for angry, whose sequence reaches 7.
                switch (idx) {
                    case 0:
                        sprites[0] = new Command2(MultiME.createImage("/laughing.png", "gz"), 3, 1,
                            new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 2, 2, 2, 2, 2, 2});
                        break;
                    case 1:
                        sprites[1] = new Command2(MultiME.createImage("/crying.png", "gz"), 3, 1,
                            new int[]{0, 0, 1, 1, 2, 2, 1, 1});
                        break;
                    case 2:
                        sprites[2] = new Command2(MultiME.createImage("/angry.png", "gz"), 8, 1,
                            new int[]{0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
                                      6, 6, 3, 2, 1});
                        break;
                    case 3:
                        sprites[3] = new Command2(MultiME.createImage("/happy.png", "gz"), 3, 1,
                            new int[]{0, 0, 1, 1, 2, 2, 1, 1});
                        break;
                    case 4:
                        sprites[4] = new Command2(MultiME.createImage("/love.png", "gz"), 4, 1,
                            new int[]{0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 3, 3, 2, 2, 3, 3, 2, 2,
                                      3, 3});
                        break;
                    case 5:
                        sprites[5] = new Command2(MultiME.createImage("/sad.png", "gz"), 7, 1,
                            new int[]{0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 5,
                                      6, 4, 5, 6, 4, 5, 6, 4, 5, 6, 6});
                        break;
                    case 6:
                        sprites[6] = new Command2(MultiME.createImage("/shock.png", "gz"), 3, 1,
                            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 1, 2, 1});
                        break;
                    case 7:
                        sprites[7] = new Command2(MultiME.createImage("/tickle.png", "gz"), 3, 1,
                            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 1,
                                      1, 1, 1});
                        break;
                    case 8:
                        sprites[8] = new Command2(MultiME.createImage("/tongue.png", "gz"), 4, 1,
                            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0,
                                      0, 0, 0, 0, 0, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2});
                }
            } catch (Exception e) {
                // On a load failure the slot stays null and null is returned, so the next call
                // tries the image again.
                e.printStackTrace();
                return null;
            }
        }
        return sprites[idx];
    }

    public static void loadAccount() {
        try {
            // Only a store holding exactly four records is read; record IDs 1 to 4 follow the
            // layout written by saveAccount.
            RecordStore rs = MultiME.openRecordStore("account", false, "gz");
            if (rs.getNumRecords() == 4) {
                // Bytes decode with the platform default encoding, the same one getBytes uses when
                // saving.
                playerText = new String(rs.getRecord(1));
                // The assignment inside the test stores the remembered flag first. The name from
                // record 2 is loaded only when that flag reads true; otherwise playerName keeps
                // its current value.
                if (rememberLogin = new String(rs.getRecord(3)).equals("true")) {
                    playerName = new String(rs.getRecord(2));
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * The in-memory flag changes first, so it changes even when the store is missing or has
     * another record count; only record 4 is rewritten.
     */
    public static void saveSoundSetting(boolean on, int height) {
        musicOn = on;
        try {
            RecordStore rs = MultiME.openRecordStore("account", false, "gz");
            if (rs.getNumRecords() == 4) {
                String s = musicOn ? "true" : "false";
                byte[] b = s.getBytes();
                rs.setRecord(4, b, 0, b.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
        // itemHeight is set after the store work and whatever its outcome, since every exception
        // above is swallowed.
        itemHeight = height;
    }

    public static void loadSoundSetting() {
        try {
            RecordStore rs = MultiME.openRecordStore("account", false, "gz");
            // A store with any other record count leaves musicOn unchanged.
            if (rs.getNumRecords() == 4) {
                musicOn = new String(rs.getRecord(4)).equals("true");
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    // Records: 1 = playerText, 2 = playerName, 3 = rememberLogin, 4 = musicOn
    public static void saveAccount() {
        // Opens the store with creation allowed, so a first save starts from an empty store.
        RecordStore rs = null;
        try {
            rs = MultiME.openRecordStore("account", true, "gz");
            byte[] b;
            // An existing layout has records 1 to 3 rewritten in place; record 4 keeps the value
            // last written by saveSoundSetting.
            if (rs.getNumRecords() == 4) {
                b = playerText.getBytes();
                rs.setRecord(1, b, 0, b.length);
                b = playerName.getBytes();
                rs.setRecord(2, b, 0, b.length);
                String s = rememberLogin ? "true" : "false";
                b = s.getBytes();
                rs.setRecord(3, b, 0, b.length);
            } else {
                // With any other count, such as a fresh empty store, four records are appended. In
                // an empty store they receive IDs 1 to 4 in this order, which is the layout the
                // loaders read.
                b = playerText.getBytes();
                rs.addRecord(b, 0, b.length);
                b = playerName.getBytes();
                rs.addRecord(b, 0, b.length);
                String s = rememberLogin ? "true" : "false";
                b = s.getBytes();
                rs.addRecord(b, 0, b.length);
                s = musicOn ? "true" : "false";
                b = s.getBytes();
                rs.addRecord(b, 0, b.length);
            }
        } catch (Exception e) {
        } finally {
            // The store is closed whether or not the save succeeded.
            try {
                // If opening failed, rs is still null and the NullPointerException from this call
                // is caught just below.
                rs.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    public static Image getRatingFillImage() {
        // A failed load leaves the field null, so null is returned and the next call retries.
        if (ratingFillImage == null) {
            try {
                ratingFillImage = MultiME.createImage("/rating_fill.png", "gz");
            } catch (IOException e) {
            }
        }
        return ratingFillImage;
    }

    public static Image getRatingBorderImage() {
        if (ratingBorderImage == null) {
            try {
                ratingBorderImage = MultiME.createImage("/rating_border.png", "gz");
            } catch (IOException e) {
            }
        }
        return ratingBorderImage;
    }

    public static Image getFadeImage() {
        if (fadeImage == null) {
            try {
                fadeImage = MultiME.createImage("/fade.png", "gz");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fadeImage;
    }

    /**
     * Sets buzzStored to true when the buzz store opens without being created and to false when it
     * is not found. Other record store errors leave the flag unchanged.
     */
    public static void checkBuzzStore() {
        try {
            RecordStore rs = MultiME.openRecordStore("buzz", false, "gz");
            rs.closeRecordStore();
            buzzStored = true;
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreNotFoundException e) {
            buzzStored = false;
        } catch (RecordStoreNotOpenException e) {
        } catch (RecordStoreException e) {
        }
    }

    /**
     * Re-registers the class and restores the field initializer values, including a fresh empty
     * sprite cache. The three cached images are not reset here, so any image already loaded stays
     * cached.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("gz");
        sprites = new Command2[9];
        musicOn = true;
        nameColors = new int[]{
            0, 16711680, 8781824, 2003199, 255,
            16716947, 10040012, 16729344, 3329330, 16766720
        };
        colorNames = new String[]{
            "Black", "Red", "Chocolate", "Dodgerblue", "Blue",
            "Deppink", "Darkorchid", "Orangered", "Limegreen", "Gold"
        };
        emoticons = new String[]{":))", ":((", "X(", "=)", ":*", ":(", ":O", ":D", ":P"};
        playerName = "";
        playerText = "";
        rememberLogin = false;
        maxLevel = 5;
        minLevel = 5;
        lightPalette = new int[]{14441397, 16755168, 16759526};
        darkPalette = new int[]{39371, 1163485, 4312548};
        warmPalette = new int[]{14506933, 16755168, 16761065};
        coolPalette = new int[]{2265820, 10473471, 11721215};
        neutralPalette = new int[]{9186992, 14916095, 15314431};
        brightPalette = new int[]{13720075, 16737792, 16745779};
        softPalette = new int[]{7566315, 10131967, 11447807};
        pastelPalette = new int[]{10656641, 12367259, 13223087};
        goldPalette = new int[]{15561984, 16760320, 16765542};
        deepPalette = new int[]{395346, 527220, 2172035};
        itemHeight = 50;
        flagged = false;
        buzzStored = false;
    }

    /**
     * Clears the scalar fields to zero, false or null and drops the three cached images. The
     * sprite cache and the colour, emoticon and palette arrays are left as they are.
     */
    public static void staticSuperCleaningRoutine() {
        musicOn = false;
        playerName = null;
        playerText = null;
        rememberLogin = false;
        ratingFillImage = null;
        ratingBorderImage = null;
        maxLevel = 0;
        minLevel = 0;
        itemHeight = 0;
        fadeImage = null;
        flagged = false;
        buzzStored = false;
    }
}
