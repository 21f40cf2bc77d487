/*
 * List of ten colour choices taken from GameData2. Each entry is a name paired with a solid 50x18
 * swatch, and colorFor maps a name back to its colour value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class ColorPicker extends ItemList {
	static {
		MultiME.classLoaded("jj");
	}

	public ColorPicker(int width) {
		super(width, true);
		configure(false, 5);
		for (int i = 0; i < 10; i++) {
			String name = GameData2.colorNames[i];
			int value = GameData2.colorValues[i];
			// Each swatch is drawn into its own mutable image and wrapped in a one-frame
			// AnimatedSprite, so the list can show it like any other item.
			Image image = Image.createImage(50, 18);
			Graphics g = image.getGraphics();
			g.setColor(value);
			g.fillRect(0, 0, 50, 18);
			addItem(name, new AnimatedSprite(image, 1, 1, new int[]{0}));
		}
	}

	/**
	 * An unmatched name yields black. A null name throws NullPointerException.
	 */
	public static int colorFor(String name) {
		// Linear search that returns the first entry whose name matches exactly.
		for (int i = 0; i < 10; i++) {
			if (name.equals(GameData2.colorNames[i])) {
				return GameData2.colorValues[i];
			}
		}
		return 0x000000;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jj");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
