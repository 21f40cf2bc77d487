/*
 * Lays out one chat line once, in the constructor, and afterwards only replays that layout. The
 * prefix is placed at the origin, then each part goes after it, sprite by sprite or word by word,
 * starting a new row whenever a piece would pass the width. Each piece and its offset are stored
 * in three parallel lists. paint draws them at the component's left and top, and update advances
 * the sprites. The height is the number of rows times one shared row height.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * One chat line: the sender prefix in its colour, then the parts (text and emoticon sprites)
 * flowed and wrapped to the width in the message's font and colour.
 */
public final class ChatMessage extends BaseComponent {
    /**
     * These three lists stay parallel: index i in each describes the same piece, and index 0 is
     * always the prefix.
     */
    private final StringList pieces = new StringList();
    private final IntList xs = new IntList(16, 16);
    private final IntList ys = new IntList(16, 16);
    private final Font font;
    private final Font prefixFont;
    private final int prefixColor;
    private final int color;
    /**
     * The text shown, without the prefix.
     */
    public final String text;

    static {
        MultiME.classLoaded("ma");
    }

    public ChatMessage(int width, String prefix, int prefixColor, Object[] parts, int fontStyle, int fontSize, int color) {
        this.width = width;
        this.prefixColor = prefixColor;
        this.color = color;
        font = Font.getFont(Font.FACE_SYSTEM, fontStyle, fontSize);
        prefixFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Every row uses one height, the tallest of both fonts and any sprite in parts, so rows
        // never overlap; fonts of 14 and 12 with a 16-high sprite give 16 per row.
        int lineHeight = Math.max(font.getHeight(), prefixFont.getHeight());
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] instanceof AnimatedSprite) {
                lineHeight = Math.max(lineHeight, ((AnimatedSprite) parts[i]).getHeight2());
            }
        }
        StringBuffer shown = new StringBuffer();
        pieces.add(prefix);
        xs.add(0);
        ys.add(0);
        // x starts after the prefix, so the first part continues on the prefix's row.
        int x = prefixFont.stringWidth(prefix);
        int y = 0;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] instanceof AnimatedSprite) {
                AnimatedSprite sprite = (AnimatedSprite) parts[i];
                // The x > 0 test places a piece wider than the whole width at x 0 rather than
                // wrapping again; it then overflows the right edge.
                if (x + sprite.getWidth2() > width && x > 0) {
                    x = 0;
                    y += lineHeight;
                }
                pieces.add(sprite);
                xs.add(x);
                ys.add(y);
                x += sprite.getWidth2();
                continue;
            }
            // Only non-sprite parts reach text, each converted with String.valueOf, so a null part
            // adds "null".
            String part = String.valueOf(parts[i]);
            shown.append(part);
            int start = 0;
            while (start < part.length()) {
                // Each word keeps its trailing space, so the gap counts in its width: "hi there"
                // splits into "hi " and "there". An empty part adds no pieces.
                int end = part.indexOf(' ', start);
                end = end < 0 ? part.length() : end + 1;
                String word = part.substring(start, end);
                int wordWidth = font.stringWidth(word);
                if (x + wordWidth > width && x > 0) {
                    x = 0;
                    y += lineHeight;
                }
                pieces.add(word);
                xs.add(x);
                ys.add(y);
                x += wordWidth;
                start = end;
            }
        }
        text = shown.toString();
        // This counts the last row: two wraps leave y at 2 × lineHeight, giving a height of 3 ×
        // lineHeight.
        height = y + lineHeight;
    }

    public boolean update() {
        boolean changed = false;
        // The |= keeps updating every sprite even after one has reported a change.
        for (int i = 0; i < pieces.count; i++) {
            if (pieces.get(i) instanceof AnimatedSprite) {
                changed |= ((AnimatedSprite) pieces.get(i)).update();
            }
        }
        return changed;
    }

    public void paint(Graphics g) {
        for (int i = 0; i < pieces.count; i++) {
            Object piece = pieces.get(i);
            if (piece instanceof AnimatedSprite) {
                ((AnimatedSprite) piece).setPosition(left + xs.get(i), top + ys.get(i));
                ((AnimatedSprite) piece).paint(g);
            } else {
                // Index 0 is the prefix, so it alone gets the prefix font and colour.
                g.setFont(i == 0 ? prefixFont : font);
                g.setColor(i == 0 ? prefixColor : color);
                g.drawString((String) piece, left + xs.get(i), top + ys.get(i), Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ma");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
