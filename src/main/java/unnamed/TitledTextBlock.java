/*
 * Draws a list entry made of a title label and an optional smaller monospace subtitle. While
 * focused or pressed, the title is bold, white and drawn through the action handler. While
 * focused, a bar is also painted behind the entry with 5 pixels of padding. getHeight2 returns the
 * same height paint uses.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class TitledTextBlock extends AbstractTextItem
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hv");
	}

	public TitledTextBlock(String title, String subtitle, Image icon, ColorBox bar, ActionHandler actionHandler, int maxWidth)
	{
		subtitleLabel = null;
		width = maxWidth;
		titleLabel = new TextLabel(title, icon, maxWidth, maxWidth, null, null, 0);
		this.bar = bar;
		this.actionHandler = actionHandler;
		// A null or blank subtitle creates no label, and any existing subtitle label stays
		// unchanged.
		setSubtitle(subtitle);
	}

	public final void setSubtitle(String note)
	{
		if(note != null && !"".equals(note.trim()))
			subtitleLabel = new TextLabel(note, null, width - 10, width - 10, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, 0);
	}

	public final String getSubtitle()
	{
		if(subtitleLabel == null)
			return null;
		else
			return subtitleLabel.text;
	}

	public final void paint(Graphics g)
	{
		int y = top;
		if(focused || pressed)
		{
			titleLabel.lineRenderer = actionHandler;
			// Setting the font re-wraps the title on every paint.
			titleLabel.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			titleLabel.color = 0xffffff;
			if(focused)
			{
				// Bar height adds 10 pixels of padding to the text; e.g. title 18 and subtitle 14
				// give 10 + 18 + 16 = 44, matching getHeight2 when focused.
				bar.setHeight(10 + titleLabel.getHeight2() + (subtitleLabel != null ? subtitleLabel.getHeight2() + 2 : 0));
				// The bar starts 5 pixels left of the entry and the title 5 pixels right, so the
				// text is indented 10 pixels inside the bar.
				bar.setPosition(left - 5, y);
				bar.paint(g);
				y += 5;
			}
		} else
		{
			titleLabel.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			titleLabel.lineRenderer = null;
			titleLabel.color = 0;
		}
		titleLabel.setPosition(left + 5, y);
		titleLabel.paint(g);
		if(subtitleLabel != null)
		{
			// The subtitle is indented 10 pixels and placed 2 pixels below the title.
			subtitleLabel.setPosition(left + 10, y + titleLabel.getHeight2() + 2);
			subtitleLabel.paint(g);
		}
	}

	public final String getText()
	{
		return titleLabel.text;
	}

	public final int getHeight2()
	{
		int subtitleHeight = 0;
		if(subtitleLabel != null)
			subtitleHeight = subtitleLabel.getHeight2() + 2;
		// Only focus adds the 10 pixels, because the bar is painted only when focused and not when
		// merely pressed.
		if(focused)
			return ((titleLabel.getHeight2() + 10) + subtitleHeight);
		else
			return titleLabel.getHeight2() + subtitleHeight;
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hv");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	private TextLabel titleLabel;
	private TextLabel subtitleLabel;
	private ColorBox bar;
	private ActionHandler actionHandler;
}
