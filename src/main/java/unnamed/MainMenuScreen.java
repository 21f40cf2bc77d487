/*
 * Builds the main menu of icon entries, each with its own GameData palette, and handles every
 * command from the command bar and the list through commandAction. Register is offered only while
 * GameData.buzzStored is false. The Setting, Help and Invite branches build a BaseScreen on
 * demand, route its command bar back here and show it. Back and Save return to this menu. The
 * fields soundChoice, volumeSlider and inputItem are filled only by their screen's branch, so
 * Save, OK and Delete depend on that screen having been opened first. The constructor shows the
 * menu itself, so BuzzMeMidlet.canvas must already exist.
 */
package unnamed;

import java.io.IOException;

import com.dream.buzzme2.BuzzMeMidlet;

import multime.MultiME;

public final class MainMenuScreen extends BaseScreen implements CommandListener2 {
    private InputItem inputItem;
    private VolumeSlider volumeSlider;
    private ChoiceGroup soundChoice;

    static {
        MultiME.classLoaded("ds");
    }

    MainMenuScreen() {
        super("BuzMe", true);
        // If any image fails to load, the remaining entries are skipped and the menu keeps only
        // those added so far.
        try {
            this.container.add(new ImageMenuItem("Login", 
                                            MultiME.createImage("/login.png", 
                                                    "ds"), 
                                            container.getWidth() - 20, 2, 
                                            GameData.lightPalette));
            if (!GameData.buzzStored) {
                this.container.add(new ImageMenuItem("Register", 
                                                    MultiME.createImage("/register.png", 
                                                            "ds"), 
                                                    container.getWidth() - 20, 2, 
                                                    GameData.darkPalette));
            }
            this.container.add(new ImageMenuItem("Tambah Point", 
                                                    MultiME.createImage("/tambahpoint.png", 
                                                            "ds"), 
                                                    container.getWidth() - 20, 2, 
                                                    GameData.coolPalette));
            this.container.add(new ImageMenuItem("Perpanjang", 
                                                    MultiME.createImage("/upgrade.png", 
                                                            "ds"), 
                                                    container.getWidth() - 20, 2, 
                                                    GameData.brightPalette));
            this.container.add(new ImageMenuItem("Invite", 
                                                    MultiME.createImage("/invitefriend.png", 
                                                            "ds"), 
                                                    container.getWidth() - 20, 2, 
                                                    GameData.neutralPalette));
            this.container.add(new ImageMenuItem("Help", 
                                                    MultiME.createImage("/help.png", 
                                                            "ds"), 
                                                    container.getWidth() - 20, 2, 
                                                    GameData.pastelPalette));
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        commandBar.addCommand("Exit");
        commandBar.setSelectCommand("Select");
        commandBar.setListener((CommandListener2) this);
        ItemContainer itemcontainer1 = 
                container;
        MainMenuScreen mainmenuscreen = this;
        // The item container also reports to this screen, so list selections reach commandAction.
        itemcontainer1.listener = mainmenuscreen;
        BuzzMeMidlet.showScreen(this);
    }

    public final void commandAction(Displayable2 displayable, 
                                    String s) {
        if ("Exit".equals(s)) {
            // Exit ends the application through the shared MIDlet instance.
            BuzzMeMidlet.midlet.notifyDestroyed();
        } else if ("Select".equals(s)) {
            // runs the command named by the selected menu entry
            commandAction(this.container, 
                          ((MenuList) this.container).getItemLabel(
                                            this.container.selectedIndex));
        } else if ("Login".equals(s)) {
            // Login, Tambah Point and Perpanjang each start an ActionRequest with a title, a
            // numeric code and the palette of its menu entry; the object is not kept here.
            new ActionRequest("LOGIN", 0, GameData.lightPalette);
        } else if ("Register".equals(s)) {
            // Stored statically so other classes can reach the registration screen.
            BuzzMeMidlet.registerScreen = new RegisterScreen();
        } else if ("Tambah Point".equals(s)) {
            new ActionRequest("TAMBAH POINT", 5, GameData.coolPalette);
        } else if ("Perpanjang".equals(s)) {
            new ActionRequest("PERPANJANG", 1, GameData.brightPalette);
        } else if ("Setting".equals(s)) {
            BaseScreen basescreen = 
                    new BaseScreen("SETTING", false, false, 
                                   GameData.softPalette);
            soundChoice = 
                    new ChoiceGroup("Sound Setting:", 
                                    basescreen.container.getWidth() - 20);
            soundChoice.append("Sound On");
            soundChoice.append("Sound Off");
            basescreen.container.add(soundChoice);
            volumeSlider = new VolumeSlider(basescreen.container.getWidth() - 20);
            // The slider starts from GameData.itemHeight, while Save stores the slider value times
            // 10; e.g. a slider value of 7 saves 70.
            volumeSlider.setValue(
                    GameData.itemHeight);
            basescreen.container.add(volumeSlider);
            basescreen.commandBar.setListener((CommandListener2) this);
            basescreen.commandBar.addCommand("Save");
            BuzzMeMidlet.showScreen(basescreen);
        } else if ("Help".equals(s)) {
            BaseScreen basescreen1 = 
                    new BaseScreen("HELP", false, true, 
                                   GameData.pastelPalette);
            ImageTextItem imagetextitem = 
                    new ImageTextItem("Untuk mulai mengakses BuzzMe pilih Login. Untuk menambah point kamu pilih Tambah Point. Point digunakan untuk melihat profile user lain (50 poin), melihat foto (50 poin per foto), invite offline user (50 point). Untuk mengundang teman kamu yang belum memiliki aplikasi BuzzMe pilih Invite.", 
                                      null, 
                                      basescreen1.container.getWidth() - 20, 
                                      basescreen1.container.getWidth() - 20, null, 
                                      null, 0);
            basescreen1.container.add(
                    imagetextitem);
            basescreen1.commandBar.setListener((CommandListener2) this);
            basescreen1.commandBar.addCommand("Back");
            BuzzMeMidlet.showScreen(basescreen1);
        } else if ("Back".equals(s)) {
            // Re-showing this menu runs its onShow again.
            BuzzMeMidlet.showScreen(this);
        } else if ("Save".equals(s)) {
            // Index 0 is the Sound On entry, so selecting it saves true.
            GameData.saveSoundSetting(soundChoice.getSelectedIndex() == 0, volumeSlider.value * 10);
            BuzzMeMidlet.showScreen(this);
        } else if ("Invite".equals(s)) {
            BaseScreen basescreen2 = new BaseScreen("Invite", false, false);
            // The number field is kept in a field so the OK and Delete commands can reach it
            // later.
            inputItem = 
                    new TextInputField("Nomor:", 
                                       basescreen2.container.getWidth() - 20, true, 20, 
                                       basescreen2);
            basescreen2.container.add(inputItem);
            basescreen2.commandBar.addCommand("Delete");
            basescreen2.commandBar.addCommand("OK", null);
            basescreen2.commandBar.addCommand("Back", null);
            basescreen2.commandBar.setListener((CommandListener2) this);
            BuzzMeMidlet.showScreen(basescreen2);
        } else if ("OK".equals(s)) {
            // The typed number is used both as the recipient and as the start of the confirmation
            // text passed to InviteSmsSender.
            String s4 = inputItem.getText();
            new InviteSmsSender("Yuks seru-seruan chatting. Caranya ketik BUZZME kirim ke 9386 (Rp5000/bln).Tarif SMS berlaku spt biasa.", 
                                s4, 
                                s4 + " telah kamu ajak untuk menggunakan Buzzme", 
                                this);
        } else if ("Delete".equals(s)) {
            // Removes a character from the number field built by the Invite branch.
            inputItem.deleteChar();
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ds");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
