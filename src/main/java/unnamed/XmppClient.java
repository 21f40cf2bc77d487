/*
 * Runs an XMPP chat session: it builds outgoing stanzas and turns incoming IQ, presence and
 * message stanzas into roster, room, profile, photo, blog and other screens. Each IQ request
 * carries an id that handlePacket parses back to pick a branch, so a request method and its reply
 * branch must agree on the number; non-numeric ids become 0 and reach no reply branch. Login runs
 * as a reply chain: id 1, then the expiry request id 2, whose success sets loggedIn and requests
 * the roster (id 3) and the online list (id 5). Other sends go through sendPacket, which calls
 * reconnect on failure.
 */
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
 * Also the result listener for the login notice screen: that screen's OK command arrives at
 * onResult, which pops it from ChatManager's pending list.
 */
public final class XmppClient implements ResultListener {
    /**
     * Shared singleton. The constructor assigns it too, and logout sets it back to null, so the
     * next getInstance builds a fresh client with loggedIn false and no contact list.
     */
    static XmppClient instance;
    /**
     * Set to 5222, the standard XMPP client port, by the static block and by
     * staticClinitSuperClone; staticSuperCleaningRoutine zeroes it.
     */
    public static int port;
    /**
     * Domain appended to every user part and to the service prefixes "dating.", "xtra.",
     * "profile.", "expiry." and "content."; written only by the static block and the two static
     * routines at the end.
     */
    public static String host;
    /**
     * Must be set before login, sendPacket or reconnect run, since each dereferences it without a
     * null check; reconnect closes its input and out streams and stops its dispatcher.
     */
    public XmppConnection2 connection;
    /**
     * Bare JIDs with a two-way subscription, plus any added through addRosterItem. It stays null
     * until the first entry, so every reader checks for null, and logout clears it. handlePresence
     * uses it to hide subscribe notices from known contacts and to skip the reverse subscribe.
     */
    private StringList contactList;
    /**
     * Milliseconds of the last send that did not throw; only sendPacket writes it and only
     * getLastActivityTime reads it.
     */
    private long lastActivityTime;
    /**
     * True from construction until logout; this class never reads it.
     */
    boolean active;
    /**
     * Becomes true only when the expiry reply (id 2) succeeds, and false on logout. While true,
     * login sends id 9999 instead of 1, and reconnect restarts the connection instead of asking
     * the user to log in again.
     */
    private boolean loggedIn;

    /**
     * Creates the instance on first use and returns that same object until logout clears the
     * field.
     */
    public static XmppClient getInstance() {
        if (instance == null) {
            instance = new XmppClient();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance; the client starts active and not logged
     * in.
     */
    private XmppClient() {
        this.loggedIn = false;
        this.active = true;
        instance = this;
    }

    /**
     * Each call starts a new LoginThread bound to this client; reconnect calls it after tearing
     * the old connection down.
     */
    public final void startConnection() {
        final LoginThread loginThread = new LoginThread(this);
        loginThread.start();
    }

    public final void login() {
        try {
            // Id 1 starts the first-login chain (expiry request, then roster). Id 9999 is used
            // once logged in, and its result reply only re-sends the priority presence. Both
            // strings must match the handlePacket branches.
            String stanzaId = this.loggedIn ? "9999" : "1";
            // Credentials are read from GameData2 at call time, so they must be filled in before
            // this runs; the third argument is a fixed string.
            final LoginStanza loginStanza = new LoginStanza(GameData2.userId, GameData2.password,
                    "SP_BuzzMe", stanzaId);
            // Sent directly rather than through sendPacket, so a failure shows the login alert
            // instead of triggering reconnect, and lastActivityTime is not updated.
            this.connection.sendStanza(loginStanza);
        } catch (Exception ex) {
            // Any exception, including a null connection, ends in this alert, which returns to the
            // main menu.
            BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error",
                    "Could not login. Please check your nickname and password. Or someone has login using this nickname. Or try in several minutes later.",
                    new MainMenuScreen2()));
        }
    }

    // Replies are dispatched by the numeric id of the request that caused them.
    public final void handlePacket(final XmlElement2 xmlElement) {
        // IQ replies go through three stages: locate the query child, parse the id, then run the
        // roster step (for any id) followed by the id dispatch.
        if (xmlElement instanceof IqStanza2) {
            // query is written back onto the stanza itself, so every later branch reads
            // iqStanza.query as found by the loop below.
            IqStanza2 iqStanza = (IqStanza2) xmlElement;
            String xmlns = null;
            // Leaves query at the first child named query, or resets it to null if no child has
            // that name. When the stanza has no children, query keeps whatever value it already
            // had.
            if (iqStanza.children != null) {
                Enumeration elements = iqStanza.children.elements();
                boolean found = false;
                while (elements.hasMoreElements()) {
                    iqStanza.query = (XmlElement2) elements.nextElement();
                    if (iqStanza.query.getName().equals("query")) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    xmlns = iqStanza.query.getAttribute("xmlns");
                } else {
                    iqStanza.query = null;
                }
            }
            String type = iqStanza.getAttribute("type");
            String idText = iqStanza.getAttribute("id");
            int id;
            // A missing or non-numeric id becomes 0 (parseInt of null also throws). For example
            // "ban" gives 0, which matches no dispatch branch, so only the roster step can act on
            // such replies.
            try {
                id = Integer.parseInt(idText);
            } catch (Exception ex) {
                id = 0;
            }
            // Runs before the id dispatch for every id, so roster pushes, the "3a" and 4000
            // replies and the id 3 roster reply all update contactList here.
            if ("jabber:iq:roster".equals(xmlns) && iqStanza.query != null) {
                final XmlElement2 query = iqStanza.query;
                Vector children;
                if ((children = query.children) != null) {
                    ChatManager chatManager = ChatManager.getInstance();
                    // Collects item elements for sex lookups. It grows only when id is 3, so for
                    // other ids no lookup is sent.
                    final Vector lookupItems = new Vector();
                    Enumeration elements = children.elements();
                    while (elements.hasMoreElements()) {
                        final XmlElement2 rosterItem;
                        // A missing subscription attribute gives null, which matches neither
                        // "both" nor "remove", so such an entry only reaches the id 3 step.
                        final String subscription = (rosterItem = (XmlElement2) elements
                                .nextElement()).getAttribute("subscription");
                        final JabberId jabberId = new JabberId(rosterItem.getAttribute("jid"));
                        // Only "both" entries are recorded. Other subscription values still fall
                        // through to the id 3 step, while "remove" drops the JID and skips the
                        // rest of the loop body.
                        if ("both".equals(subscription)) {
                            if (this.contactList == null) {
                                this.contactList = new StringList();
                            }
                            if (!this.contactList.contains(jabberId.bareJid)) {
                                // Checking contains before add keeps each bare JID at most once,
                                // even when a roster push repeats it.
                                this.contactList.add(jabberId.bareJid);
                            }
                        } else if ("remove".equals(subscription)) {
                            if (this.contactList != null) {
                                this.contactList.remove(jabberId.bareJid);
                            }
                            // Skipping here keeps removed entries out of the presence update and
                            // the lookup batch.
                            continue;
                        }
                        // On the roster reply, each remaining contact is first shown with presence
                        // 0 and then queued for a sex lookup by bare JID.
                        if (id == 3) {
                            chatManager.updatePresence(jabberId, null, 0, -1);
                            final XmlElement2 item = new XmlElement2("item", null, null);
                            item.setAttribute("jid", jabberId.bareJid);
                            lookupItems.addElement(item);
                        }
                        // Lookups go out in batches of 50. A roster reply that queues 120 items
                        // sends 50 and 50 inside the loop, then the last 20 after it. The vector
                        // is emptied after each send.
                        if (lookupItems.size() == 50) {
                            // Each batch goes to the dating service with id 6; the id 6 branch
                            // below applies the returned sex to each contact.
                            final IqStanza2 lookup = new IqStanza2("6", "set",
                                    "tykom:iq:sex");
                            lookup.setAttribute("to", "dating." + XmppClient.host);
                            lookup.query.children = lookupItems;
                            this.sendPacket(lookup);
                            lookupItems.removeAllElements();
                        }
                    }
                    // Sends the final partial batch; a queue whose size is a multiple of 50 leaves
                    // nothing here.
                    if (lookupItems.size() > 0) {
                        final IqStanza2 lookup = new IqStanza2("6", "set", "tykom:iq:sex");
                        lookup.setAttribute("to", "dating." + XmppClient.host);
                        lookup.query.children = lookupItems;
                        this.sendPacket(lookup);
                    }
                }
            }
            if (id == 1) {
                // A successful login is followed by the expiry request (id 2) carrying fixed app
                // attributes. The session counts as logged in only once that reply succeeds.
                if ("result".equals(type)) {
                    final IqStanza2 expiryRequest = new IqStanza2("2", "get",
                            "tykom:iq:expiry:info");
                    expiryRequest.setAttribute("to", "expiry." + XmppClient.host);
                    final XmlElement2 app = new XmlElement2("app", null, null);
                    app.setAttribute("app", "1");
                    app.setAttribute("appg", "3");
                    app.setAttribute("hp", "Nokia 6280 ui");
                    app.setAttribute("ver", "2.0");
                    expiryRequest.query.addChild(app);
                    this.sendPacket(expiryRequest);
                } else {
                    // Any non-result reply to id 1, such as an error, ends here.
                    BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error",
                            "Could not login. Please check your nickname and password. Or try in several minutes later.",
                            new MainMenuScreen2()));
                }
            } else {
                // text holds the expiry message for the id 2 branch and stays empty in every other
                // branch.
                String text = "";
                // After a re-login (loggedIn already true), only the priority presence is re-sent;
                // the roster and the online list are not requested again.
                if (id == 9999) {
                    if ("result".equals(type)) {
                        this.sendPriority(null, null, null, null, "8", null);
                    }
                } else if (id == 2) {
                    // A missing query or message lookup that throws only prints the stack trace;
                    // text stays empty.
                    try {
                        text = (iqStanza.query.getChild("message") == null) ? ""
                                : iqStanza.query.getChild("message").getText();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The flag is set first, so any later reconnect logs in again with id 9999.
                    if ("result".equals(type)) {
                        this.loggedIn = true;
                        final ChatManager chatManager = ChatManager.getInstance();
                        final Vector children = iqStanza.query.children;
                        // The notice holds the quoted expiry message, then one label per info
                        // child. maxphoto and maxphotoblog children update the GameData2 limits
                        // instead of adding labels.
                        final Screen3 noticeScreen = new Screen3("Login Sukses", false, true);
                        // The message is in quotes, bold monospace medium, wrapped to the form
                        // width minus 20.
                        final TextLabel welcomeLabel = new TextLabel("\"" + text + "\"", null,
                                noticeScreen.form.getWidth2() - 20, noticeScreen.form.getWidth2() - 20,
                                Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, 0);
                        welcomeLabel.color = 13893632;
                        noticeScreen.form.add(welcomeLabel);
                        if (children != null) {
                            final Enumeration elements = children.elements();
                            while (elements.hasMoreElements()) {
                                XmlElement2 child;
                                if ((child = (XmlElement2) elements.nextElement())
                                        .getName().equals("info")) {
                                    // Colors arrive as hex text, so "ff" parses to 255. A missing
                                    // or malformed value leaves 0.
                                    int color = 0;
                                    try {
                                        color = Integer.parseInt(child.getAttribute("color"),
                                                16);
                                    } catch (NumberFormatException ex) {
                                    }
                                    // Each info line is a plain label at form width minus 20,
                                    // drawn in the parsed color.
                                    final TextLabel infoLabel = new TextLabel(child.getText(), null,
                                            noticeScreen.form.getWidth2() - 20, noticeScreen.form
                                            .getWidth2() - 20, null, null, 0);
                                    infoLabel.color = color;
                                    noticeScreen.form.add(infoLabel);
                                } else if (child.getName().equals("maxphoto")) {
                                    // Unlike the color, these two parses have no catch, so
                                    // non-numeric text throws NumberFormatException out of
                                    // handlePacket.
                                    GameData2.maxPhotos = Integer
                                            .parseInt(child.getText());
                                } else if (child.getName().equals("maxphotoblog")) {
                                    GameData2.maxBlogPhotos = Integer.parseInt(child
                                            .getText());
                                }
                            }
                        }
                        // This client handles the OK command. onResult then removes the last
                        // pending screen, which is this one when nothing was queued after it.
                        noticeScreen.commands.setHandler(this);
                        noticeScreen.commands.setDefaultCommand("OK");
                        // pendingRequests is created lazily here and set back to null by onResult
                        // once it empties.
                        if (chatManager.pendingRequests == null) {
                            chatManager.pendingRequests = new StringList();
                        }
                        chatManager.pendingRequests.add(noticeScreen);
                        BuzzMeAltMidlet.showScreen(noticeScreen);
                        // After the notice is shown, the order is: roster request (id 3), online
                        // list (id 5), then a PresencePinger bound to this client is started.
                        this.sendPacket(new IqStanza2("3", "get", "jabber:iq:roster"));
                        this.requestOnlineList();
                        new PresencePinger(this, null).start();
                    } else {
                        // An error reply shows the server's message text, which is empty if it
                        // could not be read.
                        BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error", text,
                                new MainMenuScreen2()));
                    }
                } else if (id == 3) {
                    // The roster items were already handled by the roster step above; this step
                    // only announces presence with priority 8.
                    this.sendPriority(null, null, null, null, "8", null);
                } else if (id == 5) {
                    // Online list: with no children the total is set to "1"; otherwise the
                    // server's total attribute is passed on as it stands.
                    if ("result".equals(type)) {
                        final Vector children = iqStanza.query.children;
                        if (children == null) {
                            ChatManager.getInstance().setOnlineTotal("1");
                        } else {
                            final String total = iqStanza.query.getAttribute("total");
                            ChatManager.getInstance().setOnlineTotal(total);
                            final Enumeration elements = children.elements();
                            while (elements.hasMoreElements()) {
                                final XmlElement2 item = (XmlElement2) elements
                                        .nextElement();
                                // A sex attribute of "0" selects the male icon; any other value,
                                // or none, selects the female icon.
                                final boolean male = "0".equals(item.getAttribute("sex"));
                                final ChatManager chatManager = ChatManager.getInstance();
                                // Each item's text is a JID. userBareJids maps its user part to
                                // the bare JID, and the row is labelled with the user part and the
                                // status attribute.
                                final JabberId jid = new JabberId(item.getText());
                                final String status = item.getAttribute("status");
                                final Image image = male ? chatManager.maleIcon : chatManager.femaleIcon;
                                chatManager.userBareJids.put(jid.user, jid.bareJid);
                                chatManager.rosterPanel.rosterList
                                        .add(new TitledTextBlock(jid.user, status,
                                        image, chatManager.highlightBar, null, chatManager.width - 20));
                                // The display is redrawn once per item, and only while tab index 2
                                // is selected.
                                if (chatManager.tabBar.selectedIndex == 2) {
                                    chatManager.refreshDisplay();
                                }
                            }
                        }
                    }
                } else if (id == 6) {
                    // Sex lookup reply. Each item's sex attribute must be numeric, since the parse
                    // has no catch. The third argument is -1 here, where presence handling passes
                    // 0 or 1, and the fourth carries the sex, where other calls pass -1.
                    final Vector children = iqStanza.query.children;
                    if (children != null) {
                        final ChatManager chatManager = ChatManager.getInstance();
                        final Enumeration elements = children.elements();
                        while (elements.hasMoreElements()) {
                            final XmlElement2 item;
                            final JabberId jid = new JabberId((item = (XmlElement2) elements
                                    .nextElement()).getAttribute("jid"));
                            chatManager.updatePresence(jid, null, -1,
                                    Integer.parseInt(item.getAttribute("sex")));
                        }
                    }
                } else if (id == 101) {
                    // Room search reply. Every item must carry pp, member and topic, because their
                    // values are used without null checks. A topic that is blank after trim is
                    // stored as null, so "  " becomes null.
                    final Vector children = iqStanza.query.children;
                    final StringList rooms = new StringList();
                    if (children != null) {
                        final Enumeration elements = children.elements();
                        while (elements.hasMoreElements()) {
                            final RoomInfo roomInfo = new RoomInfo();
                            final XmlElement2 item = (XmlElement2) elements.nextElement();
                            roomInfo.name = item.getAttribute("name");
                            roomInfo.owner = item.getAttribute("owner");
                            roomInfo.publicRoom = item.getAttribute("pp").equals("true");
                            roomInfo.member = item.getAttribute("member").equals("true");
                            roomInfo.topic = item.getAttribute("topic").trim();
                            if (roomInfo.topic.equals("")) {
                                roomInfo.topic = null;
                            }
                            rooms.add(roomInfo);
                        }
                    }
                    // The room list is replaced even when empty, then the room view is rebuilt and
                    // the chat screen is shown.
                    final ChatManager chatManager;
                    (chatManager = ChatManager.getInstance()).setRoomList(rooms);
                    chatManager.refreshRooms();
                    BuzzMeAltMidlet.showScreen(chatManager);
                } else if (id != 102) {
                    if (id == 103) {
                        final Vector children = iqStanza.query.children;
                        // bannedUsers stays null when the reply has no items, and that null is
                        // passed on; otherwise it holds the user part of each outcast JID.
                        StringList bannedUsers = null;
                        if (children != null) {
                            bannedUsers = new StringList();
                            final Enumeration elements = children.elements();
                            while (elements.hasMoreElements()) {
                                final JabberId jid = new JabberId(((XmlElement2) elements
                                        .nextElement()).getAttribute("jid"));
                                bannedUsers.add(jid.user);
                            }
                        }
                        ChatManager.getInstance().setBannedUsers(bannedUsers);
                    } else if (id != 104) {
                        if (id == 201) {
                            final Vector children = iqStanza.query.children;
                            // Own profile (201): with no children, the chat screen is shown
                            // without an editor.
                            if (children == null) {
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            } else {
                                // Defaults used when a child is absent or its text does not parse:
                                // empty strings, 0 for every choice index, and 0 for birthday.
                                Image photo = null;
                                String realName = "";
                                String hobby = "";
                                String about = "";
                                int sex = 0;
                                int location = 0;
                                int marriage = 0;
                                int skin = 0;
                                int height = 0;
                                int purpose = 0;
                                int hair = 0;
                                int job = 0;
                                int build = 0;
                                long birthday = 0L;
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item;
                                    if ((item = (XmlElement2) elements.nextElement())
                                            .getName().equals("name")) {
                                        realName = item.getText();
                                    } else if (item.getName().equals("hobby")) {
                                        hobby = item.getText();
                                    } else if (item.getName().equals("comment")) {
                                        about = item.getText();
                                    } else if (item.getName().equals("bday")) {
                                        try {
                                            birthday = Long.parseLong(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("sex")) {
                                        try {
                                            sex = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("location")) {
                                        try {
                                            location = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("marriage")) {
                                        try {
                                            marriage = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("skin")) {
                                        try {
                                            skin = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("height")) {
                                        try {
                                            height = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("job")) {
                                        try {
                                            job = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("purpose")) {
                                        try {
                                            purpose = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("hair")) {
                                        try {
                                            hair = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("build")) {
                                        try {
                                            build = Integer.parseInt(item.getText());
                                        } catch (Exception ex) {
                                        }
                                    } else if (item.getName().equals("image")) {
                                        // The image text is base64; the decoded photo may be null
                                        // and is passed on as it is.
                                        photo = Base64Codec.decodeToImage(item.getText());
                                    }
                                }
                                // The editor's inputs are stored on ChatManager fields
                                // (realNameField, sexChoice and the rest), and each choice is
                                // preset to the parsed index.
                                final ChatManager chatManager = ChatManager.getInstance();
                                int fieldWidth;
                                // The framed editor uses GameData2's second theme palette.
                                FramedField editor = chatManager.createScreen("My Profile",
                                        false, false, GameData2.themePalette2);
                                final PhotoView photoView;
                                (photoView = new PhotoView()).setImage(photo);
                                editor.body.add(photoView);
                                (chatManager.realNameField = new InputField("Realname:", chatManager.width - 20,
                                        true, 50)).setText(realName);
                                editor.body.add(chatManager.realNameField);
                                (chatManager.heightField = new InputField("Height:", chatManager.width - 20, true,
                                        50)).setText(String.valueOf(height));
                                editor.body.add(chatManager.heightField);
                                (chatManager.birthdayField = new DateField("Tanggal Lahir:", chatManager.width - 20,
                                        0)).setDate(new Date(birthday));
                                editor.body.add(chatManager.birthdayField);
                                (chatManager.sexChoice = new SexChoice(chatManager.width - 20))
                                        .setSelectedIndex(sex);
                                editor.body.add(chatManager.sexChoice);
                                (chatManager.locationChoice = new LocationChoice(fieldWidth = chatManager.width - 20))
                                        .setSelectedIndex(location);
                                editor.body.add(chatManager.locationChoice);
                                (chatManager.statusChoice = new StatusChoice(fieldWidth)).setSelectedIndex(marriage);
                                editor.body.add(chatManager.statusChoice);
                                (chatManager.hairChoice = new HairChoice(fieldWidth)).setSelectedIndex(hair);
                                editor.body.add(chatManager.hairChoice);
                                (chatManager.skinChoice = new SkinChoice(fieldWidth)).setSelectedIndex(skin);
                                editor.body.add(chatManager.skinChoice);
                                (chatManager.purposeChoice = new PurposeChoice(fieldWidth))
                                        .setSelectedIndex(purpose);
                                editor.body.add(chatManager.purposeChoice);
                                (chatManager.bodyBuildChoice = new BodyBuildChoice(fieldWidth))
                                        .setSelectedIndex(build);
                                editor.body.add(chatManager.bodyBuildChoice);
                                (chatManager.jobChoice = new JobChoice(fieldWidth)).setSelectedIndex(job);
                                editor.body.add(chatManager.jobChoice);
                                (chatManager.hobbyField = new TextField("Hobby:", fieldWidth, 3, 500))
                                        .setText(hobby);
                                editor.body.add(chatManager.hobbyField);
                                (chatManager.aboutField = new TextField("About Me:", fieldWidth, 3,
                                        500)).setText(about);
                                editor.body.add(chatManager.aboutField);
                                // The editor becomes currentScreen and gets Delete, OK and Back
                                // commands before the redraw and show.
                                chatManager.currentScreen = editor;
                                chatManager.commandBar.clearCommands();
                                chatManager.commandBar.addCommand("Delete");
                                chatManager.commandBar.addCommand("OK", null);
                                chatManager.commandBar.addCommand("Back", null);
                                chatManager.refreshDisplay();
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            }
                        } else if (id == 202) {
                            // Another user's profile (202): only a result reply builds the screen;
                            // any other type shows the error notice below.
                            if ("result".equals(type)) {
                                final Vector children;
                                if ((children = iqStanza.query.children) == null) {
                                    BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                                } else {
                                    // These values stay as the server's text without parsing; an
                                    // absent child leaves an empty string.
                                    Image photo = null;
                                    String hair = "";
                                    String build = "";
                                    String purpose = "";
                                    String username = "";
                                    String realName = "";
                                    String hobby = "";
                                    String about = "";
                                    String birthday = "";
                                    String sex = "";
                                    String location = "";
                                    String marriage = "";
                                    String skin = "";
                                    String height = "";
                                    String job = "";
                                    String photoTotal = "";
                                    final Enumeration elements = children.elements();
                                    while (elements.hasMoreElements()) {
                                        final XmlElement2 item;
                                        if ((item = (XmlElement2) elements.nextElement())
                                                .getName().equals("username")) {
                                            username = item.getText();
                                        } else if (item.getName().equals("name")) {
                                            realName = item.getText();
                                        } else if (item.getName().equals("hobby")) {
                                            hobby = item.getText();
                                        } else if (item.getName().equals("comment")) {
                                            about = item.getText();
                                        } else if (item.getName().equals("bday")) {
                                            birthday = item.getText();
                                        } else if (item.getName().equals("sex")) {
                                            sex = item.getText();
                                        } else if (item.getName().equals("location")) {
                                            location = item.getText();
                                        } else if (item.getName().equals("marriage")) {
                                            marriage = item.getText();
                                        } else if (item.getName().equals("skin")) {
                                            skin = item.getText();
                                        } else if (item.getName().equals("height")) {
                                            height = item.getText();
                                        } else if (item.getName().equals("job")) {
                                            job = item.getText();
                                        } else if (item.getName().equals("purpose")) {
                                            purpose = item.getText();
                                        } else if (item.getName().equals("hair")) {
                                            hair = item.getText();
                                        } else if (item.getName().equals("build")) {
                                            build = item.getText();
                                        } else if (item.getName().equals("image")) {
                                            photo = Base64Codec.decodeToImage(item.getText());
                                            // photoTotal stays empty when no image child is present.
                                            photoTotal = "total photo = [" + item.getAttribute("total") + "]";
                                        }
                                    }
                                    final ChatManager chatManager = ChatManager.getInstance();
                                    // The screen is kept in profileScreen, uses fixed palette
                                    // values, and is then passed to pushScreen.
                                    chatManager.profileScreen = chatManager.createScreen(username
                                            + "'s Profile", false, true, new int[]{14506933,
                                        16755168, 16761065});
                                    // The first row pairs the photo with the photo-total text;
                                    // without an image child the text is empty and the photo null.
                                    chatManager.profileScreen.body.add(new TextLabel(photoTotal, photo,
                                            chatManager.width - 20, chatManager.width - 20, null, null,
                                            2));
                                    chatManager.profileScreen.body.add(new TopicLabel("Nickname:",
                                            username, chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Realname:",
                                            realName, chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Height:", height,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Sex:", sex,
                                            chatManager.width - 20, 527220, 16744192));
                                    // The Age row shows the bday text exactly as received.
                                    chatManager.profileScreen.body.add(new TopicLabel("Age:", birthday,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Body:", build,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Job:", job,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Location:",
                                            location, chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Status:", marriage,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Hair:", hair,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Skin:", skin,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Purpose:",
                                            purpose, chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("Hobby:", hobby,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.profileScreen.body.add(new TopicLabel("About:", about,
                                            chatManager.width - 20, 527220, 16744192));
                                    chatManager.pushScreen(chatManager.profileScreen);
                                    // Commands for a viewed profile: Back, Chat, Add to Contact,
                                    // Blog and Photo.
                                    final CommandBar commandBar;
                                    (commandBar = chatManager.getCommandBar()).clearCommands();
                                    commandBar.addCommand("Back");
                                    commandBar.addCommand("Chat", null);
                                    commandBar.addCommand("Add to Contact", null);
                                    commandBar.addCommand("Blog", null);
                                    commandBar.addCommand("Photo", null);
                                    chatManager.refreshDisplay();
                                    BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                                }
                            } else {
                                // The error text is the query text followed directly by the error
                                // child's text, with no separator: "Failed" and " not found" give
                                // "Failed not found".
                                String error = iqStanza.query.getText();
                                final XmlElement2 child;
                                if ((child = iqStanza.query.getChild("error")) != null) {
                                    error += child.getText();
                                }
                                ChatManager.getInstance().showNotice("Error", error);
                            }
                        } else if (id == 203) {
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (id == 301) {
                            // Photo list (301). The photo child and its div attribute are
                            // required, since neither is checked. Each item needs a title child
                            // and an image child with numeric id and rate.
                            final XmlElement2 photo = iqStanza.query.getChild("photo");
                            final int div = Integer.parseInt(photo.getAttribute("div"));
                            final Vector children = photo.children;
                            final StringList images = new StringList();
                            final StringList titles = new StringList();
                            final IntList ids = new IntList(10, 50);
                            final IntList rates = new IntList(10, 50);
                            if (children != null) {
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item;
                                    titles.add((item = (XmlElement2) elements.nextElement())
                                            .getChild("title").getText());
                                    final XmlElement2 image = item.getChild("image");
                                    ids.add(Integer.parseInt(image.getAttribute("id")));
                                    rates.add(Integer.parseInt(image.getAttribute("rate")));
                                    Image thumbnail = Base64Codec.decodeToImage(image.getText());
                                    // A thumbnail that cannot be decoded is replaced, so images
                                    // never holds null and stays the same length as titles, ids
                                    // and rates.
                                    if (thumbnail == null) {
                                        // placeholder thumbnail: white box with a cross
                                        final Graphics graphics;
                                        (graphics = (thumbnail = Image.createImage(50, 50)).getGraphics())
                                                .setColor(16777215);
                                        graphics.fillRect(0, 0, 25, 25);
                                        graphics.setColor(0);
                                        graphics.drawRect(0, 0, 25, 25);
                                        graphics.drawLine(0, 0, 25, 25);
                                        graphics.drawLine(25, 0, 0, 25);
                                    }
                                    images.add(thumbnail);
                                }
                            }
                            // The list owner is the user part of the reply's from attribute.
                            final String user = new JabberId(iqStanza.getAttribute("from")).user;
                            // div is the only paging value parsed; total and page go on as the
                            // server's text.
                            ChatManager.getInstance().showPhotoList(user, images, titles, ids,
                                    rates, div, photo.getAttribute("total"),
                                    photo.getAttribute("page"));
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (id == 302) {
                            // Single photo (302). Title and desc children are read by name; any
                            // other child is taken as the image and must carry numeric rate, div
                            // and id.
                            if ("result".equals(type)) {
                                final XmlElement2 photo = iqStanza.query.getChild("photo");
                                String title = null;
                                String desc = null;
                                int photoId = 0;
                                int rate = 0;
                                int div = 0;
                                Image image = null;
                                // photo.children is used without a null check, so a photo element
                                // with no children throws.
                                final Enumeration elements = photo.children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item;
                                    if ("title".equals((item = (XmlElement2) elements
                                            .nextElement()).getName())) {
                                        title = item.getText();
                                    } else if ("desc".equals(item.getName())) {
                                        desc = item.getText();
                                    } else {
                                        rate = Integer
                                                .parseInt(item.getAttribute("rate"));
                                        div = Integer.parseInt(item.getAttribute("div"));
                                        photoId = Integer.parseInt(item.getAttribute("id"));
                                        image = Base64Codec.decodeToImage(item.getText());
                                    }
                                }
                                final ChatManager chatManager = ChatManager.getInstance();
                                // The owner comes from the reply's sender. It becomes the selected
                                // tab's title, which the rating reply (306) later uses to reload
                                // that owner's photo list.
                                final String owner = iqStanza.getFromJid().user;
                                final FramedField photoScreen = chatManager.createScreen(owner + "'s Photo",
                                        false, true, GameData2.themePalette2);
                                final TextLabel titleLabel = new TextLabel(title, image,
                                        chatManager.width - 20, chatManager.width - 20, null, null, 2);
                                titleLabel.color = 13893632;
                                photoScreen.body.add(titleLabel);
                                photoScreen.body.add(new TextLabel(desc, null,
                                        chatManager.width - 20, chatManager.width - 20, null, null, 0));
                                photoScreen.body.add(new RatingBar(rate, div));
                                chatManager.pushScreen(photoScreen);
                                // The selected tab entry records the screen, the owner and the
                                // photo id.
                                chatManager.tabEntries[chatManager.tabBar.selectedIndex].photoScreen = photoScreen;
                                chatManager.tabEntries[chatManager.tabBar.selectedIndex].title = owner;
                                chatManager.tabEntries[chatManager.tabBar.selectedIndex].targetId = photoId;
                                chatManager.refreshDisplay();
                                chatManager.refreshPhotos();
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            } else {
                                String error = iqStanza.query.getText();
                                final XmlElement2 child;
                                if ((child = iqStanza.query.getChild("error")) != null) {
                                    error += child.getText();
                                }
                                ChatManager.getInstance().showNotice("Error", error);
                            }
                        } else if (id == 303) {
                            // Upload (303), delete (304), 305 and edit (307) replies all reload
                            // page 1 of the user's own photo list, whatever the reply type.
                            this.requestPhotoList(GameData2.userId, 1);
                        } else if (id == 304) {
                            this.requestPhotoList(GameData2.userId, 1);
                        } else if (id == 305) {
                            this.requestPhotoList(GameData2.userId, 1);
                        } else if (id == 306) {
                            // Rating reply: reloads page 1 for the tab's title, which the 302
                            // branch set to the photo owner.
                            final ChatManager chatManager = ChatManager.getInstance();
                            this.requestPhotoList(
                                    chatManager.tabEntries[chatManager.tabBar.selectedIndex].title, 1);
                        } else if (id == 307) {
                            this.requestPhotoList(GameData2.userId, 1);
                        } else if (id == 308) {
                            ChatManager.getInstance().showNotice("Photo",
                                    "Your Photo has been set as preview in profile");
                        } else if (id == 401) {
                            // Blog list (401): the blog child with username and numeric total and
                            // page attributes is required.
                            final XmlElement2 blog = iqStanza.query.getChild("blog");
                            final Vector children = blog.children;
                            final String username = blog.getAttribute("username");
                            final int total = Integer.parseInt(blog.getAttribute("total"));
                            final int page = Integer.parseInt(blog.getAttribute("page"));
                            int pageCount = 1;
                            try {
                                // The page count is (total - 1)/10 + 1 with integer division: 25
                                // gives 3, 20 gives 2 and 0 gives 1.
                                pageCount = (total - 1) / 10 + 1;
                            } catch (Exception ex) {
                            }
                            final StringList titles = new StringList();
                            final StringList dates = new StringList();
                            final IntList ids = new IntList(10, 50);
                            final IntList photoFlags = new IntList(10, 50);
                            if (children != null) {
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item = (XmlElement2) elements.nextElement();
                                    // A missing or non-numeric id is stored as 0, so ids stays
                                    // aligned with dates, titles and photoFlags.
                                    try {
                                        ids.add(Integer.parseInt(item.getAttribute("id")));
                                    } catch (Exception ex) {
                                        ids.add(0);
                                    }
                                    // dates holds the raw tanggal attribute text.
                                    dates.add(item.getAttribute("tanggal"));
                                    titles.add(item.getChild("title").getText());
                                    // photoFlags gets 1 only for photo="true"; any other value or
                                    // no attribute gives 0.
                                    photoFlags.add("true".equals(item.getAttribute("photo")) ? 1
                                            : 0);
                                }
                            }
                            // The photo total is stored only for the user's own blog, matched
                            // after lower-casing the username: "UserA" matches a userId of "usera"
                            // but not "UserA".
                            if (username.toLowerCase().equals(GameData2.userId)) {
                                ChatManager.getInstance().totalPhotos = Integer
                                        .parseInt(blog.getAttribute("total_photo"));
                            }
                            // total, page and the computed pageCount go to showBlogList together
                            // with the four aligned lists.
                            ChatManager.getInstance().showBlogList(username, titles, dates,
                                    ids, total, page, pageCount, photoFlags);
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (id == 402) {
                            // Blog detail (402): title and desc children are required, while the
                            // image child is optional.
                            final XmlElement2 blog;
                            final String title = (blog = iqStanza.query.getChild("blog"))
                                    .getChild("title").getText();
                            final String desc = blog.getChild("desc").getText();
                            final String date = blog.getAttribute("tanggal");
                            Image image = null;
                            final XmlElement2 imageChild;
                            if ((imageChild = blog.getChild("image")) != null) {
                                image = Base64Codec.decodeToImage(imageChild.getText());
                            }
                            final ChatManager chatManager = ChatManager.getInstance();
                            final String username = blog.getAttribute("username");
                            final String blogId = blog.getAttribute("id");
                            final FramedField blogScreen = chatManager.createScreen(username + "'s Blog",
                                    false, true, GameData2.themePalette3);
                            // hasThumbnail on the selected tab records whether this blog had a
                            // decodable image.
                            if (image != null) {
                                final TextLabel textLabel = new TextLabel("", image, chatManager.width - 20,
                                        chatManager.width - 20, null, null, 1);
                                blogScreen.body.add(textLabel);
                                chatManager.tabEntries[chatManager.tabBar.selectedIndex].hasThumbnail = true;
                            } else {
                                chatManager.tabEntries[chatManager.tabBar.selectedIndex].hasThumbnail = false;
                            }
                            // Title, date and description form one group; the color, style and
                            // size arrays follow the same order.
                            blogScreen.body.add(new MultiLabelGroup(chatManager.width - 20, new String[]{
                                title, date, desc}, new int[]{4784329, 16739328, 4784329},
                                    new int[]{Font.STYLE_BOLD, Font.STYLE_PLAIN, Font.STYLE_PLAIN},
                                    new int[]{Font.SIZE_MEDIUM, Font.SIZE_SMALL, Font.SIZE_MEDIUM}));
                            chatManager.pushScreen(blogScreen);
                            // The blog id becomes the tab's targetId; the 407 branch uses it to
                            // reload this blog after its photo is deleted.
                            chatManager.tabEntries[chatManager.tabBar.selectedIndex].blogScreen = blogScreen;
                            // This parse has no catch, so a non-numeric blog id throws after the
                            // screen was already pushed.
                            chatManager.tabEntries[chatManager.tabBar.selectedIndex].targetId = Integer
                                    .parseInt(blogId);
                            chatManager.refreshBlogs();
                            chatManager.refreshDisplay();
                        } else if (id == 403) {
                            // Upload (403) and delete (405) replies reload page 1 of the user's
                            // own blog list.
                            this.requestBlogList(GameData2.userId, 1);
                        } else if (id == 404) {
                            // Comment reply: reloads page 1 of the comments for the blog id echoed
                            // in the reply.
                            this.requestCommentList(
                                    Integer.parseInt(iqStanza.query.getChild("blog")
                                    .getAttribute("id")), 1);
                        } else if (id == 405) {
                            this.requestBlogList(GameData2.userId, 1);
                        } else if (id == 406) {
                            // Comment list (406): only children named item are counted, each needs
                            // a desc child, and the count and page attributes must be numeric.
                            final XmlElement2 comment = iqStanza.query.getChild("comment");
                            final StringList senders = new StringList();
                            final StringList dates = new StringList();
                            final StringList texts = new StringList();
                            final Vector children;
                            if ((children = comment.children) != null) {
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item;
                                    if ("item".equals((item = (XmlElement2) elements
                                            .nextElement()).getName())) {
                                        senders.add(item.getAttribute("from"));
                                        dates.add(item.getAttribute("tanggal"));
                                        texts.add(item.getChild("desc").getText());
                                    }
                                }
                            }
                            ChatManager.getInstance().showCommentList(
                                    Integer.parseInt(comment.getAttribute("count")), senders, dates,
                                    texts, Integer.parseInt(comment.getAttribute("page")));
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (id == 407) {
                            // Blog photo deletion (407) reloads the user's own blog whose id the
                            // tab holds; requestBlogDetail also asks for its comments.
                            final ChatManager chatManager = ChatManager.getInstance();
                            this.requestBlogDetail(GameData2.userId,
                                    chatManager.tabEntries[chatManager.tabBar.selectedIndex].targetId);
                        } else if (id == 501) {
                            // Dating profile (501): no children gives all zeros; otherwise each
                            // known child is parsed, and a bad value leaves 0.
                            final Vector children;
                            if ((children = iqStanza.query.children) == null) {
                                ChatManager.getInstance().updateDatingStats(0, 0, 0, 0, 0, 0, 0, 0,
                                        0);
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            } else {
                                int sex = 0;
                                int age = 0;
                                int marriage = 0;
                                int skin = 0;
                                int purpose = 0;
                                int hair = 0;
                                int location = 0;
                                int build = 0;
                                int job = 0;
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item;
                                    final String name = (item = (XmlElement2) elements
                                            .nextElement()).getName();
                                    if ("sex".equals(name)) {
                                        try {
                                            sex = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    } else if ("age".equals(name)) {
                                        try {
                                            age = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    } else if ("hair".equals(name)) {
                                        try {
                                            hair = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    } else if ("purpose".equals(name)) {
                                        try {
                                            purpose = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    } else if ("location".equals(name)) {
                                        try {
                                            location = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    } else if ("marriage".equals(name)) {
                                        try {
                                            marriage = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    } else if ("skin".equals(name)) {
                                        try {
                                            skin = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    } else if ("build".equals(name)) {
                                        try {
                                            build = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    } else if ("job".equals(name)) {
                                        try {
                                            job = Integer.parseInt(item.getText());
                                        } catch (NumberFormatException ex) {
                                        }
                                    }
                                }
                                // The arguments go in the order sex, age, location, marriage,
                                // skin, purpose, hair, build, job, which differs from the order of
                                // the parsing branches.
                                ChatManager.getInstance().updateDatingStats(sex, age, location,
                                        marriage, skin, purpose, hair, build, job);
                                BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                            }
                        } else if (id == 502) {
                            // Dating search (502) and top users (503) build the same three aligned
                            // lists from the item text (the JID) and the sex and status
                            // attributes; only the title differs. The sex parse has no catch.
                            final Vector children = iqStanza.query.children;
                            final StringList users = new StringList();
                            final IntList sexes = new IntList(5, 50);
                            final StringList statuses = new StringList();
                            if (children != null) {
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item;
                                    users.add(new JabberId((item = (XmlElement2) elements
                                            .nextElement()).getText()));
                                    sexes.add(Integer.parseInt(item.getAttribute("sex")));
                                    statuses.add(item.getAttribute("status"));
                                }
                            }
                            final ChatManager chatManager;
                            (chatManager = ChatManager.getInstance()).showUserList("Dating Search",
                                    users, sexes, statuses, GameData2.themePalette1,
                                    GameData2.themePalette10);
                            // refreshRosterView runs after showUserList and before the manager is
                            // shown.
                            chatManager.refreshRosterView();
                            BuzzMeAltMidlet.showScreen(chatManager);
                        } else if (id == 503) {
                            final Vector children = iqStanza.query.children;
                            final StringList users = new StringList();
                            final IntList sexes = new IntList(5, 50);
                            final StringList statuses = new StringList();
                            if (children != null) {
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item;
                                    users.add(new JabberId((item = (XmlElement2) elements
                                            .nextElement()).getText()));
                                    sexes.add(Integer.parseInt(item.getAttribute("sex")));
                                    statuses.add(item.getAttribute("status"));
                                }
                            }
                            final ChatManager chatManager;
                            (chatManager = ChatManager.getInstance()).showUserList("Top User",
                                    users, sexes, statuses, GameData2.themePalette1,
                                    GameData2.themePalette10);
                            chatManager.refreshRosterView();
                            BuzzMeAltMidlet.showScreen(chatManager);
                        } else if (id == 2001) {
                            // Points reply (2001): only a result shows the exp and poin texts on
                            // two lines.
                            if ("result".equals(type)) {
                                ChatManager.getInstance().showNotice(
                                        "Message",
                                        iqStanza.query.getChild("message").getChild("exp")
                                        .getText()
                                        + '\n'
                                        + iqStanza.query.getChild("message").getChild("poin")
                                        .getText());
                            }
                        } else if (id == 2002) {
                            // Contact-add reply: the reply's sender JID goes through
                            // addRosterItem.
                            this.addRosterItem(iqStanza.getFromJid());
                        } else if (id == 2003) {
                            // Status reply: updates the status shown for the sender's bare JID,
                            // but only if a status child came back.
                            final XmlElement2 status;
                            if ((status = iqStanza.query.getChild("status")) != null) {
                                ChatManager.getInstance().updateStatus(iqStanza.getFromJid().bareJid,
                                        status.getText());
                            }
                        } else if (id == 2004) {
                            // Events (2004). Each item needs title and desc children. Colors are
                            // hex; on a bad value the stack trace is printed and the event is
                            // still added, possibly with only darkColor set.
                            final Vector children = iqStanza.query.children;
                            final StringList events = new StringList();
                            if (children != null) {
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item = (XmlElement2) elements
                                            .nextElement();
                                    final TopicItem topicItem = new TopicItem();
                                    topicItem.title = item.getChild("title").getText();
                                    topicItem.desc = item.getChild("desc").getText();
                                    try {
                                        topicItem.darkColor = Integer.parseInt(item
                                                .getAttribute("dcolor"), 16);
                                        topicItem.textColor = Integer.parseInt(item
                                                .getAttribute("tcolor"), 16);
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                    events.add(topicItem);
                                }
                            }
                            ChatManager.getInstance().showEvents(events);
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (id == 2005) {
                            // New (2005) and popular (2006) members read the JID from the jid
                            // attribute instead of the item text and use GameData2's ninth palette
                            // first.
                            final Vector children = iqStanza.query.children;
                            final StringList users = new StringList();
                            final StringList statuses = new StringList();
                            final IntList sexes = new IntList(10, 50);
                            if (children != null) {
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item = (XmlElement2) elements
                                            .nextElement();
                                    users.add(new JabberId(item.getAttribute("jid")));
                                    statuses.add(item.getAttribute("status"));
                                    sexes.add(Integer.parseInt(item.getAttribute("sex")));
                                }
                            }
                            ChatManager.getInstance().showUserList("New Member", users, sexes,
                                    statuses, GameData2.themePalette9, GameData2.themePalette10);
                            ChatManager.getInstance().refreshRosterView();
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (id == 2006) {
                            final Vector children = iqStanza.query.children;
                            final StringList users = new StringList();
                            final StringList statuses = new StringList();
                            final IntList sexes = new IntList(10, 50);
                            if (children != null) {
                                final Enumeration elements = children.elements();
                                while (elements.hasMoreElements()) {
                                    final XmlElement2 item = (XmlElement2) elements
                                            .nextElement();
                                    users.add(new JabberId(item.getAttribute("jid")));
                                    statuses.add(item.getAttribute("status"));
                                    sexes.add(Integer.parseInt(item.getAttribute("sex")));
                                }
                            }
                            ChatManager.getInstance().showUserList("Popular User", users, sexes,
                                    statuses, GameData2.themePalette9, GameData2.themePalette10);
                            ChatManager.getInstance().refreshRosterView();
                            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
                        } else if (id != 2007) {
                            if (id == 2008) {
                                // Invite reply: a result shows the server's message; any other
                                // type opens the invite dialog for the sender.
                                if ("result".equals(type)) {
                                    ChatManager.getInstance().showNotice("Invite",
                                            iqStanza.query.getChild("message").getText());
                                } else {
                                    ChatManager.getInstance().showInviteDialog(iqStanza.getFromJid(),
                                            false);
                                }
                            } else if (id == 3000) {
                                // Content categories (3000): the text of each child, kept in
                                // order.
                                final StringList names = new StringList();
                                final Vector children;
                                if ((children = iqStanza.query.children) != null) {
                                    final Enumeration elements = children.elements();
                                    while (elements.hasMoreElements()) {
                                        names.add(((XmlElement2) elements.nextElement())
                                                .getText());
                                    }
                                }
                                ChatManager.getInstance().setContentList(names);
                            } else if (id == 3001) {
                                // Content detail (3001): aligned lists of the title attribute, the
                                // sms attribute and the code text from each child of the download
                                // element.
                                final StringList titles = new StringList();
                                final StringList keywords = new StringList();
                                final StringList codes = new StringList();
                                final XmlElement2 download;
                                final String title = (download = iqStanza.query.getChild(
                                        "download")).getAttribute("title");
                                final Vector children;
                                if ((children = download.children) != null) {
                                    final Enumeration elements = children.elements();
                                    while (elements.hasMoreElements()) {
                                        final XmlElement2 item = (XmlElement2) elements.nextElement();
                                        titles.add(item.getAttribute("title"));
                                        keywords.add(item.getAttribute("sms"));
                                        codes.add(item.getText());
                                    }
                                }
                                ChatManager.getInstance().showDownloadOptions(title, titles,
                                        keywords, codes);
                            }
                        }
                    }
                }
            }
        } else if (xmlElement instanceof PresenceStanza2) {
            // Presence and message stanzas skip the id logic; each message is handed to a newly
            // started MessageReceiver.
            this.handlePresence((PresenceStanza2) xmlElement);
        } else if (xmlElement instanceof MessageElement) {
            final MessageReceiver receiver = new MessageReceiver((MessageElement) xmlElement);
            receiver.start();
        }
    }

    /**
     * Splits presence into room presence, where jabberId.isRoom holds, user is the room name and
     * resource the occupant's nickname, and contact presence.
     */
    private void handlePresence(final PresenceStanza2 presence) {
        final JabberId jabberId = new JabberId(presence.getAttribute("from"));
        final String type = presence.getAttribute("type");
        if (jabberId.isRoom) {
            // Room errors map codes to notices: 401 wrong password, 403 banned, 503 its own text,
            // and anything else a generic text. An error presence without an error child shows
            // nothing.
            if ("error".equals(type)) {
                final XmlElement2 error;
                if ((error = presence.getChild("error")) != null) {
                    final String code = error.getAttribute("code");
                    if ("401".equals(code)) {
                        ChatManager.getInstance().showNotice("Room",
                                "Wrong password for room " + jabberId.user);
                    } else if ("403".equals(code)) {
                        ChatManager.getInstance().showNotice("Room",
                                "You have been banned from room " + jabberId.user);
                    } else if ("503".equals(code)) {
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
            if ("unavailable".equals(type)) {
                // An unavailable room presence without children changes nothing.
                final Vector children = presence.children;
                if (children != null) {
                    final Enumeration elements = children.elements();
                    while (elements.hasMoreElements()) {
                        final XmlElement2 mucUser = (XmlElement2) elements.nextElement();
                        if ("http://jabber.org/protocol/muc#user".equals(mucUser
                                .getAttribute("xmlns"))) {
                            final XmlElement2 status = mucUser.getChild("status");
                            // A departure without a status child only removes the occupant, with no
                            // message.
                            if (status == null) {
                                ChatManager.getInstance().sessionRegistry.removeOccupant(
                                        jabberId.bareJid, jabberId.resource);
                            } else {
                                // The message starts with the nickname. Only status 301 (banned)
                                // or 307 (kicked) completes and uses it; any other status code
                                // does nothing, not even removing the occupant.
                                final StringBuffer sb = new StringBuffer(jabberId.resource
                                        + " have been ");
                                final String code = status.getAttribute("code");
                                final XmlElement2 item = mucUser.getChild("item");
                                boolean removed = false;
                                if ("301".equals(code)) {
                                    sb.append("banned");
                                    removed = true;
                                } else if ("307".equals(code)) {
                                    removed = true;
                                    sb.append("kicked");
                                }
                                if (removed) {
                                    sb.append(" from ");
                                    sb.append(jabberId.user);
                                    sb.append(" room.");
                                    final XmlElement2 actor;
                                    // item must be present, since getChild is called on it without
                                    // a check. Actor and reason are appended only when non-empty:
                                    // nick "x" kicked from room "lobby" by actor "m@host" gives "x
                                    // have been kicked from lobby room. By moderator [m]".
                                    if ((actor = item.getChild("actor")) != null
                                            && !"".equals(actor.getText())) {
                                        sb.append(" By moderator [");
                                        sb.append(new JabberId(actor.getText()).user);
                                        sb.append(']');
                                    }
                                    final XmlElement2 reason;
                                    if ((reason = item.getChild("reason")) != null
                                            && !"".equals(reason.getText())) {
                                        sb.append(" Reason: ");
                                        sb.append(reason.getText());
                                    }
                                    final String text = sb.toString();
                                    // When the removed occupant is this user, the room contact is
                                    // removed and a notice is shown. Otherwise the line is posted
                                    // into the room and the occupant is removed.
                                    if (GameData2.userId.equals(jabberId.resource)) {
                                        final ChatManager chatManager = ChatManager.getInstance();
                                        chatManager.removeContact(jabberId.bareJid);
                                        ChatManager.getInstance().showNotice("Room", text);
                                    } else {
                                        final ChatManager chatManager = ChatManager.getInstance();
                                        final String prefix = "[" + jabberId.user + "]: ";
                                        // The line is posted into the room's conversation through
                                        // ChatManager.sendMessage, prefixed with the room name in
                                        // brackets.
                                        chatManager.sendMessage(jabberId, new ChatMessage(
                                                BuzzMeAltMidlet.canvas.screenWidth - 20, prefix, 255,
                                                new String[]{text}, Font.STYLE_ITALIC, Font.SIZE_MEDIUM, 0));
                                        // The occupant leaves the registry only after the line is
                                        // posted.
                                        chatManager.sessionRegistry.removeOccupant(jabberId.bareJid,
                                                jabberId.resource);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            Vector children;
            // Any other room presence is treated as a join by the sender's nickname; one without
            // children is ignored.
            if ((children = presence.children) == null) {
                return;
            }
            final Enumeration elements = children.elements();
            while (elements.hasMoreElements()) {
                final XmlElement2 mucUser = (XmlElement2) elements.nextElement();
                if ("http://jabber.org/protocol/muc#user".equals(mucUser
                        .getAttribute("xmlns"))) {
                    // owner comes from the item's affiliation, and a nickname of exactly "admin"
                    // is never treated as owner.
                    boolean owner = "owner".equals(mucUser.getChild("item")
                            .getAttribute("affiliation"));
                    final String resource;
                    if ((resource = jabberId.resource).equals("admin")) {
                        owner = false;
                    }
                    // Occupants are kept per room bare JID in sessionRegistry.sessions, each a
                    // UniqueStore created at the first join; addUnique records the nickname with
                    // its owner flag.
                    final SessionRegistry sessionRegistry = ChatManager.getInstance().sessionRegistry;
                    if (!sessionRegistry.sessions.containsKey(jabberId.bareJid)) {
                        final UniqueStore roomOccupants;
                        (roomOccupants = new UniqueStore(sessionRegistry)).addUnique(resource, owner);
                        sessionRegistry.sessions.put(jabberId.bareJid, roomOccupants);
                    } else {
                        ((UniqueStore) sessionRegistry.sessions.get(jabberId.bareJid)).addUnique(resource,
                                owner);
                    }
                    // The tab flag is set only when this user is the room's owner.
                    final boolean ownerTab = owner & GameData2.userId.equals(resource);
                    final ChatManager chatManager = ChatManager.getInstance();
                    final String prefix = "[" + jabberId.user + "]: ";
                    chatManager.sendMessage(jabberId, new ChatMessage(BuzzMeAltMidlet.canvas
                            .getWidth()
                            - 20, prefix, 255, new String[]{resource + " is joining room"}, Font.STYLE_ITALIC, Font.SIZE_MEDIUM,
                            16711680));
                    if (ownerTab) {
                        chatManager.tabBar.setTabFlag(jabberId, true);
                    }
                    // The join line is posted and the chat screen shown once per muc#user child.
                    BuzzMeAltMidlet.showScreen(chatManager);
                }
            }
            return;
        }
        // Contact presence: subscribe requests from JIDs already in contactList are not shown.
        if ("subscribe".equals(type)) {
            boolean show = true;
            if (this.contactList != null) {
                // While contactList is still null, every subscribe request is shown.
                show = !this.contactList.contains(jabberId.bareJid);
            }
            if (show) {
                final ChatManager chatManager = ChatManager.getInstance();
                final String user = jabberId.user;
                // getStatus supplies the optional message sent with the request.
                final String status = presence.getStatus();
                final Screen3 noticeScreen;
                (noticeScreen = new Screen3("Subscription", false, true)).form
                        .add(new TextLabel(user
                        + " menambahkan kamu ke contact listnya.",
                        null, noticeScreen.form.getWidth2() - 20, noticeScreen.form.getWidth2() - 20,
                        null, null, 0));
                // The message line is added only when the status is non-blank after trim.
                if (status != null && !"".equals(status.trim())) {
                    noticeScreen.form.add(new TextLabel("Message: " + status, null,
                            noticeScreen.form.getWidth2() - 20, noticeScreen.form.getWidth2() - 20,
                            null, null, 0));
                }
                // Accept is the default command and Deny the extra one; ChatManager handles both,
                // not this client.
                noticeScreen.commands.setDefaultCommand("Accept");
                noticeScreen.commands.addCommand("Deny");
                noticeScreen.commands.setHandler(chatManager);
                if (chatManager.pendingRequests == null) {
                    chatManager.pendingRequests = new StringList();
                }
                // The screen is queued on pendingRequests and the roster is refreshed; here it is
                // only written to the out stream, not shown.
                chatManager.pendingRequests.add(noticeScreen);
                chatManager.refreshRoster();
                MultiME.out.println(noticeScreen);
            }
        } else if ("subscribed".equals(type)) {
            // When someone accepts our request, we subscribe back, unless contactList already
            // holds the bare JID.
            if (this.contactList == null || !this.contactList.contains(jabberId.bareJid)) {
                final PresenceStanza2 subscribe;
                (subscribe = new PresenceStanza2()).setAttribute("to", jabberId.bareJid);
                subscribe.setAttribute("type", "subscribe");
                this.sendPacket(subscribe);
            }
        } else if (!"unsubscribe".equals(type) && !"unsubscribed".equals(type)
                && !"type".equals("unavailable")) {
            // Every remaining type, unavailable included, updates presence: unavailable gives 0,
            // and any other value, including no type, gives 1. unsubscribe and unsubscribed are
            // ignored.
            final boolean unavailable = "unavailable".equals(type);
            ChatManager.getInstance().updatePresence(jabberId, presence.getStatus(),
                    unavailable ? 0 : 1, -1);
        }
    }

    /**
     * user is the user part only; the host is appended. The order is: grant our subscription, add a
     * roster item with id "3a", then ask for the reverse subscription. "3a" parses to 0 in
     * handlePacket, so its reply reaches only the roster branch.
     */
    public final void approveContact(final String user) {
        final PresenceStanza2 subscribed;
        (subscribed = new PresenceStanza2()).setAttribute("to", user + '@' + XmppClient.host);
        subscribed.setAttribute("type", "subscribed");
        this.sendPacket(subscribed);
        final IqStanza2 iq = new IqStanza2("3a", "set", "jabber:iq:roster");
        final XmlElement2 item;
        (item = new XmlElement2("item", null, null)).setAttribute("jid", user + '@' + XmppClient.host);
        iq.query.addChild(item);
        this.sendPacket(iq);
        final PresenceStanza2 subscribe;
        (subscribe = new PresenceStanza2()).setAttribute("to", user + '@' + XmppClient.host);
        subscribe.setAttribute("type", "subscribe");
        this.sendPacket(subscribe);
    }

    /**
     * Refuses a request with an unsubscribed presence to user@host; contactList is not touched.
     */
    public final void denySubscription(final String user) {
        final PresenceStanza2 unsubscribed;
        (unsubscribed = new PresenceStanza2()).setAttribute("to", user + '@' + XmppClient.host);
        unsubscribed.setAttribute("type", "unsubscribed");
        this.sendPacket(unsubscribed);
    }

    /**
     * Helper for flat queries: one named child whose text is passed straight to appendText.
     */
    private static void addChild(final String name, final String text, final XmlElement2 parent) {
        final XmlElement2 child;
        (child = new XmlElement2(name, null, null)).appendText(text);
        parent.addChild(child);
    }

    /**
     * Central send path. The activity time updates only after sendStanza returns, and any
     * exception calls reconnect, which restarts the connection when loggedIn is true and otherwise
     * shows the timeout alert.
     */
    public final void sendPacket(final XmlElement2 stanza) {
        try {
            this.connection.sendStanza(stanza);
            this.lastActivityTime = System.currentTimeMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.reconnect();
        }
    }

    /**
     * to is the full recipient JID and style the span's style. The
     * sent element is also run through MessageReceiver, the same path incoming messages take.
     */
    public final void sendMessage(final String to, final String type, final String text, final String style) {
        final MessageElement message;
        (message = new MessageElement()).setAttribute("to", to);
        message.setAttribute("type", type);
        // from is filled in locally, so the MessageReceiver run on this element sees this user as
        // the sender; the text sits in a styled span inside body.
        message.setAttribute("from", GameData2.userId + '@' + XmppClient.host);
        final XmlElement2 span;
        (span = new XmlElement2("span", null, null))
                .setAttribute("style", style);
        span.appendText(text);
        final XmlElement2 body;
        (body = new XmlElement2("body", null, null)).addChild(span);
        message.addChild(body);
        this.sendPacket(message);
        new MessageReceiver(message).start();
    }

    /**
     * user is the user part. Id 4000 has no branch in handlePacket; its reply reaches only the roster
     * branch.
     */
    public final void removeContact(final String user) {
        final IqStanza2 iq;
        final XmlElement2 item;
        (item = new XmlElement2("item", null, null)).setAttribute("subscription", "remove");
        item.setAttribute("jid", user + "@" + XmppClient.host);
        (iq = new IqStanza2("4000", "set", "jabber:iq:roster")).query.addChild(item);
        this.sendPacket(iq);
    }

    /**
     * Called on a timeout and takes the same path as a failed send.
     */
    public final void onTimeout() {
        this.reconnect();
    }

    /**
     * Closing either stream may throw, but the dispatcher is stopped in finally either way before
     * a new LoginThread starts.
     */
    public final void reconnect() {
        // Before login completes there is nothing to resume, so the user gets an alert over the
        // chat screen instead.
        if (!this.loggedIn) {
            BuzzMeAltMidlet.showScreen(new AlertScreen("Time out expired",
                    "Please login again...", ChatManager.getInstance()));
            return;
        }
        try {
            this.connection.input.close();
            this.connection.out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            this.connection.dispatcher.running = false;
        }
        this.startConnection();
    }

    /**
     * The flags drop first, so a failed unavailable send, which calls reconnect, shows the alert
     * instead of restarting the connection.
     */
    public final void logout() {
        this.loggedIn = false;
        this.active = false;
        final PresenceStanza2 unavailable;
        (unavailable = new PresenceStanza2()).setAttribute("type", "unavailable");
        this.sendPacket(unavailable);
        // After disconnecting, the contact list, the singleton and the ChatManager tab and cache
        // state are cleared, so the next getInstance starts over.
        this.connection.disconnect();
        this.contactList = null;
        XmppClient.instance = null;
        final ChatManager chatManager;
        (chatManager = ChatManager.getInstance()).tabEntries = null;
        chatManager.selectedJid = null;
        chatManager.instanceCache = null;
        chatManager.roomCache = null;
        ChatManager.sharedCache = null;
    }

    /**
     * The 502 branch shows the results and replaces the loading screen shown first.
     */
    public final void searchDating() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Search your dating"));
        final IqStanza2 iq;
        (iq = new IqStanza2("502", "get", "tykom:iq:dating")).setAttribute("to", "dating."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The 501 branch fills the dating stats, zeros included.
     */
    public final void downloadDatingProfile() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Downloading your dating profile"));
        final IqStanza2 iq;
        (iq = new IqStanza2("501", "get", "tykom:iq:dating:self")).setAttribute("to", "dating."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * No loading screen is shown; the id 2 branch calls this right after the login notice, and the
     * 5 branch fills the online roster.
     */
    public final void requestOnlineList() {
        final IqStanza2 iq;
        (iq = new IqStanza2("5", "get", "tykom:iq:online")).setAttribute("to", "dating."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The marriage parameter is sent as the element "mariage". Reply id "set_dating" parses to 0 and
     * is not dispatched.
     */
    public final void updateDatingSettings(final int age, final int skin, final int purpose, final int build, final int job, final int marriage, final int sex, final int town) {
        final IqStanza2 iq;
        (iq = new IqStanza2("set_dating", "get", "tykom:iq:dating:profile")).setAttribute("to", "dating."
                + XmppClient.host);
        addChild("sex", String.valueOf(sex),
                iq.query);
        addChild("town", String.valueOf(town),
                iq.query);
        addChild("mariage", String.valueOf(marriage),
                iq.query);
        addChild("town", String.valueOf(town),
                iq.query);
        addChild("skin", String.valueOf(skin), iq.query);
        addChild("build", String.valueOf(build),
                iq.query);
        addChild("purpose", String.valueOf(purpose),
                iq.query);
        addChild("job", String.valueOf(job), iq.query);
        addChild("age", String.valueOf(age), iq.query);
        this.sendPacket(iq);
    }

    /**
     * The 503 branch shows the top users.
     */
    public final void searchTopUser() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Search top user"));
        final IqStanza2 iq;
        (iq = new IqStanza2("503", "get", "tykom:iq:topuser")).setAttribute("to", "dating."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The 101 branch replaces the room list and shows the chat screen.
     */
    public final void searchRoom() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Searching available Room"));
        final IqStanza2 iq;
        (iq = new IqStanza2("101", "get", "tykom:iq:room:search")).setAttribute("to",
                "xtra." + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * Submits a room configuration form. passwordProtected is a flag. A null secret is sent as the
     * text "null".
     */
    public final void configureRoom(final String roomJid, final int maxUsers, final int passwordProtected, final String secret) {
        // Builds a jabber:x:data submit form with FORM_TYPE, the password flag, the secret and max
        // users, each value as text. handlePacket drops the 102 reply.
        final IqStanza2 iq;
        (iq = new IqStanza2("102", "set", "http://jabber.org/protocol/muc#owner")).setAttribute("to", roomJid);
        XmlElement2 form;
        (form = new XmlElement2("x", null, null)).setAttribute("type", "submit");
        form.setAttribute("xmlns", "jabber:x:data");
        iq.query.addChild(form);
        final XmlElement2 formType;
        (formType = new XmlElement2("field", null, null)).setAttribute("var", "FORM_TYPE");
        form.addChild(formType);
        final XmlElement2 formTypeValue;
        (formTypeValue = new XmlElement2("value", null, null)).appendText("http://jabber.org/protocol/muc#roomconfig");
        formType.addChild(formTypeValue);
        final XmlElement2 passwordField;
        (passwordField = new XmlElement2("field", null, null))
                .setAttribute("var", "muc#roomconfig_passwordprotectedroom");
        form.addChild(passwordField);
        final XmlElement2 passwordValue;
        (passwordValue = new XmlElement2("value", null, null))
                .appendText(String.valueOf(passwordProtected));
        passwordField.addChild(passwordValue);
        final XmlElement2 secretField;
        (secretField = new XmlElement2("field", null, null))
                .setAttribute("var", "muc#roomconfig_roomsecret");
        form.addChild(secretField);
        final XmlElement2 secretValue;
        (secretValue = new XmlElement2("value", null, null))
                .appendText(String.valueOf(secret));
        secretField.addChild(secretValue);
        final XmlElement2 maxUsersField;
        (maxUsersField = new XmlElement2("field", null, null))
                .setAttribute("var", "muc#roomconfig_maxusers");
        form.addChild(maxUsersField);
        final XmlElement2 maxUsersValue;
        (maxUsersValue = new XmlElement2("value", null, null))
                .appendText(String.valueOf(maxUsers));
        maxUsersField.addChild(maxUsersValue);
        this.sendPacket(iq);
    }

    /**
     * Sets the subject of a room with a groupchat message that carries only a subject.
     */
    public final void setRoomSubject(final String roomJid, final String subject) {
        final MessageElement message = new MessageElement();
        final XmlElement2 subjectElement;
        (subjectElement = new XmlElement2("subject", null, null)).appendText(subject);
        message.addChild(subjectElement);
        message.setAttribute("to", roomJid);
        message.setAttribute("type", "groupchat");
        this.sendPacket(message);
    }

    /**
     * room is the room name without its domain. Role none removes the
     * occupant. Uses id 104, whose reply handlePacket ignores.
     */
    public final void kickFromRoom(final String nick, final String reason, final String room) {
        final IqStanza2 iq;
        (iq = new IqStanza2("104", "set", "http://jabber.org/protocol/muc#admin")).setAttribute("to",
                room + "@conference." + XmppClient.host);
        XmlElement2 item;
        (item = new XmlElement2("item", null, null)).setAttribute("nick", nick);
        item.setAttribute("role", "none");
        iq.query.addChild(item);
        final XmlElement2 reasonElement;
        (reasonElement = new XmlElement2("reason", null, null)).appendText(reason);
        item.addChild(reasonElement);
        this.sendPacket(iq);
    }

    /**
     * user is the user part and room the room name. The outcast affiliation bans by JID. Id 105 has no
     * branch in handlePacket.
     */
    public final void banFromRoom(final String user, final String reason, final String room) {
        final IqStanza2 iq;
        (iq = new IqStanza2("105", "set", "http://jabber.org/protocol/muc#admin")).setAttribute("to",
                room + "@conference." + XmppClient.host);
        XmlElement2 item;
        (item = new XmlElement2("item", null, null)).setAttribute("jid", user + '@'
                + XmppClient.host);
        item.setAttribute("affiliation", "outcast");
        iq.query.addChild(item);
        final XmlElement2 reasonElement;
        (reasonElement = new XmlElement2("reason", null, null)).appendText(reason);
        item.addChild(reasonElement);
        this.sendPacket(iq);
    }

    /**
     * Here roomJid is the full room JID, unlike kick and ban, which take only the room name. The reply
     * (103) fills the banned list.
     */
    public final void requestBannedUsers(final String roomJid) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Please wait... Listing Banned User"));
        final IqStanza2 iq;
        (iq = new IqStanza2("103", "get", "http://jabber.org/protocol/muc#admin")).setAttribute("to", roomJid);
        // An item with affiliation outcast asks the room for its ban list.
        final XmlElement2 item;
        (item = new XmlElement2("item", null, null)).setAttribute("affiliation", "outcast");
        iq.query.addChild(item);
        this.sendPacket(iq);
    }

    /**
     * Lifts a ban by setting the JID's affiliation to none. The id "ban" parses to 0, so the reply
     * reaches only the roster step.
     */
    public final void unbanFromRoom(final String user, final String room) {
        final IqStanza2 iq;
        (iq = new IqStanza2("ban", "set", "http://jabber.org/protocol/muc#admin")).setAttribute("to",
                room + "@conference." + XmppClient.host);
        final XmlElement2 item;
        (item = new XmlElement2("item", null, null)).setAttribute("affiliation", "none");
        item.setAttribute("jid", user + '@' + XmppClient.host);
        iq.query.addChild(item);
        this.sendPacket(iq);
    }

    /**
     * room is the room name. This shares id 104 with kick, and its reply is ignored.
     */
    public final void createRoom(final String room) {
        final IqStanza2 iq;
        (iq = new IqStanza2("104", "set", "tykom:iq:room:create")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 roomElement;
        (roomElement = new XmlElement2("room", null, null))
                .setAttribute("to", room + "@conference." + XmppClient.host);
        iq.query.addChild(roomElement);
        this.sendPacket(iq);
    }

    /**
     * A null username returns before any loading screen or request; the 401 branch shows the page.
     */
    public final void requestBlogList(final String username, final int page) {
        if (username == null) {
            return;
        }
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request blog list"));
        final IqStanza2 iq;
        (iq = new IqStanza2("401", "get", "tykom:iq:blog:list")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 blog;
        (blog = new XmlElement2("blog", null, null)).setAttribute("username", username);
        blog.setAttribute("page", String.valueOf(page));
        iq.query.addChild(blog);
        this.sendPacket(iq);
    }

    /**
     * Sends two requests in a row, the detail (402) and page 1 of its comments (406), each showing
     * its own loading screen; a null username sends neither.
     */
    public final void requestBlogDetail(final String username, final int blogId) {
        if (username == null) {
            return;
        }
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Waiting Blog Detail"));
        final IqStanza2 iq;
        (iq = new IqStanza2("402", "get", "tykom:iq:blog:detail")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 blog;
        (blog = new XmlElement2("blog", null, null)).setAttribute("username", username);
        blog.setAttribute("id", String.valueOf(blogId));
        iq.query.addChild(blog);
        this.sendPacket(iq);
        this.requestCommentList(blogId, 1);
    }

    /**
     * date is sent as tanggal. The base64 image and its crop box (x, y, w, h) are attached only when
     * image is non-null, as a sibling placed before the blog element.
     */
    public final void uploadBlog(final String title, final String text, final long date, final byte[] image, final int x, final int y, final int w, final int h) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Uploading your blog"));
        final IqStanza2 iq;
        (iq = new IqStanza2("403", "get", "tykom:iq:blog:message")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 blog;
        (blog = new XmlElement2("blog", null, null)).setAttribute("title", title);
        blog
                .setAttribute("tanggal", String.valueOf(date));
        // The body text goes into the blog element, while title and date are its attributes.
        blog.appendText(text);
        if (image != null) {
            final XmlElement2 imageElement;
            (imageElement = new XmlElement2("image", null, null)).setAttribute("x", String.valueOf(x));
            imageElement.setAttribute("y", String.valueOf(y));
            imageElement.setAttribute("w", String.valueOf(w));
            imageElement.setAttribute("h", String.valueOf(h));
            // The bytes become base64 text, the form the reply branches read back with
            // decodeToImage.
            imageElement.appendText(new String(Base64Codec.encode(image)));
            iq.query.addChild(imageElement);
        }
        iq.query.addChild(blog);
        this.sendPacket(iq);
    }

    /**
     * The 404 branch reloads the comments for the blog id the reply carries.
     */
    public final void commentBlog(final int blogId, final String text) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Comment Blog"));
        final IqStanza2 iq;
        (iq = new IqStanza2("404", "get", "tykom:iq:blog:comment")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 blog;
        (blog = new XmlElement2("blog", null, null)).setAttribute("id", String.valueOf(blogId));
        blog.appendText(text);
        iq.query.addChild(blog);
        this.sendPacket(iq);
    }

    /**
     * The 405 branch reloads the user's own blog list.
     */
    public final void deleteBlog(final int blogId) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Deleting Blog"));
        final IqStanza2 iq;
        (iq = new IqStanza2("405", "get", "tykom:iq:blog:delete")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 blog;
        (blog = new XmlElement2("blog", null, null)).setAttribute("id", String.valueOf(blogId));
        iq.query.addChild(blog);
        this.sendPacket(iq);
    }

    /**
     * Blog id and page travel as attributes of one comment element; the 406 branch shows that
     * page.
     */
    public final void requestCommentList(final int blogId, final int page) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request Comment Blog"));
        final IqStanza2 iq;
        (iq = new IqStanza2("406", "get", "tykom:iq:comment:list")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 comment;
        (comment = new XmlElement2("comment", null, null)).setAttribute("id", String.valueOf(blogId));
        comment.setAttribute("page", String.valueOf(page));
        iq.query.addChild(comment);
        this.sendPacket(iq);
    }

    /**
     * The 407 branch reloads the blog detail using the selected tab's targetId, so that tab must
     * still hold this blog.
     */
    public final void deleteBlogPhoto(final int blogId) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Deleting Blog"));
        final IqStanza2 iq;
        (iq = new IqStanza2("407", "get", "tykom:iq:blog:delphoto")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 blog;
        (blog = new XmlElement2("blog", null, null)).setAttribute("id", String.valueOf(blogId));
        iq.query.addChild(blog);
        this.sendPacket(iq);
    }

    /**
     * The 201 branch builds the profile editor from the reply.
     */
    public final void requestOwnProfile() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request Your Profile"));
        final IqStanza2 iq;
        (iq = new IqStanza2("201", "get", "tykom:iq:profile:self")).setAttribute("to",
                "profile." + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The query text is the full JID built from user.
     */
    public final void requestProfile(final String user) {
        if (user == null) {
            return;
        }
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request Profile"));
        final IqStanza2 iq;
        (iq = new IqStanza2("202", "get", "tykom:iq:profile:info")).setAttribute("to",
                "profile." + XmppClient.host);
        iq.query.appendText(user + '@' + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The birthday is sent as the element "bday"; unused is not sent.
     */
    public final void updateProfile(final String hobby, final String name, final String comment, final String birthday, final int marriage, final int location, final int skin, final int build, final int hair, final int height, final int job, final int sex, final int purpose, final String unused) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Uploading your Profile"));
        final IqStanza2 iq;
        (iq = new IqStanza2("203", "set", "tykom:iq:profile:update")).setAttribute("to",
                "profile." + XmppClient.host);
        // name and comment go in as given, while hobby and birthday go through String.valueOf, so
        // a null hobby is sent as the text "null". The password child gets null text and app is
        // fixed to "1".
        addChild("name", name, iq.query);
        addChild("sex", String.valueOf(sex),
                iq.query);
        addChild("location", String.valueOf(location),
                iq.query);
        addChild("marriage", String.valueOf(marriage),
                iq.query);
        addChild("hobby", String.valueOf(hobby), iq.query);
        addChild("comment", comment, iq.query);
        addChild("bday", String.valueOf(birthday), iq.query);
        addChild("skin", String.valueOf(skin), iq.query);
        addChild("build", String.valueOf(build), iq.query);
        addChild("hair", String.valueOf(hair), iq.query);
        addChild("job", String.valueOf(job), iq.query);
        addChild("height", String.valueOf(height), iq.query);
        addChild("purpose", String.valueOf(purpose),
                iq.query);
        addChild("password", null, iq.query);
        addChild("app", "1", iq.query);
        this.sendPacket(iq);
    }

    /**
     * user is the user part; the 301 reply lists the page.
     */
    public final void requestPhotoList(final String user, final int page) {
        if (user == null) {
            return;
        }
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Request photo list"));
        final IqStanza2 iq;
        (iq = new IqStanza2("301", "get", "tykom:iq:photo:browse")).setAttribute("to",
                "profile." + XmppClient.host);
        final XmlElement2 photo;
        (photo = new XmlElement2("photo", null, null)).setAttribute("to", user + "@"
                + XmppClient.host);
        photo.setAttribute("page", Integer.toString(page));
        iq.query.addChild(photo);
        this.sendPacket(iq);
    }

    /**
     * The 302 branch builds the photo screen and records it on the selected tab.
     */
    public final void previewPhoto(final int photoId) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Preview Photo"));
        final IqStanza2 iq;
        (iq = new IqStanza2("302", "get", "tykom:iq:photo:view")).setAttribute("to",
                "profile." + XmppClient.host);
        final XmlElement2 image;
        (image = new XmlElement2("image", null, null)).setAttribute("id", String.valueOf(photoId));
        iq.query.addChild(image);
        this.sendPacket(iq);
    }

    /**
     * Unlike uploadBlog, the image is always attached, with its crop box. The target is set
     * after the children are added.
     */
    public final void uploadPhoto(final String title, final String desc, final byte[] image, final int x, final int y, final int w, final int h) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Please wait uploading your photo..."));
        final IqStanza2 iq = new IqStanza2("303", "get", "tykom:iq:photo:upload");
        final XmlElement2 titleElement;
        (titleElement = new XmlElement2("title", null, null)).appendText(title);
        final XmlElement2 descElement;
        (descElement = new XmlElement2("desc", null, null)).appendText(desc);
        final XmlElement2 imageElement;
        (imageElement = new XmlElement2("image", null, null))
                .setAttribute("x", String.valueOf(x));
        imageElement.setAttribute("y", String.valueOf(y));
        imageElement.setAttribute("w", String.valueOf(w));
        imageElement.setAttribute("h", String.valueOf(h));
        imageElement.appendText(new String(Base64Codec.encode(image)));
        iq.query.addChild(titleElement);
        iq.query.addChild(descElement);
        iq.query.addChild(imageElement);
        iq.setAttribute("to", "profile." + XmppClient.host);
        // The 303 branch reloads page 1 of the user's own photo list.
        this.sendPacket(iq);
    }

    /**
     * The 304 branch reloads page 1 of the user's own photo list.
     */
    public final void deletePhoto(final int photoId) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Delete Photo"));
        final IqStanza2 iq = new IqStanza2("304", "get", "tykom:iq:photo:delete");
        final XmlElement2 image;
        (image = new XmlElement2("image", null, null)).setAttribute("id", String.valueOf(photoId));
        iq.query.addChild(image);
        iq.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The 306 reply reloads the photo list of the selected
     * tab's user.
     */
    public final void ratePhoto(final int photoId, final int rate) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Rate Photo"));
        final IqStanza2 iq = new IqStanza2("306", "get", "tykom:iq:photo:rating");
        final XmlElement2 rating;
        (rating = new XmlElement2("rating", null, null)).setAttribute("id", String.valueOf(photoId));
        rating.setAttribute("rate", String.valueOf(rate));
        iq.query.addChild(rating);
        iq.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * Title and desc are children of the photo element, not attributes; the 307 branch reloads the
     * own photo list.
     */
    public final void updatePhoto(final int photoId, final String title, final String desc) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Please wait Updating Your photo"));
        final IqStanza2 iq = new IqStanza2("307", "set", "tykom:iq:photo:edit");
        final XmlElement2 photo;
        (photo = new XmlElement2("photo", null, null)).setAttribute("id", String.valueOf(photoId));
        final XmlElement2 titleElement = new XmlElement2("title", null, null);
        final XmlElement2 descElement = new XmlElement2("desc", null, null);
        titleElement.appendText(title);
        descElement.appendText(desc);
        photo.addChild(titleElement);
        photo.addChild(descElement);
        iq.query.addChild(photo);
        iq.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The 308 branch shows a confirmation notice.
     */
    public final void setPreviewPhoto(final int photoId) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Please wait Setting your photo as preview in your profile"));
        final IqStanza2 iq = new IqStanza2("308", "get", "tykom:iq:photo:default");
        final XmlElement2 photo;
        (photo = new XmlElement2("photo", null, null)).setAttribute("id", String.valueOf(photoId));
        iq.query.addChild(photo);
        iq.setAttribute("to", "profile." + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * Only priority is used; every caller passes "8".
     */
    private void sendPriority(final String s, final String s2, final String s3, final String s4, final String priority, final String s6) {
        // With no to and no type, this is a plain available presence carrying only the priority.
        final PresenceStanza2 presence = new PresenceStanza2();
        final XmlElement2 priorityElement;
        (priorityElement = new XmlElement2("priority", null, null)).appendText(priority);
        presence.addChild(priorityElement);
        this.sendPacket(presence);
    }

    /**
     * The 2001 branch shows the exp and poin values; the request goes to the expiry service, like
     * the login step.
     */
    public final void requestPoints() {
        final IqStanza2 iq;
        (iq = new IqStanza2("2001", "get", "tykom:iq:point:info")).setAttribute("to", "expiry."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * Only OK is acted on. It removes the last pending screen, the login notice when nothing was
     * queued after it, and pendingRequests must be non-null. With one entry, removeAt(0) leaves
     * count 0 and the list becomes null.
     */
    public final void onResult(final BaseComponent source, final String command) {
        if ("OK".equals(command)) {
            final ChatManager chatManager = ChatManager.getInstance();
            chatManager.pendingRequests.removeAt(chatManager.pendingRequests.count - 1);
            if (chatManager.pendingRequests.count == 0) {
                chatManager.pendingRequests = null;
            }
            ChatManager.getInstance().refreshRoster();
        }
    }

    /**
     * user is the user part and message rides as the contact element's text; the 2002 branch then
     * adds the contact through addRosterItem.
     */
    public final void addContact(final String user, final String message) {
        final IqStanza2 iq;
        (iq = new IqStanza2("2002", "set", "tykom:iq:contact:add")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 contact;
        (contact = new XmlElement2("contact", null, null)).setAttribute("to", user + "@"
                + XmppClient.host);
        contact.appendText(message);
        iq.query.addChild(contact);
        this.sendPacket(iq);
    }

    /**
     * The status is the query text; the 2003 branch updates the displayed status when a status
     * child comes back.
     */
    public final void setStatus(final String status) {
        final IqStanza2 iq;
        (iq = new IqStanza2("2003", "set", "tykom:iq:contact:status")).query.appendText(status);
        iq.setAttribute("to", "xtra." + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The 2004 branch lists the events.
     */
    public final void waitForEvent() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Waiting for Event"));
        final IqStanza2 iq;
        (iq = new IqStanza2("2004", "get", "tykom:iq:event")).setAttribute("to", "xtra."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The 2005 branch lists new members.
     */
    public final void loadNewMembers() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Loading New Member"));
        final IqStanza2 iq;
        (iq = new IqStanza2("2005", "get", "tykom:iq:newmember")).setAttribute("to", "xtra."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The 2006 branch lists popular users.
     */
    public final void loadPopularUsers() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Loading Popular User"));
        final IqStanza2 iq;
        (iq = new IqStanza2("2006", "get", "tykom:iq:popular")).setAttribute("to", "xtra."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * to is used as given, not joined with host as in addContact. The 2008 branch shows a notice
     * on result and the invite dialog otherwise.
     */
    public final void inviteUser(final String to, final String message) {
        final IqStanza2 iq;
        (iq = new IqStanza2("2008", "get", "tykom:iq:invite")).setAttribute("to", "xtra."
                + XmppClient.host);
        final XmlElement2 invite;
        (invite = new XmlElement2("invite", null, null)).setAttribute("to", to);
        invite.appendText(message);
        iq.query.addChild(invite);
        this.sendPacket(iq);
    }

    /**
     * Shows the contact with presence 0, asks the dating service for its sex (id 6), and records
     * the bare JID once in contactList, so later subscribe and subscribed presences from it are
     * treated as from a known contact.
     */
    public final void addRosterItem(final JabberId jabberId) {
        ChatManager.getInstance().updatePresence(jabberId, null, 0, -1);
        final IqStanza2 iq;
        (iq = new IqStanza2("6", "set", "tykom:iq:sex")).setAttribute("to", "dating."
                + XmppClient.host);
        final XmlElement2 item;
        (item = new XmlElement2("item", null, null)).setAttribute("jid", jabberId.bareJid);
        iq.query.addChild(item);
        this.sendPacket(iq);
        if (this.contactList == null) {
            this.contactList = new StringList();
        }
        if (!this.contactList.contains(jabberId.bareJid)) {
            this.contactList.add(jabberId.bareJid);
        }
    }

    public final void joinRoom(final String room, final String password) {
        final PresenceStanza2 presence;
        (presence = new PresenceStanza2()).setAttribute("to", room + "@conference."
                + XmppClient.host + "/" + GameData2.userId);
        if (password != null) {
            final XmlElement2 muc;
            (muc = new XmlElement2("x", null, null)).setAttribute("xmlns",
                    "http://jabber.org/protocol/muc");
            final XmlElement2 passwordElement;
            (passwordElement = new XmlElement2("password", null, null)).appendText(password);
            muc.addChild(passwordElement);
            presence.addChild(muc);
        }
        this.sendPacket(presence);
    }

    /**
     * The 3000 branch sets the category list.
     */
    public final void loadContentList() {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Loading Content List"));
        final IqStanza2 iq;
        (iq = new IqStanza2("3000", "get", "tykom:iq:content:list")).setAttribute("to", "content."
                + XmppClient.host);
        this.sendPacket(iq);
    }

    /**
     * The 3001 branch shows the download options for the category.
     */
    public final void loadContentDetail(final String category) {
        BuzzMeAltMidlet.showScreen(LoadingDialog.show("Loading Content Detail"));
        final IqStanza2 iq;
        (iq = new IqStanza2("3001", "get", "tykom:iq:content:detail")).setAttribute("to", "content."
                + XmppClient.host);
        final XmlElement2 download;
        (download = new XmlElement2("download", null, null)).appendText(category);
        iq.query.addChild(download);
        this.sendPacket(iq);
    }

    /**
     * The hp attribute carries a short vendor code picked from a lower-cased vendor name, with
     * "generic" when none matches. Id 3002 has no reply branch. After sending, an SmsSender is
     * built with the code, fixed values and ChatManager.
     */
    public final void downloadContent(final String code) {
        String vendor = null;
        final IqStanza2 iq;
        (iq = new IqStanza2("3002", "get", "tykom:iq:content:download")).setAttribute("to", "content."
                + XmppClient.host);
        final String value = "Nokia";
        final String lowerCase;
        if ("nokia".equals(lowerCase = value.toLowerCase())) {
            vendor = "NOK";
        } else if ("sony-ericsson".equals(lowerCase)) {
            vendor = "ERI";
        } else if ("motorola".equals(lowerCase)) {
            vendor = "MOT";
        } else if ("samsung".equals(lowerCase)) {
            vendor = "SAM";
        } else if ("siemens".equals(lowerCase)) {
            vendor = "SIE";
        } else {
            vendor = "generic";
        }
        final XmlElement2 download;
        (download = new XmlElement2("download", null, null)).setAttribute("hp", vendor);
        download.appendText(code);
        iq.query.addChild(download);
        this.sendPacket(iq);
        new SmsSender(code, "9386", "Konten akan segera dikirim silahkan tunggu", ChatManager.getInstance());
    }

    /**
     * Package-level static accessor for lastActivityTime.
     */
    static long getLastActivityTime(final XmppClient xmppClient) {
        return xmppClient.lastActivityTime;
    }

    /**
     * Does the same work as the static initializer, so calling it after staticSuperCleaningRoutine
     * restores port and host.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lf");
        XmppClient.port = 5222;
        XmppClient.host = "a.chatserver.example";
    }

    /**
     * Drops the singleton and zeroes port and host.
     */
    public static void staticSuperCleaningRoutine() {
        XmppClient.instance = null;
        XmppClient.port = 0;
        XmppClient.host = null;
    }

    static {
        // Runs once when the class loads; staticClinitSuperClone repeats these same three steps.
        MultiME.classLoaded("lf");
        XmppClient.port = 5222;
        XmppClient.host = "a.chatserver.example";
    }
}
