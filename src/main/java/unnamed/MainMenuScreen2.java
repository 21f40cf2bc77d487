/*
 * Builds the main menu, shows it, and acts as the result listener for its own commands and for the
 * settings, help and invite screens it creates. onResult dispatches on the string value alone, so
 * menu labels and command names share one namespace.
 */
package unnamed;

import java.io.IOException;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

public final class MainMenuScreen2 extends Screen3
	implements ResultListener
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hw");
	}

	MainMenuScreen2()
	{
		super("BuzMe", true);
		try
		{
			// An IOException from any icon skips the remaining items, but the screen is still set
			// up and shown.
			form.add(new MenuItem("Login", MultiME.createImage("/login.png", "hw"), form.getWidth2() - 20, 2, GameData2.themePalette1));
			// Register is offered only while buzzAvailable is false.
			if(!GameData2.buzzAvailable)
				form.add(new MenuItem("Register", MultiME.createImage("/register.png", "hw"), form.getWidth2() - 20, 2, GameData2.themePalette2));
			form.add(new MenuItem("Tambah Point", MultiME.createImage("/tambahpoint.png", "hw"), form.getWidth2() - 20, 2, GameData2.themePalette4));
			form.add(new MenuItem("Perpanjang", MultiME.createImage("/upgrade.png", "hw"), form.getWidth2() - 20, 2, GameData2.themePalette6));
			form.add(new MenuItem("Invite", MultiME.createImage("/invitefriend.png", "hw"), form.getWidth2() - 20, 2, GameData2.themePalette5));
			form.add(new MenuItem("Help", MultiME.createImage("/help.png", "hw"), form.getWidth2() - 20, 2, GameData2.themePalette8));
			form.add(new MenuItem("Setting", null, form.getWidth2() - 20, 2, GameData2.themePalette7));
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		commands.addCommand("Exit");
		// Select is handled by re-entering onResult with the selected item's label.
		commands.setDefaultCommand("Select");
		commands.setHandler(this);
		form.setHandler(this);
		// The constructor displays the menu itself, so constructing it is enough.
		BuzzMeAltMidlet.showScreen(this);
	}

	public final void onResult(BaseComponent comp, String value)
	{
// Every break dispatch exits this labelled block once a branch has handled the value.
dispatch:
		{
			if("Exit".equals(value))
				BuzzMeAltMidlet.midlet.notifyDestroyed();
			else
			if("Select".equals(value))
				onResult(form, ((ValueList) (form)).getValueAt(form.selectedIndex));
			else
			if("Login".equals(value))
			{
				// ActionScreen receives code 0 here, 5 for Tambah Point and 1 for Perpanjang.
				new ActionScreen("LOGIN", 0, GameData2.themePalette1);
			} else
			{
				if("Register".equals(value))
				{
					BuzzMeAltMidlet.registrationScreen = new RegistrationScreen();
					break dispatch;
				}
				if("Tambah Point".equals(value))
				{
					new ActionScreen("TAMBAH POINT", 5, GameData2.themePalette4);
				} else
				{
					if("Perpanjang".equals(value))
					{
						new ActionScreen("PERPANJANG", 1, GameData2.themePalette6);
						break dispatch;
					}
					if("Setting".equals(value))
					{
						Screen3 settingsScreen = new Screen3("SETTING", false, false, GameData2.themePalette7);
						// Selector and slider are kept in fields because the Save branch reads
						// them in a later call.
						soundSelector = new ChoiceField("Sound Setting:", settingsScreen.form.getWidth2() - 20);
						soundSelector.addItem("Sound On");
						soundSelector.addItem("Sound Off");
						settingsScreen.form.add(soundSelector);
						volumeSlider = new TickSlider(settingsScreen.form.getWidth2() - 20);
						// The slider starts at the stored volume.
						volumeSlider.setLevel(GameData2.volume);
						settingsScreen.form.add(volumeSlider);
						settingsScreen.commands.setHandler(this);
						settingsScreen.commands.addCommand("Save");
						BuzzMeAltMidlet.showScreen(settingsScreen);
						break dispatch;
					}
					if("Help".equals(value))
					{
						Screen3 helpScreen = new Screen3("HELP", false, true, GameData2.themePalette8);
						TextLabel helpText = new TextLabel("Untuk mulai mengakses BuzzMe pilih Login. Untuk menambah point kamu pilih Tambah Point. Point digunakan untuk melihat profile user lain (50 poin), melihat foto (50 poin per foto), invite offline user (50 point). Untuk mengundang teman kamu yang belum memiliki aplikasi BuzzMe pilih Invite.", null, helpScreen.form.getWidth2() - 20, helpScreen.form.getWidth2() - 20, null, null, 0);
						helpScreen.form.add(helpText);
						helpScreen.commands.setHandler(this);
						helpScreen.commands.addCommand("Back");
						BuzzMeAltMidlet.showScreen(helpScreen);
						break dispatch;
					}
					if("Back".equals(value))
					{
						// Back, from the help or invite screen, returns to this menu.
						BuzzMeAltMidlet.showScreen(this);
						break dispatch;
					}
					if("Save".equals(value))
					{
						// Index 0, Sound On, saves true; the slider level is multiplied by 10, so
						// level 7 is saved as 70.
						GameData2.saveSettings(soundSelector.getSelectedIndex() == 0, volumeSlider.level * 10);
						BuzzMeAltMidlet.showScreen(this);
						break dispatch;
					}
					if("Invite".equals(value))
					{
						Screen3 inviteScreen = new Screen3("Invite", false, false);
						// The field is kept so that the later OK and Delete results can read or
						// edit it.
						inviteField = new TextInputScreen("Nomor:", inviteScreen.form.getWidth2() - 20, true, 20, inviteScreen);
						inviteScreen.form.add(inviteField);
						inviteScreen.commands.addCommand("Delete");
						inviteScreen.commands.addCommand("OK", null);
						inviteScreen.commands.addCommand("Back", null);
						inviteScreen.commands.setHandler(this);
						BuzzMeAltMidlet.showScreen(inviteScreen);
					} else
					if("OK".equals(value))
					{
						String nomor = inviteField.getText();
						// Sends a fixed invitation SMS to the entered number, with a confirmation
						// text and this screen as the listener.
						new SmsSender("Yuks seru-seruan chatting. Caranya ketik BUZZME kirim ke 9386 (Rp5000/bln).Tarif SMS berlaku spt biasa.", nomor, nomor + " telah kamu ajak untuk menggunakan Buzzme", this);
					} else
					if("Delete".equals(value))
						inviteField.delete();
				}
			}
		}
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hw");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	private InputField inviteField;
	private TickSlider volumeSlider;
	private ChoiceField soundSelector;
}
