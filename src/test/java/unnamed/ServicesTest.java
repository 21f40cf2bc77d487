/*
 * Drives the running app through its home menu against the chat server, checking each service
 * screen. The tests run in name order because they share one signed-in ChatManager and one server
 * state that only the first test sets up through signIn. Each test navigates to a service, presses
 * keys, and then polls the view field and the screen body until the app has caught up. It then
 * checks the entries, titles, icons and colours shown. The last test feeds raw iq replies straight
 * to the app to check how their fields land on screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Dating, user lists, points, events, invites and downloads; sari is online with a photo, budi is
 * registered and offline, points are given only by the test.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServicesTest {
    /**
     * Set once by signIn, which only the first test calls, so every later test depends on the
     * fixed method order.
     */
    private static ChatManager chat;

    private static void signIn() throws Exception {
        // Startup runs once per class; a second call finds chat set and does nothing.
        if (chat == null) {
            App.start();
            Peer sari = new Peer("sari");
            sari.upload("Pantai", "di Bali");
            // Blocks until sari's connection receives a stanza containing id="303", so the upload
            // has been answered before budi is registered.
            sari.await("id=\"303\"");
            Peer.register("budi", "rahasia");
            chat = App.chat("dewi");
        }
    }

    private static void menu(String entry, String view) throws Exception {
        App.home();
        App.tab(0);
        App.choose(entry);
        // Also waits for at least one child because lists fill after the view switches, so menu
        // cannot be used for a list that stays empty.
        App.waitFor(() -> view.equals(App.field(chat, "view")) && chat.currentScreen.body.getChildCount() > 0);
    }

    /** The entries of the shown list, each as its text. */
    private static String entries() throws Exception {
        // Joins each child's text with a trailing comma, so rows "sari" and "budi" give
        // "sari,budi," and an empty list gives "".
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < chat.currentScreen.body.getChildCount(); i++) {
            entries.append(App.text(i)).append(',');
        }
        return entries.toString();
    }


    private static int dating(int index) throws Exception {
        // Index is a position in the screen's datingChoices array; one past its end throws.
        return ((ChoiceField[]) App.field(chat, "datingChoices"))[index].getSelectedIndex();
    }


    @Test
    public void a_datingCriteriaAreSavedAndSearched() throws Exception {
        signIn();
        menu("Dating", "dating");
        assertEquals(9, chat.currentScreen.body.getChildCount());
        assertTrue(chat.currentScreen.body.getComponent(1) instanceof AgeSelector);
        // Saving and searching with untouched criteria gives an empty list, so the wait below is
        // written by hand rather than through menu.
        App.popup("Save");
        App.popup("Search");
        App.waitFor(() -> "users".equals(App.field(chat, "view")) && "Dating Search".equals(chat.currentScreen.getTitle()));
        assertEquals(0, chat.currentScreen.body.getChildCount());
        menu("Dating", "dating");
        // The keys change the first two choices; reopening after Save reads them back as indexes 1
        // and 3, which shows the criteria were stored.
        App.key(App.FIRE, App.DOWN, App.FIRE, App.DOWN, App.FIRE, App.DOWN, App.DOWN, App.DOWN, App.FIRE);
        App.popup("Save");
        menu("Dating", "dating");
        assertEquals(1, dating(0));
        assertEquals(3, dating(1));
        App.popup("Search");
        App.waitFor(() -> "users".equals(App.field(chat, "view")) && chat.currentScreen.body.getChildCount() == 2);
        assertEquals("sari,budi,", entries());
    }

    @Test
    public void b_userListsOpenProfiles() throws Exception {
        // Points are given here, before the user lists are opened.
        App.server.addPoints("dewi", 100);
        menu("Top User", "users");
        assertEquals("Top User", chat.currentScreen.getTitle());
        assertEquals("sari,", entries());
        TextLabel name = (TextLabel) App.field(chat.currentScreen.body.getComponent(0), "titleLabel");
        // The row's icon must be the screen's own femaleIcon instance, not an equal copy.
        assertSame(App.field(chat, "femaleIcon"), name.icon);
        App.key(App.FIRE);
        App.waitFor(() -> App.showsProfile("sari"));
        menu("New Member", "users");
        // Newest first: signIn made sari, then budi, then dewi, so the list reads in reverse.
        assertEquals("dewi,budi,sari,", entries());
        // DOWN then FIRE opens the second row, budi.
        App.key(App.DOWN, App.FIRE);
        App.waitFor(() -> App.showsProfile("budi"));
        App.popup("Add to Contact");
        App.waitFor(() -> ((FramedField) App.field(chat, "contactScreen")).body.getChildCount() == 1);
        menu("Popular User", "users");
        assertEquals("budi,", entries());
    }

    @Test
    public void c_pointsShowExpiryAndPoints() throws Exception {
        App.home();
        App.tab(0);
        // Called directly rather than through menu, because Point answers with a notice, not a
        // list view.
        App.choose("Point");
        String text = App.notice();
        // The notice text is passed as the failure message so a mismatch shows what was received.
        assertTrue(text, text.matches("Aktif sampai \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d\nPoin: 0"));
    }

    @Test
    public void d_eventsShowInTheirColours() throws Exception {
        menu("Event", "events");
        assertEquals("dewi bergabung", App.text(0));
        TextLabel title = (TextLabel) App.field(chat.currentScreen.body.getComponent(0), "label");
        assertEquals("Member baru", title.getText());
        // d_ expects the "Member baru" title in 0xffcc00 for the newest event, dewi's join.
        assertEquals(0xffcc00, title.color);
    }

    @Test
    public void e_inviteNeedsPointsAndComesBack() throws Exception {
        App.home();
        // This home, tab, home sequence leaves budi as the target, as the invite title below
        // confirms.
        App.tab(1);
        App.home();
        App.popup("Invite");
        App.waitFor(() -> "invite".equals(App.field(chat, "view")));
        assertEquals("Invite budi", chat.currentScreen.getTitle());
        App.fill(chat.currentScreen.body, "ayo");
        // The first send is made with no points (c_ saw "Poin: 0"), so the app stays on the invite
        // view with the field emptied.
        App.key(App.LEFT_SOFT);
        App.waitFor(() -> App.screen() == chat && "invite".equals(App.field(chat, "view"))
                && ((InputField[]) App.field(chat, "formFields"))[0].getText().length() == 0);
        // After 50 points the same text and key produce the sent notice.
        App.server.addPoints("dewi", 50);
        App.fill(chat.currentScreen.body, "ayo");
        App.key(App.LEFT_SOFT);
        assertEquals("Undangan untuk budi sudah dikirim", App.notice());
    }

    @Test
    public void f_downloadSendsTheCodeBySms() throws Exception {
        menu("Download", "content");
        assertEquals("Ringtone,Wallpaper,Game,", entries());
        App.key(App.DOWN, App.FIRE);
        App.waitFor(() -> "download".equals(App.field(chat, "view")) && "Wallpaper".equals(chat.currentScreen.getTitle()));
        assertEquals("Pantai Kuta,Gunung Bromo,", entries());
        App.key(App.DOWN, App.FIRE);
        // Choosing the second item, Gunung Bromo, must put an SMS to 9386 with text W202 in the
        // outbox.
        App.waitFor(() -> App.outbox().contains("SMS-OUT sms://9386 text=W202"));
        assertEquals("SMS: Konten akan segera dikirim silahkan tunggu", App.alert());
        // Dismissing the alert returns to the chat screen.
        App.key(App.LEFT_SOFT);
        App.waitFor(() -> App.screen() == chat);
    }

    @Test
    public void g_serviceRepliesMapTheirFields() throws Exception {
        App.home();
        // Going by the asserted indexes, location 2 lands on choice 2, marriage 1 on choice 3 and
        // hair 3 on choice 6, while the non-numeric job "x" leaves choice 8 at 0.
        App.receive("<iq type=\"result\" id=\"501\"><query xmlns=\"tykom:iq:dating:self\"><location>2</location><marriage>1</marriage>"
                + "<hair>3</hair><job>x</job></query></iq>");
        App.waitFor(() -> "dating".equals(App.field(chat, "view")) && dating(2) == 2);
        assertEquals(1, dating(3));
        assertEquals(3, dating(6));
        assertEquals(0, dating(8));
        // sex="0" must give the maleIcon instance, and the name is the jid before the "@".
        App.receive("<iq type=\"result\" id=\"2005\"><query xmlns=\"tykom:iq:newmember\"><item jid=\"ani@a.chatserver.example\" sex=\"0\" status=\"hai\"/>"
                + "</query></iq>");
        App.waitFor(() -> "New Member".equals(chat.currentScreen.getTitle()) && chat.currentScreen.body.getChildCount() == 1);
        assertEquals("ani", App.text(0));
        assertSame(App.field(chat, "maleIcon"), ((TextLabel) App.field(chat.currentScreen.body.getComponent(0), "titleLabel")).icon);
        // The dcolor here is not hex; the description label must end with colour 0.
        App.receive("<iq type=\"result\" id=\"2004\"><query xmlns=\"tykom:iq:event\"><ev dcolor=\"zz\" tcolor=\"00ff00\"><title>a</title>"
                + "<desc>b</desc></ev></query></iq>");
        App.waitFor(() -> "events".equals(App.field(chat, "view")) && "b".equals(App.text(0)));
        assertEquals(0, ((TextLabel) App.field(chat.currentScreen.body.getComponent(0), "value")).color);
    }
}
