/*
 * Runs in name order over one session: signIn starts the app, signs a peer in and opens the chat
 * screen once. The static fields carry the room kopi, its occupants and its configuration from
 * test to test. The peer acts in raw XML for the other side of each room action, while the app is
 * driven by keys and menus. lines reads a room's messages from the panel cached for its address,
 * one per line, so tests compare whole runs of text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Rooms through the chat screen, with sari as a plain socket client. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomTest {
    private static final String KOPI = "kopi@conference.a.chatserver.example";
    private static Peer sari;
    private static ChatManager chat;

    private static void signIn() throws Exception {
        if (chat == null) {
            App.start();
            sari = new Peer("sari");
            chat = App.chat("dewi");
        }
    }

    private static String lines(String room) throws Exception {
        // A room with no cached panel gives an empty string, so waits on it keep polling until the
        // panel exists.
        ChatInputPanel panel = (ChatInputPanel) chat.instanceCache.get(room);
        StringBuilder text = new StringBuilder();
        for (int i = 0; panel != null && i < panel.list.getChildCount(); i++) {
            text.append(((ChatMessage) panel.list.getComponent(i)).text).append('\n');
        }
        return text.toString();
    }

    private static void sariJoins(String room, String password) throws Exception {
        // Joins under the peer's nick; a non-null password goes in a muc x element, and null sends
        // a plain join.
        sari.send("<presence to=\"" + room + "@conference.a.chatserver.example/sari\">"
                + (password == null ? "" : "<x xmlns=\"http://jabber.org/protocol/muc\"><password>" + password + "</password></x>")
                + "</presence>");
    }

    private static void roomList() throws Exception {
        App.tab(0);
        // Right soft, at most ten times, backs out of any open sub-screen until currentScreen is
        // null, so the Room entry is chosen from the tab's top level.
        for (int i = 0; i < 10 && chat.currentScreen != null; i++) {
            App.key(App.RIGHT_SOFT);
        }
        App.choose("Room");
        App.waitFor(() -> "rooms".equals(App.field(chat, "view")));
    }

    @Test
    public void a_theRoomSearchListsNameOwnerTopicAndPassword() throws Exception {
        signIn();
        // The peer creates teh, joins it and sets its subject before the list is opened, so the
        // search can show owner and topic.
        sari.send("<iq type=\"set\" id=\"104\" to=\"xtra.a.chatserver.example\"><query xmlns=\"tykom:iq:room:create\"><room to=\"teh@conference.a.chatserver.example\"></room></query></iq>");
        sariJoins("teh", null);
        sari.send("<message to=\"teh@conference.a.chatserver.example\" type=\"groupchat\"><subject>santai</subject></message>");
        // Waiting for the subject's echo means the server holds it before the app asks for the
        // room list.
        sari.await("<subject>santai</subject>");
        roomList();
        TitledTextBlock teh = (TitledTextBlock) chat.currentScreen.body.getComponent(0);
        assertEquals("teh", teh.getText());
        assertEquals("Owner: sari\nTopic: santai", teh.getSubtitle());
    }

    @Test
    public void b_aCreatedRoomIsListedAsOwned() throws Exception {
        roomList();
        App.popup("Create");
        App.type("kopi");
        App.key(App.FIRE, App.LEFT_SOFT);
        // Creating kopi makes the list hold two entries, with the new room second.
        App.waitFor(() -> chat.currentScreen != null && chat.currentScreen.body.getChildCount() == 2);
        assertEquals("Owner: dewi", ((TitledTextBlock) chat.currentScreen.body.getComponent(1)).getSubtitle());
    }

    @Test
    public void c_joiningGivesAFlaggedTabAndArrivalLinesAgainAfterClose() throws Exception {
        App.choose("kopi");
        App.waitFor(() -> chat.tabBar.indexOfTab(KOPI) > 2);
        // Room tabs, like chats, sit beyond index 2, and a newly joined room's tab starts marked.
        assertTrue(((ChatContact) chat.tabBar.tabs.get(chat.tabBar.indexOfTab(KOPI))).marked);
        sariJoins("kopi", null);
        // The wait needs exactly these two lines in joining order; after close and rejoin the same
        // two are expected again.
        App.waitFor(() -> lines(KOPI).equals("dewi is joining room\nsari is joining room\n"));
        App.tab(chat.tabBar.indexOfTab(KOPI));
        App.popup("Close");
        App.waitFor(() -> chat.tabBar.indexOfTab(KOPI) == -1);
        roomList();
        App.choose("kopi");
        App.waitFor(() -> chat.tabBar.indexOfTab(KOPI) > 2 && lines(KOPI).equals("dewi is joining room\nsari is joining room\n"));
    }

    @Test
    public void d_roomMessagesShowWithTheSendersNick() throws Exception {
        App.tab(chat.tabBar.indexOfTab(KOPI));
        sari.send("<message to=\"" + KOPI + "\" type=\"groupchat\"><body>hai semua</body></message>");
        App.type("halo");
        App.popup("Send");
        // The peer must receive the app's message from the room nick, with its body starting with
        // a span element.
        sari.await("from=\"" + KOPI + "/dewi\" to=\"sari@a.chatserver.example\"><body><span");
        App.waitFor(() -> lines(KOPI).endsWith("hai semua\nhalo\n"));
    }

    @Test
    public void e_theSubjectShowsForEveryone() throws Exception {
        App.popup("Subject");
        App.type("ngopi");
        App.key(App.FIRE, App.LEFT_SOFT);
        sari.await("<subject>ngopi</subject>");
        // The subject change also appears as a line in the app's own room panel.
        App.waitFor(() -> lines(KOPI).endsWith("dewi has changed the subject to: ngopi\n"));
    }

    @Test
    public void f_kickingShowsTheLineWithModeratorAndReason() throws Exception {
        App.popup("Occupants");
        App.choose("sari");
        App.popup("Kick");
        App.type("spam");
        App.key(App.FIRE, App.LEFT_SOFT);
        // In the XMPP multi-user chat protocol, status 307 marks removal by kick; 301 below marks
        // a ban.
        sari.await("<status code=\"307\"/>");
        App.waitFor(() -> lines(KOPI).endsWith("sari have been kicked from kopi room. By moderator [dewi] Reason: spam\n"));
        // The kicked nick is also removed from the room's occupant store.
        assertFalse(((UniqueStore) chat.sessionRegistry.sessions.get(KOPI)).items.contains("sari"));
    }

    @Test
    public void g_bannedUsersCannotJoinUntilUnbanned() throws Exception {
        sariJoins("kopi", null);
        App.waitFor(() -> ((UniqueStore) chat.sessionRegistry.sessions.get(KOPI)).items.contains("sari"));
        App.key(App.RIGHT_SOFT);
        App.popup("Occupants");
        App.choose("sari");
        App.popup("Ban");
        App.key(App.FIRE, App.LEFT_SOFT);
        sari.await("<status code=\"301\"/>");
        sariJoins("kopi", null);
        sari.await("<error code=\"403\"/>");
        App.key(App.RIGHT_SOFT);
        App.popup("Banned");
        App.waitFor(() -> "banned".equals(App.field(chat, "view")) && chat.currentScreen.body.getChildCount() == 1);
        App.popup("Unban");
        App.waitFor(() -> chat.currentScreen.body.getChildCount() == 0);
        // A short pause after the unban before the peer joins again.
        Thread.sleep(300);
        sariJoins("kopi", null);
        App.waitFor(() -> lines(KOPI).endsWith("sari is joining room\n"));
        App.key(App.RIGHT_SOFT);
    }

    @Test
    public void h_configurationGuardsLaterJoins() throws Exception {
        // The peer leaves first, so its occupancy is gone before the configuration is saved.
        sari.send("<presence type=\"unavailable\" to=\"" + KOPI + "/sari\"></presence>");
        App.waitFor(() -> !((UniqueStore) chat.sessionRegistry.sessions.get(KOPI)).items.contains("sari"));
        App.popup("Configure");
        App.type("kunci");
        // The key run sets the password typed above and a further field to 2. The checks below
        // expect a 401 without the password, entry with it, and a 503 for a third user.
        App.key(App.FIRE, App.DOWN, App.FIRE, '2', App.FIRE, App.LEFT_SOFT);
        // A fixed pause before the peer tries to join under the new configuration.
        Thread.sleep(500);
        sariJoins("kopi", null);
        sari.await("<error code=\"401\"/>");
        sariJoins("kopi", "kunci");
        App.waitFor(() -> lines(KOPI).endsWith("sari is joining room\n"));
        try (Peer tono = new Peer("tono")) {
            tono.send("<presence to=\"" + KOPI + "/tono\"><x xmlns=\"http://jabber.org/protocol/muc\"><password>kunci</password></x></presence>");
            tono.await("<error code=\"503\"/>");
        }
    }

    @Test
    public void i_joinErrorsShowTheirNotices() throws Exception {
        // The peer sets teh to require the password x and to allow one user while the peer is
        // still in it, so the app's join is refused either way.
        sari.send("<iq type=\"set\" id=\"102\" to=\"teh@conference.a.chatserver.example\"><query xmlns=\"http://jabber.org/protocol/muc#owner\"><x type=\"submit\" xmlns=\"jabber:x:data\">"
                + "<field var=\"muc#roomconfig_passwordprotectedroom\"><value>1</value></field><field var=\"muc#roomconfig_roomsecret\"><value>x</value></field>"
                + "<field var=\"muc#roomconfig_maxusers\"><value>1</value></field></x></query></iq>");
        sari.await("id=\"102\"");
        roomList();
        App.choose("teh");
        App.type("salah");
        App.key(App.FIRE, App.LEFT_SOFT);
        assertEquals("Wrong password for room teh", App.notice());
        App.choose("teh");
        App.type("x");
        App.key(App.FIRE, App.LEFT_SOFT);
        // The right password passes the first check, but the one-user limit is already taken by
        // the peer.
        assertEquals("Tidak bisa gabung di room teh. Karena sudah penuh", App.notice());
    }

    @Test
    public void j_beingKickedDropsTheRoomTabWithANotice() throws Exception {
        // Turns the password off and sets the user limit to 0, so the app can join teh again.
        sari.send("<iq type=\"set\" id=\"open\" to=\"teh@conference.a.chatserver.example\"><query xmlns=\"http://jabber.org/protocol/muc#owner\"><x type=\"submit\" xmlns=\"jabber:x:data\">"
                + "<field var=\"muc#roomconfig_passwordprotectedroom\"><value>0</value></field><field var=\"muc#roomconfig_maxusers\"><value>0</value></field></x></query></iq>");
        sari.await("id=\"open\"");
        roomList();
        App.choose("teh");
        App.waitFor(() -> chat.tabBar.indexOfTab("teh@conference.a.chatserver.example") > 2);
        // The peer removes the app's nick by setting its role to none; the app shows the kick
        // notice on its own screen and drops the room's tab.
        sari.send("<iq type=\"set\" id=\"kick\" to=\"teh@conference.a.chatserver.example\"><query xmlns=\"http://jabber.org/protocol/muc#admin\"><item nick=\"dewi\" role=\"none\"><reason>bye</reason></item></query></iq>");
        Screen3 notice = App.waitForScreen(Screen3.class);
        assertEquals("dewi have been kicked from teh room. By moderator [sari] Reason: bye",
                ((TextLabel) notice.form.getComponent(0)).getText());
        assertEquals(-1, chat.tabBar.indexOfTab("teh@conference.a.chatserver.example"));
    }
}
