/*
 * Wraps text into lines with TextWrapper2 and sizes itself from the line count and an optional
 * icon, then paints each line directly or through a LineRenderer. Alignment 0 draws the icon at
 * the left with the text beside it. Alignment 1 centres each line, and alignment 2 puts the icon
 * above the text. Any change of font or text recomputes the layout through setFont and onAttach.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class TextLabel extends AbstractTextItem
{

	// Registers this class with the MultiME runtime
	static
	{
		MultiME.classLoaded("hq");
	}

	public TextLabel(String text, Image icon, int maxWidth, int clipWidth, Font font, LineRenderer cr, int alignment)
	{
		this.alignment = 0;
		iconSpace = 0;
		this.text = text;
		this.icon = icon;
		this.font = font;
		if(this.font == null)
			this.font = Font.getDefaultFont();
		totalWidth = clipWidth;
		width = maxWidth;
		lineRenderer = cr;
		this.alignment = alignment;
		setIcon(icon);
		// Both text widths exclude the icon space; e.g. a 16-pixel-wide icon gives an icon space
		// of 21, so maxWidth 100 leaves maxTextWidth 79.
		wrapWidth = totalWidth - iconSpace;
		maxTextWidth = width - iconSpace;
		setFont(this.font);
	}

	public final void setPosition(int x, int y)
	{
		super.setPosition(x, y);
		// When clipWidth equals maxWidth this is x plus the icon space, so continuation lines
		// start under the first line.
		secondLineX = (x - maxTextWidth) + wrapWidth + iconSpace;
	}

	public final void onAttach()
	{
		lines = TextWrapper2.wrapText(text, font, wrapWidth, maxTextWidth);
		if(alignment == 1)
		{
			lineWidths = new int[lines.length];
			for(int i = 0; i < lines.length; i++)
				lineWidths[i] = font.stringWidth(lines[i]);

		}
		// Height is the line height times the line count, minus 2; e.g. 3 lines of 20 give 58.
		height = lineHeight * lines.length - 2;
		linesOffsetY = height;
		int iconHeight;
		if(icon == null)
			iconHeight = 0;
		else
			iconHeight = icon.getHeight() + 4;
		if(alignment == 2)
		{
			height += iconHeight;
			linesOffsetY = iconHeight;
		} else
		{
			// The text is centred against the icon; e.g. one 18-pixel line beside a 30-pixel icon
			// (34 with padding) gives height 34 and offset 8.
			height = height >= iconHeight ? height : iconHeight;
			linesOffsetY = (height - linesOffsetY) / 2;
		}
	}

	private void setIcon(Image _icon)
	{
		icon = _icon;
		if(icon != null && alignment != 2)
			iconSpace = icon.getWidth() + 5;
	}

	public final void setFont(Font _font)
	{
		font = _font;
		// textWidth is the unwrapped width plus the icon space; getWidth2 caps it at width.
		textWidth = font.stringWidth(text) + iconSpace;
		lineHeight = font.getBaselinePosition() + 6;
		// Every font change re-wraps the text and recomputes the height.
		onAttach();
	}

	public final String getText()
	{
		return text;
	}

	public final int getWidth2()
	{
		return textWidth >= width ? width : textWidth;
	}

	public final void paint(Graphics g)
	{
		if(icon != null)
		{
			int actualWidth;
			if(textWidth >= width)
				actualWidth = width;
			else
				actualWidth = textWidth;
			int iconX;
			if(alignment == 1)
				iconX = left + (width - actualWidth) / 2;
			else
				iconX = left;
			// The icon is centred vertically, except in alignment 2, where it sits at the top.
			int iconY = (height - icon.getHeight()) / 2;
			if(alignment == 2)
				iconY = 0;
			g.drawImage(icon, iconX, top + iconY, 0);
		}
		g.setFont(font);
		g.setColor(color);
		int y = top + linesOffsetY;
		int x = left + iconSpace;
		for(int i = 0; i < lines.length; i++)
		{
			if(alignment == 1)
				x = left + (width - lineWidths[i]) / 2 + iconSpace;
			if(lineRenderer == null)
				g.drawString(lines[i], x, y, 0);
			else
				lineRenderer.drawText(lines[i], x, y, g);
			y += lineHeight;
			// Lines after the first start at secondLineX; with alignment 1, x is recomputed for
			// each line anyway.
			x = secondLineX;
		}

	}

	public final void setText(String _text)
	{
		text = _text;
		setFont(font);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("hq");
	}

	public static void staticSuperCleaningRoutine()
	{
	}

	public int color;
	private Font font;
	private int lineHeight;
	private int secondLineX;
	private int linesOffsetY;
	private int maxTextWidth;
	private int wrapWidth;
	private int alignment;
	private int textWidth;
	private int totalWidth;
	private int iconSpace;
	LineRenderer lineRenderer;
	public Image icon;
	public String text;
	private String lines[];
	private int lineWidths[];
}
