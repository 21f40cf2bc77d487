/*
 * Rating picker shown as a bar: LEFT and RIGHT step an integer rating within 0 to 5, and each step
 * updates the label and the bar's progress. It starts at rating 1 in the pressed state, and
 * clearPressed toggles pressed. paint clears the dirty flag, so it is set again only by the next
 * change.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class RatingBar2 extends RatingBar {
    public int rating = 1;

    static {
        MultiME.classLoaded("kl");
    }

    public RatingBar2() {
        super(1, 1);
        pressed = true;
    }

    public final void paint(Graphics g) {
        super.paint(g);
        dirty = false;
    }

    public final void handleInput(int key, int action) {
        // LEFT lowers and RIGHT raises the rating within 0 to 5; the label and progress follow
        // each change.
        if (action == Canvas.LEFT) {
            if (rating > 0) {
                rating--;
                label.setText("Rating: " + rating);
                dirty = true;
                setProgress(rating, 1);
            }
        } else if (action == Canvas.RIGHT && rating < 5) {
            rating++;
            label.setText("Rating: " + rating);
            dirty = true;
            setProgress(rating, 1);
        }
    }

    public final void clearPressed() {
        pressed = !pressed;
    }

    public final int getHeight2() {
        // The bar image's height, plus the label, plus a 5-pixel gap.
        return GameData2.getRatingFill().getHeight() + label.getHeight2() + 5;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kl");
    }

    public static void staticSuperCleaningRoutine() {}
}
