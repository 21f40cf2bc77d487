/*
 * Collects a nickname and password, then either signs in or hands off to SmsSender, depending on
 * the mode given to the constructor. The constructor builds the fields from the stored GameData2
 * account, adds the commands that fit the mode and shows the screen. Each command then comes back
 * through onResult, which checks the input, writes it into GameData2 and starts the next step.
 */
package unnamed;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

/**
 * The nickname and password form: mode 0 signs in, modes 1 (PERPANJANG) and 5 (TAMBAH POINT) send
 * the matching SMS. Constructing it shows it.
 */
public final class ActionScreen extends Screen3 implements ResultListener {
    /**
     * Field initializers run after the Screen3 constructor, so form already exists here and its
     * width sets the field size.
     */
    private InputField nicknameField = new InputField("Nickname:", form.getWidth2() - 20, true, 32);
    private InputField passwordField;
    private ChoiceField rememberChoice;
    private int mode;

    public ActionScreen(String title, int mode, int[] bgGradient) {
        super(title, false, false, bgGradient);
        this.nicknameField.setText(GameData2.userId);
        this.form.add(this.nicknameField);
        this.passwordField = new InputField("Password:", form.getWidth2() - 20, true, 32);
        this.passwordField.passwordMode = true;
        this.passwordField.setText(GameData2.password);
        this.form.add(this.passwordField);
        this.commands.addCommand("Delete");
        this.commands.setHandler(this);
        // The remember choice exists only in mode 0, which is also the only mode that offers
        // Login, the one command that reads it. Index 0 means remember.
        if (mode == 0) {
            this.rememberChoice = new ChoiceField("Remember:", form.getWidth2() - 20);
            this.rememberChoice.addItem("Remember");
            this.rememberChoice.addItem("Don't remember");
            int idx = GameData2.rememberAccount ? 0 : 1;
            this.rememberChoice.setSelectedIndex(idx);
            this.form.add(this.rememberChoice);
        }

        this.mode = mode;
        if (mode == 0) {
            this.commands.addCommand("Login", null);
            this.commands.addCommand("Back", null);
        } else {
            this.commands.addCommand("OK", null);
            this.commands.addCommand("Back", null);
        }

        BuzzMeAltMidlet.showScreen(this);
    }

    /**
     * Commands arrive here because the constructor registers this screen as the command bar's
     * handler.
     */
    public final void onResult(BaseComponent source, String commandLabel) {
        if ("Back".equals(commandLabel)) {
            new MainMenuScreen2();
        } else if ("Login".equals(commandLabel)) {
            String nick = this.nicknameField.getText().trim();
            String pass = this.passwordField.getText();
            // Only the nickname is trimmed, so a password of spaces counts as filled.
            if (nick.length() == 0 || pass.length() == 0) {
                BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error", "Please fill Nickname and Password Field", this));
                return;
            }

            boolean invalidChar = false;

            // Accepts letters, digits and underscore. For example, bob_1 passes and bob.1 is
            // rejected at the dot.
            for(int i = 0; i < nick.length(); ++i) {
                char c = nick.charAt(i);
                if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '_') {
                    invalidChar = true;
                    break;
                }
            }

            if (invalidChar) {
                BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error", "Nickname must not contains any character beside a-z or A-Z or _", this));
                return;
            }

            // The loading dialog goes up before the account is stored and the connection starts,
            // so it stays shown while sign-in runs.
            BuzzMeAltMidlet.showScreen(LoadingDialog.show("Ask server status", true));

            // The nickname is stored in lower case, so BoB and bob sign in as the same user, and
            // the account is saved before connecting.
            GameData2.userId = nick.toLowerCase();
            GameData2.password = pass;
            GameData2.rememberAccount = this.rememberChoice.getSelectedIndex() == 0;

            GameData2.saveAccount();

            XmppClient.getInstance().startConnection();
        } else if ("OK".equals(commandLabel)) {
            // Here the fields are stored as typed, untrimmed and unchecked, and SmsSender gets
            // this screen's mode to pick the message.
            GameData2.userId = this.nicknameField.getText();
            GameData2.password = this.passwordField.getText();

            new SmsSender(this.mode);
        } else if ("Delete".equals(commandLabel)) {
            // Delete acts on the focused component only when it supports deletion; other
            // components ignore it.
            int selectedIdx = this.form.selectedIndex;
            if (this.form.getComponent(selectedIdx) instanceof ComponentBase) {
                ((ComponentBase) this.form.getComponent(selectedIdx)).delete();
            }
        }

    }

    static {
        MultiME.classLoaded("hg");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("hg");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
