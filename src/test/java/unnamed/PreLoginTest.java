/*
 * Before sign-in, each test opens one main-menu entry through the App helpers and checks its
 * effect. The entries cover the help text, saved sound and volume settings, SMS invitations, the
 * point and extension SMS forms, and the alert for an incoming SMS. Outgoing messages are checked
 * by their line in App.outbox, and alerts are checked through App.alert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.FakeDisplay;

/** The jobs of the main menu before sign-in. */
public class PreLoginTest {
    @Test
    public void helpShowsTheTextAndBackReturns() throws Exception {
        App.menu("Help");
        Screen3 help = App.waitForScreen(Screen3.class);
        assertTrue(((TextLabel) help.form.getComponent(0)).getText().startsWith("Untuk mulai mengakses BuzzMe"));
        App.key(App.RIGHT_SOFT);
        App.waitForScreen(MainMenuScreen2.class);
    }

    @Test
    public void settingSavesSoundAndVolume() throws Exception {
        App.menu("Setting");
        Screen3 setting = App.waitForScreen(Screen3.class);
        // This key run changes the sound choice and moves the volume slider. The choice's index 1
        // is read below as sound off, and the volume is saved as the slider level times ten, so
        // level 7 stores 70.
        App.key(App.FIRE, App.DOWN, App.FIRE, App.DOWN, App.FIRE, App.RIGHT, App.RIGHT, App.FIRE);
        assertEquals(1, ((ChoiceField) setting.form.getComponent(0)).getSelectedIndex());
        App.key(App.RIGHT_SOFT);
        App.waitForScreen(MainMenuScreen2.class);
        assertFalse(GameData2.soundOn);
        assertEquals(((TickSlider) setting.form.getComponent(1)).level * 10, GameData2.volume);
    }

    @Test
    public void inviteSendsTheSmsToTheTypedNumber() throws Exception {
        App.menu("Invite");
        App.waitForScreen(Screen3.class);
        // The '0' key replaces the app's canvas with a TextBox for the number, so the digits are
        // typed with phoneKey rather than key.
        App.key('0');
        App.waitFor(() -> FakeDisplay.getDisplay(BuzzMeAltMidlet.midlet).getCurrent() instanceof TextBox);
        for (char c : "0812".toCharArray()) {
            App.phoneKey(c, c);
        }
        // Right soft leaves the TextBox; the test waits until the canvas is current again before
        // sending it more keys.
        App.phoneKey(App.RIGHT_SOFT, ' ');
        App.waitFor(() -> FakeDisplay.getDisplay(BuzzMeAltMidlet.midlet).getCurrent() == BuzzMeAltMidlet.canvas);
        App.key(App.RIGHT_SOFT);
        App.key(App.LEFT_SOFT, App.FIRE);
        assertEquals("SMS: 0812 telah kamu ajak untuk menggunakan Buzzme", App.alert());
        assertTrue(App.outbox().contains("SMS-OUT sms://0812 text=Yuks seru-seruan chatting."));
    }

    @Test
    public void inviteWithoutNumberShowsTheSmsError() throws Exception {
        App.menu("Invite");
        App.waitForScreen(Screen3.class);
        // With no number typed, the send fails and the SMS error alert appears instead of the
        // confirmation.
        App.key(App.LEFT_SOFT, App.FIRE);
        assertEquals("SMS Error: SMS tidak terkirim, check pulsa kamu", App.alert());
    }

    @Test
    public void tambahPointSendsItsSms() throws Exception {
        App.menu("Tambah Point");
        App.waitForScreen(ActionScreen.class);
        App.type("budi");
        App.key(App.FIRE, App.DOWN);
        App.type("rahasia");
        App.key(App.FIRE, App.LEFT_SOFT, App.FIRE);
        // The outbox is polled because the message can be written after the keys return; the alert
        // is read only after the message is there.
        App.waitFor(() -> App.outbox().contains("SMS-OUT sms://1234 text=BUZZME POINT budi"));
        assertTrue(App.alert().startsWith("SMS: Pengiriman SMS berhasil. Tambah poin"));
    }

    @Test
    public void perpanjangSendsItsSms() throws Exception {
        App.menu("Perpanjang");
        App.waitForScreen(ActionScreen.class);
        App.type("ani");
        App.key(App.FIRE, App.DOWN);
        App.type("abc");
        App.key(App.FIRE, App.LEFT_SOFT, App.FIRE);
        // Only the SMS is checked for this entry; it carries the command and the nickname but is
        // not followed by an alert check.
        App.waitFor(() -> App.outbox().contains("SMS-OUT sms://1234 text=BUZZME EXP ani"));
    }

    @Test
    public void anIncomingSmsShowsItsText() throws Exception {
        App.mainMenu();
        // deliverSms hands the text to the app as an incoming message, and the app shows it in an
        // alert with a fixed prefix.
        App.deliverSms("Konfirmasi registrasi OK");
        assertEquals("BuzzMe got msg: Konfirmasi registrasi OK", App.alert());
    }
}
