/*
 * Component made of an optional title header with a body under it, the body being a ValueList or
 * an InfoForm. The two share the given height, and position, listener, update and input are
 * forwarded to the body, so the frame's own state tracks the body.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class FramedField extends BaseComponent {
	private MenuItem header;
	/**
	 * Gets whatever height the header does not use, so a taller title leaves less room for the
	 * body.
	 */
	public InfoForm body;

	static {
		MultiME.classLoaded("jl");
	}

	public FramedField(String title, int width, int height, boolean useList, boolean wrapAround) {
		// Default header colours when none are passed in.
		this(title, width, height, useList, wrapAround, new int[]{0xFFA300, 0xFFBE00, 0xFFD266});
	}

	public FramedField(String title, int width, int height, boolean useList, boolean wrapAround, int[] colors) {
		this.width = width;
		this.height = height;
		int titleHeight = 0;
		if (title != null) {
			// With a null title there is no header, and titleHeight stays 0, so the body fills the
			// whole height.
			header = new MenuItem(title, null, this.width, 1, colors);
			titleHeight = header.getHeight2();
		}

		body = useList
				? new ValueList(this.width, this.height - titleHeight)
				: new InfoForm(this.width, this.height - titleHeight, wrapAround);
	}

	public final void setPosition(int x, int y) {
		int titleHeight = 0;
		if (header != null) {
			header.setPosition(x, y);
			titleHeight = header.getHeight2();
		}
		// The body sits directly below the header, or at y itself when there is no header.
		body.setPosition(x, y + titleHeight);
	}

	public final void setListener(Screen2 listener) {
		// Only the body gets the listener, so the frame's own listener field stays unset.
		body.setListener(listener);
	}

	public final boolean update() {
		if (body == null) return false;
		return body.update();
	}

	public final void paint(Graphics g) {
		if (header != null) {
			header.paint(g);
		}
		if (body != null) {
			body.paint(g);
		}
	}

	public final void handleInput(int key, int action) {
		body.handleInput(key, action);
		// Copies the body's pressed flag so that code reading the frame sees the body's state.
		pressed = body.pressed;
	}

	public final String getTitle() {
		return header == null ? null : header.getText();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jl");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
