/*
 * Pressing the right soft key on the main menu exits the app, and the test waits until the
 * emulator no longer has a context for the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitEndsTheApp() throws Exception {
        App.mainMenu();
        App.key(App.RIGHT_SOFT);
        App.waitFor(() -> MIDletBridge.getMIDletContext(com.dream.buzzme2.BuzzMeAltMidlet.midlet) == null);
        assertNull(MIDletBridge.getMIDletContext(com.dream.buzzme2.BuzzMeAltMidlet.midlet));
    }
}
