/*
 * The rules the chat code keeps are checked by feeding hand-written stanzas straight into the
 * app's parser, with no server traffic. receive signs in lazily on first use, so the tests share
 * one chat screen and must run in name order. Each test waits on the field or screen that the
 * stanza changes, because the app handles parsed stanzas asynchronously. Later tests read panels
 * and tabs created by earlier ones; for example, f uses the message panel opened in c.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The rules chat rests on: reply dispatch by id, the roster branch, message styles and emoticons. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatRulesTest {
    private static ChatManager chat;

    /** Hands a stanza to the app as if it came from the server, on its own connection. */
    private static void receive(String stanza) throws Exception {
        // Only the first stanza of the run signs in. Every later call hands its stanza over at
        // once.
        if (chat == null) {
            App.start();
            chat = App.chat("dewi");
        }
        App.receive(stanza);
    }


    @Test
    public void a_repliesAreDispatchedByTheirId() throws Exception {
        receive("<iq type=\"result\" id=\"5\"><query xmlns=\"tykom:iq:online\"></query></iq>");
        // An online reply with id 5 updates the roster total, here to "1".
        App.waitFor(() -> "1".equals(App.field(chat.rosterPanel, "total")));
        // The same reply carrying the id "abc" is not dispatched, so the total it names never
        // replaces "1". The error with id 2 raises the login error alert instead.
        receive("<iq type=\"result\" id=\"abc\"><query xmlns=\"tykom:iq:online\" total=\"9\"></query></iq>");
        receive("<iq type=\"error\" id=\"2\"><query xmlns=\"tykom:iq:expiry:info\"><message>Habis</message></query></iq>");
        assertEquals("Login Error: Habis", App.alert());
        assertEquals("1", App.field(chat.rosterPanel, "total"));
    }

    @Test
    public void b_theRosterKeepsAllButRemovedItems() throws Exception {
        // Three roster items are given. The one marked remove is dropped, only the "both" item
        // goes into contactList, and the contacts screen lists two entries with the "to" item
        // second.
        receive("<iq type=\"result\" id=\"3\"><query xmlns=\"jabber:iq:roster\"><item jid=\"ani@a.chatserver.example\" subscription=\"both\"/>"
                + "<item jid=\"budi@a.chatserver.example\" subscription=\"remove\"/><item jid=\"cici@a.chatserver.example\" subscription=\"to\"/></query></iq>");
        App.waitFor(() -> App.field(XmppClient.getInstance(), "contactList") != null);
        StringList contactList = (StringList) App.field(XmppClient.getInstance(), "contactList");
        App.waitFor(() -> contactList.count == 1);
        assertTrue(contactList.contains("ani@a.chatserver.example"));
        FramedField contacts = (FramedField) App.field(chat, "contactScreen");
        App.waitFor(() -> contacts.body.getChildCount() == 2);
        assertEquals("cici", ((TitledTextBlock) contacts.body.getComponent(1)).getText());
    }

    @Test
    public void c_messageStylesAndEmoticonsAreParsed() throws Exception {
        // The emoticon codes are cut out of the shown text, so "a :)) b X(" becomes "a  b ". The
        // span's colour, bold weight and 12pt size go into the message's private color and font
        // fields, and 12pt maps to SIZE_LARGE.
        receive("<message type=\"chat\" from=\"ani@a.chatserver.example/x\" to=\"dewi@a.chatserver.example\"><body>a <span style=\"font-weight:bold;color:#00ff00;font-size:12pt;\">:)) b X(</span></body></message>");
        App.waitFor(() -> chat.instanceCache.get("ani@a.chatserver.example") != null);
        ChatInputPanel panel = (ChatInputPanel) chat.instanceCache.get("ani@a.chatserver.example");
        App.waitFor(() -> panel.list.getChildCount() == 1);
        ChatMessage message = (ChatMessage) panel.list.getComponent(0);
        assertEquals("a  b ", message.text);
        assertEquals(0x00ff00, App.field(message, "color"));
        Font font = (Font) App.field(message, "font");
        assertEquals(Font.STYLE_BOLD, font.getStyle());
        assertEquals(Font.SIZE_LARGE, font.getSize());
    }

    @Test
    public void d_ownRoomEchoesWithoutXAreDropped() throws Exception {
        // A room message whose resource is the account's own nick is dropped. Only the other
        // occupant's message reaches the room panel.
        receive("<message type=\"groupchat\" from=\"kopi@conference.a.chatserver.example/dewi\"><body>echo</body></message>");
        receive("<message type=\"groupchat\" from=\"kopi@conference.a.chatserver.example/ani\"><body>hai</body></message>");
        App.waitFor(() -> chat.instanceCache.get("kopi@conference.a.chatserver.example") != null);
        ChatInputPanel room = (ChatInputPanel) chat.instanceCache.get("kopi@conference.a.chatserver.example");
        App.waitFor(() -> room.list.getChildCount() == 1);
        assertEquals("hai", ((ChatMessage) room.list.getComponent(0)).text);
    }


    @Test
    public void e_roomPresencesFollowTheirErrorCodesStatusesAndOwner() throws Exception {
        String room = "teh@conference.a.chatserver.example";
        // Error code 403 on a room presence shows the banned notice, and 404 shows the
        // could-not-join notice. notice() dismisses each one back to the chat screen.
        receive("<presence type=\"error\" from=\"" + room + "/dewi\"><error code=\"403\"/></presence>");
        assertEquals("You have been banned from room teh", App.notice());
        receive("<presence type=\"error\" from=\"" + room + "/dewi\"><error code=\"404\"/></presence>");
        assertEquals("Tidak bisa gabung di room teh.", App.notice());
        String x = "<x xmlns=\"http://jabber.org/protocol/muc#user\"><item affiliation=\"owner\"/></x>";
        // Presences from two occupants open the room's tab, which comes after the three fixed
        // tabs, and fill its occupant store with two names.
        receive("<presence from=\"" + room + "/admin\">" + x + "</presence>");
        receive("<presence from=\"" + room + "/ani\"><x xmlns=\"http://jabber.org/protocol/muc#user\"><item affiliation=\"none\"/></x></presence>");
        App.waitFor(() -> chat.tabBar.indexOfTab(room) > 2);
        ChatContact tab = (ChatContact) chat.tabBar.tabs.get(chat.tabBar.indexOfTab(room));
        App.waitFor(() -> ((UniqueStore) chat.sessionRegistry.sessions.get(room)).items.count == 2);
        assertFalse(tab.marked);
        // The tab is marked only when the account's own presence arrives with owner affiliation.
        receive("<presence from=\"" + room + "/dewi\">" + x + "</presence>");
        App.waitFor(() -> tab.marked);
        // Status 301 on an unavailable presence is a ban. It adds a message naming the actor's
        // local part and removes the occupant from the store.
        receive("<presence type=\"unavailable\" from=\"" + room + "/ani\"><x xmlns=\"http://jabber.org/protocol/muc#user\">"
                + "<status code=\"301\"/><item><actor>admin@a.chatserver.example</actor><reason></reason></item></x></presence>");
        ChatInputPanel panel = (ChatInputPanel) chat.instanceCache.get(room);
        App.waitFor(() -> ((ChatMessage) panel.list.getComponent(panel.list.getChildCount() - 1)).text
                .equals("ani have been banned from teh room. By moderator [admin]"));
        assertFalse(((UniqueStore) chat.sessionRegistry.sessions.get(room)).items.contains("ani"));
    }

    @Test
    public void f_theReaderKeepsQuotesTabsAndSlashesAndReadsNestedAndWrappedTags() throws Exception {
        String from = "<message type=\"chat\" from=\"ani@a.chatserver.example/x\"";
        ChatInputPanel panel = (ChatInputPanel) chat.instanceCache.get("ani@a.chatserver.example");
        // Each pair is a stanza and the text its message must show. The cases are quotes, a tab, a
        // trailing namespaced element, a nested forwarded message whose inner body is ignored, and
        // attributes separated by a newline and a tab.
        String[][] messages = {{from + "><body>it's \"ok\"</body></message>", "it's \"ok\""},
            {from + "><body>a\tb</body></message>", "a\tb"},
            {from + "><body>c</body><active xmlns=\"http://jabber.org/protocol/chatstates\" /></message>", "c"},
            {from + "><body>d</body><forwarded><message><body>e</body></message></forwarded></message>", "d"},
            {"<message\ntype=\"chat\"\tfrom=\"ani@a.chatserver.example/x\"><body>f</body></message>", "f"}};
        for (String[] message : messages) {
            // Counting the rows before each stanza lets each check read exactly the one message
            // that stanza added.
            int shown = panel.list.getChildCount();
            receive(message[0]);
            App.waitFor(() -> panel.list.getChildCount() == shown + 1);
            assertEquals(message[1], ((ChatMessage) panel.list.getComponent(shown)).text);
        }
        InfoForm online = chat.rosterPanel.rosterList;
        int listed = online.getChildCount();
        // Online items give each entry its name from the JID and its status as the subtitle.
        // Entity references such as &apos; are decoded.
        receive("<iq type=\"result\" id=\"5\"><query xmlns=\"tykom:iq:online\" total=\"2\"><item sex=\"0\" status=\"lagi :/\">ani@a.chatserver.example</item>"
                + "<item sex=\"1\" status=\"makan &apos;nasi&apos;\">budi@a.chatserver.example</item></query></iq>");
        App.waitFor(() -> online.getChildCount() == listed + 2);
        assertEquals("ani", ((TitledTextBlock) online.getComponent(listed)).getText());
        assertEquals("lagi :/", ((TitledTextBlock) online.getComponent(listed)).getSubtitle());
        assertEquals("makan 'nasi'", ((TitledTextBlock) online.getComponent(listed + 1)).getSubtitle());
    }
}
