/*
 * Multi-tap keypad text entry shared by the text inputs. handleInput turns digit and '*' presses
 * into characters by cycling through keyLetters within a one-second window, and insertChar places
 * them at cursor. The clear key code, in either sign, acts as a backspace through deleteChar.
 * inputMode runs from 1 to 4; '#' advances it unless setNumericOnly has locked it, and applyCase
 * and paintAt both read it. The owning InfoForm drives the rest: clearPressed toggles edit mode,
 * update blinks the caret only while pressed, and paintAt draws the remaining-count and mode tag.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * Base of the text inputs: multi-tap typing on the keypad, '#' switching the input mode, and the
 * caret. pressed is edit mode; the caret blinks while it is set.
 */
public abstract class ComponentBase extends BaseComponent {
    // Characters cycled by keys 0-9 and '*'; the last character of each entry is used in numeric mode.
    private String[] keyLetters = new String[]{" 0\n'\"0", "`_.,?!1\u007f[]<>^~\\|&#1",
            "abc2\u00c4\u00c5\u00c0\u00c1\u00c2\u00c3\u00c6\u00df\u00c7\u00e7\u00e4\u00e5\u00e0\u00e1\u00e2\u00e3\u00e62",
            "def3\u00d0\u00c8\u00c9\u00ca\u00cb\u00e8\u00e9\u00ea\u00eb3",
            "ghi4\u00cc\u00cd\u00ce\u00cf\u00ec\u00ed\u00ee\u00ef4",
            "jkl5\u00a0\u009c\u00b7\u00ad\u00b4\u00b8\u00f7\u00b1\u00b9\u00b2\u00b3\u00b0\u00ba\u00aa\u00a8\u00ac\u00af\u00bd\u00bc\u00be5",
            "mno6\u00d1\u00f1\u0144\u00d2\u00d3\u00d4\u00d5\u00d6\u00d8\u00f6\u00f8\u00f2\u00f3\u00f4\u00f5\u00f06",
            "pqrs7\u00a4\u00a3\u00a2\u00a5\u00a7\u00a9\u00ae\u00bf\u00a1\u00b5\u00fe\u00bb\u00ab\u00a6\u00b67",
            "tuv8\u00d9\u00da\u00db\u00f9\u00fa\u00fb\u00fc8", "wxyz9\u00d7\u00dd9", ":;@/-+(){}$%*=\n"};
    /**
     * Compared with both signs in handleInput, so both -8 and 8 delete a character.
     */
    private int clearKeyCode = -8;
    /**
     * Set by applyCase while in mode 2. The next press of a different key, or the next slow press,
     * drops inputMode back to 1 before the new character is cased.
     */
    private boolean shiftPending = false;
    /**
     * insertChar drops characters once text reaches this length. paintAt shows maxLength minus the
     * current length as the remaining count.
     */
    protected int maxLength = 500;
    /**
     * Insertion point, from 0 to text.length(). setText resets it to 0, so typing after setText
     * inserts before the existing text.
     */
    protected int cursor = 0;
    /**
     * Position within the current key's entry. It is -1 before the first press, is advanced on
     * every digit or '*' press, and wraps to 0 past the end of the entry.
     */
    private int letterIndex = -1;
    /**
     * Time of the last accepted press; another press within 1000 ms of it counts as a quick
     * repeat.
     */
    private long lastKeyTime = 0L;
    private int lastKeyIndex;
    /**
     * Starts at 1. In mode 4 every press inserts the last character of the key's entry.
     */
    private int inputMode = 1;
    protected String text = "";
    protected int inset;
    private int baselineOffset;
    boolean caretVisible;
    protected int selectedOffset;
    protected Font font;
    protected int cursorColor = 13453312;
    public String label;
    /**
     * Once setNumericOnly sets this, '#' no longer changes inputMode, so the field stays numeric.
     */
    private boolean hashLocked = false;
    public boolean enabled = true;
    /**
     * Frame counter from 0 to 4 used by update to pace the caret blink.
     */
    private int blinkCounter;
    public Font inputFont = Font.getDefaultFont();
    public int textColor = 3881272;
    protected InfoForm container;

    public ComponentBase(String label, int width) {
        this.label = label;
        this.width = width;
        this.inset = 4;

        this.font = Font.getDefaultFont();
        this.selectedOffset = this.font.charWidth('|');

        // One row is the font baseline plus 2 pixels of leading plus 4 of padding, so a baseline
        // of 12 gives 18. A label doubles this to 36, making room for the label row above the
        // field.
        this.height = this.font.getBaselinePosition() + 2 + 4;

        if (this.label != null) {
            this.height *= 2;
        }
    }

    public final void setNumericOnly() {
        this.hashLocked = true;
        this.inputMode = 4;
    }

    public final void hideCursor(int value) {
        this.cursorColor = 0;
    }

    public void handleInput(int keyCode, int action) {
        if (!this.enabled) {
            return;
        }

        // Any key other than the clear key is treated as typing. The clear key skips this block
        // and reaches deleteChar at the end.
        if (keyCode != this.clearKeyCode && keyCode != -this.clearKeyCode) {
            if (keyCode == Canvas.KEY_POUND && !this.hashLocked) {
                this.dirty = true;
                // Cycles through 1, 2, 3, 4 and then back to 1.
                ++this.inputMode;
                if (this.inputMode > 4) {
                    this.inputMode = 1;
                    return;
                }
            } else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9 || keyCode == Canvas.KEY_STAR) {
                // '*' selects entry 10, and the digits select entries 0 to 9, so KEY_NUM5 gives 5.
                int keyIndex;
                if (keyCode == Canvas.KEY_STAR) {
                    keyIndex = 10;
                } else {
                    keyIndex = keyCode - Canvas.KEY_NUM0;
                }

                // Advanced before the repeat check, so a quick repeat of the same key picks the
                // next character. A new key or a slow press resets it to 0 below.
                ++this.letterIndex;
                if (this.letterIndex >= this.keyLetters[keyIndex].length()) {
                    this.letterIndex = 0;
                }

                char keyLetter;
                if (System.currentTimeMillis() - this.lastKeyTime < 1000L) {
                    // In numeric mode a '*' pressed within the second returns before lastKeyTime
                    // is updated, so nothing is inserted.
                    if (this.inputMode == 4) {
                        if (keyIndex == 10) {
                            return;
                        }
                        // The last character of the entry, for example the trailing '2' of the abc
                        // entry.
                        keyLetter = this.keyLetters[keyIndex].charAt(this.keyLetters[keyIndex].length() - 1);
                        this.insertChar(keyLetter);
                    } else if (this.lastKeyIndex == keyIndex) {
                        // Same key pressed again quickly: replace the character before the cursor.
                        keyLetter = this.applyCase(this.keyLetters[keyIndex].charAt(this.letterIndex));
                        // With the cursor at 0 there is no character to replace, so the press
                        // changes nothing in text.
                        if (this.cursor > 0) {
                            this.text = this.text.substring(0, this.cursor - 1) + keyLetter + this.text.substring(this.cursor);
                        }
                        this.lastKeyIndex = keyIndex;
                    } else {
                        // A different key within the window starts its own cycle at the first
                        // character.
                        this.letterIndex = 0;
                        this.lastKeyIndex = keyIndex;
                        // Ends a single capital from mode 2 before applyCase runs. In mode 2, for
                        // example, tapping 2 twice quickly gives 'B', and the next different key
                        // then types lower case.
                        if (this.shiftPending && this.inputMode == 2) {
                            this.inputMode = 1;
                            this.shiftPending = false;
                        }

                        keyLetter = this.keyLetters[keyIndex].charAt(0);
                        keyLetter = this.applyCase(keyLetter);
                        this.insertChar(keyLetter);
                    }
                } else {
                    // A slow press never replaces; it always inserts a new character.
                    if (this.inputMode == 4) {
                        keyLetter = this.keyLetters[keyIndex].charAt(this.keyLetters[keyIndex].length() - 1);
                        this.insertChar(keyLetter);
                    } else {
                        this.letterIndex = 0;
                        if (this.shiftPending && this.inputMode == 2) {
                            this.inputMode = 1;
                            this.shiftPending = false;
                        }

                        keyLetter = this.keyLetters[keyIndex].charAt(0);
                        keyLetter = this.applyCase(keyLetter);
                        this.insertChar(keyLetter);
                    }

                    // Recorded in both slow-press branches, so a quick press that follows can tell
                    // whether it repeats the same key.
                    this.lastKeyIndex = keyIndex;
                }

                this.lastKeyTime = System.currentTimeMillis();
                // Shows the caret at once, so it does not stay hidden right after typing until the
                // next blink.
                this.caretVisible = true;
                this.dirty = true;
            }
            return;
        }

        this.deleteChar();
    }

    private void insertChar(char c) {
        // At maxLength the character is dropped and cursor stays put. Otherwise "ab" with cursor 1
        // plus 'x' becomes "axb" with cursor 2.
        if (this.text.length() < this.maxLength) {
            this.text = this.text.substring(0, this.cursor) + c + this.text.substring(this.cursor);
            ++this.cursor;
        }
    }

    private void deleteChar() {
        // With the cursor at 0 there is nothing before it to delete.
        if (this.cursor <= 0) {
            return;
        }

        if (this.enabled) {
            // Removes the character before the cursor: "abc" with cursor 2 becomes "ac" with
            // cursor 1.
            this.text = this.text.substring(0, this.cursor - 1) + this.text.substring(this.cursor);
            --this.cursor;
        }
    }

    public final void delete() {
        // Calls onAttach after the deletion, the same way setText does after replacing the text.
        this.deleteChar();
        this.onAttach();
    }

    /**
     * Called each frame. While pressed, the caret flips on every fifth call, and only those calls
     * return true to ask for a repaint.
     */
    public boolean update() {
        if (this.pressed) {
            this.blinkCounter = (this.blinkCounter + 1) % 5;
            if (this.blinkCounter == 0) {
                this.caretVisible = !this.caretVisible;
                return true;
            }
        }

        return false;
    }

    // Mode 1 is lower case, 2 capitalises one letter, 3 is upper case.
    private char applyCase(char c) {
        // Only the ASCII letters are shifted by 32; the other characters in keyLetters keep their
        // case in every mode.
        if (this.inputMode == 1) {
            if (c >= 'A' && c <= 'Z') {
                c = (char)(c + 32);
            }
        } else {
            if (c >= 'a' && c <= 'z') {
                c = (char)(c - 32);
            }

            if (this.inputMode == 2) {
                // The flag leaves mode 2 on for now; handleInput switches back to 1 at the next
                // new character.
                this.shiftPending = true;
            }
        }

        return c;
    }

    /**
     * The tag begins labelWidth minus 2 pixels left of x, so its right end lands about 2 pixels
     * past x.
     */
    public final void paintAt(int x, int y, Graphics g) {
        // With 2 characters typed in mode 2 this gives "498|Abc".
        String prefix = (this.maxLength - this.text.length()) + "|";
        String counterText;
        switch (this.inputMode) {
            case 1:
                counterText = prefix + "abc";
                break;
            case 2:
                counterText = prefix + "Abc";
                break;
            case 3:
                counterText = prefix + "ABC";
                break;
            default:
                counterText = prefix + "123";
        }

        g.setFont(this.inputFont);
        int labelWidth = this.inputFont.stringWidth(counterText);
        this.baselineOffset = this.font.getBaselinePosition() + 2 + 2;
        g.setColor(16777215);
        int boxLeft = x - labelWidth;
        g.setColor(this.textColor);
        g.drawString(counterText, boxLeft + 2, y + 1, 0);
    }

    public void clearPressed() {
        // Toggles edit mode. The caret is shown at once on entering and hidden on leaving.
        this.pressed = !this.pressed;
        this.caretVisible = this.pressed;
        this.dirty = true;
    }

    public void paint(Graphics g) {
        // Draws only the label, in the component font, at left and top.
        if (this.label != null) {
            g.setColor(7829367);
            g.setFont(this.font);
            g.drawString(this.label, this.left, this.top, 0);
        }
    }

    public final void setText(String text) {
        this.text = text;
        // The cursor goes to 0, and the length of text is not checked against maxLength here.
        this.cursor = 0;
        this.dirty = true;
        this.onAttach();
    }

    public final String getText() {
        return this.text;
    }

    public final void setContainer(InfoForm container) {
        // InfoForm.add and InfoForm.insertItem call this for every ComponentBase they receive.
        this.container = container;
    }

    static {
        // Registers the class with MultiME under "hf"; staticClinitSuperClone repeats the call.
        MultiME.classLoaded("hf");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("hf");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
