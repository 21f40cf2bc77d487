/*
 * Base type for on-screen components. It holds their size, position, focus and pressed state and
 * an optional Screen2 listener. Subclasses must implement paint and can override update,
 * handleInput and clearPressed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public abstract class BaseComponent {
	public int width;
	public int height;
	public int left;
	public int top;
	public Screen2 listener;
	/**
	 * Subclasses such as TickSlider set this after input to ask for a repaint.
	 */
	public boolean dirty;
	public boolean focused = false;
	public boolean pressed;

	static {
		MultiME.classLoaded("jh");
	}

	public abstract void paint(Graphics g);

	public void setPosition(int x, int y) {
		left = x;
		top = y;
	}

	/**
	 * Update component appearance
	 *
	 * @return true if visual state changed, false otherwise
	 */
	public boolean update() {
		// By default nothing animates, so nothing changes.
		return false;
	}

	public void onAttach() {
		;
	}

	public void notifyListener() {
		// A component with no listener drops the event without notifying anyone.
		if (listener != null) {
			listener.onComponentEvent();
		}
	}

	public void setListener(Screen2 listener) {
		this.listener = listener;
	}

	public int getWidth2() {
		return width;
	}

	public int getHeight2() {
		return height;
	}

	public void handleInput(int key, int action) {
	}

	public void clearPressed() {
		pressed = false;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jh");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
