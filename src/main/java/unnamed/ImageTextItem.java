/*
 * Lays out and draws a block of wrapped text with an optional icon beside or above it. The
 * constructor reserves horizontal space for the icon and derives two wrap widths from it. setFont
 * then measures the text and calls layoutLines, which wraps it with TextWrapper and computes the
 * item height and the text's vertical offset. paint draws the icon and each line, either directly
 * or through the optional ItemPainter. setText and setFont both redo the layout, so height always
 * matches the current text and font.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class ImageTextItem extends UiItem {
    private Font font;
    // x position of every line after the first
    private int textX;
    private int iconOffset;
    private String[] lines;
    private int[] lineWidths;
    // 1 centers each line, 2 places the icon above the text
    private int alignment;
    private int totalWidth;
    private int verticalOffset;
    private int lineHeight;
    private int textWidth;
    private int wrapWidth;
    private int maxWidth;
    ItemPainter textPainter;
    public Image icon;
    public String text;
    public int color;

    static {
        MultiME.classLoaded("dm");
    }

    public ImageTextItem(String text1, Image image, int itemWidth, 
                         int fullWidth, Font font1, ItemPainter painter, 
                         int align) {
        color = 0;
        alignment = 0;
        iconOffset = 0;
        text = text1;
        icon = image;
        font = font1;
        if (font == null) {
            font = Font.getDefaultFont();
        }
        totalWidth = fullWidth;
        width = itemWidth;
        textPainter = painter;
        alignment = align;
        Image image1 = image;
        ImageTextItem imagetextitem = this;
        icon = image1;
        // With alignment 2 the icon sits above the text and takes no horizontal space; otherwise a
        // 16-pixel-wide icon pushes the text right by 21.
        if (imagetextitem.icon != null && imagetextitem.alignment != 2) {
            imagetextitem.iconOffset = imagetextitem.icon.getWidth() + 5;
        }
        // Both widths handed to TextWrapper are reduced by the icon space: one from the full
        // width, one from the item width.
        imagetextitem.wrapWidth = imagetextitem.totalWidth - imagetextitem.iconOffset;
        imagetextitem.maxWidth = imagetextitem.width - imagetextitem.iconOffset;
        imagetextitem.setFont(imagetextitem.font);
    }

    public final void setPosition(int i, int j) {
        super.setPosition(i, j);
        // Lines after the first start at i + fullWidth - itemWidth + iconOffset; e.g. fullWidth
        // 200, itemWidth 180, iconOffset 21 at i = 10 gives 51.
        textX = (i - maxWidth) + wrapWidth + iconOffset;
    }

    public final void layoutLines() {
        lines = TextWrapper.wrap(text, font, wrapWidth, maxWidth);
        if (alignment == 1) {
            // Per-line widths are only measured for centred text, and paint only reads them in
            // that case.
            lineWidths = new int[lines.length];
            for (int i = 0; i < lines.length; i++) {
                lineWidths[i] = font.stringWidth(lines[i]);
            }
        }
        // Text height is the line count times the line height, less 2; e.g. 3 lines of 18 give 52.
        height = lineHeight * lines.length - 2;
        verticalOffset = height;
        int j = 0;
        if (icon != null) {
            j = icon.getHeight() + 4;
        }
        // With the icon above, the icon height plus 4 is added and the text starts below it.
        // Otherwise the item is as tall as the taller of text and icon, and the text is centred
        // vertically.
        if (alignment == 2) {
            height += j;
            verticalOffset = j;
        } else {
            height = height >= j ? height : j;
            verticalOffset = (height - verticalOffset) / 2;
        }
    }

    public final void setFont(Font font1) {
        font = font1;
        textWidth = font.stringWidth(text) + iconOffset;
        // Line spacing is the font's baseline position plus 6 pixels.
        lineHeight = font.getBaselinePosition() + 6;
        layoutLines();
    }

    public final String getText() {
        return text;
    }

    public final int getPreferredWidth() {
        return textWidth >= width ? width : textWidth;
    }

    public final void paint(Graphics graphics) {
        if (icon != null) {
            // The icon is centred using the text width capped at the item width, so with alignment
            // 1 it shifts right by half of the unused width.
            int i = textWidth < width ? textWidth : width;
            int k = x;
            if (alignment == 1) {
                k += (width - i) / 2;
            }
            int j;
            if (alignment == 2) {
                j = 0;
            } else {
                j = (height - icon.getHeight()) / 2;
            }
            graphics.drawImage(icon, k, 
                          y + j, 
                          0);
        }
        graphics.setFont(font);
        graphics.setColor(color);
        // Text and icon use anchor 0, which MIDP treats as TOP|LEFT.
        int l = y + verticalOffset;
        int i1 = x + iconOffset;
        for (int j1 = 0; j1 < lines.length; j1++) {
            if (alignment == 1) {
                // Centred lines are offset by half their spare width and then shifted by the icon
                // space.
                i1 = x + (width - lineWidths[j1]) / 2;
                i1 += iconOffset;
            }
            if (textPainter == null) {
                graphics.drawString(lines[j1], i1, l, 
                                    0);
            } else {
                textPainter.drawText(lines[j1], i1, l, graphics);
            }
            l += lineHeight;
            // Non-centred lines after the first start at textX from setPosition.
            i1 = textX;
        }

    }

    public final void setText(String text1) {
        text = text1;
        setFont(font);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("dm");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
