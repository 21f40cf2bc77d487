package unnamed;

import com.dream.buzzme2.ScreenManager;

import multime.MultiME;

public final class LoginForm extends FormScreen implements CommandHandler {
    private TextFieldItem nicknameField = new TextFieldItem("Nickname:", container.getWidth() - 20, true, 32);
    private TextFieldItem passwordField;
    private ChoiceItem rememberChoice;
    private int mode;

    public LoginForm(String title, int mode, int[] bgGradient) {
        super(title, false, false, bgGradient);
        this.nicknameField.setText(AppConfig.nickname);
        this.container.add(this.nicknameField);
        this.passwordField = new TextFieldItem("Password:", container.getWidth() - 20, true, 32);
        this.passwordField.passwordMode = true;
        this.passwordField.setText(AppConfig.password);
        this.container.add(this.passwordField);
        this.menu.addCommand("Delete");
        this.menu.setHandler((CommandHandler) this);
        if (mode == 0) {
            this.rememberChoice = new ChoiceItem("Remember:", container.getWidth() - 20);
            this.rememberChoice.append("Remember");
            this.rememberChoice.append("Don't remember");
            int idx = AppConfig.rememberPassword ? 0 : 1;
            this.rememberChoice.setSelectedIndex(idx);
            this.container.add(this.rememberChoice);
        }

        this.mode = mode;
        if (mode == 0) {
            this.menu.addItem("Login", (AnimationFrames) null);
            this.menu.addItem("Back", (AnimationFrames) null);
        } else {
            this.menu.addItem("OK", (AnimationFrames) null);
            this.menu.addItem("Back", (AnimationFrames) null);
        }

        ScreenManager.show(this);
    }

    public final void onCommand(InputComponent source, String commandLabel) {
        if ("Back".equals(commandLabel)) {
            new MainMenuScreen();
        } else if ("Login".equals(commandLabel)) {
            String nick = this.nicknameField.getText().trim();
            String pass = this.passwordField.getText();
            if (nick.length() == 0 || pass.length() == 0) {
                ScreenManager.show(new MessageDialog("Login Error", "Please fill Nickname and Password Field", this));
                return;
            }

            boolean invalidChar = false;

            for(int i = 0; i < nick.length(); ++i) {
                char c = nick.charAt(i);
                if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '_') {
                    invalidChar = true;
                    break;
                }
            }

            if (invalidChar) {
                ScreenManager.show(new MessageDialog("Login Error", "Nickname must not contains any character beside a-z or A-Z or _", this));
                return;
            }

            ScreenManager.show(WaitScreen.create("Ask server status", true));

            AppConfig.nickname = nick.toLowerCase();
            AppConfig.password = pass;
            AppConfig.rememberPassword = this.rememberChoice.getSelectedIndex() == 0;

            AppConfig.saveAccount();

            ServerConnection.getInstance().connect();
        } else if ("OK".equals(commandLabel)) {
            AppConfig.nickname = this.nicknameField.getText();
            AppConfig.password = this.passwordField.getText();

            new AccountScreen(this.mode);
        } else if ("Delete".equals(commandLabel)) {
            int selectedIdx = this.container.selectedIndex;
            if (this.container.getItem(selectedIdx) instanceof TextInputField) {
                ((TextInputField) this.container.getItem(selectedIdx)).backspace();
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
