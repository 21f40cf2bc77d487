/*
 * Stand-in for the multime runtime (which hosted several MIDlets in one): with one MIDlet under
 * MicroEmulator each call hands on to the plain MIDP API.
 */
package multime;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import multime.misc.PublicKeys;

public final class MultiME {
    public static final PrintStream out = System.out;

    private MultiME() {
    }

    /** The runtime's class-registration hook; one MIDlet needs no bookkeeping. */
    public static void classLoaded(String tag) {
    }

    public static Image createImage(String path, String tag) throws IOException {
        return Image.createImage(path);
    }

    public static InputStream getResourceAsStream(Class c, String path, String tag) {
        return c.getResourceAsStream(path);
    }

    public static RecordStore openRecordStore(String name, boolean create, String tag) throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }

    public static void globalKeyPressed(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyPressed(keyCode);
    }

    public static void globalKeyRepeated(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyRepeated(keyCode);
    }

    public static void globalKeyReleased(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyReleased(keyCode);
    }

    /** True would mean the runtime took the command for itself; this one adds no commands. */
    public static boolean previewCommandAction(CommandListener listener, Command command, Displayable displayable) {
        return false;
    }
}
