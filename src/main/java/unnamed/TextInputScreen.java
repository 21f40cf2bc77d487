/*
 * Input field that edits its text in a separate native TextBox instead of inline. Navigation and
 * soft keys go to the base field, and any other key opens the box with the current text. Either
 * command then returns to the main canvas and shows the listener screen again.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import com.dream.buzzme2.BuzzMeAltMidlet;
import multime.FakeDisplay;
import multime.MultiME;

public final class TextInputScreen extends InputField implements CommandListener {
	private TextBox textBox;

	static {
		MultiME.classLoaded("jb");
	}

	public TextInputScreen(String label, int width, boolean editable, int maxLength, Screen2 listener) {
		super(label, width, true, 20);
		inlineEdit = false;
		this.listener = listener;
	}

	public final void handleInput(int key, int action) {
		// These keys are handled by the base field
		if (action == Canvas.LEFT && key < 0 || action == Canvas.RIGHT && key < 0 || key == -6 || key == -7) {
			super.handleInput(key, action);
			return;
		}

		if (textBox == null) {
			// The box title is the inherited label field, and input is limited to 20 characters
			// with the phone-number constraint.
			textBox = new TextBox(label, "", 20, TextField.PHONENUMBER);
			textBox.addCommand(new Command("OK", Command.OK, 1));
			textBox.addCommand(new Command("Back", Command.BACK, 2));
			textBox.setCommandListener(this);
		}

		// Refilled on every open so that the box always starts from the field's current text.
		textBox.setString(this.getText());
		FakeDisplay.getDisplay(BuzzMeAltMidlet.midlet).setCurrent(textBox);
	}

	public final void commandAction(Command command, Displayable displayable) {
		// When previewCommandAction returns true, the command is left alone here.
		if ( ! MultiME.previewCommandAction(this, command, displayable)) {
			if (command.getCommandType() == Command.OK) {
				setText(textBox.getString());
			}
			// Dropping the box makes the next open build a new one.
			textBox = null;
			FakeDisplay.getDisplay(BuzzMeAltMidlet.midlet).setCurrent(BuzzMeAltMidlet.canvas);
			BuzzMeAltMidlet.showScreen(listener);
		}
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jb");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
