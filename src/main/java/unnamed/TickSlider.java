/*
 * Horizontal slider with ten tick positions and a level from 1 to 10. Left and right move the knob
 * one step within that range, and paint draws the track, the knob and the labels 1, 5 and 10 under
 * it. The knob colours follow the pressed flag, which clearPressed toggles.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class TickSlider extends BaseComponent {
	private Font font;
	public int level = 1;
	private int step;
	private int padding = 2;
	private int trackWidth;

	static {
		MultiME.classLoaded("jc");
	}

	public TickSlider(int width) {
		this.width = width;
		// Ticks are evenly spaced inside the padding. For width 104, step = (104-4)/10 = 10 and
		// trackWidth = 100.
		step = (this.width - padding * 2) / 10;
		trackWidth = step * 10;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		height = font.getHeight() + 10 + 2 * padding;
	}

	public final void setLevel(int value) {
		// Takes a 0–100 style value, so 55 becomes level 5. The result is not clamped to 1..10.
		this.level = value / 10;
	}

	public final void paint(Graphics g) {
		if (focused) {
			g.setColor(9737364);
			g.setStrokeStyle(1);
			g.drawRect(left, top, width, height);
		}
		g.setStrokeStyle(0);
		g.setColor(4868682);
		if (focused) g.setColor(0x2A3FAA);
		g.drawRect(left + padding, top + 2 + padding, trackWidth, 4);
		g.setColor(8487297);
		if (focused) g.setColor(0x5F81AA);
		g.drawLine(left + padding, top + 5 + padding, left + trackWidth + 1, top + 5 + padding);
		// Subtracting 2 centres the 5-pixel-wide knob on the tick. For level 3 with step 10, x =
		// left + 30.
		int x = left + step * level - 2 + padding;
		g.setColor(9605778);
		if (pressed) g.setColor(0xFF5F00);
		g.fillRect(x, top + padding, 5, 8);
		g.setColor(0);
		if (pressed) g.setColor(0xD40000);
		g.drawRect(x, top + padding, 5, 8);
		g.setFont(font);
		g.drawChar('1', left + padding + step, top + 10 + padding, 0);
		g.drawChar('5', left + step * 5 + padding - 2, top + 10 + padding, 0);
		g.drawString("10", left + trackWidth - font.stringWidth("10") + padding, top + 10 + padding, 0);
	}

	public final void handleInput(int key, int action) {
		if (action == Canvas.RIGHT) {
			// Both directions stop at the ends, keeping level within 1 to 10.
			level = level >= 10 ? level : level + 1;
		} else if (action == Canvas.LEFT) {
			level = level <= 1 ? level : level - 1;
		}
		// Set for every action, even ones that do not move the knob.
		dirty = true;
	}

	public final void clearPressed() {
		// Unlike the base class, this flips pressed instead of clearing it, so successive calls
		// switch the knob colours back and forth.
		pressed = !pressed;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jc");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
