/*
 * Lays out a chat panel as three stacked children: a scrolling list at the top, a single-line
 * label, and an auto-growing multiline input field at the bottom. The constructor sizes the list
 * to fill whatever height the field and label leave. setPosition places the field at the bottom
 * and stacks the others above it. handleInput sends scroll keys to the list and everything else to
 * the field. paint draws the backgrounds before the children.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class ChatInputPanel extends BaseComponent
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hn");
	}

	public ChatInputPanel(int i, int j)
	{
		width = i;
		height = j;
		inputField = new InputField(null, width - 8, false, 500);
		inputField.multiline = true;
		inputField.autoGrow = true;
		inputField.inputType = 0;
		inputField.setInputType(0);
		// The label is narrower than the panel by the default font's width of this sample string
		// plus 15 pixels.
		int k = Font.getDefaultFont().stringWidth("888|ABC");
		titleLabel = new MessageBox(width - 15 - k, "", 0xf4f4f4);
		// List height is what remains after the field, the label and 12 pixels of margin; e.g.
		// height 200, field 30, label 20 gives 138.
		list = new InfoForm(width - 8, (height - inputField.getHeight2()) - titleLabel.getHeight2() - 12, true);
		list.spacing = 6;
		list.wrapText = true;
		list.scrollEnabled = true;
	}

	public final void handleInput(int key, int action)
	{
		// Negative key codes with action UP or DOWN go to the list; all other input goes to the
		// input field.
		if(action == Canvas.UP && key < 0)
		{
			list.handleInput(key, action);
			return;
		}
		if(action == Canvas.DOWN && key < 0)
		{
			list.handleInput(key, action);
			return;
		}
		inputField.handleInput(key, action);
		// The listener is told only when the field reports that its content changed.
		if(inputField.changed)
			notifyListener();
	}

	public final void setListener(Screen2 _l)
	{
		super.setListener(_l);
		// The list shares the panel's listener so that its events reach the same screen.
		list.setListener(_l);
	}

	public final void setPosition(int x, int y)
	{
		super.setPosition(x, y);
		// The field's bottom edge sits 2 pixels above the panel's bottom, and the label sits 4
		// pixels above the field.
		inputField.setPosition(x + 4, (y + height) - inputField.getHeight2() - 2);
		titleLabel.setPosition(x + 4, ((y + height) - inputField.getHeight2()) - titleLabel.getHeight2() - 6);
		list.setPosition(x + 4, y + 2);
	}

	public final void paint(Graphics g)
	{
		g.setColor(0xf4f4f4);
		// Light grey fills everything below the list; the white list background is drawn only
		// while the list is visible.
		g.fillRect(0, top + list.getHeight2() + 3, width, height - list.getHeight2());
		if(list.listVisible)
		{
			g.setColor(0xffffff);
			g.fillRect(0, top, width, list.getHeight2() + 4);
			list.paint(g);
		}
		titleLabel.paint(g);
		inputField.paint(g);
		inputField.paintAt((left + width) - 10, ((top + height) - inputField.getHeight2()) - titleLabel.getHeight2() - 8, g);
	}

	public final boolean update()
	{
		// The non-short-circuit | makes all three children update on every call, even when an
		// earlier one already reported a change.
		return inputField.update() | list.update() | titleLabel.update();
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hn");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	public InputField inputField;
	public InfoForm list;
	public MessageBox titleLabel;
}
