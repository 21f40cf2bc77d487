/*
 * The base for full-screen views on the shared canvas. Its size comes from the canvas when the
 * screen is built. Input, tick and show hooks do nothing unless a subclass overrides them. refresh
 * repaints only while this screen is the one the canvas shows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

/**
 * A full screen shown on the shared canvas by BuzzMeAltMidlet.showScreen. width and height start
 * at the canvas size and may be changed per instance.
 */
public abstract class Screen2 {
    public int width;
    public int height;

    static {
        MultiME.classLoaded("lh");
    }

    public Screen2() {
        // Reads the canvas size at construction, so the canvas must exist before any screen is
        // built.
        width = BuzzMeAltMidlet.canvas.screenWidth;
        height = BuzzMeAltMidlet.canvas.screenHeight;
    }

    public abstract void paint(Graphics g);

    public void onShow() {
    }

    public void handleInput(int keyCode, int gameAction) {
    }

    /**
     * Key repeat.
     */
    public void setPosition(int keyCode, int gameAction) {
    }

    /**
     * Animation tick from RepaintThread; true asks for a repaint.
     */
    public boolean update() {
        return false;
    }

    public void onComponentEvent() {
        // A component event on this screen triggers a repaint.
        refresh();
    }

    /**
     * Repaints the canvas while this is its screen.
     */
    public void refresh() {
        // Screens not on display can call this without causing a repaint.
        if (BuzzMeAltMidlet.canvas.screen == this) {
            BuzzMeAltMidlet.canvas.repaint();
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lh");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
