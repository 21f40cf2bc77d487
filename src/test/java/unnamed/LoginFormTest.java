/*
 * Drives the login form with key presses on a fresh app: empty fields raise the fill-in alert, and
 * a nickname containing a dot is refused. Valid fields are saved as the account before the
 * connection attempt fails. The second test then reloads the stored account to prove the values
 * were written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The login form's checks, on a fresh app whose fields start empty. */
public class LoginFormTest {
    @Test
    public void loginChecksItsFields() throws Exception {
        App.menu("Login");
        ActionScreen login = App.waitForScreen(ActionScreen.class);
        // With both fields still empty, this submit fails the first check, which is about missing
        // fields.
        App.key(App.LEFT_SOFT, App.FIRE);
        assertEquals("Login Error: Please fill Nickname and Password Field", App.alert());
        App.key(App.LEFT_SOFT);
        App.waitFor(() -> App.screen() == login);
        App.type("a.b");
        App.key(App.FIRE, App.DOWN);
        App.type("pw");
        App.key(App.FIRE, App.LEFT_SOFT, App.FIRE);
        assertTrue(App.alert().startsWith("Login Error: Nickname must not contains"));
    }


    @Test
    public void loginSavesTheAccountAndConnects() throws Exception {
        App.menu("Login");
        App.waitForScreen(ActionScreen.class);
        App.type("joko");
        App.key(App.FIRE, App.DOWN);
        App.type("pw1");
        // The keys after the password move through the remaining form items before submitting; the
        // account is saved even though the connection then fails.
        App.key(App.FIRE, App.DOWN, App.FIRE, App.UP, App.FIRE, App.LEFT_SOFT, App.FIRE);
        App.waitForScreen(LoadingDialog.class);
        assertTrue(App.alert().startsWith("Login Error: Could not login."));
        // Clearing userId first means the assertions can pass only if loadAccount read the values
        // back from storage.
        GameData2.userId = null;
        GameData2.loadAccount();
        assertEquals("joko", GameData2.userId);
        assertEquals("pw1", GameData2.password);
    }
}
