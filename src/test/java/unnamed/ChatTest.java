/*
 * Chat is exercised against a second account connected as a plain socket peer, which sends stanzas
 * and waits for what the app sends. Tests run in name order on one signed-in chat screen and build
 * on each other: the contact accepted in c goes offline in d and is removed in g. Each test calls
 * signIn, which does the work only once. The last test logs out and signs in again, which replaces
 * the shared ChatManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Chat, contacts, status and logout, with sari as a plain socket client. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
    private static final String SARI = "sari@a.chatserver.example";
    private static Peer sari;
    private static ChatManager chat;

    private static void signIn() throws Exception {
        if (chat == null) {
            App.start();
            sari = new Peer("sari");
            chat = App.chat("dewi");
        }
    }

    @Test
    public void a_aStyledMessageWithAnEmoticonReachesTheOtherUser() throws Exception {
        signIn();
        // Tab 2 lists who is online, and FIRE on its entry opens a conversation as tab 3.
        App.tab(2);
        App.waitFor(() -> chat.rosterPanel.rosterList.getChildCount() == 2);
        App.key(App.FIRE);
        App.waitFor(() -> chat.tabBar.selectedIndex == 3);
        App.type("halo ");
        // The first emoticon is inserted; it is sent as ":))" and not shown in the local text.
        App.popup("Emoticon");
        App.key(App.FIRE);
        App.popup("Font");
        // Two steps down picks the italic style; one step down under Color picks colorValues[1].
        App.key(App.DOWN, App.DOWN, App.FIRE);
        App.popup("Color");
        App.key(App.DOWN, App.FIRE);
        App.popup("Send");
        // Adding 0x1000000 and dropping the first digit pads the colour to six hex digits; for
        // example, 0xff gives "10000ff" and then "0000ff".
        String hex = Integer.toHexString(GameData2.colorValues[1] | 0x1000000).substring(1);
        sari.await("<span style=\"font-weight:italic;color:#" + hex + ";\">halo :))</span>");
        ChatInputPanel panel = (ChatInputPanel) chat.instanceCache.get(SARI);
        App.waitFor(() -> panel.list.getChildCount() == 1);
        assertEquals("halo ", ((ChatMessage) panel.list.getComponent(0)).text);
    }

    @Test
    public void b_anIncomingMessageMarksTheTabAndShowsTheSender() throws Exception {
        signIn();
        // With tab 0 selected, the incoming message can only flag the conversation tab, tab 3,
        // through its alert field.
        App.tab(0);
        sari.send("<message to=\"dewi@a.chatserver.example\" type=\"chat\" from=\"" + SARI
                + "\"><body>hai <span style=\"font-weight:bold;color:#ff0000;\">dewi :D</span></body></message>");
        ChatInputPanel panel = (ChatInputPanel) chat.instanceCache.get(SARI);
        App.waitFor(() -> panel.list.getChildCount() == 2);
        // The message with the emoticon removed is the second in the panel, after the one sent in
        // a.
        assertEquals("hai dewi ", ((ChatMessage) panel.list.getComponent(1)).text);
        assertTrue(((ChatContact) chat.tabBar.tabs.get(3)).alert);
    }

    @Test
    public void c_acceptingASubscriptionMakesAContact() throws Exception {
        signIn();
        App.tab(1);
        // A contact-add request shows a notice whose second line is the request's message.
        sari.send("<iq type=\"set\" id=\"2002\" to=\"xtra.a.chatserver.example\"><query xmlns=\"tykom:iq:contact:add\">"
                + "<contact to=\"dewi@a.chatserver.example\">kenalan yuk</contact></query></iq>");
        Screen3 notice = App.waitForScreen(Screen3.class);
        assertEquals("Message: kenalan yuk", ((TextLabel) notice.form.getComponent(1)).getText());
        // LEFT_SOFT accepts the request, which makes the app send a subscribe presence that the
        // peer waits for.
        App.key(App.LEFT_SOFT);
        sari.await("type=\"subscribe\" from=\"dewi@");
        sari.send("<presence type=\"subscribed\" to=\"dewi@a.chatserver.example\"></presence>");
        App.waitForScreen(ChatManager.class);
        // After the peer's subscribed reply, the contact appears on tab 1 with a subtitle that
        // starts with Online.
        App.waitFor(() -> chat.tabBar.selectedIndex == 1 && contactLine("sari") != null
                && contactLine("sari").startsWith("Online"));
    }

    /**
     * Returns the subtitle of the contacts entry with that name, or null when no entry matches.
     */
    private static String contactLine(String user) throws Exception {
        InfoForm list = (InfoForm) contacts().body;
        for (int i = 0; i < list.getChildCount(); i++) {
            TitledTextBlock entry = (TitledTextBlock) list.getComponent(i);
            if (entry.getText().equals(user)) {
                return entry.getSubtitle();
            }
        }
        return null;
    }

    private static FramedField contacts() throws Exception {
        return (FramedField) App.field(chat, "contactScreen");
    }

    @Test
    public void d_aContactGoingOfflineShowsInTheContacts() throws Exception {
        signIn();
        sari.send("<presence type=\"unavailable\" from=\"" + SARI + "\"></presence>");
        App.waitFor(() -> contactLine("sari").startsWith("Offline"));
        // A fresh presence brings the contact back online.
        sari.send("<presence from=\"" + SARI + "\"><priority>8</priority></presence>");
        App.waitFor(() -> contactLine("sari").startsWith("Online"));
    }

    @Test
    public void e_statusReachesTheContacts() throws Exception {
        signIn();
        App.tab(0);
        // FIRE on the first tab's selected entry opens the status editor. The typed status is
        // confirmed with FIRE and LEFT_SOFT, and it then reaches the peer inside a status element.
        App.key(App.FIRE);
        App.waitFor(() -> chat.currentScreen != null);
        App.type("sibuk");
        App.key(App.FIRE, App.LEFT_SOFT);
        sari.await("<status>sibuk</status>");
    }

    @Test
    public void f_denyingASubscriptionRefusesIt() throws Exception {
        signIn();
        // A second peer is used only for this test and is closed when the block ends.
        try (Peer tono = new Peer("tono")) {
            tono.send("<presence type=\"subscribe\" to=\"dewi@a.chatserver.example\"></presence>");
            App.waitForScreen(Screen3.class);
            // RIGHT_SOFT on the subscription notice denies the request, so the app answers with an
            // unsubscribed presence.
            App.key(App.RIGHT_SOFT);
            tono.await("type=\"unsubscribed\" from=\"dewi@");
            App.waitForScreen(ChatManager.class);
        }
    }

    @Test
    public void g_removingAContactDropsIt() throws Exception {
        signIn();
        App.tab(1);
        InfoForm list = contacts().body;
        // The loop moves down until the selected entry is the accepted contact, with no limit on
        // steps.
        while (!((TitledTextBlock) list.getComponent(list.selectedIndex)).getText().equals("sari")) {
            App.key(App.DOWN);
        }
        App.popup("Remove");
        App.waitFor(() -> contactLine("sari") == null);
    }

    @Test
    public void h_logoutReturnsToTheMenuAndLoginWorksAgain() throws Exception {
        signIn();
        App.tab(0);
        // UP then FIRE on the first tab picks the logout entry, which returns to the main menu.
        App.key(App.UP, App.FIRE);
        App.waitForScreen(MainMenuScreen2.class);
        // Logout replaces the ChatManager singleton, so the shared field is reassigned by signing
        // in again.
        assertFalse(chat == ChatManager.getInstance());
        chat = App.chat("dewi");
    }
}
