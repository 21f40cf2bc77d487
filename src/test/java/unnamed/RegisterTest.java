/*
 * Runs in name order through the Register entry, where form opens the page, waits for its fields
 * and submits a nickname and password. Short or dotted nicknames are refused by the app. A stopped
 * server gives the connection alert, and a name registered earlier gives the server's text. A
 * fresh name registers, sends the registration SMS and removes Register from the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Registration through the stand-in server's registration page. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RegisterTest {
    private static void form(String nick, String password) throws Exception {
        App.menu("Register");
        App.waitForScreen(Screen3.class);
        App.key(App.LEFT_SOFT);
        // The fields arrive after the page opens; more than ten children is taken to mean the form
        // is loaded.
        App.waitFor(() -> ((Screen3) App.screen()).form.getChildCount() > 10);
        App.type(nick);
        App.key(App.FIRE, App.DOWN);
        App.type(password);
        App.key(App.FIRE, App.LEFT_SOFT, App.FIRE);
    }

    @Test
    public void a_shortOrBadNicknamesAreRefused() throws Exception {
        form("ab", "rahasia");
        assertEquals("Register Error: Nickname dan Password minimal 3 karakter.", App.alert());
        form("a.b", "rahasia");
        assertEquals("Nickname Error: Nickname hanya boleh mengandung huruf, angka dan garis bawah", App.alert());
    }

    @Test
    public void b_withoutTheServerTheConnectionAlertShows() throws Exception {
        // Starts a fresh app before stopping the server; finally restarts the server so the later
        // tests can connect.
        App.start();
        App.server.stop();
        try {
            form("tono", "rahasia");
            assertEquals("Error: Error connection. Please activate your gprs", App.alert());
        } finally {
            App.server.start();
        }
    }

    @Test
    public void c_aTakenNicknameShowsTheServerText() throws Exception {
        App.start();
        // Registers the name over HTTP first, so the form's attempt finds it taken.
        new URL("http://a.chatserver.example:9090/plugins/register/buzzme?username=sari&password=x").openStream().close();
        form("sari", "rahasia");
        assertEquals("Registration: Nickname sari sudah dipakai", App.alert());
        App.key(App.LEFT_SOFT);
        App.waitForScreen(Screen3.class);
    }

    @Test
    public void d_registrationSendsTheSmsAndHidesRegister() throws Exception {
        // d does not restart the app and continues from the main menu that c returned to.
        form("budi_1", "rahasia");
        assertEquals("Registration: Registrasi budi_1 berhasil", App.alert());
        assertNotNull(App.server.profile("budi_1"));
        App.key(App.LEFT_SOFT);
        App.waitFor(() -> App.alert().startsWith("Registration: Langkah terakhir"));
        App.key(App.LEFT_SOFT);
        App.waitFor(() -> App.outbox().contains("SMS-OUT sms://1234 text=BUZZME REG budi_1 rahasia"));
        assertTrue(App.alert().startsWith("SMS: Pengiriman SMS berhasil. Registrasi"));
        App.key(App.LEFT_SOFT);
        // The menu is searched value by value, so Register must be gone from every position.
        ValueList menu = (ValueList) App.waitForScreen(MainMenuScreen2.class).form;
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertFalse("Register".equals(menu.getValueAt(i)));
        }
    }
}
