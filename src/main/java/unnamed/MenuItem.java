/*
 * Menu entry made of a text label over a background box, in one of three styles. Style 1 uses a
 * filled rounded panel and gives the label an ActionHandler built from the colors. Other styles
 * use a rounded frame, and style 2 adds 5 pixels of margin above and below. setPosition places the
 * background and the label together. Focus switches the label to a large font and, for styles
 * other than 0, draws a double rounded outline; style 0 draws its background only while focused.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class MenuItem extends AbstractTextItem {
    private int style;
    private TextLabel textLabel;
    private ColorBox background;
    private int extraHeight;

    static {
        MultiME.classLoaded("kk");
    }

    public MenuItem(String text, Image icon, int width, int style, int[] colors) {
        this.width = width;
        this.style = style;
        ActionHandler action = null;
        if (style == 1) {
            action = new ActionHandler(0xFFFFFF, colors[1], colors[0]);
            background = new RoundedPanel(this.width, height, 4, 4);
        } else {
            background = new RoundedFrame(this.width, height, 4, 4);
            if (style == 2) {
                extraHeight = 5;
            }
        }
        textLabel = new TextLabel(text, icon, this.width - 8, this.width - 8, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM), action, 0);
        // E.g. a 20-pixel label in style 2 gives 20 + 10 + 10 = 40, while the background stays 30
        // high, shifted down by 5 in setPosition.
        height = textLabel.getHeight2() + 10 + 2 * extraHeight;
        background.setHeight(textLabel.getHeight2() + 10);
        background.setColor(colors[0], colors[1], colors[2]);
        if (style == 0) {
            textLabel.color = 0;
        } else {
            textLabel.color = 0xFFFFFF;
        }
    }

    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        background.setPosition(x, y + extraHeight);
        textLabel.setPosition(x + 4, y + extraHeight + 3);
    }

    public void paint(Graphics g) {
        if (focused) {
            textLabel.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
            if (style != 0) {
                g.setColor(GameData2.themePalette9[1]);
                g.drawRoundRect(left - 5, top, width + 9, height, 20, 20);
                g.drawRoundRect(left - 4, top + 1, width + 7, height - 2, 20, 20);
            }
        } else {
            textLabel.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        }
        if (style != 0 || focused) {
            background.paint(g);
        }
        textLabel.paint(g);
    }

    public final String getText() {
        return textLabel.text;
    }

    public final int getHeight2() {
        // An unfocused style-0 item draws no background, so it reports only its label's height.
        if (style == 0 && !focused) {
            return textLabel.getHeight2();
        }
        return height;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kk");
    }

    public static void staticSuperCleaningRoutine() {}
}
