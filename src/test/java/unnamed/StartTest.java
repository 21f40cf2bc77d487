/*
 * Starts the app, waits for the main menu past the splash, and checks its entry labels in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashGivesWayToTheMainMenuWithItsEntries() throws Exception {
        App.start();
        MainMenuScreen2 menu = App.waitForScreen(MainMenuScreen2.class);
        ValueList list = (ValueList) menu.form;
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            entries.append(list.getValueAt(i)).append(',');
        }
        assertEquals("Login,Register,Tambah Point,Perpanjang,Invite,Help,Setting,", entries.toString());
    }
}
