/*
 * Test helpers that start the chat server and the midlet once, then drive the running app the way
 * a user would. The helpers send key events through the MIDlet's DisplayAccess, poll its screens
 * until a condition holds, and read private fields by reflection. The state is shared through
 * statics: the server, BuzzMeAltMidlet.canvas and the ChatManager singleton. Every test class
 * therefore works on one app whose screen carries over from call to call. Most helpers wait for
 * the screen they expect before pressing keys, because the app handles input on its own threads.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.cldc.sms.SmsHub;

import com.dream.buzzme2.BuzzMeAltMidlet;

import chatserver.ChatServer;

/**
 * Drives the app as it runs: BuzzMeAltMidlet in MicroEmulator's headless host inside the test JVM,
 * against the stand-in chat server, started once for all tests.
 */
final class App {
    /**
     * These are the MIDP key codes the app's canvas reads for the soft keys, the arrows and fire.
     * Digit keys are sent as their character codes.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static ChatServer server;
    /**
     * The file where sent SMS lines are collected. Its path comes from the sms.outbox system
     * property, so that property must be set before this class loads.
     */
    private static final Path OUTBOX = Paths.get(System.getProperty("sms.outbox"));

    private App() {
    }

    static synchronized void start() throws Exception {
        // Only the first call starts anything, and later calls return at once, so every test may
        // call start. The method is synchronized so that two callers can't start two servers.
        if (server != null) {
            return;
        }
        // Clearing the outbox first means outbox() reports only what this run sent.
        Files.deleteIfExists(OUTBOX);
        server = new ChatServer(5222, 9090);
        server.start();
        // Asks for the system class loader, so static fields such as BuzzMeAltMidlet.canvas, read
        // here, are the ones the running app sets.
        Headless.main(new String[]{"--appclassloader", "system", "com.dream.buzzme2.BuzzMeAltMidlet"});
        // key() needs MIDletBridge.getMIDletAccess(), and screen() needs the canvas, so start
        // returns only once both exist.
        waitFor(() -> BuzzMeAltMidlet.canvas != null && MIDletBridge.getMIDletAccess() != null);
    }

    /**
     * Polls the condition every 50 ms for up to 10 s. An exception thrown by the condition stops
     * the wait at once. On timeout the AssertionError names the screen that is shown, to help find
     * where the app stopped.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen is " + screen());
            }
            Thread.sleep(50);
        }
    }

    static Screen2 screen() {
        // Returns null until the canvas exists, so instanceof checks on it simply stay false.
        return BuzzMeAltMidlet.canvas == null ? null : BuzzMeAltMidlet.canvas.screen;
    }

    static <T> T waitForScreen(Class<T> type) throws Exception {
        // Waits until the shown screen has the given type, then returns it as that type.
        waitFor(() -> type.isInstance(screen()));
        return type.cast(screen());
    }

    /** Presses and releases a key, then lets the app handle it. */
    static void key(int... codes) throws Exception {
        // Each code is pressed, released and followed by 120 ms, so a run of codes reaches the app
        // one at a time and in order.
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int code : codes) {
            display.keyPressed(code);
            display.keyReleased(code);
            Thread.sleep(120);
        }
    }

    /** Types text with the keypad, multi-tap, pausing between letters on the same key. */
    static void type(String text) throws Exception {
        // Index k is the digit key, and a character's position in its string is one less than the
        // number of presses it needs. For example, 'c' sits at index 2 of "abc2", so key '2' is
        // sent three times. Characters not in the table, including upper-case letters, are skipped
        // without any key.
        String[] keys = {" 0", "`_.,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
        int last = -1;
        for (char c : text.toCharArray()) {
            for (int k = 0; k < keys.length; k++) {
                int presses = keys[k].indexOf(c);
                if (presses >= 0) {
                    // Two letters in a row on the same key need a pause longer than the multi-tap
                    // timeout. Otherwise the second run of presses would keep cycling the first
                    // letter.
                    if (k == last) {
                        Thread.sleep(1100);
                    }
                    for (int i = 0; i <= presses; i++) {
                        // '0' + k is the character code of digit k, which is the key code the
                        // canvas expects for that digit.
                        key('0' + k);
                    }
                    last = k;
                    break;
                }
            }
        }
        // The final pause lets the last multi-tap letter be committed before the caller presses
        // anything else.
        Thread.sleep(1100);
    }

    /** The sent SMS lines so far: "sms://ADDRESS text=TEXT". */
    static String outbox() throws IOException {
        // Reads the whole file as UTF-8 and returns an empty string when nothing has been sent
        // yet.
        return Files.exists(OUTBOX) ? new String(Files.readAllBytes(OUTBOX), StandardCharsets.UTF_8) : "";
    }

    static void deliverSms(String text) {
        SmsHub.deliver(9982, "sms://+6281234", text);
    }

    /** The shown alert as "title: message". */
    static String alert() throws Exception {
        AlertScreen alert = waitForScreen(AlertScreen.class);
        // title and message are private fields of AlertScreen, so they are read by reflection.
        return ((TextLabel) field(alert, "title")).getText() + ": " + ((TextLabel) field(alert, "message")).getText();
    }

    /** Presses a key of the phone's keypad, as a native TextBox takes it. */
    static void phoneKey(int code, char c) throws Exception {
        // A native TextBox takes input from the device's input method, not from the canvas, so the
        // key is sent to the J2SE button that carries that key code.
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        // Iterates over a copy of the device's button collection.
        Vector buttons = new Vector(DeviceFactory.getDevice().getButtons());
        for (Object button : buttons) {
            if (((J2SEButton) button).getKeyCode() == code) {
                input.buttonPressed((J2SEButton) button, c);
                input.buttonReleased((J2SEButton) button, c);
                Thread.sleep(150);
                return;
            }
        }
        // Reached only when no device button has that key code.
        throw new AssertionError("no button " + code);
    }

    /** Selects a main-menu entry by its label. */
    static void menu(String label) throws Exception {
        ValueList list = (ValueList) mainMenu().form;
        // Moves down at most once per entry until the selected value matches. FIRE is pressed
        // after the loop even when no entry matched.
        for (int i = 0; i < list.getChildCount() && !label.equals(list.getSelectedValue()); i++) {
            key(DOWN);
        }
        key(FIRE);
    }

    /** The main menu, after the splash; from elsewhere, a fresh menu as the app makes one. */
    static MainMenuScreen2 mainMenu() throws Exception {
        start();
        // The splash must be gone first, or the check below would build a menu over it.
        waitFor(() -> !(screen() instanceof SplashScreen));
        if (!(screen() instanceof MainMenuScreen2)) {
            // Relies on the new MainMenuScreen2 becoming the shown screen, which waitForScreen
            // then checks.
            new MainMenuScreen2();
        }
        return waitForScreen(MainMenuScreen2.class);
    }

    /** Signs in through the login form; with extendedDays > 0 the stand-in first extends the account. */
    static void login(String nick, String password, int extendedDays) throws Exception {
        // The account is created through Peer before the form is filled. The extension is made on
        // the server before signing in, so the app sees it on login.
        Peer.register(nick, password);
        if (extendedDays > 0) {
            server.extend(nick, extendedDays);
        }
        loginForm(nick, password);
    }

    /** Fills the login form and chooses Login. */
    static void loginForm(String nick, String password) throws Exception {
        menu("Login");
        InfoForm form = waitForScreen(ActionScreen.class).form;
        // The form's first field takes the nick; DOWN then selects the password field.
        fill(form, nick);
        key(DOWN);
        fill(form, password);
        // LEFT_SOFT opens the form's commands, and FIRE picks the selected one.
        key(LEFT_SOFT, FIRE);
    }

    /** Replaces the text of the selected field of a form with Delete: Delete and typing. */
    static void fill(InfoForm form, String text) throws Exception {
        // The old length is read before editing, because every character must then be removed one
        // by one.
        int old = ((ComponentBase) form.getComponent(form.selectedIndex)).getText().length();
        key(FIRE);
        // RIGHT once per old character moves the cursor to the end, and RIGHT_SOFT the same number
        // of times deletes back to empty. For "abc" that is three of each.
        for (int i = 0; i < old; i++) {
            key(RIGHT);
        }
        for (int i = 0; i < old; i++) {
            key(RIGHT_SOFT);
        }
        type(text);
        // The closing FIRE leaves edit mode, so the next key moves between fields again.
        key(FIRE);
    }

    /** Signs in an extended account and confirms the welcome notice: the chat screen shows. */
    static ChatManager chat(String nick) throws Exception {
        login(nick, "rahasia", 30);
        // After login the app shows a Screen3 notice, and ChatManager's pendingRequests must be
        // set before the notice is dismissed.
        waitFor(() -> screen() instanceof Screen3 && ChatManager.getInstance().pendingRequests != null);
        key(LEFT_SOFT);
        return waitForScreen(ChatManager.class);
    }

    /** The chat screen, once it is the shown screen: no key then goes to a dialog that is about to close. */
    static ChatManager shownChat() throws Exception {
        ChatManager chat = ChatManager.getInstance();
        // Compares by identity with the singleton, so a dialog that is still shown keeps the wait
        // going.
        waitFor(() -> screen() == chat);
        return chat;
    }

    /** Selects a tab of the chat screen. */
    static void tab(int index) throws Exception {
        ChatManager chat = shownChat();
        // Moves right at most 20 times and returns silently if the index is never reached.
        for (int i = 0; i < 20 && chat.tabBar.selectedIndex != index; i++) {
            key(RIGHT);
        }
    }

    /** Chooses a command of the chat screen's popup. */
    static void popup(String command) throws Exception {
        CommandBar bar = shownChat().commandBar;
        key(LEFT_SOFT);
        // The popup is read only once the bar reports active, so its items exist.
        waitFor(() -> bar.active);
        for (int i = 0; i < 20; i++) {
            // The private popup field is read again on each pass, and only the selected item is
            // compared. The loop checks at most 20 items before failing with the full command
            // list.
            ItemList popup = (ItemList) field(bar, "popup");
            if (command.equals(popup.getItem(popup.selectedIndex))) {
                key(FIRE);
                return;
            }
            key(DOWN);
        }
        throw new AssertionError("no command " + command + " in " + commands());
    }

    /** The commands of the chat screen's popup, each followed by a comma. */
    static String commands() throws Exception {
        ItemList popup = (ItemList) field(ChatManager.getInstance().commandBar, "popup");
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < popup.size(); i++) {
            // Every item is followed by a comma, so two commands give "Comment,Delete Blog," and
            // an empty popup gives "".
            items.append(popup.getItem(i)).append(',');
        }
        return items.toString();
    }

    /** Hands a stanza to the app as if it came from the server, on its own connection. */
    static void receive(String stanza) throws Exception {
        // A fresh parser is bound to the client's existing connection, so the stanza is handled as
        // incoming traffic, on the calling test thread.
        new XmlParser2(XmppClient.getInstance().connection).parse(new java.io.StringReader(stanza));
    }

    /** The text of the shown notice, which OK then dismisses back to the chat screen. */
    static String notice() throws Exception {
        Screen3 notice = waitForScreen(Screen3.class);
        // The notice text is its form's first component.
        String text = ((TextLabel) notice.form.getComponent(0)).getText();
        key(LEFT_SOFT);
        shownChat();
        return text;
    }

    /** Chooses an entry of the chat screen's menu tab, or of the list the chat screen shows. */
    static void choose(String label) throws Exception {
        ChatManager chat = shownChat();
        // Searches the list the chat screen shows if there is one, and otherwise the private
        // menuScreen body of the menu tab.
        InfoForm list = chat.currentScreen != null ? chat.currentScreen.body : ((FramedField) field(chat, "menuScreen")).body;
        // The loop checks up to getChildCount() + 1 selections before giving up.
        for (int i = 0; i <= list.getChildCount(); i++) {
            if (label.equals(((AbstractTextItem) list.getComponent(list.selectedIndex)).getText())) {
                key(FIRE);
                return;
            }
            key(DOWN);
        }
        throw new AssertionError("no entry " + label);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Leaves what the chat screen shows, back to its tab. */
    static void home() throws Exception {
        ChatManager chat = shownChat();
        // RIGHT_SOFT backs out one level at a time, up to 10 levels, until the tab itself is
        // shown.
        for (int i = 0; i < 10 && chat.currentScreen != null; i++) {
            key(RIGHT_SOFT);
        }
    }

    /** The text of an item the chat screen shows: a label's value, a group's lines, else the item's text. */
    static String text(int index) throws Exception {
        BaseComponent item = ChatManager.getInstance().currentScreen.body.getComponent(index);
        if (item instanceof MultiLabelGroup) {
            StringBuilder lines = new StringBuilder();
            for (TextLabel line : (TextLabel[]) field(item, "items")) {
                // Each line is followed by '|'. A blog titled "libur" with text "ke pantai" gives
                // something like "libur|...|ke pantai|".
                lines.append(line.getText()).append('|');
            }
            return lines.toString();
        }
        return item instanceof TopicLabel ? ((TextLabel) field(item, "value")).getText() : ((AbstractTextItem) item).getText();
    }

    /** Whether the chat screen shows that view, filled. */
    static boolean shows(String view) throws Exception {
        ChatManager chat = ChatManager.getInstance();
        // The private view field names what the chat screen shows, and a non-empty body means the
        // reply has been filled in.
        return view.equals(field(chat, "view")) && chat.currentScreen.body.getChildCount() > 0;
    }

    /** Whether the chat screen shows that user's profile. */
    static boolean showsProfile(String user) {
        FramedField profile = ChatManager.getInstance().profileScreen;
        // The profile must be both the current screen and titled "<user>'s Profile".
        return profile != null && ChatManager.getInstance().currentScreen == profile && profile.getTitle().equals(user + "'s Profile");
    }

    /** Opens a user's profile from the online list. */
    static void profile(String nick) throws Exception {
        home();
        // home is called both before and after selecting tab 2, so neither the old tab nor the new
        // one still shows a sub-screen.
        tab(2);
        home();
        InfoForm online = ChatManager.getInstance().rosterPanel.rosterList;
        // Waits for two online entries before searching. At most 5 DOWN presses are tried, and the
        // popup then opens the profile of whatever is selected.
        waitFor(() -> online.getChildCount() == 2);
        for (int i = 0; i < 5 && !nick.equals(((TitledTextBlock) online.getComponent(online.selectedIndex)).getText()); i++) {
            key(DOWN);
        }
        popup("Profile");
    }

    /** On the shown camera, Capture: the crop screen with the snapshot. */
    static CropCanvas capture() throws Exception {
        CameraScreen camera = waitForScreen(CameraScreen.class);
        // Capture is pressed only once the video control exists and the camera's private
        // processing flag is false.
        waitFor(() -> camera.videoControl != null && !(Boolean) field(camera, "processing"));
        key(FIRE);
        return waitForScreen(CropCanvas.class);
    }

    /** On the crop screen: Crop, then Next. */
    static void cropAndNext(CropCanvas crop) throws Exception {
        key(LEFT_SOFT);
        waitFor(() -> crop.ready);
        // After Crop finishes, LEFT_SOFT DOWN FIRE opens the commands and picks the second one,
        // Next.
        key(LEFT_SOFT, DOWN, FIRE);
    }
}
