/*
 * Holds a sprite sheet cut into equal tiles and precomputes each tile's top-left corner, in
 * row-major order.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class TileSet {

    public Image sheet;
    public int tileWidth;
    public int tileHeight;
    public int[] frameOrder;
    public int originX;
    public int originY;
    // Cached cell X/Y positions
    public int[] tileX;
    public int[] tileY;
    public int frameCount;

    static {
        MultiME.classLoaded("if");
    }

    // Construct set with tile size
    public TileSet(Image sheet, int w, int h) {
        this.sheet = sheet;
        this.tileWidth = w;
        this.tileHeight = h;
        computeTiles();
    }

    // Set drawing origin
    public final void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }

    // Split sheet into tile coordinates
    private void computeTiles() {
        int sw = sheet.getWidth();
        int sh = sheet.getHeight();
        // Only whole tiles are counted. A 64x32 sheet with 16x16 tiles gives 4 * 2 = 8 tiles, and
        // tile 5 sits at (16, 16).
        int count = (sw / tileWidth) * (sh / tileHeight);

        tileX = new int[count];
        tileY = new int[count];

        int i = 0;
        for (int y = 0; y < sh; y += tileHeight) {
            for (int x = 0; x < sw; x += tileWidth) {
                tileX[i] = x;
                tileY[i] = y;
                i++;
            }
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("if");
    }

    public static void staticSuperCleaningRoutine() {}
}
