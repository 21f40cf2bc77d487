/*
 * The tests run in name order because the second depends on server state the first leaves. The
 * first signs in to an account extended by 0 and expects the server's expiry text, then returns to
 * the main menu. The second extends the same account by 30 with a peer online. It expects a
 * welcome screen with an active-until line, then the chat screen whose roster lists the peer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Sign-in against the stand-in server, whose billing stays unpaid until a test extends an account. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    @Test
    public void a_anExpiredAccountGetsTheServersText() throws Exception {
        App.start();
        App.login("dewi", "rahasia", 0);
        assertTrue(App.alert().startsWith("Login Error: Masa aktif account dewi sudah habis."));
        App.key(App.LEFT_SOFT);
        App.waitForScreen(MainMenuScreen2.class);
    }

    @Test
    public void b_anExtendedAccountIsWelcomedIntoTheChatScreen() throws Exception {
        App.start();
        try (Peer sari = new Peer("sari")) {
            App.login("dewi", "rahasia", 30);
            Screen3 welcome = App.waitForScreen(Screen3.class);
            // The welcome lines can arrive after the screen shows, so the test waits for three
            // children before reading any of them.
            App.waitFor(() -> welcome.form.getChildCount() == 3);
            assertEquals("\"Selamat datang dewi, selamat ngobrol\"", ((TextLabel) welcome.form.getComponent(0)).getText());
            assertTrue(((TextLabel) welcome.form.getComponent(1)).getText().startsWith("Aktif sampai "));
            App.key(App.LEFT_SOFT);
            ChatManager chat = App.waitForScreen(ChatManager.class);
            // The peer's entry is the second roster child, so the wait is for two children before
            // index 1 is read.
            App.waitFor(() -> chat.rosterPanel.rosterList.getChildCount() == 2);
            assertEquals("sari", ((TitledTextBlock) chat.rosterPanel.rosterList.getComponent(1)).getText());
        }
    }
}
