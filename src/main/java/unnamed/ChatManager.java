/*
 * Runs the signed-in chat UI as one shared screen: it sends keys to the open picker, the tab bar,
 * the command bar or the shown content, and turns commands into XmppClient requests. Server
 * replies come back through its public show, set and update methods, which fill lists, forms and
 * chat panels and push them as screens on the selected tab. Each tab index owns a TabState whose
 * stack of screens is managed by pushScreen, popScreen and showTop. The view fields describe the
 * top screen and are saved per screen in views, so they return with it. Most methods that touch
 * this shared state are synchronized on the instance.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

/**
 * The chat screen after sign-in: the tab bar on top, the selected tab's content under it, and the
 * command bar at the bottom. Tab 0 is the menu of actions, tab 1 the contacts, tab 2 the online
 * users, then one tab per chat or room. Each tab keeps a stack of pushed screens (profiles,
 * photos, blogs, lists, forms) in its TabState.
 */
public final class ChatManager extends Screen2 implements ResultListener {
    /**
     * The one instance, made by the first getInstance call and cleared by
     * staticSuperCleaningRoutine.
     */
    static ChatManager sharedCache;
    /**
     * menu() matches the selected value against these exact strings, so the two must agree.
     */
    private static final String[] MENU = {"Status", "Room", "My Profile", "My Photo", "My Blog", "Dating",
            "Top User", "New Member", "Popular User", "Point", "Event", "Download", "Logout"};
    /**
     * Indexed by the FontSampler's selected item, so that picker's first four items map to these
     * weights in order.
     */
    private static final String[] FONT_RULES = {"plain", "bold", "italic", "underline"};

    public Hashtable userBareJids = new Hashtable();
    public RosterPanel rosterPanel;
    public Image maleIcon;
    public Image femaleIcon;
    public ColorBox highlightBar;
    public TabBar tabBar;
    public TabState[] tabEntries;
    public SessionRegistry sessionRegistry = new SessionRegistry();
    public int totalPhotos;
    /**
     * The user whose profile, photo list or blog list was opened last.
     */
    public String selectedJid;
    /**
     * Chat panels by bare JID.
     */
    public Hashtable instanceCache = new Hashtable();
    /**
     * The rooms of the last room search.
     */
    public StringList roomCache;
    public FramedField currentScreen;
    public FramedField profileScreen;
    public CommandBar commandBar;
    public InputField realNameField;
    public InputField heightField;
    public DateField birthdayField;
    public ChoiceField sexChoice;
    public ChoiceField locationChoice;
    public ChoiceField statusChoice;
    public ChoiceField hairChoice;
    public ChoiceField skinChoice;
    public ChoiceField purposeChoice;
    public ChoiceField bodyBuildChoice;
    public ChoiceField jobChoice;
    public TextField hobbyField;
    public TextField aboutField;
    public StringList pendingRequests;

    private final FramedField menuScreen;
    private final FramedField contactScreen;
    private final Hashtable contacts = new Hashtable();
    private final int contentTop;
    private final int contentHeight;
    private ItemList picker;
    private String fontRule = "font-weight:plain;";
    /**
     * Style rules sent with every message. The pickers replace them, and they carry across chats
     * until changed again.
     */
    private String colorRule = "color:#000000;";
    /**
     * What the shown list, form or editor is for, and what it needs: its keys, ids and paging.
     */
    private String view;
    /**
     * viewKeys and viewIds map each row of the shown list, by row index, to its user, room or code
     * or to its numeric id; rows and entries must stay aligned.
     */
    private StringList viewKeys;
    private IntList viewIds;
    /**
     * viewPage and viewPages drive the paging commands; 0 means the view is not paged.
     */
    private int viewPage;
    private int viewPages;
    /**
     * The user owning the shown photos or blog, compared with the own user id to decide which
     * owner-only commands appear.
     */
    private String viewOwner;
    /**
     * The room, user or occupant that a pending form acts on, set before the form opens.
     */
    private String formTarget;
    private InputField[] formFields;
    /**
     * The snapshot and crop box waiting for an upload or a new blog submission.
     */
    private byte[] uploadImage;
    private int[] uploadBox;
    private ChoiceField[] datingChoices;
    /**
     * The view, keys and ids of each pushed screen, restored when it shows again.
     */
    private final Hashtable views = new Hashtable();

    static {
        MultiME.classLoaded("mg");
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances.
     */
    public static synchronized ChatManager getInstance() {
        if (sharedCache == null) {
            sharedCache = new ChatManager();
        }
        return sharedCache;
    }

    /**
     * Tabs 0 to 2 are fixed; chat tabs are appended after them.
     */
    private ChatManager() {
        tabBar = new TabBar(width);
        String[] fixed = {"Menu", "Contact", "Online"};
        for (int i = 0; i < fixed.length; i++) {
            tabBar.addTab(new JabberId(fixed[i]), null, false);
        }
        // One TabState per tab position, all made up front. A tab's index in tabBar is also its
        // index here.
        tabEntries = new TabState[64];
        for (int i = 0; i < tabEntries.length; i++) {
            tabEntries[i] = new TabState();
        }
        commandBar = new CommandBar(width);
        commandBar.setPosition(0, height - commandBar.getHeight2());
        commandBar.setHandler(this);
        contentTop = tabBar.getHeight2();
        // The content band lies between the two bars. For example, with height 320, a tab bar of
        // 20 and a command bar of 30, it starts at y 20 and is 270 px tall.
        contentHeight = height - contentTop - commandBar.getHeight2();
        // Plain coloured squares mark sex in user rows: 0 gets maleIcon and any other value gets
        // femaleIcon.
        maleIcon = icon(0x3366FF);
        femaleIcon = icon(0xFF66CC);
        highlightBar = new HighlightBar(width - 20, 0, true);
        highlightBar.setColor(0xdc5bb5, 0xe399ff, 0xe9adff);
        menuScreen = createScreen(null, true, false, GameData2.themePalette1);
        for (int i = 0; i < MENU.length; i++) {
            menuScreen.body.add(new MenuItem(MENU[i], null, width - 20, 2, GameData2.themePalette1));
        }
        // Menu selections reach onResult with this list as source, which sends them on to menu().
        menuScreen.body.setHandler(this);
        contactScreen = createScreen(null, false, false, GameData2.themePalette2);
        rosterPanel = new RosterPanel(width, contentHeight);
        rosterPanel.setPosition(0, contentTop);
        rosterPanel.setListener(this);
        refreshCommands();
    }

    private static Image icon(int color) {
        Image image = Image.createImage(12, 12);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 12, 12);
        return image;
    }

    // ---- layout and keys

    public FramedField createScreen(String title, boolean useList, boolean fullScreen, int[] colors) {
        // Every content screen fills the band under the tab bar and reports its commands and
        // selections to onResult.
        FramedField screen = new FramedField(title, width, contentHeight, useList, fullScreen, colors);
        screen.setPosition(0, contentTop);
        screen.setListener(this);
        return screen;
    }

    /**
     * Clears the view so the caller can describe the new screen. Callers set view, keys and ids
     * afterwards, then call keepView.
     */
    public synchronized void pushScreen(FramedField screen) {
        tabEntries[tabBar.selectedIndex].screens.add(screen);
        currentScreen = screen;
        view = null;
        viewKeys = null;
        viewIds = null;
    }

    private void popScreen() {
        StringList screens = tabEntries[tabBar.selectedIndex].screens;
        // Removes only when the shown screen is on top of the stack. A call made while a chat
        // panel or tab content is shown removes nothing and just reshows the top.
        if (screens.count > 0 && screens.get(screens.count - 1) == currentScreen) {
            screens.removeAt(screens.count - 1);
            views.remove(currentScreen);
        }
        showTop();
    }

    /**
     * Shows the newest screen pushed on the selected tab, with its view, else the tab's content.
     */
    private void showTop() {
        StringList screens = tabEntries[tabBar.selectedIndex].screens;
        currentScreen = screens.count > 0 ? (FramedField) screens.get(screens.count - 1) : null;
        // A screen without a saved view comes back with no view, so it gets only Back.
        Object[] saved = currentScreen == null ? null : (Object[]) views.get(currentScreen);
        view = saved == null ? null : (String) saved[0];
        viewKeys = saved == null ? null : (StringList) saved[1];
        viewIds = saved == null ? null : (IntList) saved[2];
        viewOwner = saved == null ? null : (String) saved[3];
        viewPage = saved == null ? 0 : ((int[]) saved[4])[0];
        viewPages = saved == null ? 0 : ((int[]) saved[4])[1];
        refreshCommands();
    }

    /**
     * Copies the current view fields under the screen. Paging and list changes call it again so
     * the snapshot stays current.
     */
    private void keepView(FramedField screen) {
        views.put(screen, new Object[]{view, viewKeys, viewIds, viewOwner, new int[]{viewPage, viewPages}});
    }

    public CommandBar getCommandBar() {
        return commandBar;
    }

    /**
     * A pushed screen hides the tab's own content. On a chat tab without a panel this returns
     * null, and callers check for that.
     */
    private BaseComponent content() {
        if (currentScreen != null) {
            return currentScreen;
        }
        switch (tabBar.selectedIndex) {
            case 0: return menuScreen;
            case 1: return contactScreen;
            case 2: return rosterPanel;
            default: return chatPanel();
        }
    }

    private ChatContact selectedContact() {
        // Tabs after the fixed three hold ChatContact objects.
        return tabBar.selectedIndex > 2 ? (ChatContact) tabBar.tabs.get(tabBar.selectedIndex) : null;
    }

    private ChatInputPanel chatPanel() {
        ChatContact contact = selectedContact();
        return contact == null ? null : (ChatInputPanel) instanceCache.get(contact.jid);
    }

    public synchronized void handleInput(int key, int action) {
        // An open picker takes every key until it closes.
        if (picker != null) {
            pickerInput(key, action);
        } else {
            BaseComponent content = content();
            // Left and right go to the content instead of switching tabs while something is being
            // edited: the content is pressed, a character key (positive code) reaches a chat
            // panel, or the selected item of the pushed screen is pressed.
            boolean editing = content != null && (content.pressed || content instanceof ChatInputPanel && key > 0
                    || content == currentScreen && currentScreen.body.getChildCount() > 0
                    && currentScreen.body.getComponent(currentScreen.body.selectedIndex).pressed);
            Object[] saved = currentScreen == null ? null : (Object[]) views.get(currentScreen);
            // FIRE selects when the contacts or online tab shows its list, or when the pushed
            // screen's saved view has keys or ids.
            boolean list = currentScreen == null ? tabBar.selectedIndex == 1 || tabBar.selectedIndex == 2
                    : saved != null && (saved[1] != null || saved[2] != null);
            if (!commandBar.active && (action == Canvas.LEFT || action == Canvas.RIGHT) && key < 0 && !editing) {
                switchTab(action);
            } else if (!commandBar.active && action == Canvas.FIRE && key < 0 && list) {
                select(XmppClient.getInstance());
            } else if (!commandBar.active && content != null && key != -6 && key != -7) {
                content.handleInput(key, action);
            }
            commandBar.handleInput(key, action);
        }
        // Redraws after every key, whether or not anything changed.
        refresh();
    }

    public void setPosition(int key, int action) {
        handleInput(key, action);
    }

    private void switchTab(int action) {
        // The tab bar moves its own selection; showTop then restores that tab's screen stack and
        // commands.
        tabBar.handleInput(0, action);
        showTop();
    }

    /**
     * Selects the tab of jid, making it when there is none.
     */
    private void selectTab(JabberId jid) {
        // Makes the panel and tab first when they are missing, so indexOfTab finds the tab.
        chatPanelOf(jid);
        tabBar.selectedIndex = tabBar.indexOfTab(jid.bareJid);
        ((ChatContact) tabBar.tabs.get(tabBar.selectedIndex)).alert = false;
        tabBar.scrollToSelected();
        // Shows the chat itself even when the tab has pushed screens; those stay on its stack.
        currentScreen = null;
        refreshCommands();
    }

    public boolean update() {
        BaseComponent content = content();
        // The non-short-circuit | runs all three updates every frame and returns true if any of
        // them changed something.
        return tabBar.update() | commandBar.update() | (content != null && content.update());
    }

    public synchronized void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        BaseComponent content = content();
        // While the command bar is active, the content is not drawn.
        if (content != null && !commandBar.active) {
            content.paint(g);
        }
        tabBar.paint(g);
        // The picker is drawn after the tab bar and before the command bar, so only the command
        // bar paints over it.
        if (picker != null) {
            picker.setPosition(10, contentTop + 10);
            picker.paint(g);
        }
        commandBar.paint(g);
    }

    public void refreshDisplay() {
        refresh();
    }

    /**
     * The commands of what the selected tab shows.
     */
    private void refreshCommands() {
        // Rebuilt from scratch each time the tab, screen or view changes.
        commandBar.clearCommands();
        ChatContact contact = selectedContact();
        if (currentScreen != null) {
            commandBar.addCommand("Back");
            if (view != null && viewKeys != null) {
                commandBar.setDefaultCommand("Select");
            }
        } else if (tabBar.selectedIndex == 0) {
            commandBar.setDefaultCommand("Select");
        } else if (tabBar.selectedIndex <= 2) {
            commandBar.addCommand("Chat", null);
            commandBar.addCommand("Profile", null);
            commandBar.addCommand(tabBar.selectedIndex == 1 ? "Invite" : "Refresh", null);
            if (tabBar.selectedIndex == 1) {
                commandBar.addCommand("Remove", null);
            }
        } else {
            commandBar.addCommand("Delete");
            // A room tab (isGroup) offers Occupants where a private chat offers Profile.
            String[] commands = {"Send", "Emoticon", "Font", "Color", contact.isGroup ? "Occupants" : "Profile", "Close"};
            for (int i = 0; i < commands.length; i++) {
                commandBar.addCommand(commands[i], null);
            }
            // Room admin commands appear only on rooms whose contact is marked.
            if (contact.isGroup && contact.marked) {
                String[] owner = {"Subject", "Kick", "Ban", "Banned", "Configure"};
                for (int i = 0; i < owner.length; i++) {
                    commandBar.addCommand(owner[i], null);
                }
            }
        }
        // View commands follow Back on a pushed screen.
        if (currentScreen != null && view != null) {
            viewCommands(contact);
        }
    }

    private void add(String command) {
        commandBar.addCommand(command, null);
    }

    /**
     * The commands of the shown list, item or form, by what it is for.
     */
    private void viewCommands(ChatContact contact) {
        // Owner-only commands need viewOwner to match the own user id, ignoring case.
        boolean mine = viewOwner != null && viewOwner.equalsIgnoreCase(GameData2.userId);
        if (view.equals("rooms")) {
            add("Join");
            add("Create");
        } else if (view.equals("banned")) {
            add("Unban");
        } else if (view.equals("users")) {
            add("Profile");
            add("Chat");
        } else if (view.equals("occupants") && contact != null && contact.marked) {
            add("Kick");
            add("Ban");
        } else if (view.equals("photos") || view.equals("blogs")) {
            // For example, page 2 of 3 shows both Next Page and Previous Page, and page 1 of 1
            // shows neither.
            if (viewPage < viewPages) {
                add("Next Page");
            }
            if (viewPage > 1) {
                add("Previous Page");
            }
            // Upload is offered only while the album holds fewer photos than GameData2.maxPhotos.
            if (mine && view.equals("photos") && viewIds.count < GameData2.maxPhotos) {
                add("Upload");
            } else if (mine && view.equals("blogs")) {
                add("New Blog");
            }
        } else if (view.equals("photo")) {
            String[] commands = mine ? new String[]{"Edit", "Delete Photo", "Set Profile Photo"} : new String[]{"Rate"};
            for (int i = 0; i < commands.length; i++) {
                add(commands[i]);
            }
        } else if (view.equals("blog")) {
            add("Comment");
            if (mine) {
                add("Delete Blog");
            }
            if (mine && tabEntries[tabBar.selectedIndex].hasThumbnail) {
                add("Delete Picture");
            }
            if (viewPage < viewPages) {
                add("More Comments");
            }
        } else if (view.equals("dating")) {
            add("Save");
            add("Search");
        } else if (viewKeys == null && viewIds == null) {
            commandBar.setDefaultCommand("OK");
            if (view.equals("new blog") && totalPhotos < GameData2.maxBlogPhotos) {
                add("OK");
                add("Picture");
            }
        }
    }

    // ---- contacts and online users

    public synchronized void updatePresence(JabberId jid, String status, int presence, int sex) {
        // Per bare JID, state holds presence (1 means online) and sex (0 means male). Negative
        // arguments keep the stored value, so a status-only update keeps both.
        int[] state = (int[]) contacts.get(jid.bareJid);
        if (state == null) {
            state = new int[]{0, 0};
            contacts.put(jid.bareJid, state);
        }
        if (presence >= 0) {
            state[0] = presence;
        }
        if (sex >= 0) {
            state[1] = sex;
        }
        // For example, presence 1 with status busy gives the line Online - busy.
        String line = (state[0] == 1 ? "Online" : "Offline") + (status == null ? "" : " - " + status);
        TitledTextBlock entry = new TitledTextBlock(jid.user, line, state[1] == 0 ? maleIcon : femaleIcon, highlightBar, null, width - 20);
        InfoForm list = contactScreen.body;
        int index = indexOfUser(list, jid.user);
        // A new user is appended. A known user's row is replaced in place, keeping its focus, and
        // it also keeps its old subtitle when neither status nor presence was given.
        if (index < 0) {
            list.add(entry);
        } else {
            if (status == null && presence < 0) {
                entry.setSubtitle(((TitledTextBlock) list.getComponent(index)).getSubtitle());
            }
            entry.focused = list.getComponent(index).focused;
            list.replaceItem(index, entry);
        }
        refresh();
    }

    /**
     * Linear search by exact, case-sensitive text; returns -1 when the user is absent.
     */
    private static int indexOfUser(InfoForm list, String user) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (user.equals(((AbstractTextItem) list.getComponent(i)).getText())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Contact rows keep their Online or Offline prefix from the stored presence, while online-list
     * rows show the status alone.
     */
    public synchronized void updateStatus(String bareJid, String status) {
        JabberId jid = new JabberId(bareJid);
        int index = indexOfUser(contactScreen.body, jid.user);
        if (index >= 0) {
            int[] state = (int[]) contacts.get(jid.bareJid);
            ((TitledTextBlock) contactScreen.body.getComponent(index)).setSubtitle(
                    (state != null && state[0] == 1 ? "Online" : "Offline") + " - " + status);
        }
        index = indexOfUser(rosterPanel.rosterList, jid.user);
        if (index >= 0) {
            ((TitledTextBlock) rosterPanel.rosterList.getComponent(index)).setSubtitle(status);
        }
        refresh();
    }

    public void setOnlineTotal(String total) {
        rosterPanel.setTotal(total);
    }

    /**
     * The user selected in the contacts, the online users or the shown user list.
     */
    private String selectedUser() {
        // Uses the pushed screen's list when there is one, else the contacts or online list
        // according to the tab.
        InfoForm list = currentScreen != null ? currentScreen.body
                : tabBar.selectedIndex == 1 ? contactScreen.body : rosterPanel.rosterList;
        if (list.getChildCount() == 0) {
            return null;
        }
        // Lists with keys name their user through viewKeys by row, so the row's text is not used.
        if (currentScreen != null && viewKeys != null) {
            return (String) viewKeys.get(list.selectedIndex);
        }
        return ((AbstractTextItem) list.getComponent(list.selectedIndex)).getText();
    }

    // ---- chat

    private ChatInputPanel chatPanelOf(JabberId jid) {
        // Panel and tab are made together and keyed by bare JID, so later lookups by tab and by
        // panel agree.
        ChatInputPanel panel = (ChatInputPanel) instanceCache.get(jid.bareJid);
        if (panel == null) {
            panel = new ChatInputPanel(width, contentHeight);
            panel.setPosition(0, contentTop);
            panel.setListener(this);
            instanceCache.put(jid.bareJid, panel);
            tabBar.addTab(jid, null, false);
        }
        return panel;
    }

    public synchronized void addMessage(JabberId jid, ChatMessage message) {
        ChatInputPanel panel = chatPanelOf(jid);
        panel.list.add(message);
        // Selecting the newest row keeps the chat scrolled to the latest message.
        panel.list.selectedIndex = panel.list.getChildCount() - 1;
        panel.list.keepSelectionVisible();
        int index = tabBar.indexOfTab(jid.bareJid);
        // A message on another tab marks that tab with an alert, which selectTab clears.
        if (index != tabBar.selectedIndex) {
            ((ChatContact) tabBar.tabs.get(index)).alert = true;
        }
        // Skips the redraw only when the message's tab is selected but covered by a pushed screen.
        if (tabBar.selectedIndex == index && currentScreen == null || tabBar.selectedIndex != index) {
            refresh();
        }
    }

    /**
     * Adds a sent line to the panel the same way as an incoming one.
     */
    public void sendMessage(JabberId roomJid, ChatMessage line) {
        addMessage(roomJid, line);
    }

    public synchronized void setSubject(String roomBareJid, String subject) {
        ChatInputPanel panel = chatPanelOf(new JabberId(roomBareJid));
        // The subject replaces the panel's title label at the same width.
        panel.titleLabel = new MessageBox(panel.titleLabel.getWidth2(), subject, 0xf4f4f4);
        panel.setPosition(0, contentTop);
        refresh();
    }

    /**
     * Drops the tab of a room this user was removed from.
     */
    public synchronized void removeContact(String bareJid) {
        int index = tabBar.indexOfTab(bareJid);
        instanceCache.remove(bareJid);
        sessionRegistry.sessions.remove(bareJid);
        // Fixed tabs (index 0 to 2) and unknown JIDs (-1) lose only their panel and occupants.
        if (index > 2) {
            tabBar.tabs.removeAt(index);
            // TabStates shift down one place to stay aligned with the tab indexes, and the freed
            // last slot gets a fresh state.
            for (int i = index; i < tabEntries.length - 1; i++) {
                tabEntries[i] = tabEntries[i + 1];
            }
            tabEntries[tabEntries.length - 1] = new TabState();
            // If the removed tab was selected, Menu is shown; a later selected tab moves down one.
            // For example, removing tab 4 while tab 5 is selected selects 4.
            if (tabBar.selectedIndex >= index) {
                tabBar.selectedIndex = tabBar.selectedIndex == index ? 0 : tabBar.selectedIndex - 1;
                currentScreen = null;
            }
            refreshCommands();
        }
    }

    private void openPicker(String kind) {
        // Emoticon opens SettingsMenu, Font opens FontSampler and any other kind opens
        // ColorPicker.
        picker = kind.equals("Emoticon") ? (ItemList) new SettingsMenu(width - 20)
                : kind.equals("Font") ? (ItemList) new FontSampler(width - 20) : new ColorPicker(width - 20);
    }

    private void pickerInput(int key, int action) {
        // The right soft key closes the picker without change. FIRE or the left soft key applies
        // the selected item, then closes it.
        if (key == -7) {
            picker = null;
        } else if (action == Canvas.FIRE || key == -6) {
            String label = picker.getItem(picker.selectedIndex);
            if (picker instanceof SettingsMenu) {
                InputField input = chatPanel().inputField;
                // The emoticon label is appended to the chat input.
                input.setText(input.getText() + label);
            } else if (picker instanceof FontSampler) {
                fontRule = "font-weight:" + FONT_RULES[picker.selectedIndex] + ";";
            } else {
                // Setting bit 24 and dropping the first hex digit pads the colour to six digits:
                // 0xFF becomes 10000ff, then 0000ff, giving color:#0000ff;.
                String hex = Integer.toHexString(ColorPicker.colorFor(label) | 0x1000000).substring(1);
                colorRule = "color:#" + hex + ";";
            }
            picker = null;
        } else {
            picker.handleInput(key, action);
        }
    }

    private void send() {
        ChatContact contact = selectedContact();
        InputField input = chatPanel().inputField;
        // Empty input sends nothing. Otherwise the text goes with the current font and colour
        // rules, and the field is then cleared.
        if (input.getText().length() > 0) {
            XmppClient.getInstance().sendMessage(contact.jid, contact.chatType, input.getText(), fontRule + colorRule);
            input.setText("");
        }
    }

    // ---- notices

    public void showNotice(String title, String text) {
        Screen3 notice = new Screen3(title, false, true);
        notice.form.add(new TextLabel(text, null, notice.form.getWidth2() - 20, notice.form.getWidth2() - 20, null, null, 0));
        notice.commands.setDefaultCommand("OK");
        // The notice's commands go to XmppClient, not to this screen.
        notice.commands.setHandler(XmppClient.getInstance());
        synchronized (this) {
            // Notices stack. The list is made on demand and dropped when it empties.
            if (pendingRequests == null) {
                pendingRequests = new StringList();
            }
            pendingRequests.add(notice);
        }
        BuzzMeAltMidlet.showScreen(notice);
    }

    /**
     * Shows the newest pending notice, else this screen.
     */
    public synchronized void refreshRoster() {
        if (pendingRequests != null && pendingRequests.count > 0) {
            BuzzMeAltMidlet.showScreen((Screen2) pendingRequests.get(pendingRequests.count - 1));
        } else {
            BuzzMeAltMidlet.showScreen(this);
        }
    }

    /**
     * Accept or Deny on a subscription notice: its first line begins with the requester.
     */
    private void answerSubscription(boolean accept) {
        Screen3 notice;
        synchronized (this) {
            // The newest notice is the one being answered, so it is popped first.
            notice = (Screen3) pendingRequests.get(pendingRequests.count - 1);
            pendingRequests.removeAt(pendingRequests.count - 1);
            if (pendingRequests.count == 0) {
                pendingRequests = null;
            }
        }
        String line = ((TextLabel) notice.form.getComponent(0)).getText();
        // The requester is the text before the first space. For example, a line starting with bob
        // and a space yields bob.
        String user = line.substring(0, line.indexOf(' '));
        if (accept) {
            XmppClient.getInstance().approveContact(user);
        } else {
            XmppClient.getInstance().denySubscription(user);
        }
        refreshRoster();
    }

    // ---- lists shown as pushed screens

    /**
     * Pushes a list screen whose entries stand for keys (user names, room names, codes) or ids.
     */
    private FramedField showList(String kind, String title, int[] colors, StringList keys, IntList ids) {
        FramedField screen = createScreen(title, false, false, colors);
        // Showing the same kind again replaces the shown screen instead of stacking a new one, as
        // happens when paging.
        if (currentScreen != null && kind.equals(view)) {
            popScreen();
        }
        pushScreen(screen);
        view = kind;
        viewKeys = keys;
        viewIds = ids;
        // The owner comes from selectedJid, so callers that need one set selectedJid first.
        viewOwner = selectedJid;
        viewPage = 0;
        viewPages = 0;
        // The keys list is stored by reference, so keys the caller adds after this call are still
        // covered.
        keepView(screen);
        refreshCommands();
        return screen;
    }

    /**
     * Sets the page shown and the page count of the shown list or blog.
     */
    private void paging(int page, int pages) {
        viewPage = page;
        viewPages = pages;
        // The page is also stored in the screen's snapshot, so it survives pushing and popping.
        keepView(currentScreen);
        refreshCommands();
    }

    public void setRoomList(StringList rooms) {
        roomCache = rooms;
    }

    public synchronized void refreshRooms() {
        StringList names = new StringList();
        // Names are added after showList, and the stored reference still sees them. Rows follow
        // roomCache order, which select() relies on.
        FramedField screen = showList("rooms", "Room", GameData2.themePalette3, names, null);
        for (int i = 0; i < roomCache.count; i++) {
            RoomInfo room = (RoomInfo) roomCache.get(i);
            names.add(room.name);
            // A room with publicRoom set is labelled as having a password, and select() asks for
            // one.
            String line = "Owner: " + room.owner + (room.publicRoom ? ", password" : "")
                    + (room.topic == null ? "" : "\nTopic: " + room.topic);
            screen.body.add(new TitledTextBlock(room.name, line, null, highlightBar, null, width - 20));
        }
    }

    public synchronized void setBannedUsers(StringList users) {
        // A null list shows an empty screen.
        StringList keys = users == null ? new StringList() : users;
        FramedField screen = showList("banned", "Banned", GameData2.themePalette3, keys, null);
        for (int i = 0; i < keys.count; i++) {
            screen.body.add(new MenuItem((String) keys.get(i), null, width - 20, 2, GameData2.themePalette3));
        }
        BuzzMeAltMidlet.showScreen(this);
    }

    public synchronized void showUserList(String title, StringList users, IntList sexes, StringList statuses,
            int[] headerColors, int[] barColors) {
        StringList names = new StringList();
        FramedField screen = showList("users", title, headerColors, names, null);
        for (int i = 0; i < users.count; i++) {
            JabberId jid = (JabberId) users.get(i);
            names.add(jid.user);
            // users, sexes and statuses are read in parallel by row index.
            screen.body.add(new TitledTextBlock(jid.user, (String) statuses.get(i),
                    sexes.get(i) == 0 ? maleIcon : femaleIcon, highlightBar, null, width - 20));
        }
    }

    public synchronized void refreshRosterView() {
        refreshCommands();
    }

    public synchronized void showEvents(StringList events) {
        FramedField screen = showList("events", "Event", GameData2.themePalette9, null, null);
        for (int i = 0; i < events.count; i++) {
            TopicItem event = (TopicItem) events.get(i);
            screen.body.add(new TopicLabel(event.title, event.desc, width - 20, event.darkColor, event.textColor));
        }
    }

    public synchronized void setContentList(StringList names) {
        FramedField screen = showList("content", "Download", GameData2.themePalette5, names, null);
        for (int i = 0; i < names.count; i++) {
            screen.body.add(new MenuItem((String) names.get(i), null, width - 20, 2, GameData2.themePalette5));
        }
        BuzzMeAltMidlet.showScreen(this);
    }

    public synchronized void showDownloadOptions(String title, StringList titles, StringList sms, StringList codes) {
        FramedField screen = showList("download", title, GameData2.themePalette5, codes, null);
        for (int i = 0; i < codes.count; i++) {
            screen.body.add(new TitledTextBlock((String) titles.get(i), "SMS " + sms.get(i) + " " + codes.get(i),
                    null, highlightBar, null, width - 20));
        }
        BuzzMeAltMidlet.showScreen(this);
    }

    // ---- photos and blogs

    public synchronized void showPhotoList(String user, StringList images, StringList titles, IntList ids, IntList rates,
            int div, String total, String page) {
        selectedJid = user;
        FramedField screen = showList("photos", user + "'s Photo", GameData2.themePalette2, null, ids);
        for (int i = 0; i < ids.count; i++) {
            screen.body.add(new ImageTextItem2((String) titles.get(i), (Image) images.get(i), rates.get(i), div,
                    width - 20, new RoundedFrame(width - 10, 50, 5, 5)));
        }
        // Ten photos per page: a total of 25 gives (24)/10+1 = 3 pages. An unparsable total gives
        // (-1)/10+1 = 1, and an unparsable page gives 1.
        paging(parse(page, 1), (parse(total, 0) - 1) / 10 + 1);
    }

    private static int parse(String number, int otherwise) {
        try {
            // RuntimeException covers both a malformed number and a null string.
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    public synchronized void refreshPhotos() {
        // Retags the current screen as a single photo owned by the tab's title, with no paging.
        view = "photo";
        viewKeys = null;
        viewIds = null;
        viewOwner = tabEntries[tabBar.selectedIndex].title;
        paging(0, 0);
    }

    public synchronized void showBlogList(String username, StringList titles, StringList dates, IntList ids, int total,
            int page, int pageCount, IntList hasPhoto) {
        selectedJid = username;
        FramedField screen = showList("blogs", username + "'s Blog", GameData2.themePalette3, null, ids);
        for (int i = 0; i < ids.count; i++) {
            screen.body.add(new TitledTextBlock((String) titles.get(i), (String) dates.get(i), null, highlightBar, null, width - 20));
        }
        paging(page, pageCount);
    }

    /**
     * The blog just pushed: its owner is the user whose blog list it came from.
     */
    public synchronized void refreshBlogs() {
        view = "blog";
        viewKeys = null;
        viewIds = null;
        viewOwner = selectedJid;
        // Page 1 of 1 hides More Comments until showCommentList sets the real count.
        paging(1, 1);
    }

    public synchronized void showCommentList(int count, StringList from, StringList dates, StringList texts, int page) {
        TabState state = tabEntries[tabBar.selectedIndex];
        InfoForm body = state.blogScreen.body;
        // The first one or two rows (the blog text, plus the thumbnail when there is one) stay.
        // Older comment rows are removed before the new page is added.
        int fixed = state.hasThumbnail ? 2 : 1;
        while (body.getChildCount() > fixed) {
            body.removeItem(body.getChildCount() - 1);
        }
        body.add(new TextLabel("Comments: " + count, null, width - 20, width - 20, null, null, 0));
        for (int i = 0; i < from.count; i++) {
            body.add(new TopicLabel(from.get(i) + " (" + dates.get(i) + ")", (String) texts.get(i), width - 20, 527220, 0));
        }
        // paging writes to the shown screen, so it runs only when the blog is shown. There are 10
        // comments per page, so 0 comments still gives 1 page.
        if (currentScreen == state.blogScreen) {
            paging(page, (count - 1) / 10 + 1);
        }
    }

    /**
     * CropCanvas's Next: the snapshot and its crop box go to the upload form of the album or the
     * blog, whichever the camera was opened from.
     */
    public synchronized void showUploadForm(byte[] image, int x, int y, int w, int h) {
        uploadImage = image;
        uploadBox = new int[]{x, y, w, h};
        // sessionFlag false means the camera was opened by Upload, which needs the photo form.
        // True means Picture on a new blog, whose form is already open and only needs the image.
        if (!GameData2.sessionFlag) {
            openForm("upload photo", "Upload Photo", new String[]{"Title:", "Description:"});
        }
        BuzzMeAltMidlet.showScreen(this);
    }

    // ---- forms

    private void openForm(String kind, String title, String[] labels) {
        // The form is pushed on the selected tab with no keys or ids, so refreshCommands gives it
        // OK.
        FramedField screen = createScreen(title, false, false, GameData2.themePalette2);
        pushScreen(screen);
        view = kind;
        viewKeys = null;
        viewIds = null;
        keepView(screen);
        formFields = new InputField[labels.length];
        for (int i = 0; i < labels.length; i++) {
            formFields[i] = new InputField(labels[i], width - 20, true, 500);
            screen.body.add(formFields[i]);
        }
        refreshCommands();
    }

    private String field(int index) {
        return formFields[index].getText();
    }

    private void submitForm() {
        XmppClient client = XmppClient.getInstance();
        String kind = view;
        // The first row is read before popping, because popScreen changes currentScreen.
        // formFields still hold the texts after the pop.
        BaseComponent first = currentScreen.body.getChildCount() > 0 ? currentScreen.body.getComponent(0) : null;
        popScreen();
        if (kind.equals("status")) {
            client.setStatus(field(0));
        } else if (kind.equals("create room")) {
            client.createRoom(field(0));
            client.searchRoom();
        } else if (kind.equals("password")) {
            client.joinRoom(formTarget, field(0));
        } else if (kind.equals("kick") || kind.equals("ban")) {
            // Kick and ban name the room by the user part of the selected room tab's JID.
            String room = new JabberId(selectedContact().jid).user;
            if (kind.equals("kick")) {
                client.kickFromRoom(formTarget, field(0), room);
            } else {
                client.banFromRoom(formTarget, field(0), room);
            }
        } else if (kind.equals("subject")) {
            client.setRoomSubject(selectedContact().jid, field(0));
        } else if (kind.equals("configure")) {
            // Field 1 is the user limit, 0 when unparsable. A non-empty field 0 sends flag 1 with
            // the password; an empty one sends flag 0 and null.
            client.configureRoom(selectedContact().jid, parse(field(1), 0), field(0).length() > 0 ? 1 : 0,
                    field(0).length() > 0 ? field(0) : null);
        } else if (kind.equals("comment")) {
            client.commentBlog(tabEntries[tabBar.selectedIndex].targetId, field(0));
        } else if (kind.equals("edit photo")) {
            client.updatePhoto(tabEntries[tabBar.selectedIndex].targetId, field(0), field(1));
        } else if (kind.equals("upload photo")) {
            client.uploadPhoto(field(0), field(1), uploadImage, uploadBox[0], uploadBox[1], uploadBox[2], uploadBox[3]);
        } else if (kind.equals("new blog")) {
            // Without a snapshot the blog goes without a picture. The snapshot is dropped
            // afterwards, so the next blog starts without one.
            if (uploadImage == null) {
                client.uploadBlog(field(0), field(1), new Date().getTime(), null, 0, 0, 0, 0);
            } else {
                client.uploadBlog(field(0), field(1), new Date().getTime(), uploadImage,
                        uploadBox[0], uploadBox[1], uploadBox[2], uploadBox[3]);
            }
            uploadImage = null;
        } else if (kind.equals("rate")) {
            // Rate pops a second time, closing the photo screen under the rating form as well. The
            // rating comes from the RatingBar2 that was the form's only row.
            popScreen();
            client.ratePhoto(tabEntries[tabBar.selectedIndex].targetId, ((RatingBar2) first).rating);
        } else if (kind.equals("invite")) {
            client.inviteUser(formTarget, field(0));
        }
    }

    public synchronized void showInviteDialog(JabberId jid, boolean retry) {
        formTarget = jid.bareJid;
        openForm("invite", "Invite " + jid.user, new String[]{"Message:"});
        BuzzMeAltMidlet.showScreen(this);
    }

    // ---- dating and profile editors

    public synchronized void updateDatingStats(int sex, int age, int location, int marriage, int skin, int purpose,
            int hair, int build, int job) {
        FramedField screen = createScreen("Dating", false, false, GameData2.themePalette1);
        pushScreen(screen);
        view = "dating";
        viewKeys = null;
        viewIds = null;
        // The choice order fixes the indexes dating() reads: 0 sex, 1 age, 2 location, 3 marriage,
        // 4 skin, 5 purpose, 6 hair, 7 build, 8 job.
        datingChoices = new ChoiceField[]{new SexChoice(width - 20), new AgeSelector(width - 20),
                new LocationChoice(width - 20), new StatusChoice(width - 20), new SkinChoice(width - 20),
                new PurposeChoice(width - 20), new HairChoice(width - 20), new BodyBuildChoice(width - 20),
                new JobChoice(width - 20)};
        int[] values = {sex, age, location, marriage, skin, purpose, hair, build, job};
        for (int i = 0; i < datingChoices.length; i++) {
            datingChoices[i].setSelectedIndex(values[i]);
            screen.body.add(datingChoices[i]);
        }
        keepView(screen);
        refreshCommands();
    }

    private int dating(int index) {
        return datingChoices[index].getSelectedIndex();
    }

    private void saveProfile() {
        // Height falls back to 0 when it is not a number, and the birthday goes as milliseconds in
        // decimal. All the profile fields read here must be set before OK is pressed on the My
        // Profile screen.
        int height = parse(heightField.getText(), 0);
        XmppClient.getInstance().updateProfile(hobbyField.getText(), realNameField.getText(), aboutField.getText(),
                Long.toString(birthdayField.getMillis()), statusChoice.getSelectedIndex(),
                locationChoice.getSelectedIndex(), skinChoice.getSelectedIndex(), bodyBuildChoice.getSelectedIndex(),
                hairChoice.getSelectedIndex(), height, jobChoice.getSelectedIndex(), sexChoice.getSelectedIndex(),
                purposeChoice.getSelectedIndex(), null);
        // Returns to the tab content without popping the profile screen.
        currentScreen = null;
        refreshCommands();
    }

    // ---- commands

    public void onResult(BaseComponent source, String label) {
        // A null label carries no command and is ignored.
        if (label == null) {
            return;
        }
        XmppClient client = XmppClient.getInstance();
        if ("Accept".equals(label) || "Deny".equals(label)) {
            // Handled outside this method's lock; answerSubscription takes the lock itself for the
            // notice stack.
            answerSubscription("Accept".equals(label));
            return;
        }
        synchronized (this) {
            // Menu selections arrive either from the menu list itself, with the entry as label, or
            // as Select on the Menu tab, where the selected value stands in for the label.
            if (source == menuScreen.body || "Select".equals(label) && currentScreen == null && tabBar.selectedIndex == 0) {
                menu(client, "Select".equals(label) ? ((ValueList) menuScreen.body).getSelectedValue() : label);
            } else if (source instanceof ValueList || source instanceof InfoForm || "Select".equals(label)) {
                select(client);
            } else {
                command(client, label);
            }
        }
        // Redraws outside the lock.
        refresh();
    }

    private void menu(XmppClient client, String entry) {
        if ("Status".equals(entry)) {
            openForm("status", "Status", new String[]{"Status:"});
        } else if ("Room".equals(entry)) {
            client.searchRoom();
        } else if ("My Profile".equals(entry)) {
            client.requestOwnProfile();
        } else if ("My Photo".equals(entry)) {
            client.requestPhotoList(GameData2.userId, 1);
        } else if ("My Blog".equals(entry)) {
            client.requestBlogList(GameData2.userId, 1);
        } else if ("Dating".equals(entry)) {
            client.downloadDatingProfile();
        } else if ("Top User".equals(entry)) {
            client.searchTopUser();
        } else if ("New Member".equals(entry)) {
            client.loadNewMembers();
        } else if ("Popular User".equals(entry)) {
            client.loadPopularUsers();
        } else if ("Point".equals(entry)) {
            client.requestPoints();
        } else if ("Event".equals(entry)) {
            client.waitForEvent();
        } else if ("Download".equals(entry)) {
            client.loadContentList();
        } else if ("Logout".equals(entry)) {
            client.logout();
            new MainMenuScreen2();
        }
    }

    /**
     * FIRE or Select on the shown list.
     */
    private void select(XmppClient client) {
        if (currentScreen == null) {
            // On the contacts and online tabs, selecting a row opens a chat with that user.
            if (tabBar.selectedIndex == 1 || tabBar.selectedIndex == 2) {
                command(client, "Chat");
            }
            return;
        }
        InfoForm list = currentScreen.body;
        if (list.getChildCount() == 0 || view == null) {
            return;
        }
        int index = list.selectedIndex;
        if (view.equals("rooms")) {
            // Rows were built in roomCache order, so the row index picks the room.
            RoomInfo room = (RoomInfo) roomCache.get(index);
            if (room.publicRoom) {
                formTarget = room.name;
                openForm("password", "Password", new String[]{"Password:"});
            } else {
                client.joinRoom(room.name, null);
            }
        } else if (view.equals("users")) {
            client.requestProfile((String) viewKeys.get(index));
        } else if (view.equals("photos")) {
            client.previewPhoto(viewIds.get(index));
        } else if (view.equals("blogs")) {
            client.requestBlogDetail(viewOwner, viewIds.get(index));
        } else if (view.equals("content")) {
            client.loadContentDetail((String) viewKeys.get(index));
        } else if (view.equals("download")) {
            client.downloadContent((String) viewKeys.get(index));
        } else if (view.equals("banned")) {
            command(client, "Unban");
        } else if (view.equals("occupants")) {
            // Selecting an occupant only remembers it for a later Kick or Ban.
            formTarget = (String) viewKeys.get(index);
        }
    }

    private void command(XmppClient client, String label) {
        ChatContact contact = selectedContact();
        TabState state = tabEntries[tabBar.selectedIndex];
        if ("Back".equals(label)) {
            popScreen();
        } else if ("OK".equals(label) && currentScreen != null && currentScreen.getTitle() != null
                && currentScreen.getTitle().equals("My Profile")) {
            saveProfile();
        } else if ("OK".equals(label)) {
            submitForm();
        } else if ("Delete".equals(label)) {
            BaseComponent content = content();
            // Delete removes a character from the chat input, or acts on the selected row of a
            // list or form when that row supports it.
            if (content instanceof ChatInputPanel) {
                ((ChatInputPanel) content).inputField.delete();
            } else if (content instanceof FramedField) {
                BaseComponent item = ((FramedField) content).body.getComponent(((FramedField) content).body.selectedIndex);
                if (item instanceof ComponentBase) {
                    ((ComponentBase) item).delete();
                }
            }
        } else if ("Chat".equals(label) || "Profile".equals(label) || "Invite".equals(label)
                || "Remove".equals(label) || "Add to Contact".equals(label) || "Blog".equals(label)
                || "Photo".equals(label)) {
            userCommand(client, label, contact);
        } else if ("Refresh".equals(label)) {
            // The online list is emptied before it is requested again, so the reply refills it.
            rosterPanel.rosterList.clear();
            client.requestOnlineList();
        } else if ("Send".equals(label)) {
            send();
        } else if ("Emoticon".equals(label) || "Font".equals(label) || "Color".equals(label)) {
            openPicker(label);
        } else if ("Close".equals(label)) {
            removeContact(contact.jid);
        } else {
            roomCommand(client, label, contact, state);
        }
    }

    private void userCommand(XmppClient client, String label, ChatContact contact) {
        String title = currentScreen == null ? null : currentScreen.getTitle();
        // On a profile screen the user comes from the title: Bob's Profile loses its ten-character
        // suffix and becomes bob. Otherwise a chat tab gives its own user, and a list gives its
        // selected user.
        String user = title != null && title.endsWith("'s Profile") ? title.substring(0, title.length() - 10).toLowerCase()
                : contact != null && currentScreen == null ? new JabberId(contact.jid).user : selectedUser();
        if (user == null) {
            return;
        }
        if ("Chat".equals(label)) {
            // Chat opens or focuses a tab for the user's JID on XmppClient.host.
            selectTab(new JabberId(user + "@" + XmppClient.host));
        } else if ("Profile".equals(label)) {
            client.requestProfile(user);
        } else if ("Invite".equals(label)) {
            showInviteDialog(new JabberId(user + "@" + XmppClient.host), false);
        } else if ("Remove".equals(label)) {
            // Remove drops the user on the server, from the contacts list and from the stored
            // presence.
            client.removeContact(user);
            int index = indexOfUser(contactScreen.body, user);
            if (index >= 0) {
                contactScreen.body.removeItem(index);
            }
            contacts.remove(user + "@" + XmppClient.host);
        } else if ("Add to Contact".equals(label)) {
            client.addContact(user, GameData2.userId + " ingin berteman");
        } else if ("Blog".equals(label)) {
            client.requestBlogList(user, 1);
        } else {
            client.requestPhotoList(user, 1);
        }
    }

    private void roomCommand(XmppClient client, String label, ChatContact contact, TabState state) {
        if ("Join".equals(label)) {
            select(client);
        } else if ("Create".equals(label)) {
            openForm("create room", "Create Room", new String[]{"Room:"});
        } else if ("Occupants".equals(label) || "Kick".equals(label) || "Ban".equals(label)) {
            // Kick or Ban from the occupants list asks for a reason against the selected nick;
            // from the chat tab they first show the occupants.
            if (view != null && view.equals("occupants") && !"Occupants".equals(label)) {
                formTarget = (String) viewKeys.get(currentScreen.body.selectedIndex);
                openForm("Kick".equals(label) ? "kick" : "ban", label + " " + formTarget, new String[]{"Reason:"});
                return;
            }
            UniqueStore occupants = (UniqueStore) sessionRegistry.sessions.get(contact.jid);
            StringList nicks = new StringList();
            // A room without recorded occupants shows an empty list.
            for (int i = 0; occupants != null && i < occupants.items.count; i++) {
                nicks.add(occupants.items.get(i));
            }
            FramedField screen = showList("occupants", "Occupants", GameData2.themePalette3, nicks, null);
            for (int i = 0; i < nicks.count; i++) {
                screen.body.add(new MenuItem((String) nicks.get(i), null, width - 20, 2, GameData2.themePalette3));
            }
        } else if ("Subject".equals(label)) {
            openForm("subject", "Subject", new String[]{"Subject:"});
        } else if ("Banned".equals(label)) {
            client.requestBannedUsers(contact.jid);
        } else if ("Unban".equals(label)) {
            if (currentScreen.body.getChildCount() > 0) {
                String user = (String) viewKeys.get(currentScreen.body.selectedIndex);
                client.unbanFromRoom(user, new JabberId(contact.jid).user);
                // Key and row are removed at the same index, keeping them aligned.
                viewKeys.removeAt(currentScreen.body.selectedIndex);
                currentScreen.body.removeItem(currentScreen.body.selectedIndex);
            }
        } else if ("Configure".equals(label)) {
            openForm("configure", "Configure", new String[]{"Password:", "Max users:"});
            // The Max users field takes digits only.
            formFields[1].setNumericOnly();
        } else {
            photoBlogCommand(client, label, state);
        }
    }

    private void photoBlogCommand(XmppClient client, String label, TabState state) {
        if ("Next Page".equals(label) || "Previous Page".equals(label)) {
            // Requests the neighbouring page. The reply comes back through showPhotoList or
            // showBlogList, which replaces this list.
            int page = viewPage + ("Next Page".equals(label) ? 1 : -1);
            if ("photos".equals(view)) {
                client.requestPhotoList(viewOwner, page);
            } else {
                client.requestBlogList(viewOwner, page);
            }
        } else if ("More Comments".equals(label)) {
            client.requestCommentList(state.targetId, viewPage + 1);
        } else if ("Rate".equals(label)) {
            openForm("rate", "Rate", new String[0]);
            // The rate form has no input fields, so the rating bar is its only row, which
            // submitForm reads.
            currentScreen.body.add(new RatingBar2());
        } else if ("Edit".equals(label)) {
            openForm("edit photo", "Edit Photo", new String[]{"Title:", "Description:"});
        } else if ("Delete Photo".equals(label)) {
            // Deleting pops the photo screen first, then asks the server to delete it.
            popScreen();
            client.deletePhoto(state.targetId);
        } else if ("Set Profile Photo".equals(label)) {
            client.setPreviewPhoto(state.targetId);
        } else if ("Upload".equals(label)) {
            // sessionFlag tells showUploadForm which form the camera's snapshot is for.
            GameData2.sessionFlag = false;
            BuzzMeAltMidlet.showScreen(new CameraScreen());
        } else if ("New Blog".equals(label)) {
            uploadImage = null;
            openForm("new blog", "New Blog", new String[]{"Title:", "Text:"});
        } else if ("Picture".equals(label)) {
            GameData2.sessionFlag = true;
            BuzzMeAltMidlet.showScreen(new CameraScreen());
        } else if ("Comment".equals(label)) {
            openForm("comment", "Comment", new String[]{"Comment:"});
        } else if ("Delete Blog".equals(label)) {
            // The blog screen is popped before the server is asked to delete it.
            popScreen();
            client.deleteBlog(state.targetId);
        } else if ("Delete Picture".equals(label)) {
            popScreen();
            client.deleteBlogPhoto(state.targetId);
        } else if ("Save".equals(label)) {
            // The arguments are dating() indexes in the order the client call takes them: age,
            // skin, purpose, build, job, marriage, sex, location.
            client.updateDatingSettings(dating(1), dating(4), dating(5), dating(7), dating(8), dating(3), dating(0), dating(2));
        } else if ("Search".equals(label)) {
            client.searchDating();
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("mg");
    }

    public static void staticSuperCleaningRoutine() {
        // Dropping the instance makes the next getInstance build a fresh screen.
        sharedCache = null;
    }
}
