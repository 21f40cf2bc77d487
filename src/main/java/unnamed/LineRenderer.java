package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws one line of a TextLabel in its own way.
 */
public interface LineRenderer {
    void drawText(String line, int x, int y, Graphics g);
}
