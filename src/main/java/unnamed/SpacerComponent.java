/*
 * Panel whose paintArea does nothing, so it draws nothing in any area it is asked to fill.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class SpacerComponent extends Panel {
	static {
		MultiME.classLoaded("je");
	}

	public final void paintArea(Graphics g, int x, int y, int w, int h) {
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("je");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
