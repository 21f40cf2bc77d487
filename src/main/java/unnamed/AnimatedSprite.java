/*
 * One-row sprite-sheet animation drawn as a component. The sheet is cut into equal-width frames
 * that are stored in a TileSet, and paint draws whichever tile the current frame-order entry
 * points to. update moves to the next entry at most once every 100 ms and reports whether the
 * drawn tile actually changed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class AnimatedSprite extends BaseComponent {
	TileSet animation;
	private long frameStartTime;

	static {
		MultiME.classLoaded("jd");
	}

	public AnimatedSprite(Image image, int hFrames, int vFrames, int[] order) {
		// Frame width is the sheet width divided by hFrames, and each frame takes the full image
		// height, so frames are assumed to lie side by side in one row.
		width = image.getWidth() / hFrames;
		height = image.getHeight();
		animation = new TileSet(image, width, height);
		// Entries of order are tile indices and may repeat, so a tile can be held for several 100
		// ms steps.
		animation.frameOrder = order;
	}

	public final void setPosition(int x, int y) {
		animation.setOrigin(x, y);
	}

	public final void paint(Graphics g) {
		TileSet tiles = animation;
		// frameCount indexes frameOrder rather than the tiles, so the tile drawn is tileX/tileY at
		// frameOrder[frameCount].
		g.drawRegion(tiles.sheet, tiles.tileX[tiles.frameOrder[tiles.frameCount]],
				tiles.tileY[tiles.frameOrder[tiles.frameCount]], tiles.tileWidth, tiles.tileHeight, 0,
				tiles.originX, tiles.originY, Graphics.TOP | Graphics.LEFT);
	}

	public final boolean update() {
		// frameStartTime starts at 0, so the first call always advances.
		if ((System.currentTimeMillis() - frameStartTime) < 100L) return false;
		frameStartTime = System.currentTimeMillis();
		int oldValue = animation.frameOrder[animation.frameCount];
		animation.frameCount = (animation.frameCount + 1) % animation.frameOrder.length;
		// With order {0,0,1}, stepping from entry 0 to entry 1 keeps tile 0 and returns false.
		// Stepping from entry 1 to entry 2 shows tile 1 and returns true.
		if (oldValue == animation.frameOrder[animation.frameCount]) return false;
		return true;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jd");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
