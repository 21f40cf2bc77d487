/*
 * A one-line text field under its label, used as an editable component. handleInput moves the
 * caret with the arrow actions, passes other keys to the base class, and then sets changed and
 * dirty when the text or caret moved. paint draws the label through the base class and puts the
 * input box at the bottom of the component's area. The text is scrolled and clipped so the caret
 * stays visible.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * A one-line text input under its label; the text scrolls so the caret stays in the box.
 * passwordMode shows stars. changed tells the owner that the last key altered the text or caret.
 */
public class InputField extends ComponentBase {
    public boolean changed;
    public boolean inlineEdit = true;
    public boolean multiline;
    public boolean autoGrow;
    public boolean passwordMode;
    public int inputType;
    private final boolean framed;

    static {
        MultiME.classLoaded("lq");
    }

    public InputField(String label, int width, boolean framed, int maxLength) {
        super(label, width);
        this.framed = framed;
        this.maxLength = maxLength;
    }

    public final void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * Keeps the old text and caret so it can tell afterwards whether this key did anything. The
     * owner reads changed right after the call.
     */
    public void handleInput(int key, int action) {
        String oldText = text;
        int oldCursor = cursor;
        // Only negative key codes count as arrow presses here. A key with a positive code whose
        // game action is LEFT or RIGHT goes to the base class instead. The caret stays within
        // 0..text.length().
        if (action == Canvas.LEFT && key < 0) {
            cursor = cursor > 0 ? cursor - 1 : 0;
        } else if (action == Canvas.RIGHT && key < 0) {
            cursor = cursor < text.length() ? cursor + 1 : text.length();
        } else if (key != -6 && key != -7) {
            super.handleInput(key, action);
        }
        // changed is recomputed on every call, so it holds only for the latest key. dirty is only
        // ever set here, never cleared; paint clears it.
        changed = !text.equals(oldText) || cursor != oldCursor;
        if (changed) {
            dirty = true;
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Box height is the font baseline plus 6. For example, a baseline of 12 gives an 18-pixel
        // box. The box is anchored to the bottom of the component, leaving the label above it.
        int boxHeight = font.getBaselinePosition() + 2 + 4;
        int boxTop = top + height - boxHeight;
        g.setColor(focused ? 0xCDFFFF : 0xFFFFFF);
        g.fillRect(left, boxTop, width, boxHeight);
        if (framed || focused) {
            g.setColor(focused ? 0xFF : 0);
            g.drawRect(left, boxTop, width, boxHeight);
            g.setColor(focused ? 0xA2A3FF : 0x949494);
            g.drawLine(left + 1, boxTop + 1, left + 1, boxTop + boxHeight - 1);
            g.drawLine(left + 1, boxTop + 1, left + width - 1, boxTop + 1);
        }
        String shown = text;
        if (passwordMode) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // Scrolls the text left so the caret stays inside the box.
        int caretX = font.stringWidth(shown.substring(0, Math.min(cursor, shown.length())));
        // Usable width is width minus both insets minus selectedOffset. Example: caretX 100, width
        // 90, inset 2, selectedOffset 0 gives a usable width of 86 and a scroll of 14. The caret
        // then lands on the box's right inner edge. While the caret fits, scroll stays 0.
        int scroll = Math.max(0, caretX - (width - 2 * inset - selectedOffset));
        // Saves the caller's clip so it can be put back after the narrowed clip below.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        // clipRect intersects with the current clip, so text scrolled off either side is cut at
        // the insets.
        g.clipRect(left + inset, boxTop, width - 2 * inset, boxHeight);
        g.setFont(font);
        g.setColor(textColor);
        g.drawString(shown, left + inset - scroll, boxTop + 3, Graphics.TOP | Graphics.LEFT);
        if (caretVisible) {
            g.drawChar('|', left + inset - scroll + caretX, boxTop + 3, Graphics.TOP | Graphics.LEFT);
        }
        // Restores the saved clip so components painted later are not clipped to this box.
        g.setClip(cx, cy, cw, ch);
        dirty = false;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lq");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
