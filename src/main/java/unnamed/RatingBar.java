/*
 * Shows a rating as the border image, an orange "Rating: n" label, and the fill image clipped to a
 * width proportional to the rating.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class RatingBar extends BaseComponent {

    private int barWidth;
    TextLabel label;

    static {
        MultiME.classLoaded("ic");
    }

    public RatingBar(int rating, int max) {
        width = GameData2.getRatingBorder().getWidth();
        String ratingText = "Rating: " + rating;
        label = new TextLabel(ratingText, null, 128, 128, null, null, 0);
        label.color = 0xFF8A00;
        height = label.getHeight2() + 5 + GameData2.getRatingFill().getHeight();
        setProgress(rating, max);
    }

    public final void setProgress(int value, int max) {
        // With border width 100, rating 30 and max 10, the bar is 3000 / 50 = 60 pixels. Integer
        // division rounds down, and max must be nonzero.
        barWidth = (value * width) / (max * 5);
    }

    public final void setPosition(int x, int y) {
        super.setPosition(x, y);
        label.setPosition(x + 5, y + 5 + GameData2.getRatingBorder().getHeight());
    }

    public void paint(Graphics g) {
        g.drawImage(GameData2.getRatingBorder(), left, top, 0);

        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();

        label.paint(g);
        // clipRect intersects the current clip, so only the first barWidth pixels of the fill
        // show; the saved clip is restored afterwards so later painting is not cut.
        g.clipRect(left, top, barWidth, GameData2.getRatingBorder().getHeight());
        g.drawImage(GameData2.getRatingFill(), left, top, 0);
        g.setClip(cx, cy, cw, ch);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ic");
    }

    public static void staticSuperCleaningRoutine() {}
}
