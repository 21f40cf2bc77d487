/*
 * Routes soft-key presses to stored command labels or, while active is set, to a popup item list.
 * The left key opens the popup, the right key cancels it, and the left key or FIRE picks the
 * selected item. Every state change sets dirty, which paint clears. paint draws the popup above
 * the bar and picks labels from the same state.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * The soft-key bar at the bottom of a screen. The right soft key fires its command; the left one
 * opens the popup of commands when there are any, else fires the default command. Results go to
 * the handler as onResult(this, label).
 */
public final class CommandBar extends ActionComponent {
    private static final int LEFT_SOFT_KEY = -6;
    private static final int RIGHT_SOFT_KEY = -7;
    /**
     * The popup of commands is open and takes the keys.
     */
    public boolean active;
    private String rightCommand;
    private String defaultCommand;
    private final ItemList popup;
    private final Font font = Font.getDefaultFont();

    static {
        MultiME.classLoaded("lp");
    }

    public CommandBar(int width) {
        this.width = width;
        this.height = font.getHeight() + 6;
        // The popup is half the bar width plus 20.
        popup = new ItemList(width / 2 + 20, true);
    }

    /**
     * Only one right command is kept; a later call replaces it.
     */
    public void addCommand(String label) {
        rightCommand = label;
        dirty = true;
    }

    /**
     * Adding any icon command makes the left key open the popup instead of firing the default
     * command.
     */
    public void addCommand(String label, AnimatedSprite icon) {
        popup.addItem(label, icon);
        dirty = true;
    }

    public void setDefaultCommand(String label) {
        defaultCommand = label;
        dirty = true;
    }

    public void clearCommands() {
        rightCommand = null;
        defaultCommand = null;
        popup.clear();
        active = false;
        dirty = true;
    }

    private void fire(String label) {
        // A null label or a missing handler is ignored, so an unset soft key does nothing.
        if (label != null && handler != null) {
            handler.onResult(this, label);
        }
    }

    public void handleInput(int key, int action) {
        if (active) {
            if (key == RIGHT_SOFT_KEY) {
                active = false;
            } else if (key == LEFT_SOFT_KEY || action == Canvas.FIRE) {
                active = false;
                // active is cleared before firing, so the handler sees the popup closed.
                fire(popup.getItem(popup.selectedIndex));
            } else {
                // Every other key, such as navigation, goes to the popup.
                popup.handleInput(key, action);
            }
            dirty = true;
        } else if (key == LEFT_SOFT_KEY) {
            if (popup.size() > 0) {
                active = true;
                // The selection resets to the first item each time the popup opens.
                popup.selectedIndex = 0;
                dirty = true;
            } else {
                fire(defaultCommand);
            }
        } else if (key == RIGHT_SOFT_KEY) {
            fire(rightCommand);
        }
    }

    public boolean update() {
        // The popup is advanced only while it is shown; when closed this returns false without
        // calling it.
        return active && popup.update();
    }

    public void paint(Graphics g) {
        if (active) {
            // The popup's bottom edge sits 2 pixels above the bar's top.
            popup.setPosition(left + 2, top - popup.getHeight2() - 2);
            popup.paint(g);
        }
        g.setColor(0x6C3A00);
        g.fillRect(left, top, width, height);
        g.setColor(0xFFFFFF);
        g.setFont(font);
        // The left label reads Menu when closed, Select when open, and the default command when
        // the popup is empty.
        String leftLabel = popup.size() > 0 ? (active ? "Select" : "Menu") : defaultCommand;
        if (leftLabel != null) {
            g.drawString(leftLabel, left + 4, top + 3, Graphics.TOP | Graphics.LEFT);
        }
        String rightLabel = active ? "Cancel" : rightCommand;
        if (rightLabel != null) {
            g.drawString(rightLabel, left + width - 4, top + 3, Graphics.TOP | Graphics.RIGHT);
        }
        dirty = false;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lp");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
