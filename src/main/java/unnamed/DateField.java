/*
 * Edits a day, month and year held in a Calendar. clearPressed toggles edit mode. While it is on,
 * handleInput moves part through 0, 1 and 2, and adds or subtracts one on the matching Calendar
 * field. paint draws the label, then a box holding the three values, with the selected part
 * highlighted while editing.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * A labelled date shown as day-month-year. While pressed, LEFT and RIGHT pick the part and UP and
 * DOWN change it.
 */
public final class DateField extends BaseComponent {
    /**
     * Indexed by part, in the same order as the values are drawn, day first.
     */
    private static final int[] PARTS = {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
    private final String label;
    private final Calendar calendar = Calendar.getInstance();
    private final Font font = Font.getDefaultFont();
    private int part;

    static {
        MultiME.classLoaded("lx");
    }

    public DateField(String label, int width, int mode) {
        this.label = label;
        this.width = width;
        // Two rows: the label row, then the field row with 4 pixels of padding.
        this.height = 2 * (font.getBaselinePosition() + 2) + 4;
        // The date starts at 1 January 1990, at midnight with zero milliseconds.
        calendar.set(1990, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public void setDate(Date date) {
        calendar.setTime(date);
        dirty = true;
    }

    public long getMillis() {
        return calendar.getTime().getTime();
    }

    public void clearPressed() {
        pressed = !pressed;
        dirty = true;
    }

    public void handleInput(int key, int action) {
        if (!pressed) {
            return;
        }
        if (action == Canvas.LEFT) {
            // Adding 2 modulo 3 steps back and wraps, so part 0 goes to 2.
            part = (part + 2) % 3;
        } else if (action == Canvas.RIGHT) {
            part = (part + 1) % 3;
        } else if (action == Canvas.UP || action == Canvas.DOWN) {
            calendar.set(PARTS[part], calendar.get(PARTS[part]) + (action == Canvas.UP ? 1 : -1));
            // Round-trips through getTime, so the fields are recomputed from the resulting instant
            // before paint reads them.
            calendar.setTime(calendar.getTime());
        }
        dirty = true;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0x777777);
        g.drawString(label, left, top, 0);
        int fieldY = top + font.getBaselinePosition() + 2 + 2;
        int fieldHeight = font.getBaselinePosition() + 2 + 4;
        g.setColor(focused && !pressed ? 0xCDFFFF : 0xFFFFFF);
        g.fillRect(left, fieldY, width, fieldHeight);
        g.setColor(focused ? 0xFF : 0);
        g.drawRect(left, fieldY, width, fieldHeight);
        String[] texts = {twoDigits(calendar.get(Calendar.DAY_OF_MONTH)),
                twoDigits(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.YEAR))};
        int x = left + 5;
        for (int i = 0; i < texts.length; i++) {
            g.setColor(pressed && i == part ? 0x0000FF : 0xCD4800);
            g.drawString(texts[i], x, fieldY + 2, 0);
            x += font.stringWidth(texts[i]);
            if (i < 2) {
                g.setColor(0xCD4800);
                g.drawString("-", x, fieldY + 2, 0);
                x += font.stringWidth("-");
            }
        }
        dirty = false;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lx");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
