package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

import com.dream.buzzme2.BuzzMeAltMidlet;

/**
 * Singleton XMPP client. Each request carries an id that selects the branch in handlePacket that
 * handles its reply. It also handles presence and messages. As ResultListener it receives the OK
 * of the welcome notice.
 */
public final class XmppClient implements ResultListener {
    static XmppClient instance;
    public static int port;
    public static String host;
    public XmppConnection2 connection;
    /**
     * Bare JIDs of mutual contacts and of contacts added through addRosterItem. It stays null
     * until the first one arrives and is cleared at logout.
     */
    private StringList contactList;
    /**
     * Time in milliseconds of the last successful send.
     */
    private long lastActivityTime;
    boolean active;
    /**
     * Set by a successful expiry-info reply and cleared at logout. It decides whether reconnect
     * retries and which login id is sent.
     */
    private boolean loggedIn;

    /**
     * Creates the singleton lazily. logout sets it back to null, so the next call builds a fresh
     * client.
     */
    public static XmppClient getInstance() {
        if (instance == null) {
            instance = new XmppClient();
        }
        return instance;
    }

    /**
     * The constructor also registers itself as the instance.
     */
    private XmppClient() {
        this.loggedIn = false;
        this.active = true;
        instance = this;
    }

    /**
     * Connection and login run on a LoginThread, not on the caller's thread.
     */
    public final void startConnection() {
        final LoginThread loginThread = new LoginThread(this);
        loginThread.start();
    }

    /**
     * Any exception while sending shows the login error and returns to the main menu.
     */
    public final void login() {
        try {
            // The fourth argument is "1" on a fresh login and "9999" once loggedIn is set, which
            // is a re-login after reconnect. Keep these values in step with the id-1 and id-9999
            // branches of handlePacket: 1 goes on to the expiry-info request, 9999 only re-sends
            // priority.
            String userId = this.loggedIn ? "9999" : "1";
            final LoginStanza LoginStanza = new LoginStanza(GameData2.userId, GameData2.userName,
                    "SP_BuzzMe", userId);
            this.connection.sendStanza(LoginStanza);
        } catch (Exception ex) {
            BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error",
                    "Could not login. Please check your nickname and password. Or someone has login using this nickname. Or try in several minutes later.",
                    new MainMenuScreen2()));
        }
    }

    // Replies are dispatched by the numeric id of the request that caused them.
    public final void handlePacket(final XmlElement2 xmlElement) {
        if (xmlElement instanceof IqStanza2) {
            IqStanza2 iqStanza = (IqStanza2) xmlElement;
            String s2 = null;
            if (iqStanza.children != null) {
                Enumeration elements = iqStanza.children.elements();
                boolean found = false;
                while (elements.hasMoreElements()) {
                    // The scan writes into iqStanza.query itself. It ends as the first child named
                    // "query", or null when there is none. If the stanza has no children at all,
                    // query keeps whatever value it already had.
                    iqStanza.query = (XmlElement2) elements.nextElement();
                    if (iqStanza.query.getName().equals("query")) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    s2 = iqStanza.query.getAttribute("xmlns");
                } else {
                    iqStanza.query = null;
                }
            }
            String s3 = iqStanza.getAttribute("type");
            String attribute2 = iqStanza.getAttribute("id");
            int int1;
            try {
                // Ids that are not plain integers fall back to 0. That covers "3a", "set_dating"
                // and "ban", which this class also sends. No branch below matches 0, so those
                // replies only reach the roster branch, which keys on the query namespace rather
                // than the id.
                int1 = Integer.parseInt(attribute2);
            } catch (Exception ex) {
                int1 = 0;
            }
            // This branch runs before the id dispatch and separately from it. A roster reply with
            // id 3 is processed here first and then again by the id-3 branch below. That second
            // pass sends the priority presence, so the roster is always applied before presence
            // goes out.
            if ("jabber:iq:roster".equals(s2) && iqStanza.query != null) {
                final XmlElement2 query2 = iqStanza.query;
                Vector children;
                if ((children = query2.children) != null) {
                    ChatManager instance = ChatManager.getInstance();
                    final Vector vector = new Vector();
                    Enumeration elements2 = children.elements();
                    while (elements2.hasMoreElements()) {
                        final XmlElement2 xmlElement2;
                        final String attribute3 = (xmlElement2 = (XmlElement2) elements2
                                .nextElement()).getAttribute("subscription");
                        xmlElement2.getAttribute("ask");
                        final JabberId jabberId = new JabberId(xmlElement2.getAttribute("jid"));
                        // Only "both" subscriptions enter contactList, and never twice. "remove"
                        // drops the bare JID and skips the lookup via continue. Any other
                        // subscription value leaves contactList unchanged but still reaches the
                        // id-3 lookup.
                        if ("both".equals(attribute3)) {
                            if (this.contactList == null) {
                                this.contactList = new StringList();
                            }
                            if (!this.contactList.contains(jabberId.bareJid)) {
                                this.contactList.add(jabberId.bareJid);
                            }
                        } else if ("remove".equals(attribute3)) {
                            if (this.contactList != null) {
                                this.contactList.remove(jabberId.bareJid);
                            }
                            continue;
                        }
                        // Only the initial roster fetch (id 3) marks each contact with presence 0
                        // and queues a sex lookup. Roster pushes with any other id only change
                        // contactList.
                        if (int1 == 3) {
                            instance.updatePresence(jabberId, null, 0, -1);
                            final XmlElement2 item = new XmlElement2("item", null, null);
                            item.setAttribute("jid", jabberId.bareJid);
                            vector.addElement(item);
                        }
                        // Lookups go out in batches of 50 items per id-6 request. For 120 roster
                        // items this sends 50, then 50, then the remaining 20 after the loop.
                        if (vector.size() == 50) {
                            final IqStanza2 iqStanza3 = new IqStanza2("6", "set",
                                    "tykom:iq:sex");
                            iqStanza3.setAttribute("to", "dating." + XmppClient.host);
                            iqStanza3.query.children = vector;
                            this.sendPacket(iqStanza3);
                            vector.removeAllElements();
                        }
                    }
                    if (vector.size() > 0) {
                        final IqStanza2 iqStanza4 = new IqStanza2("6", "set", "tykom:iq:sex");
                        iqStanza4.setAttribute("to", "dating." + XmppClient.host);
                        iqStanza4.query.children = vector;
                        this.sendPacket(iqStanza4);
                    }
                }
            }
            // Id 1 is the login reply. A result requests expiry info (id 2) with fixed app, device
            // and version attributes. Anything else returns to the main menu.
            if (int1 == 1) {
                if ("result".equals(s3)) {
                    final IqStanza2 iqStanza5 = new IqStanza2("2", "get",
                            "tykom:iq:expiry:info");
                    iqStanza5.setAttribute("to", "expiry." + XmppClient.host);
                    final XmlElement2 xmlElement3 = new XmlElement2("app", null, null);
                    xmlElement3.setAttribute("app", "1");
                    xmlElement3.setAttribute("appg", "3");
                    xmlElement3.setAttribute("hp", "Nokia 6280 ui");
                    xmlElement3.setAttribute("ver", "2.0");
                    iqStanza5.query.addChild(xmlElement3);
                    this.sendPacket(iqStanza5);
                } else {
                    BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error",
                            "Could not login. Please check your nickname and password. Or try in several minutes later.",
                            new MainMenuScreen2()));
                }
            } else {
                String text = "";
                // 9999 is the re-login reply; only a result re-sends the priority presence.
                if (int1 == 9999) {
                    if ("result".equals(s3)) {
                        this.sendPriority(null, null, null, null, "8", null);
                    }
                } else if (int1 == 2) {
                    try {
                        // A missing message child leaves text empty. The same text serves as the
                        // welcome line on success and as the error on failure.
                        text = (iqStanza.query.getChild("message") == null) ? ""
                                : iqStanza.query.getChild("message").getText();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    if ("result".equals(s3)) {
                        // loggedIn becomes true only on a successful expiry-info reply. From then
                        // on, reconnect logs in again instead of showing the timeout alert, and
                        // login uses "9999".
                        this.loggedIn = true;
                        final ChatManager instance2 = ChatManager.getInstance();
                        final Vector children2 = iqStanza.query.children;
                        final Screen3 noticeScreen = new Screen3("Login Sukses", false, true);
                        final TextLabel welcomeLabel = new TextLabel("\"" + text + "\"", null,
                                noticeScreen.form.getWidth2() - 20, noticeScreen.form.getWidth2() - 20,
                                Font.getFont(32, 1, 0), null, 0);
                        welcomeLabel.color = 13893632;
                        noticeScreen.form.add(welcomeLabel);
                        if (children2 != null) {
                            final Enumeration elements3 = children2.elements();
                            while (elements3.hasMoreElements()) {
                                XmlElement2 xmlElement4;
                                if ((xmlElement4 = (XmlElement2) elements3.nextElement())
                                        .getName().equals("info")) {
                                    int int3 = 0;
                                    try {
                                        // The color is hex, so "ff" gives 255. A missing or
                                        // unparsable attribute leaves the label color at 0.
                                        int3 = Integer.parseInt(xmlElement4.getAttribute("color"),
                                                16);
                                    } catch (NumberFormatException ex3) {
                                    }
                                    final TextLabel infoLabel = new TextLabel(xmlElement4.getText(), null,
                                            noticeScreen.form.getWidth2() - 20, noticeScreen.form
                                            .getWidth2() - 20, null, null, 0);
                                    infoLabel.color = int3;
                                    noticeScreen.form.add(infoLabel);
                                } else if (xmlElement4.getName().equals("maxphoto")) {
                                    // Unlike the color above, these parses are unguarded.
                                    // Non-numeric text throws out of handlePacket.
                                    GameData2.maxRating = Integer
                                            .parseInt(xmlElement4.getText());
                                } else if (xmlElement4.getName().equals("maxphotoblog")) {
                                    GameData2.defaultRating = Integer.parseInt(xmlElement4
                                            .getText());
                                }
                            }
                        }
                        noticeScreen.commands.setHandler(this);
                        noticeScreen.commands.setDefaultCommand("OK");
                        final ChatManager chatManager = instance2;
                        if (chatManager.pendingRequests == null) {
                            chatManager.pendingRequests = new StringList();
                        }
                        // The welcome notice is pushed onto pendingRequests. onResult pops the
                        // last entry when OK is pressed, so this notice must still be the most
                        // recent push when the user confirms it.
                        chatManager.pendingRequests.add(noticeScreen);
                        BuzzMeAltMidlet.showScreen(noticeScreen);
                        // Order after login: the roster fetch (id 3), then the online list (id 5),
                        // then the presence pinger. The priority presence is sent only later, when
                        // the roster reply arrives.
                        this.sendPacket(new IqStanza2("3", "get", "jabber:iq:roster"));
                        this.requestOnlineList();
                        new PresencePinger(this, null).start();
                    } else {
                        BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error", text,
                                new MainMenuScreen2()));
                    }
                } else if (int1 == 3) {
                    // This is the roster reply. The roster branch above has already run, so
                    // presence with priority 8 goes out after the contacts are known.
                    this.sendPriority(null, null, null, null, "8", null);
                } else if (int1 == 5) {
                    if ("result".equals(s3)) {
                        final Vector children3 = iqStanza.query.children;
                        if (children3 == null) {
                            // An empty online list still shows a total of "1".
                            ChatManager.getInstance().setOnlineTotal("1");
                        } else {
                            final String attribute5 = iqStanza.query.getAttribute("total");
                            ChatManager.getInstance().setOnlineTotal(attribute5);
                            final Enumeration elements4 = children3.elements();
                            while (elements4.hasMoreElements()) {
                                final XmlElement2 xmlElement5 = (XmlElement2) elements4
                                        .nextElement();
                                // Sex "0" selects the male icon. Any other value, including a
                                // missing attribute, selects the female one.
                                final boolean b = "0".equals(xmlElement5.getAttribute("sex"));
                                final ChatManager instance3 = ChatManager.getInstance();
                                final JabberId jabberId2 = new JabberId(xmlElement5.getText());
                                final String attribute6 = xmlElement5.getAttribute("status");
                                final Image image = b ? instance3.maleIcon : instance3.femaleIcon;
                                instance3.userBareJids.put(jabberId2.user, jabberId2.bareJid);
                                instance3.rosterPanel.rosterList
                                        .add(new TitledTextBlock(jabberId2.user, attribute6,
                                        image, instance3.font, null, instance3.width - 20));
                                // The display is refreshed once per added entry, and only while
                                // tab 2 is selected.
                                if (instance3.tabBar.selectedIndex == 2) {
                                    instance3.refreshDisplay();
                                }
                            }
                        }
                    }
                } else if (int1 == 6) {
                    final Vector children4 = iqStanza.query.children;
                    if (children4 != null) {
                        final ChatManager instance4 = ChatManager.getInstance();
                        final Enumeration elements5 = children4.elements();
                        while (elements5.hasMoreElements()) {
                            final XmlElement2 xmlElement6;
                            final JabberId jabberId3 = new JabberId((xmlElement6 = (XmlElement2) elements5
                                    .nextElement()).getAttribute("jid"));
                            // The sex attribute is parsed without a guard, so a non-numeric value
                            // throws.
                            instance4.updatePresence(jabberId3, null, -1,
                                    Integer.parseInt(xmlElement6.getAttribute("sex")));
                        }
                    }
                } else if (int1 == 101) {
                    final Vector children5 = iqStanza.query.children;
                    final StringList list = new StringList();
                    if (children5 != null) {
                        final Enumeration elements6 = children5.elements();
                        while (elements6.hasMoreElements()) {
                            final RoomInfo roomInfo = new RoomInfo();
                            final XmlElement2 xmlElement7 = (XmlElement2) elements6.nextElement();
                            roomInfo.name = xmlElement7.getAttribute("name");
                            roomInfo.owner = xmlElement7.getAttribute("owner");
                            // pp and member count only when they are exactly "true". The topic is
                            // trimmed, and a blank topic becomes null.
                            roomInfo.publicRoom = xmlElement7.getAttribute("pp").equals("true");
                            roomInfo.member = xmlElement7.getAttribute("member").equals("true");
                            roomInfo.topic = xmlElement7.getAttribute("topic").trim();
                            if (roomInfo.topic.equals("")) {
                                roomInfo.topic = null;
                            }
                            list.add(roomInfo);
                        }
                    }
                    final ChatManager instance5;
                    (instance5 = ChatManager.getInstance()).setRoomList(list);
                    instance5.refreshRooms();
                    BuzzMeAltMidlet.showScreen(instance5);
                } else if (int1 != 102) {
                    if (int1 == 103) {
                        final Vector children6 = iqStanza.query.children;
                        StringList setBannedUsers = null;
                        if (children6 != null) {
                            setBannedUsers = new StringList();
                            final Enumeration elements7 = children6.elements();
                            while (elements7.hasMoreElements()) {
                                final JabberId jabberId4 = new JabberId(((XmlElement2) elements7
                                        .nextElement()).getAttribute("jid"));
                                setBannedUsers.add(jabberId4.user);
                            }
                        }
                        // A reply with no children passes null, not an empty list. Only the user
                        // part of each JID is kept.
                        ChatManager.getInstance().setBannedUsers(setBannedUsers);
                    } else if (int1 != 104) {
                        if (int1 == 201) {
                            final Vector children7 = iqStanza.query.children;
                            if (children7 == null) {
                                // An empty profile reply just shows ChatManager, without an
                                // editor.
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            } else {
                                Image image2 = null;
                                String s4 = "";
                                String s5 = "";
                                String s6 = "";
                                // Fields that are missing or unparsable keep 0 and select index 0.
                                // A missing bday gives new Date(0), the epoch.
                                int int4 = 0;
                                int int5 = 0;
                                int int6 = 0;
                                int int7 = 0;
                                int int8 = 0;
                                int int9 = 0;
                                int int10 = 0;
                                int int11 = 0;
                                int int12 = 0;
                                long long1 = 0L;
                                final Enumeration elements8 = children7.elements();
                                while (elements8.hasMoreElements()) {
                                    final XmlElement2 xmlElement8;
                                    if ((xmlElement8 = (XmlElement2) elements8.nextElement())
                                            .getName().equals("name")) {
                                        s4 = xmlElement8.getText();
                                    } else if (xmlElement8.getName().equals("hobby")) {
                                        s5 = xmlElement8.getText();
                                    } else if (xmlElement8.getName().equals("comment")) {
                                        s6 = xmlElement8.getText();
                                    } else if (xmlElement8.getName().equals("bday")) {
                                        try {
                                            long1 = Long.parseLong(xmlElement8.getText());
                                        } catch (Exception ex4) {
                                        }
                                    } else if (xmlElement8.getName().equals("sex")) {
                                        try {
                                            int4 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex5) {
                                        }
                                    } else if (xmlElement8.getName().equals("location")) {
                                        try {
                                            int5 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex6) {
                                        }
                                    } else if (xmlElement8.getName().equals("marriage")) {
                                        try {
                                            int6 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex7) {
                                        }
                                    } else if (xmlElement8.getName().equals("skin")) {
                                        try {
                                            int7 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex8) {
                                        }
                                    } else if (xmlElement8.getName().equals("height")) {
                                        // The intN names do not follow field order: height is
                                        // int8, purpose int9, hair int10, job int11 and build
                                        // int12.
                                        try {
                                            int8 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex9) {
                                        }
                                    } else if (xmlElement8.getName().equals("job")) {
                                        try {
                                            int11 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex10) {
                                        }
                                    } else if (xmlElement8.getName().equals("purpose")) {
                                        try {
                                            int9 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex11) {
                                        }
                                    } else if (xmlElement8.getName().equals("hair")) {
                                        try {
                                            int10 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex12) {
                                        }
                                    } else if (xmlElement8.getName().equals("build")) {
                                        try {
                                            int12 = Integer.parseInt(xmlElement8.getText());
                                        } catch (Exception ex13) {
                                        }
                                    } else if (xmlElement8.getName().equals("image")) {
                                        // If several image children arrive, the last one wins.
                                        image2 = Base64Codec.decodeToImage(xmlElement8.getText());
                                    }
                                }
                                final ChatManager instance6 = ChatManager.getInstance();
                                int width2;
                                FramedField createScreen = instance6.createScreen("My Profile",
                                        false, false, GameData2.themePalette2);
                                final PhotoView photoView;
                                (photoView = new PhotoView()).setImage(image2);
                                createScreen.body.add(photoView);
                                (instance6.realNameField = new InputField("Realname:", instance6.width - 20,
                                        true, 50)).setText(s4);
                                createScreen.body.add(instance6.realNameField);
                                (instance6.heightField = new InputField("Height:", instance6.width - 20, true,
                                        50)).setText(new StringBuffer().append("").append(int8).toString());
                                createScreen.body.add(instance6.heightField);
                                (instance6.birthdayField = new DateField("Tanggal Lahir:", instance6.width - 20,
                                        0)).setDate(new Date(long1));
                                createScreen.body.add(instance6.birthdayField);
                                (instance6.sexChoice = new SexChoice(instance6.width - 20))
                                        .setSelectedIndex(int4);
                                createScreen.body.add(instance6.sexChoice);
                                (instance6.locationChoice = new LocationChoice(width2 = instance6.width - 20))
                                        .setSelectedIndex(int5);
                                createScreen.body.add(instance6.locationChoice);
                                (instance6.statusChoice = new StatusChoice(width2)).setSelectedIndex(int6);
                                createScreen.body.add(instance6.statusChoice);
                                (instance6.hairChoice = new HairChoice(width2)).setSelectedIndex(int10);
                                createScreen.body.add(instance6.hairChoice);
                                (instance6.skinChoice = new SkinChoice(width2)).setSelectedIndex(int7);
                                createScreen.body.add(instance6.skinChoice);
                                (instance6.purposeChoice = new PurposeChoice(width2))
                                        .setSelectedIndex(int9);
                                createScreen.body.add(instance6.purposeChoice);
                                (instance6.bodyBuildChoice = new BodyBuildChoice(width2))
                                        .setSelectedIndex(int12);
                                createScreen.body.add(instance6.bodyBuildChoice);
                                (instance6.jobChoice = new JobChoice(width2)).setSelectedIndex(int11);
                                createScreen.body.add(instance6.jobChoice);
                                (instance6.hobbyField = new TextField("Hobby:", width2, 3, 500))
                                        .setText(s5);
                                createScreen.body.add(instance6.hobbyField);
                                (instance6.aboutField = new TextField("About Me:", width2, 3,
                                        500)).setText(s6);
                                createScreen.body.add(instance6.aboutField);
                                // The editor becomes ChatManager's current screen with its own
                                // Delete, OK and Back commands.
                                instance6.currentScreen = createScreen;
                                instance6.commandBar.clearCommands();
                                instance6.commandBar.addCommand("Delete");
                                instance6.commandBar.addCommand("OK", (AnimatedSprite) null);
                                instance6.commandBar.addCommand("Back", (AnimatedSprite) null);
                                instance6.refreshDisplay();
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            }
                        } else if (int1 == 202) {
                            if ("result".equals(s3)) {
                                final Vector children8;
                                // As with 201, an empty reply only shows ChatManager.
                                if ((children8 = iqStanza.query.children) == null) {
                                    BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                                } else {
                                    Image image3 = null;
                                    String s8 = "";
                                    String s9 = "";
                                    String s10 = "";
                                    String s11 = "";
                                    String s12 = "";
                                    String s13 = "";
                                    String s14 = "";
                                    String s15 = "";
                                    String s16 = "";
                                    String s17 = "";
                                    String s18 = "";
                                    String s19 = "";
                                    String s20 = "";
                                    String s21 = "";
                                    String text2 = "";
                                    final Enumeration elements9 = children8.elements();
                                    while (elements9.hasMoreElements()) {
                                        final XmlElement2 xmlElement9;
                                        if ((xmlElement9 = (XmlElement2) elements9.nextElement())
                                                .getName().equals("username")) {
                                            s11 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("name")) {
                                            s12 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("hobby")) {
                                            s13 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("comment")) {
                                            s14 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("bday")) {
                                            s15 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("sex")) {
                                            s16 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("location")) {
                                            s17 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("marriage")) {
                                            s18 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("skin")) {
                                            s19 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("height")) {
                                            s20 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("job")) {
                                            s21 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("purpose")) {
                                            s10 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("hair")) {
                                            s8 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("build")) {
                                            s9 = xmlElement9.getText();
                                        } else if (xmlElement9.getName().equals("image")) {
                                            image3 = Base64Codec.decodeToImage(xmlElement9.getText());
                                            // text2 stays empty when no image child is present.
                                            text2 = "total photo = [" + xmlElement9.getAttribute("total") + "]";
                                        }
                                    }
                                    final ChatManager instance7 = ChatManager.getInstance();
                                    instance7.profileScreen = instance7.createScreen(s11
                                            + "'s Profile", false, true, new int[]{14506933,
                                        16755168, 16761065});
                                    instance7.profileScreen.body.add(new TextLabel(text2, image3,
                                            instance7.width - 20, instance7.width - 20, null, null,
                                            2));
                                    instance7.profileScreen.body.add(new TopicLabel("Nickname:",
                                            s11, instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Realname:",
                                            s12, instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Height:", s20,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Sex:", s16,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Age:", s15,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Body:", s9,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Job:", s21,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Location:",
                                            s17, instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Status:", s18,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Hair:", s8,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Skin:", s19,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Purpose:",
                                            s10, instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("Hobby:", s13,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.profileScreen.body.add(new TopicLabel("About:", s14,
                                            instance7.width - 20, 527220, 16744192));
                                    instance7.pushScreen(instance7.profileScreen);
                                    final CommandBar commandBar;
                                    (commandBar = instance7.getCommandBar()).clearCommands();
                                    commandBar.addCommand("Back");
                                    commandBar.addCommand("Chat", (AnimatedSprite) null);
                                    commandBar.addCommand("Add to Contact", (AnimatedSprite) null);
                                    commandBar.addCommand("Blog", (AnimatedSprite) null);
                                    commandBar.addCommand("Photo", (AnimatedSprite) null);
                                    instance7.refreshDisplay();
                                    BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                                }
                            } else {
                                // The error text is the query text followed by the error child's
                                // text, with no separator.
                                String s22 = iqStanza.query.getText();
                                final XmlElement2 child;
                                if ((child = iqStanza.query.getChild("error")) != null) {
                                    s22 += child.getText();
                                }
                                ChatManager.getInstance().showNotice("Error", s22);
                            }
                        } else if (int1 == 203) {
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (int1 == 301) {
                            final XmlElement2 child2 = iqStanza.query.getChild("photo");
                            // div, and each image's id and rate, are parsed without a guard.
                            final int int13 = Integer.parseInt(child2.getAttribute("div"));
                            final Vector children9 = child2.children;
                            final StringList list2 = new StringList();
                            final StringList list3 = new StringList();
                            final IntList list4 = new IntList(10, 50);
                            final IntList list5 = new IntList(10, 50);
                            if (children9 != null) {
                                final Enumeration elements10 = children9.elements();
                                while (elements10.hasMoreElements()) {
                                    final XmlElement2 xmlElement10;
                                    // The four lists stay index-aligned: entry i holds the title,
                                    // id, rate and image of the same photo.
                                    list3.add((xmlElement10 = (XmlElement2) elements10.nextElement())
                                            .getChild("title").getText());
                                    final XmlElement2 child3 = xmlElement10.getChild("image");
                                    list4.add(Integer.parseInt(child3.getAttribute("id")));
                                    list5.add(Integer.parseInt(child3.getAttribute("rate")));
                                    Image image4 = Base64Codec.decodeToImage(child3.getText());
                                    // Only the 25x25 corner of the 50x50 placeholder is drawn on.
                                    if (image4 == null) {
                                        // placeholder thumbnail: white box with a cross
                                        final Graphics graphics;
                                        (graphics = (image4 = Image.createImage(50, 50)).getGraphics())
                                                .setColor(16777215);
                                        graphics.fillRect(0, 0, 25, 25);
                                        graphics.setColor(0);
                                        graphics.drawRect(0, 0, 25, 25);
                                        graphics.drawLine(0, 0, 25, 25);
                                        graphics.drawLine(25, 0, 0, 25);
                                    }
                                    list2.add(image4);
                                }
                            }
                            // The owner is the user part of the reply's "from" attribute.
                            final String user = new JabberId(iqStanza.getAttribute("from")).user;
                            ChatManager.getInstance().showPhotoList(user, list2, list3, list4,
                                    list5, int13, child2.getAttribute("total"),
                                    child2.getAttribute("page"));
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (int1 == 302) {
                            if ("result".equals(s3)) {
                                final XmlElement2 child4 = iqStanza.query.getChild("photo");
                                String text3 = null;
                                String text4 = null;
                                int int14 = 0;
                                int int15 = 0;
                                int int16 = 0;
                                Image image5 = null;
                                final Enumeration elements11 = child4.children.elements();
                                while (elements11.hasMoreElements()) {
                                    final XmlElement2 xmlElement11;
                                    if ("title".equals((xmlElement11 = (XmlElement2) elements11
                                            .nextElement()).getName())) {
                                        text3 = xmlElement11.getText();
                                    } else if ("desc".equals(xmlElement11.getName())) {
                                        text4 = xmlElement11.getText();
                                    } else {
                                        int15 = Integer
                                                .parseInt(xmlElement11.getAttribute("rate"));
                                        int16 = Integer.parseInt(xmlElement11.getAttribute("div"));
                                        int14 = Integer.parseInt(xmlElement11.getAttribute("id"));
                                        image5 = Base64Codec.decodeToImage(xmlElement11.getText());
                                    }
                                }
                                final ChatManager instance8 = ChatManager.getInstance();
                                final String user2 = iqStanza.getFromJid().user;
                                final FramedField photoScreen = instance8.createScreen(user2 + "'s Photo",
                                        false, true, GameData2.themePalette2);
                                final TextLabel titleLabel = new TextLabel(text3, image5,
                                        instance8.width - 20, instance8.width - 20, null, null, 2);
                                titleLabel.color = 13893632;
                                photoScreen.body.add(titleLabel);
                                photoScreen.body.add(new TextLabel(text4, null,
                                        instance8.width - 20, instance8.width - 20, null, null, 0));
                                photoScreen.body.add(new RatingBar(int15, int16));
                                instance8.pushScreen(photoScreen);
                                // The photo screen, the owner's name and the photo id are stored
                                // on the selected tab. Reply 306 later reloads the photo list for
                                // this stored title, so title must be the owner's user name.
                                instance8.tabEntries[instance8.tabBar.selectedIndex].photoScreen = photoScreen;
                                instance8.tabEntries[instance8.tabBar.selectedIndex].title = user2;
                                instance8.tabEntries[instance8.tabBar.selectedIndex].targetId = int14;
                                instance8.refreshDisplay();
                                instance8.refreshPhotos();
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            } else {
                                String s23 = iqStanza.query.getText();
                                final XmlElement2 child5;
                                if ((child5 = iqStanza.query.getChild("error")) != null) {
                                    s23 += child5.getText();
                                }
                                ChatManager.getInstance().showNotice("Error", s23);
                            }
                        } else if (int1 == 303) {
                            // 303, 304, 305 and 307 all reload page 1 of the user's own photo
                            // list.
                            this.requestPhotoList(GameData2.userId, 1);
                        } else if (int1 == 304) {
                            this.requestPhotoList(GameData2.userId, 1);
                        } else if (int1 == 305) {
                            this.requestPhotoList(GameData2.userId, 1);
                        } else if (int1 == 306) {
                            // 306 reloads page 1 of the photos for the user stored on the selected
                            // tab by reply 302.
                            final ChatManager instance9 = ChatManager.getInstance();
                            this.requestPhotoList(
                                    instance9.tabEntries[instance9.tabBar.selectedIndex].title, 1);
                        } else if (int1 == 307) {
                            this.requestPhotoList(GameData2.userId, 1);
                        } else if (int1 == 308) {
                            ChatManager.getInstance().showNotice("Photo",
                                    "Your Photo has been set as preview in profile");
                        } else if (int1 == 401) {
                            final XmlElement2 child6 = iqStanza.query.getChild("blog");
                            final Vector children10 = child6.children;
                            final String attribute7 = child6.getAttribute("username");
                            // total and page are parsed without a guard.
                            final int int17 = Integer.parseInt(child6.getAttribute("total"));
                            final int int18 = Integer.parseInt(child6.getAttribute("page"));
                            int int19 = 1;
                            try {
                                // The page count is (total - 1)/10 + 1 with integer division: 25
                                // gives 3, 20 gives 2 and 0 gives 1.
                                int19 = (int17 - 1) / 10 + 1;
                            } catch (Exception ex14) {
                            }
                            final StringList list6 = new StringList();
                            final StringList list7 = new StringList();
                            final IntList list8 = new IntList(10, 50);
                            final IntList list9 = new IntList(10, 50);
                            if (children10 != null) {
                                final Enumeration elements12 = children10.elements();
                                while (elements12.hasMoreElements()) {
                                    final XmlElement2 xmlElement12 = (XmlElement2) elements12.nextElement();
                                    try {
                                        // An unparsable id is stored as 0, so the lists stay
                                        // aligned.
                                        list8.add(Integer.parseInt(xmlElement12.getAttribute("id")));
                                    } catch (Exception ex15) {
                                        list8.add(0);
                                    }
                                    list7.add(xmlElement12.getAttribute("tanggal"));
                                    list6.add(xmlElement12.getChild("title").getText());
                                    // The flag is 1 when photo is exactly "true", and 0 otherwise.
                                    list9.add("true".equals(xmlElement12.getAttribute("photo")) ? 1
                                            : 0);
                                }
                            }
                            // total_photo is read only for the user's own blog list. The reply's
                            // username is lowercased before the comparison; GameData2.userId is
                            // not.
                            if (attribute7.toLowerCase().equals(GameData2.userId)) {
                                ChatManager.getInstance().totalPhotos = Integer
                                        .parseInt(child6.getAttribute("total_photo"));
                            }
                            ChatManager.getInstance().showBlogList(attribute7, list6, list7,
                                    list8, int17, int18, int19, list9);
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (int1 == 402) {
                            final XmlElement2 child7;
                            final String text5 = (child7 = iqStanza.query.getChild("blog"))
                                    .getChild("title").getText();
                            final String text6 = child7.getChild("desc").getText();
                            final String attribute8 = child7.getAttribute("tanggal");
                            Image decodeToImage = null;
                            final XmlElement2 child8;
                            if ((child8 = child7.getChild("image")) != null) {
                                decodeToImage = Base64Codec.decodeToImage(child8.getText());
                            }
                            final ChatManager instance10 = ChatManager.getInstance();
                            final String attribute9 = child7.getAttribute("username");
                            final String attribute10 = child7.getAttribute("id");
                            final FramedField blogScreen = instance10.createScreen(attribute9 + "'s Blog",
                                    false, true, GameData2.themePalette3);
                            if (decodeToImage != null) {
                                final TextLabel textLabel = new TextLabel("", decodeToImage, instance10.width - 20,
                                        instance10.width - 20, null, null, 1);
                                blogScreen.body.add(textLabel);
                                // hasThumbnail records whether this blog screen starts with an
                                // image.
                                instance10.tabEntries[instance10.tabBar.selectedIndex].hasThumbnail = true;
                            } else {
                                instance10.tabEntries[instance10.tabBar.selectedIndex].hasThumbnail = false;
                            }
                            blogScreen.body.add(new MultiLabelGroup(instance10.width - 20, new String[]{
                                text5, attribute8, text6}, new int[]{4784329, 16739328, 4784329},
                                    new int[]{1, 0, 0}, new int[]{0, 8, 0}));
                            instance10.pushScreen(blogScreen);
                            instance10.tabEntries[instance10.tabBar.selectedIndex].blogScreen = blogScreen;
                            // targetId holds the blog id. Reply 407 re-requests the blog detail by
                            // this value.
                            instance10.tabEntries[instance10.tabBar.selectedIndex].targetId = Integer
                                    .parseInt(attribute10);
                            instance10.refreshBlogs();
                            instance10.refreshDisplay();
                        } else if (int1 == 403) {
                            // 403 and 405 reload page 1 of the user's own blog list.
                            this.requestBlogList(GameData2.userId, 1);
                        } else if (int1 == 404) {
                            // After a comment is posted, page 1 of the comments is reloaded for
                            // the blog id echoed in the reply.
                            this.requestCommentList(
                                    Integer.parseInt(iqStanza.query.getChild("blog")
                                    .getAttribute("id")), 1);
                        } else if (int1 == 405) {
                            this.requestBlogList(GameData2.userId, 1);
                        } else if (int1 == 406) {
                            final XmlElement2 child9 = iqStanza.query.getChild("comment");
                            final StringList list10 = new StringList();
                            final StringList list11 = new StringList();
                            final StringList list12 = new StringList();
                            final Vector children11;
                            if ((children11 = child9.children) != null) {
                                final Enumeration elements13 = children11.elements();
                                while (elements13.hasMoreElements()) {
                                    final XmlElement2 xmlElement13;
                                    // Only item children are listed; others are skipped.
                                    if ("item".equals((xmlElement13 = (XmlElement2) elements13
                                            .nextElement()).getName())) {
                                        list10.add(xmlElement13.getAttribute("from"));
                                        list11.add(xmlElement13.getAttribute("tanggal"));
                                        list12.add(xmlElement13.getChild("desc").getText());
                                    }
                                }
                            }
                            ChatManager.getInstance().showCommentList(
                                    Integer.parseInt(child9.getAttribute("count")), list10, list11,
                                    list12, Integer.parseInt(child9.getAttribute("page")));
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (int1 == 407) {
                            final ChatManager instance12 = ChatManager.getInstance();
                            // 407 re-requests the user's own blog whose id is stored in the
                            // selected tab.
                            this.requestBlogDetail(GameData2.userId,
                                    instance12.tabEntries[instance12.tabBar.selectedIndex].targetId);
                        } else if (int1 == 501) {
                            final Vector children12;
                            if ((children12 = iqStanza.query.children) == null) {
                                // A reply with no children resets every stat to 0.
                                ChatManager.getInstance().updateDatingStats(0, 0, 0, 0, 0, 0, 0, 0,
                                        0);
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            } else {
                                int int20 = 0;
                                int int21 = 0;
                                int int22 = 0;
                                int int23 = 0;
                                int int24 = 0;
                                int int25 = 0;
                                int int26 = 0;
                                int int27 = 0;
                                int int28 = 0;
                                final Enumeration elements14 = children12.elements();
                                while (elements14.hasMoreElements()) {
                                    final XmlElement2 xmlElement14;
                                    final String name3 = (xmlElement14 = (XmlElement2) elements14
                                            .nextElement()).getName();
                                    if ("sex".equals(name3)) {
                                        try {
                                            int20 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex16) {
                                        }
                                    } else if ("age".equals(name3)) {
                                        try {
                                            int21 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex17) {
                                        }
                                    } else if ("hair".equals(name3)) {
                                        try {
                                            int25 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex18) {
                                        }
                                    } else if ("purpose".equals(name3)) {
                                        try {
                                            int24 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex19) {
                                        }
                                    } else if ("location".equals(name3)) {
                                        try {
                                            int26 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex20) {
                                        }
                                    } else if ("marriage".equals(name3)) {
                                        try {
                                            int22 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex21) {
                                        }
                                    } else if ("skin".equals(name3)) {
                                        try {
                                            int23 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex22) {
                                        }
                                    } else if ("build".equals(name3)) {
                                        try {
                                            int27 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex23) {
                                        }
                                    } else if ("job".equals(name3)) {
                                        try {
                                            int28 = Integer.parseInt(xmlElement14.getText());
                                        } catch (NumberFormatException ex24) {
                                        }
                                    }
                                }
                                // The argument order differs from the parse order: sex, age,
                                // location, marriage, skin, purpose, hair, build, job.
                                ChatManager.getInstance().updateDatingStats(int20, int21, int26,
                                        int22, int23, int24, int25, int27, int28);
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            }
                        } else if (int1 == 502) {
                            final Vector children13 = iqStanza.query.children;
                            final StringList list13 = new StringList();
                            final IntList list14 = new IntList(5, 50);
                            final StringList list15 = new StringList();
                            if (children13 != null) {
                                final Enumeration elements15 = children13.elements();
                                while (elements15.hasMoreElements()) {
                                    final XmlElement2 xmlElement15;
                                    list13.add(new JabberId((xmlElement15 = (XmlElement2) elements15
                                            .nextElement()).getText()));
                                    // The sex attribute is parsed without a guard.
                                    list14.add(Integer.parseInt(xmlElement15.getAttribute("sex")));
                                    list15.add(xmlElement15.getAttribute("status"));
                                }
                            }
                            final ChatManager instance13;
                            (instance13 = ChatManager.getInstance()).showUserList("Dating Search",
                                    list13, list14, list15, GameData2.themePalette1,
                                    GameData2.themePalette10);
                            instance13.refreshRosterView();
                            BuzzMeAltMidlet.showScreen(instance13);
                        } else if (int1 == 503) {
                            final Vector children14 = iqStanza.query.children;
                            final StringList list16 = new StringList();
                            final IntList list17 = new IntList(5, 50);
                            final StringList list18 = new StringList();
                            if (children14 != null) {
                                final Enumeration elements16 = children14.elements();
                                while (elements16.hasMoreElements()) {
                                    final XmlElement2 xmlElement16;
                                    list16.add(new JabberId((xmlElement16 = (XmlElement2) elements16
                                            .nextElement()).getText()));
                                    list17.add(Integer.parseInt(xmlElement16.getAttribute("sex")));
                                    list18.add(xmlElement16.getAttribute("status"));
                                }
                            }
                            final ChatManager instance14;
                            (instance14 = ChatManager.getInstance()).showUserList("Top User",
                                    list16, list17, list18, GameData2.themePalette1,
                                    GameData2.themePalette10);
                            instance14.refreshRosterView();
                            BuzzMeAltMidlet.showScreen(instance14);
                        } else if (int1 == 2001) {
                            if ("result".equals(s3)) {
                                // Shows the exp and poin texts on two lines, and only for a
                                // result.
                                ChatManager.getInstance().showNotice(
                                        "Message",
                                        iqStanza.query.getChild("message").getChild("exp")
                                        .getText()
                                        + '\n'
                                        + iqStanza.query.getChild("message").getChild("poin")
                                        .getText());
                            }
                        } else if (int1 == 2002) {
                            // The reply's sender is added to the roster and to contactList.
                            this.addRosterItem(iqStanza.getFromJid());
                        } else if (int1 == 2003) {
                            final XmlElement2 child10;
                            if ((child10 = iqStanza.query.getChild("status")) != null) {
                                ChatManager.getInstance().updateStatus(iqStanza.getFromJid().bareJid,
                                        child10.getText());
                            }
                        } else if (int1 == 2004) {
                            final Vector children15 = iqStanza.query.children;
                            final StringList list19 = new StringList();
                            if (children15 != null) {
                                final Enumeration elements17 = children15.elements();
                                while (elements17.hasMoreElements()) {
                                    final XmlElement2 xmlElement17 = (XmlElement2) elements17
                                            .nextElement();
                                    final TopicItem topicItem = new TopicItem();
                                    topicItem.title = xmlElement17.getChild("title").getText();
                                    topicItem.desc = xmlElement17.getChild("desc").getText();
                                    try {
                                        // Both colors are parsed as hex inside one try. If dcolor
                                        // fails, tcolor is not parsed and keeps its default.
                                        topicItem.darkColor = Integer.parseInt(xmlElement17
                                                .getAttribute("dcolor"), 16);
                                        topicItem.textColor = Integer.parseInt(xmlElement17
                                                .getAttribute("tcolor"), 16);
                                    } catch (NumberFormatException ex25) {
                                        ex25.printStackTrace();
                                    }
                                    list19.add(topicItem);
                                }
                            }
                            ChatManager.getInstance().showEvents(list19);
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (int1 == 2005) {
                            final Vector children16 = iqStanza.query.children;
                            final StringList list20 = new StringList();
                            final StringList list21 = new StringList();
                            final IntList list22 = new IntList(10, 50);
                            if (children16 != null) {
                                final Enumeration elements18 = children16.elements();
                                while (elements18.hasMoreElements()) {
                                    final XmlElement2 xmlElement18 = (XmlElement2) elements18
                                            .nextElement();
                                    list20.add(new JabberId(xmlElement18.getAttribute("jid")));
                                    list21.add(xmlElement18.getAttribute("status"));
                                    list22.add(Integer.parseInt(xmlElement18.getAttribute("sex")));
                                }
                            }
                            ChatManager.getInstance().showUserList("New Member", list20, list22,
                                    list21, GameData2.themePalette9, GameData2.themePalette10);
                            ChatManager.getInstance().refreshRosterView();
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (int1 == 2006) {
                            final Vector children17 = iqStanza.query.children;
                            final StringList list23 = new StringList();
                            final StringList list24 = new StringList();
                            final IntList list25 = new IntList(10, 50);
                            if (children17 != null) {
                                final Enumeration elements19 = children17.elements();
                                while (elements19.hasMoreElements()) {
                                    final XmlElement2 xmlElement19 = (XmlElement2) elements19
                                            .nextElement();
                                    list23.add(new JabberId(xmlElement19.getAttribute("jid")));
                                    list24.add(xmlElement19.getAttribute("status"));
                                    list25.add(Integer.parseInt(xmlElement19.getAttribute("sex")));
                                }
                            }
                            ChatManager.getInstance().showUserList("Popular User", list23, list25,
                                    list24, GameData2.themePalette9, GameData2.themePalette10);
                            ChatManager.getInstance().refreshRosterView();
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (int1 != 2007) {
                            if (int1 == 2008) {
                                if ("result".equals(s3)) {
                                    ChatManager.getInstance().showNotice("Invite",
                                            iqStanza.query.getChild("message").getText());
                                } else {
                                    ChatManager.getInstance().showInviteDialog(iqStanza.getFromJid(),
                                            false);
                                }
                            } else if (int1 == 3000) {
                                final StringList list26 = new StringList();
                                final Vector children18;
                                if ((children18 = iqStanza.query.children) != null) {
                                    final Enumeration elements20 = children18.elements();
                                    while (elements20.hasMoreElements()) {
                                        list26.add(((XmlElement2) elements20.nextElement())
                                                .getText());
                                    }
                                }
                                ChatManager.getInstance().setContentList(list26);
                            } else if (int1 == 3001) {
                                final StringList list27 = new StringList();
                                final StringList list28 = new StringList();
                                final StringList list29 = new StringList();
                                final XmlElement2 child11;
                                final String attribute11 = (child11 = iqStanza.query.getChild(
                                        "download")).getAttribute("title");
                                final Vector children19;
                                if ((children19 = child11.children) != null) {
                                    final Enumeration elements21 = children19.elements();
                                    while (elements21.hasMoreElements()) {
                                        final XmlElement2 xmlElement20 = (XmlElement2) elements21.nextElement();
                                        list27.add(xmlElement20.getAttribute("title"));
                                        list28.add(xmlElement20.getAttribute("sms"));
                                        list29.add(xmlElement20.getText());
                                    }
                                }
                                ChatManager.getInstance().showDownloadOptions(attribute11, list27,
                                        list28, list29);
                            }
                        }
                    }
                }
            }
        } else if (xmlElement instanceof PresenceStanza2) {
            this.handlePresence((PresenceStanza2) xmlElement);
        } else if (xmlElement instanceof MessageElement) {
            // Each incoming message is handled on its own MessageReceiver thread.
            final MessageReceiver instance15 = new MessageReceiver((MessageElement) xmlElement);
            instance15.start();
        }
    }

    /**
     * Presences from room JIDs are handled first, and every room path returns. The rest covers
     * contact subscription and plain presence.
     */
    private void handlePresence(final PresenceStanza2 presenceStanza2) {
        final JabberId jabberId = new JabberId(presenceStanza2.getAttribute("from"));
        final String attribute = presenceStanza2.getAttribute("type");
        if (jabberId.isRoom) {
            // An error presence without an error child returns silently. Codes 401, 403 and 503
            // get their own notices; any other code gets a generic one.
            if ("error".equals(attribute)) {
                final XmlElement2 child;
                if ((child = presenceStanza2.getChild("error")) != null) {
                    final String attribute2 = child.getAttribute("code");
                    if ("401".equals(attribute2)) {
                        ChatManager.getInstance().showNotice("Room",
                                "Wrong password for room " + jabberId.user);
                    } else if ("403".equals(attribute2)) {
                        ChatManager.getInstance().showNotice("Room",
                                "You have been banned from room " + jabberId.user);
                    } else if ("503".equals(attribute2)) {
                        ChatManager.getInstance().showNotice(
                                "Room",
                                "Tidak bisa gabung di room " + jabberId.user
                                + ". Karena sudah penuh");
                    } else {
                        ChatManager.getInstance().showNotice("Room",
                                "Tidak bisa gabung di room " + jabberId.user + ".");
                    }
                }
                return;
            }
            if ("unavailable".equals(attribute)) {
                final Vector children = presenceStanza2.children;
                if (children != null) {
                    final Enumeration elements = children.elements();
                    while (elements.hasMoreElements()) {
                        final XmlElement2 xmlElement2 = (XmlElement2) elements.nextElement();
                        if ("http://jabber.org/protocol/muc#user".equals(xmlElement2
                                .getAttribute("xmlns"))) {
                            final XmlElement2 child2 = xmlElement2.getChild("status");
                            // A departure without a status child is only routed, with no message.
                            if (child2 == null) {
                                ChatManager.getInstance().sessionRegistry.routeMessage(
                                        jabberId.bareJid, jabberId.resource);
                            } else {
                                // For resource "n1", room user "r1" and code 307, the text is "n1
                                // have been kicked from r1 room.". It is followed by the moderator
                                // and the reason when those are present and non-empty.
                                final StringBuffer sb = new StringBuffer(jabberId.resource
                                        + " have been ");
                                final String attribute3 = child2.getAttribute("code");
                                final XmlElement2 child3 = xmlElement2.getChild("item");
                                boolean b = false;
                                // Only status codes 301 (banned) and 307 (kicked) produce a
                                // message; any other code does nothing. The item child is read
                                // only for these two codes.
                                if ("301".equals(attribute3)) {
                                    sb.append("banned");
                                    b = true;
                                } else if ("307".equals(attribute3)) {
                                    b = true;
                                    sb.append("kicked");
                                }
                                if (b) {
                                    sb.append(" from ");
                                    sb.append(jabberId.user);
                                    sb.append(" room.");
                                    final XmlElement2 child4;
                                    if ((child4 = child3.getChild("actor")) != null
                                            && !"".equals(child4.getText())) {
                                        sb.append(" By moderator [");
                                        sb.append(new JabberId(child4.getText()).user);
                                        sb.append(']');
                                    }
                                    final XmlElement2 child5;
                                    if ((child5 = child3.getChild("reason")) != null
                                            && !"".equals(child5.getText())) {
                                        sb.append(" Reason: ");
                                        sb.append(child5.getText());
                                    }
                                    final String string = sb.toString();
                                    // When the removed occupant is this user, the room contact is
                                    // removed and a notice is shown. Otherwise the line is posted
                                    // into the room and the departure is routed.
                                    if (GameData2.userId.equals(jabberId.resource)) {
                                        final ChatManager instance = ChatManager.getInstance();
                                        instance.removeContact(jabberId.bareJid);
                                        ChatManager.getInstance().showNotice("Room", string);
                                    } else {
                                        final ChatManager instance2 = ChatManager.getInstance();
                                        final String string2 = "[" + jabberId.user + "]: ";
                                        instance2.sendMessage(jabberId, new ChatMessage(
                                                BuzzMeAltMidlet.canvas.screenWidth - 20, string2, 255,
                                                new String[]{string}, 2, 0, 0));
                                        instance2.sessionRegistry.routeMessage(jabberId.bareJid,
                                                jabberId.resource);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            Vector children2;
            if ((children2 = presenceStanza2.children) == null) {
                return;
            }
            final Enumeration elements2 = children2.elements();
            while (elements2.hasMoreElements()) {
                final XmlElement2 xmlElement3 = (XmlElement2) elements2.nextElement();
                if ("http://jabber.org/protocol/muc#user".equals(xmlElement3
                        .getAttribute("xmlns"))) {
                    // An owner affiliation marks the occupant as owner, except the nick "admin",
                    // which is always added as a non-owner.
                    boolean equals = "owner".equals(xmlElement3.getChild("item")
                            .getAttribute("affiliation"));
                    final String resource;
                    if ((resource = jabberId.resource).equals("admin")) {
                        equals = false;
                    }
                    final SessionRegistry sessionRegistry = ChatManager.getInstance().sessionRegistry;
                    // The first presence for a room creates its occupant table; later presences
                    // add to it.
                    if (!sessionRegistry.sessions.containsKey(jabberId.bareJid)) {
                        final UniqueStore roomOccupants;
                        (roomOccupants = new UniqueStore(sessionRegistry)).addUnique(resource, equals);
                        sessionRegistry.sessions.put(jabberId.bareJid, roomOccupants);
                    } else {
                        ((UniqueStore) sessionRegistry.sessions.get(jabberId.bareJid)).addUnique(resource,
                                equals);
                    }
                    // The tab is flagged only when this user is the owner. & on two booleans gives
                    // the same result as &&.
                    final boolean b2 = equals & GameData2.userId.equals(resource);
                    final ChatManager instance4 = ChatManager.getInstance();
                    final String string3 = "[" + jabberId.user + "]: ";
                    // A join line is posted for every occupant presence, including this user's
                    // own.
                    instance4.sendMessage(jabberId, new ChatMessage(BuzzMeAltMidlet.canvas
                            .getWidth()
                            - 20, string3, 255, new String[]{resource + " is joining room"}, 2, 0,
                            16711680));
                    if (b2) {
                        instance4.tabBar.setTabFlag(jabberId, true);
                    }
                    BuzzMeAltMidlet.showScreen(instance4);
                }
            }
            return;
        }
        if ("subscribe".equals(attribute)) {
            boolean b3 = true;
            // With no contactList yet, every subscribe request is shown. Otherwise only requests
            // from JIDs that are not already mutual contacts are shown.
            if (this.contactList != null) {
                b3 = !this.contactList.contains(jabberId.bareJid);
            }
            if (b3) {
                final ChatManager instance6 = ChatManager.getInstance();
                final String user = jabberId.user;
                final String text2 = presenceStanza2.getStatus();
                final ChatManager instance7 = instance6;
                final String s = user;
                final Screen3 noticeScreen;
                (noticeScreen = new Screen3("Subscription", false, true)).form
                        .add(new TextLabel(s
                        + " menambahkan kamu ke contact listnya.",
                        null, noticeScreen.form.getWidth2() - 20, noticeScreen.form.getWidth2() - 20,
                        null, null, 0));
                // The message line appears only when the status text is non-blank.
                if (text2 != null && !"".equals(text2.trim())) {
                    noticeScreen.form.add(new TextLabel("Message: " + text2, null,
                            noticeScreen.form.getWidth2() - 20, noticeScreen.form.getWidth2() - 20,
                            null, null, 0));
                }
                noticeScreen.commands.setDefaultCommand("Accept");
                noticeScreen.commands.addCommand("Deny");
                // Accept and Deny are handled by ChatManager. This class's onResult only reacts to
                // OK.
                noticeScreen.commands.setHandler(instance7);
                if (instance7.pendingRequests == null) {
                    instance7.pendingRequests = new StringList();
                }
                instance7.pendingRequests.add(noticeScreen);
                instance7.refreshRoster();
                // The notice is queued and printed, not shown directly; refreshRoster runs first.
                MultiME.out.println(noticeScreen);
            }
        } else if ("subscribed".equals(attribute)) {
            // When someone accepts our request, we subscribe back, unless contactList already
            // holds the bare JID.
            if (this.contactList == null || !this.contactList.contains(jabberId.bareJid)) {
                final PresenceStanza2 presenceStanza3;
                (presenceStanza3 = new PresenceStanza2()).setAttribute("to", jabberId.bareJid);
                presenceStanza3.setAttribute("type", "subscribe");
                this.sendPacket(presenceStanza3);
            }
        } else if (!"unsubscribe".equals(attribute) && !"unsubscribed".equals(attribute)
                && !"type".equals("unavailable")) {
            // Remaining presences update the contact with status 0 for unavailable and 1
            // otherwise. Unsubscribe and unsubscribed are ignored.
            final boolean equals2 = "unavailable".equals(attribute);
            ChatManager.getInstance().updatePresence(jabberId, presenceStanza2.getStatus(),
                    equals2 ? 0 : 1, -1);
        }
    }

    /**
     * s is the user part only; the host is appended. The order is: grant our subscription, add a
     * roster item with id "3a", then ask for the reverse subscription. "3a" parses to 0 in
     * handlePacket, so its reply reaches only the roster branch.
     */
    public final void approveContact(final String s) {
        final PresenceStanza2 presenceStanza2;
        (presenceStanza2 = new PresenceStanza2()).setAttribute("to", s + '@' + XmppClient.host);
        presenceStanza2.setAttribute("type", "subscribed");
        this.sendPacket(presenceStanza2);
        final IqStanza2 iqStanza2 = new IqStanza2("3a", "set", "jabber:iq:roster");
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("item", null, null)).setAttribute("jid", s + '@' + XmppClient.host);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
        final PresenceStanza2 presenceStanza3;
        (presenceStanza3 = new PresenceStanza2()).setAttribute("to", s + '@' + XmppClient.host);
        presenceStanza3.setAttribute("type", "subscribe");
        this.sendPacket(presenceStanza3);
    }

    public final void denySubscription(final String s) {
        final PresenceStanza2 presenceStanza2;
        (presenceStanza2 = new PresenceStanza2()).setAttribute("to", s + '@' + XmppClient.host);
        presenceStanza2.setAttribute("type", "unsubscribed");
        this.sendPacket(presenceStanza2);
    }

    /**
     * Appends a child named name holding text. The parent comes last in the argument list.
     */
    private static void addChild(final String name, final String text, final XmlElement2 parent) {
        final XmlElement2 child;
        (child = new XmlElement2(name, null, null)).appendText(text);
        parent.addChild(child);
    }

    /**
     * lastActivityTime moves only on a successful send. Any send failure triggers reconnect, which
     * only alerts when not logged in.
     */
    public final void sendPacket(final XmlElement2 xmlElement2) {
        try {
            this.connection.sendStanza(xmlElement2);
            this.lastActivityTime = System.currentTimeMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.reconnect();
        }
    }

    /**
     * s is the full recipient JID, s2 the message type, s3 the text and s4 the span style. The
     * sent element is also run through MessageReceiver, the same path incoming messages take.
     */
    public final void sendMessage(final String s, final String s2, final String s3, final String s4) {
        final MessageElement messageElement;
        (messageElement = new MessageElement()).setAttribute("to", s);
        messageElement.setAttribute("type", s2);
        messageElement.setAttribute("from", GameData2.userId + '@' + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("span", null, null))
                .setAttribute("style", s4);
        xmlElement2.appendText(s3);
        final XmlElement2 xmlElement3;
        (xmlElement3 = new XmlElement2("body", null, null)).addChild(xmlElement2);
        messageElement.addChild(xmlElement3);
        this.sendPacket(messageElement);
        new MessageReceiver(messageElement).start();
    }

    /**
     * s is the user part. Id 4000 has no branch in handlePacket; its reply reaches only the roster
     * branch.
     */
    public final void removeContact(final String s) {
        final IqStanza2 iqStanza2;
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("item", null, null)).setAttribute("subscription", "remove");
        xmlElement2.setAttribute("jid", s + "@" + XmppClient.host);
        (iqStanza2 = new IqStanza2("4000", "set", "jabber:iq:roster")).query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    /**
     * A timeout is treated like a send failure.
     */
    public final void onTimeout() {
        this.reconnect();
    }

    /**
     * Until login has completed, a timeout or send failure only shows an alert and never retries.
     */
    public final void reconnect() {
        if (!this.loggedIn) {
            BuzzMeAltMidlet.showScreen(new AlertScreen("Time out expired",
                    "Please login again...", ChatManager.getInstance()));
            return;
        }
        final XmppConnection2 connection2 = this.connection;
        try {
            connection2.input.close();
            connection2.out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // running is cleared even when closing a stream throws.
            connection2.streamState.running = false;
        }
        // A new LoginThread is started. loggedIn stays true, so the login it performs sends
        // "9999".
        this.startConnection();
    }

    public final void logout() {
        // loggedIn is cleared before anything is sent. If the unavailable presence below fails,
        // sendPacket therefore shows the alert instead of reconnecting.
        this.loggedIn = false;
        this.active = false;
        final PresenceStanza2 presenceStanza2;
        (presenceStanza2 = new PresenceStanza2()).setAttribute("type", "unavailable");
        this.sendPacket(presenceStanza2);
        this.connection.disconnect();
        this.contactList = null;
        // Clearing the singleton makes the next getInstance build a new client.
        XmppClient.instance = null;
        final ChatManager instance;
        (instance = ChatManager.getInstance()).tabEntries = null;
        instance.selectedJid = null;
        instance.instanceCache = null;
        instance.roomCache = null;
        new StringList();
        ChatManager.sharedCache = null;
        ChatManager.sharedCache = null;
    }

    public final void searchDating() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Search your dating"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("502", "get", "tykom:iq:dating")).setAttribute("to", "dating."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void downloadDatingProfile() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Downloading your dating profile"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("501", "get", "tykom:iq:dating:self")).setAttribute("to", "dating."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void requestOnlineList() {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("5", "get", "tykom:iq:online")).setAttribute("to", "dating."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    /**
     * The elements are filled as follows: n is age, n2 skin, n3 purpose, n4 build, n5 job, n6
     * mariage, n7 sex and n8 town. Reply id "set_dating" parses to 0 and is not dispatched.
     */
    public final void updateDatingSettings(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("set_dating", "get", "tykom:iq:dating:profile")).setAttribute("to", "dating."
                + XmppClient.host);
        addChild("sex", new StringBuffer().append("").append(n7).toString(),
                iqStanza2.query);
        addChild("town", new StringBuffer().append("").append(n8).toString(),
                iqStanza2.query);
        addChild("mariage", new StringBuffer().append("").append(n6).toString(),
                iqStanza2.query);
        addChild("town", new StringBuffer().append("").append(n8).toString(),
                iqStanza2.query);
        addChild("skin", new StringBuffer().append("").append(n2).toString(), iqStanza2.query);
        addChild("build", new StringBuffer().append("").append(n4).toString(),
                iqStanza2.query);
        addChild("purpose", new StringBuffer().append("").append(n3).toString(),
                iqStanza2.query);
        addChild("job", new StringBuffer().append("").append(n5).toString(), iqStanza2.query);
        addChild("age", new StringBuffer().append("").append(n).toString(), iqStanza2.query);
        this.sendPacket(iqStanza2);
    }

    public final void searchTopUser() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Search top user"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("503", "get", "tykom:iq:topuser")).setAttribute("to", "dating."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void searchRoom() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Searching available Room"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("101", "get", "tykom:iq:room:search")).setAttribute("to",
                "xtra." + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    /**
     * Submits a room configuration form. s is the room JID, n2 the password-protected flag, s2 the
     * secret and n the maximum number of users. StringBuffer appends a null s2 as the text "null".
     */
    public final void configureRoom(final String s, final int n, final int n2, final String s2) {
        IqStanza2 query;
        (query = new IqStanza2("102", "set", "http://jabber.org/protocol/muc#owner")).setAttribute("to", s);
        final IqStanza2 iqStanza2 = query;
        XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("x", null, null)).setAttribute("type", "submit");
        xmlElement2.setAttribute("xmlns", "jabber:x:data");
        iqStanza2.query.addChild(xmlElement2);
        final XmlElement2 xmlElement3;
        (xmlElement3 = new XmlElement2("field", null, null)).setAttribute("var", "FORM_TYPE");
        xmlElement2.addChild(xmlElement3);
        final XmlElement2 xmlElement4;
        (xmlElement4 = new XmlElement2("value", null, null)).appendText("http://jabber.org/protocol/muc#roomconfig");
        xmlElement3.addChild(xmlElement4);
        final XmlElement2 xmlElement5;
        (xmlElement5 = new XmlElement2("field", null, null))
                .setAttribute("var", "muc#roomconfig_passwordprotectedroom");
        xmlElement2.addChild(xmlElement5);
        final XmlElement2 xmlElement6;
        (xmlElement6 = new XmlElement2("value", null, null))
                .appendText(new StringBuffer().append("").append(n2).toString());
        xmlElement5.addChild(xmlElement6);
        final XmlElement2 xmlElement7;
        (xmlElement7 = new XmlElement2("field", null, null))
                .setAttribute("var", "muc#roomconfig_roomsecret");
        xmlElement2.addChild(xmlElement7);
        final XmlElement2 xmlElement8;
        (xmlElement8 = new XmlElement2("value", null, null))
                .appendText(new StringBuffer().append("").append(s2).toString());
        xmlElement7.addChild(xmlElement8);
        final XmlElement2 xmlElement9;
        (xmlElement9 = new XmlElement2("field", null, null))
                .setAttribute("var", "muc#roomconfig_maxusers");
        xmlElement2.addChild(xmlElement9);
        final XmlElement2 xmlElement10;
        (xmlElement10 = new XmlElement2("value", null, null))
                .appendText(new StringBuffer().append("").append(n).toString());
        xmlElement9.addChild(xmlElement10);
        this.sendPacket(query);
    }

    /**
     * Sets the subject of room s with a groupchat message that carries only a subject.
     */
    public final void setRoomSubject(final String s, final String s2) {
        final MessageElement messageElement;
        MessageElement messageElement2 = messageElement = new MessageElement();
        final String s3 = s2;
        final MessageElement messageElement3 = messageElement;
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("subject", null, null)).appendText(s3);
        messageElement3.addChild(xmlElement2);
        messageElement2.setAttribute("to", s);
        messageElement2.setAttribute("type", "groupchat");
        this.sendPacket(messageElement2);
    }

    /**
     * s is the nick, s2 the reason and s3 the room name without its domain. Role none removes the
     * occupant. Uses id 104, whose reply handlePacket ignores.
     */
    public final void kickFromRoom(final String s, final String s2, final String s3) {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("104", "set", "http://jabber.org/protocol/muc#admin")).setAttribute("to",
                s3 + "@conference." + XmppClient.host);
        XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("item", null, null)).setAttribute("nick", s);
        xmlElement2.setAttribute("role", "none");
        iqStanza2.query.addChild(xmlElement2);
        final XmlElement2 xmlElement3;
        (xmlElement3 = new XmlElement2("reason", null, null)).appendText(s2);
        xmlElement2.addChild(xmlElement3);
        this.sendPacket(iqStanza2);
    }

    /**
     * s is the user part and s3 the room name. The outcast affiliation bans by JID. Id 105 has no
     * branch in handlePacket.
     */
    public final void banFromRoom(final String s, final String s2, final String s3) {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("105", "set", "http://jabber.org/protocol/muc#admin")).setAttribute("to",
                s3 + "@conference." + XmppClient.host);
        XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("item", null, null)).setAttribute("jid", s + '@'
                + XmppClient.host);
        xmlElement2.setAttribute("affiliation", "outcast");
        iqStanza2.query.addChild(xmlElement2);
        final XmlElement2 xmlElement3;
        (xmlElement3 = new XmlElement2("reason", null, null)).appendText(s2);
        xmlElement2.addChild(xmlElement3);
        this.sendPacket(iqStanza2);
    }

    /**
     * Here s is the full room JID, unlike kick and ban, which take only the room name. The reply
     * (103) fills the banned list.
     */
    public final void requestBannedUsers(final String s) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Please wait... Listing Banned User"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("103", "get", "http://jabber.org/protocol/muc#admin")).setAttribute("to", s);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("item", null, null)).setAttribute("affiliation", "outcast");
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    /**
     * Affiliation none lifts the outcast state. Id "ban" parses to 0, so the reply is not
     * dispatched.
     */
    public final void unbanFromRoom(final String s, final String s2) {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("ban", "set", "http://jabber.org/protocol/muc#admin")).setAttribute("to",
                s2 + "@conference." + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("item", null, null)).setAttribute("affiliation", "none");
        xmlElement2.setAttribute("jid", s + '@' + XmppClient.host);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    /**
     * s is the room name. This shares id 104 with kick, and its reply is ignored.
     */
    public final void createRoom(final String s) {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("104", "set", "tykom:iq:room:create")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("room", null, null))
                .setAttribute("to", s + "@conference." + XmppClient.host);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    /**
     * A null username returns before the loading dialog is shown.
     */
    public final void requestBlogList(final String s, final int n) {
        if (s == null) {
            return;
        }
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request blog list"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("401", "get", "tykom:iq:blog:list")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("blog", null, null)).setAttribute("username", s);
        xmlElement2.setAttribute("page", new StringBuffer().append("").append(n).toString());
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    /**
     * Sends two requests: the blog detail (402) and its first comment page (406). Each shows its
     * own loading dialog.
     */
    public final void requestBlogDetail(final String s, final int n) {
        if (s == null) {
            return;
        }
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Waiting Blog Detail"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("402", "get", "tykom:iq:blog:detail")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("blog", null, null)).setAttribute("username", s);
        xmlElement2.setAttribute("id", new StringBuffer().append("").append(n).toString());
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
        this.requestCommentList(n, 1);
    }

    /**
     * n is sent as tanggal. The base64 image and its crop box (x, y, w, h) are attached only when
     * array is non-null, as a sibling placed before the blog element.
     */
    public final void uploadBlog(final String s, final String s2, final long n, final byte[] array, final int n2, final int n3, final int n4, final int n5) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Uploading your blog"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("403", "get", "tykom:iq:blog:message")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("blog", null, null)).setAttribute("title", s);
        xmlElement2
                .setAttribute("tanggal", new StringBuffer().append("").append(n).toString());
        xmlElement2.appendText(s2);
        if (array != null) {
            final XmlElement2 xmlElement3;
            (xmlElement3 = new XmlElement2("image", null, null)).setAttribute("x", new StringBuffer().append("").append(n2).toString());
            xmlElement3.setAttribute("y", new StringBuffer().append("").append(n3).toString());
            xmlElement3.setAttribute("w", new StringBuffer().append("").append(n4).toString());
            xmlElement3.setAttribute("h", new StringBuffer().append("").append(n5).toString());
            xmlElement3.appendText(new String(Base64Codec.encode(array)));
            iqStanza2.query.addChild(xmlElement3);
        }
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    public final void commentBlog(final int n, final String s) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Comment Blog"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("404", "get", "tykom:iq:blog:comment")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("blog", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        xmlElement2.appendText(s);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    public final void deleteBlog(final int n) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Deleting Blog"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("405", "get", "tykom:iq:blog:delete")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("blog", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    public final void requestCommentList(final int n, final int n2) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request Comment Blog"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("406", "get", "tykom:iq:comment:list")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("comment", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        xmlElement2.setAttribute("page", new StringBuffer().append("").append(n2).toString());
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    public final void deleteBlogPhoto(final int n) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Deleting Blog"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("407", "get", "tykom:iq:blog:delphoto")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("blog", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    public final void requestOwnProfile() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request Your Profile"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("201", "get", "tykom:iq:profile:self")).setAttribute("to",
                "profile." + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    /**
     * The query text is the full JID built from s.
     */
    public final void requestProfile(final String s) {
        if (s == null) {
            return;
        }
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request Profile"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("202", "get", "tykom:iq:profile:info")).setAttribute("to",
                "profile." + XmppClient.host);
        iqStanza2.query.appendText(s + '@' + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    /**
     * The elements are filled as follows: s is hobby, s2 name, s3 comment, s4 bday, n marriage, n2
     * location, n3 skin, n4 build, n5 hair, n6 height, n7 job, n8 sex and n9 purpose.
     */
    public final void updateProfile(final String s, final String s2, final String s3, final String s4, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final int n9, final String s5) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Uploading your Profile"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("203", "set", "tykom:iq:profile:update")).setAttribute("to",
                "profile." + XmppClient.host);
        addChild("name", s2, iqStanza2.query);
        addChild("sex", new StringBuffer().append("").append(n8).toString(),
                iqStanza2.query);
        addChild("location", new StringBuffer().append("").append(n2).toString(),
                iqStanza2.query);
        addChild("marriage", new StringBuffer().append("").append(n).toString(),
                iqStanza2.query);
        addChild("hobby", new StringBuffer().append("").append(s).toString(), iqStanza2.query);
        addChild("comment", s3, iqStanza2.query);
        addChild("bday", new StringBuffer().append("").append(s4).toString(), iqStanza2.query);
        addChild("skin", new StringBuffer().append("").append(n3).toString(), iqStanza2.query);
        addChild("build", new StringBuffer().append("").append(n4).toString(), iqStanza2.query);
        addChild("hair", new StringBuffer().append("").append(n5).toString(), iqStanza2.query);
        addChild("job", new StringBuffer().append("").append(n7).toString(), iqStanza2.query);
        addChild("height", new StringBuffer().append("").append(n6).toString(), iqStanza2.query);
        addChild("purpose", new StringBuffer().append("").append(n9).toString(),
                iqStanza2.query);
        addChild("password", null, iqStanza2.query);
        addChild("app", "1", iqStanza2.query);
        this.sendPacket(iqStanza2);
    }

    /**
     * s is the user part; the 301 reply lists page n.
     */
    public final void requestPhotoList(final String s, final int n) {
        if (s == null) {
            return;
        }
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request photo list"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("301", "get", "tykom:iq:photo:browse")).setAttribute("to",
                "profile." + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("photo", null, null)).setAttribute("to", s + "@"
                + XmppClient.host);
        xmlElement2.setAttribute("page", Integer.toString(n));
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    public final void previewPhoto(final int n) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Preview Photo"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("302", "get", "tykom:iq:photo:view")).setAttribute("to",
                "profile." + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("image", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    /**
     * Unlike uploadBlog, the image is always attached, with crop box n to n4. The target is set
     * after the children are added.
     */
    public final void uploadPhoto(final String s, final String s2, final byte[] array, final int n, final int n2, final int n3, final int n4) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Please wait uploading your photo..."));
        final IqStanza2 iqStanza2 = new IqStanza2("303", "get", "tykom:iq:photo:upload");
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("title", null, null)).appendText(s);
        final XmlElement2 xmlElement3;
        (xmlElement3 = new XmlElement2("desc", null, null)).appendText(s2);
        final XmlElement2 xmlElement4;
        (xmlElement4 = new XmlElement2("image", null, null))
                .setAttribute("x", new StringBuffer().append("").append(n).toString());
        xmlElement4.setAttribute("y", new StringBuffer().append("").append(n2).toString());
        xmlElement4.setAttribute("w", new StringBuffer().append("").append(n3).toString());
        xmlElement4.setAttribute("h", new StringBuffer().append("").append(n4).toString());
        xmlElement4.appendText(new String(Base64Codec.encode(array)));
        iqStanza2.query.addChild(xmlElement2);
        iqStanza2.query.addChild(xmlElement3);
        iqStanza2.query.addChild(xmlElement4);
        iqStanza2.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void deletePhoto(final int n) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Delete Photo"));
        final IqStanza2 iqStanza2 = new IqStanza2("304", "get", "tykom:iq:photo:delete");
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("image", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        iqStanza2.query.addChild(xmlElement2);
        iqStanza2.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    /**
     * n is the photo id and n2 the rating. The 306 reply reloads the photo list of the selected
     * tab's user.
     */
    public final void ratePhoto(final int n, final int n2) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Rate Photo"));
        final IqStanza2 iqStanza2 = new IqStanza2("306", "get", "tykom:iq:photo:rating");
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("rating", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        xmlElement2.setAttribute("rate", new StringBuffer().append("").append(n2).toString());
        iqStanza2.query.addChild(xmlElement2);
        iqStanza2.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void updatePhoto(final int n, final String s, final String s2) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Please wait Updating Your photo"));
        final IqStanza2 iqStanza2 = new IqStanza2("307", "set", "tykom:iq:photo:edit");
        final XmlElement2 photo;
        (photo = new XmlElement2("photo", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        final XmlElement2 xmlElement2 = new XmlElement2("title", null, null);
        final XmlElement2 xmlElement3 = new XmlElement2("desc", null, null);
        xmlElement2.appendText(s);
        xmlElement3.appendText(s2);
        photo.addChild(xmlElement2);
        photo.addChild(xmlElement3);
        iqStanza2.query.addChild(photo);
        iqStanza2.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void setPreviewPhoto(final int n) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Please wait Setting your photo as preview in your profile"));
        final IqStanza2 iqStanza2 = new IqStanza2("308", "get", "tykom:iq:photo:default");
        final XmlElement2 photo;
        (photo = new XmlElement2("photo", null, null)).setAttribute("id", new StringBuffer().append("").append(n).toString());
        iqStanza2.query.addChild(photo);
        iqStanza2.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    /**
     * Only s5 is used, as the priority text; every caller passes "8".
     */
    private void sendPriority(final String s, final String s2, final String s3, final String s4, final String s5, final String s6) {
        final PresenceStanza2 presenceStanza2;
        PresenceStanza2 presenceStanza3 = presenceStanza2 = new PresenceStanza2();
        final String s7 = s5;
        final PresenceStanza2 presenceStanza4 = presenceStanza2;
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("priority", null, null)).appendText(s7);
        presenceStanza4.addChild(xmlElement2);
        this.sendPacket(presenceStanza3);
    }

    public final void requestPoints() {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("2001", "get", "tykom:iq:point:info")).setAttribute("to", "expiry."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    /**
     * Precondition: pendingRequests is non-null and holds at least one entry. OK removes the most
     * recently pushed notice, and the list is dropped to null once it is empty. Accept and Deny on
     * subscription notices go to ChatManager, not here.
     */
    public final void onResult(final BaseComponent baseComponent, final String s) {
        if ("OK".equals(s)) {
            final ChatManager instance = ChatManager.getInstance();
            final StringList pendingRequests = instance.pendingRequests;
            pendingRequests.removeAt(instance.pendingRequests.count - 1);
            if (instance.pendingRequests.count == 0) {
                instance.pendingRequests = null;
            }
            ChatManager.getInstance().refreshRoster();
        }
    }

    public final void addContact(final String s, final String s2) {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("2002", "set", "tykom:iq:contact:add")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("contact", null, null)).setAttribute("to", s + "@"
                + XmppClient.host);
        xmlElement2.appendText(s2);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    public final void setStatus(final String s) {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("2003", "set", "tykom:iq:contact:status")).query.appendText(s);
        iqStanza2.setAttribute("to", "xtra." + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void waitForEvent() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Waiting for Event"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("2004", "get", "tykom:iq:event")).setAttribute("to", "xtra."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void loadNewMembers() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Loading New Member"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("2005", "get", "tykom:iq:newmember")).setAttribute("to", "xtra."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void loadPopularUsers() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Loading Popular User"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("2006", "get", "tykom:iq:popular")).setAttribute("to", "xtra."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void inviteUser(final String s, final String s2) {
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("2008", "get", "tykom:iq:invite")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("invite", null, null)).setAttribute("to", s);
        xmlElement2.appendText(s2);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    /**
     * Marks the JID locally with 0, then asks the dating service for its sex (id 6). The bare JID
     * enters contactList only once.
     */
    public final void addRosterItem(final JabberId jabberId) {
        ChatManager.getInstance().updatePresence(jabberId, null, 0, -1);
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("6", "set", "tykom:iq:sex")).setAttribute("to", "dating."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("item", null, null)).setAttribute("jid", jabberId.bareJid);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
        if (this.contactList == null) {
            this.contactList = new StringList();
        }
        if (!this.contactList.contains(jabberId.bareJid)) {
            this.contactList.add(jabberId.bareJid);
        }
    }

    /**
     * The nick in the room is the user's own userId. The muc x element is added only when a
     * password is given.
     */
    public final void joinRoom(final String s, final String s2) {
        final PresenceStanza2 presenceStanza2;
        (presenceStanza2 = new PresenceStanza2()).setAttribute("to", s + "@conference."
                + XmppClient.host + "/" + GameData2.userId);
        if (s2 != null) {
            final XmlElement2 xmlElement2;
            (xmlElement2 = new XmlElement2("x", null, null)).setAttribute("xmlns",
                    "http://jabber.org/protocol/muc");
            final XmlElement2 xmlElement3;
            (xmlElement3 = new XmlElement2("password", null, null)).appendText(s2);
            xmlElement2.addChild(xmlElement3);
            presenceStanza2.addChild(xmlElement2);
        }
        this.sendPacket(presenceStanza2);
    }

    public final void loadContentList() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Loading Content List"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("3000", "get", "tykom:iq:content:list")).setAttribute("to", "content."
                + XmppClient.host);
        this.sendPacket(iqStanza2);
    }

    public final void loadContentDetail(final String s) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Loading Content Detail"));
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("3001", "get", "tykom:iq:content:detail")).setAttribute("to", "content."
                + XmppClient.host);
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("download", null, null)).appendText(s);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
    }

    /**
     * hp is a short vendor code; vendor names outside the list map to "generic". Reply id 3002 has
     * no branch in handlePacket. SmsSender is created right after the request is sent.
     */
    public final void downloadContent(final String s) {
        String s2 = null;
        final IqStanza2 iqStanza2;
        (iqStanza2 = new IqStanza2("3002", "get", "tykom:iq:content:download")).setAttribute("to", "content."
                + XmppClient.host);
        final String value = "Nokia";
        final String lowerCase;
        if ("nokia".equals(lowerCase = value.toLowerCase())) {
            s2 = "NOK";
        } else if ("sony-ericsson".equals(lowerCase)) {
            s2 = "ERI";
        } else if ("motorola".equals(lowerCase)) {
            s2 = "MOT";
        } else if ("samsung".equals(lowerCase)) {
            s2 = "SAM";
        } else if ("siemens".equals(lowerCase)) {
            s2 = "SIE";
        } else {
            s2 = "generic";
        }
        final XmlElement2 xmlElement2;
        (xmlElement2 = new XmlElement2("download", null, null)).setAttribute("hp", s2);
        xmlElement2.appendText(s);
        iqStanza2.query.addChild(xmlElement2);
        this.sendPacket(iqStanza2);
        new SmsSender(s, "9386", "Konten akan segera dikirim silahkan tunggu", ChatManager.getInstance());
    }

    /**
     * Time of the last successful send, in milliseconds.
     */
    static long getLastActivityTime(final XmppClient xmppClient) {
        return xmppClient.lastActivityTime;
    }

    /**
     * Repeats the static initializer's assignments; keep both in step.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lf");
        XmppClient.port = 5222;
        XmppClient.host = "a.chatserver.example";
    }

    /**
     * Until re-initialised, host is null, so any target string built in the meantime contains
     * "null".
     */
    public static void staticSuperCleaningRoutine() {
        XmppClient.instance = null;
        XmppClient.port = 0;
        XmppClient.host = null;
    }

    static {
        MultiME.classLoaded("lf");
        XmppClient.port = 5222;
        XmppClient.host = "a.chatserver.example";
    }
}
