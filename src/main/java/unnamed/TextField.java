/*
 * A multi-line text box, three lines tall, that wraps its text and tracks a caret by line and
 * column. Key handling moves the inherited cursor index. onAttach then rewraps the text, maps that
 * index to a line, a column and caret pixel coordinates, and shifts textTop so the caret stays
 * inside the box. setPosition moves the cached coordinates with the box and runs that layout on
 * first placement. paint draws the box and each line, splitting the caret line at the caret
 * column.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class TextField extends ComponentBase {

    // Wrapped lines and caret state
    private String[] lines = {""};

    /**
     * -99999 means not yet laid out; the first setPosition replaces it with lineHeight.
     */
    private int textTop = -99999;

    private int caretY;
    private int caretX;

    private int padding = 2;

    private int lineIndex;
    private int prefixWidth;
    private int charIndex;
    private int lineHeight;  // baseline + padding + spacing
    private int cursorPos;   // last known cursor index

    static {
        MultiME.classLoaded("hy");
    }

    public TextField(String label, int width, int height, int maxLen) {
        super(label, width);
        lineHeight = font.getBaselinePosition() + padding + 4;
        // The box is always three lines tall, whatever height argument is passed.
        this.height = lineHeight * 3;
        dirty = true;
        maxLength = maxLen;
    }

    public final void setPosition(int x, int y) {
        boolean firstLayout = false;
        if (textTop == -99999) {
            textTop = lineHeight;
            firstLayout = true;
        }
        // textTop, caretX and caretY are absolute coordinates. They move by the change in
        // position, which must be taken before super.setPosition replaces left and top.
        textTop += y - top;
        caretX += x - left;
        caretY += y - top;
        super.setPosition(x, y);
        if (firstLayout) {
            onAttach();
        }
    }

    public final int getHeight2() {
        // paint draws the box one baseline plus padding below top, so that much is added to the
        // reported height.
        return height + (font.getBaselinePosition() + padding);
    }

    public final void paint(Graphics g) {
        super.paint(g);

        int yOffset = top + font.getBaselinePosition() + padding + 2;
        g.setColor(0xFFFFFF);

        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();

        if (focused) {
            g.setColor(0xCDFFFF);
        }

        g.fillRect(left, yOffset, width, height);
        g.setColor(0);

        if (focused) {
            g.setColor(0xFF);
        }

        g.drawRect(left, yOffset, width, height);
        g.setColor(0x949494);

        if (focused) {
            g.setColor(0xA2A3FF);
        }

        g.drawLine(left + 1, yOffset + 1, left + 1, (yOffset + height) - 1);
        g.drawLine(left + 1, yOffset + 1, (left + width) - 1, yOffset + 1);

        // Text is clipped to the box, inset on both sides, so long or scrolled lines are cut at
        // its edges.
        g.clipRect(left + inset, yOffset, width - (inset << 1), height);
        g.setFont(font);

        int lineY = textTop + padding;
        g.setColor(textColor);

        int cursorX = 0;
        for (int i = 0; i < lines.length; i++) {
            if (i == lineIndex) {
                String line = lines[i];
                // The caret line is drawn in two parts: the text before charIndex from the left
                // edge, and the rest from caretX, shifted by selectedOffset while pressed.
                g.drawString(line.substring(0, charIndex), left + inset, lineY, 0);
                if (caretVisible) {
                    g.drawChar('|', caretX, caretY, 0);
                }
                if (pressed) {
                    cursorX = selectedOffset;
                }
                g.drawString(line.substring(charIndex), caretX + cursorX, lineY, 0);
            } else {
                g.drawString(lines[i], left + inset, lineY, 0);
            }
            lineY += lineHeight;
        }

        g.setClip(cx, cy, cw, ch);
        if (dirty) {
            dirty = false;
        }
    }

    public final void onAttach() {
        // Lines wrap at the box width less three insets.
        lines = TextWrapper2.wrapText(text, font, width - inset * 3, width - inset * 3, false);

        int total = 0;
        // Walk the wrapped lines, adding up their lengths until the cursor index is reached.
        // Example: lines "abc" and "de" with pos 4 give line 1 and charIndex 4 - 5 + 2 = 1.
        int pos = cursorPos;

        int line;
        for (line = 0; line < lines.length; line++) {
            total += lines[line].length();
            if (total >= pos) {
                break;
            }
        }

        // A cursor past the end of the text is pulled back to the end. line then equals lines.length
        // and is clamped below.
        if (pos > total) {
            pos = total;
        }

        // When the loop ran past the last line, the index is clamped to that line.
        lineIndex = (line > lines.length - 1) ? lines.length - 1 : line;
        caretY = textTop + lineHeight * lineIndex + padding;
        charIndex = pos - total + lines[lineIndex].length();

        if (charIndex > lines[lineIndex].length()) {
            charIndex = lines[lineIndex].length();
        }

        prefixWidth = font.stringWidth(lines[lineIndex].substring(0, charIndex));
        caretX = left + inset + prefixWidth;

        // The text scrolls so the caret stays inside the box. With top 0, height 60, padding 2 and
        // caretY 70, textTop drops by 70 - 0 - 60 + 2 = 12, and the recomputed caretY is 58.
        if (caretY < top + padding + lineHeight) {
            textTop += (top + padding - caretY) + lineHeight;
        } else if (caretY > (top + height) - padding) {
            textTop -= caretY - top - height + padding;
        }
        caretY = textTop + lineHeight * lineIndex + padding;
    }

    public final void handleInput(int key, int action) {
        boolean passToContainer = false;

        // Only negative key codes move the cursor here; other keys go to the superclass.
        if (action == Canvas.LEFT && key < 0) {
            cursor = (cursor > 0) ? cursor - 1 : 0;
            dirty = true;
            caretVisible = true;
        } else if (action == Canvas.RIGHT && key < 0) {
            cursor = (cursor < text.length()) ? cursor + 1 : text.length();
            dirty = true;
            caretVisible = true;
        } else if (action == Canvas.UP && key < 0) {
            if (lineIndex > 0) {
                int prevLineLength = lines[lineIndex - 1].length();
                int step = (charIndex <= prevLineLength) ? prevLineLength : charIndex;
                cursor -= step;
            } else {
                passToContainer = true;
            }
        } else if (action == Canvas.DOWN && key < 0) {
            if (lineIndex < lines.length - 1) {
                // Going down from "abcde" column 4 to "fg" (length 2) gives step 5 - 4 + 2 = 7, so
                // cursor 4 becomes 11 and the caret lands at the end of "fg".
                int step = (charIndex > lines[lineIndex + 1].length())
                        ? lines[lineIndex].length() - charIndex + lines[lineIndex + 1].length()
                        : lines[lineIndex].length();
                cursor += step;
            } else {
                passToContainer = true;
            }
        } else {
            super.handleInput(key, action);
        }

        // The key is passed up only when the container has another child to take focus; this box's
        // focus, press and caret flags are cleared first.
        if (passToContainer && container != null && container.getChildCount() > 1) {
            pressed = false;
            focused = false;
            caretVisible = false;
            container.handleInput(key, action);
        }

        // After every key, including one passed to the container, the cursor is saved and the
        // layout is redone.
        cursorPos = cursor;
        onAttach();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("hy");
    }

    public static void staticSuperCleaningRoutine() {}
}
