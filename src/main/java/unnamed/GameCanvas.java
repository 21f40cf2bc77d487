/*
 * Full-screen canvas that hands painting and key input to whichever Screen is held in the public
 * screen field. Key callbacks go first to MultiME's global handlers. The double-underscore methods
 * pass a press or a repeat to the screen as onPointerPressed or onPointerDragged, with the key
 * code and its game action. Each show starts the shared GameThread if none exists, points it at
 * this canvas and calls the screen's onShow.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;
import multime.misc.PublicKeys;

public final class GameCanvas extends Canvas implements PublicKeys {
    
    public Screen screen;
    public int width;
    int height;

    public GameCanvas() {
        setFullScreenMode(true);

        // The logical size is fixed at 176 by 220 rather than read from the display.
        width = 176;
        height = 220;
    }

    protected final void paint(Graphics g) {
        if (screen != null) {
            screen.paint(g);
        } else {
            g.setColor(0xFFFFFF);
            g.drawString("demo_user", 20, 20, 0);
        }
    }

    protected final void showNotify() {
        // The shared thread is created and started only once, and later shows reuse it.
        if (GameThread.instance == null) {
            GameThread.instance = new GameThread();
            GameThread.instance.start();
        }
        GameThread.instance.canvas = this;
        if (screen != null) {
            screen.onShow();
        }
    }

    protected final void hideNotify() {
    }

    public void keyPressed(int keyCode) {
        MultiME.globalKeyPressed(this, keyCode);
    }

    public void __keyPressed(int keyCode) {
        if (screen != null) {
            screen.onPointerPressed(keyCode, getGameAction(keyCode));
        }
    }

    public void keyReleased(int keyCode) {
        MultiME.globalKeyReleased(this, keyCode);
    }

    /**
     * Releases are not forwarded to the screen; only presses and repeats reach it.
     */
    public void __keyReleased(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
        MultiME.globalKeyRepeated(this, keyCode);
    }

    public void __keyRepeated(int keyCode) {
        if (screen != null) {
            screen.onPointerDragged(keyCode, getGameAction(keyCode));
        }
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerDragged(int x, int y) {
    }

    static {
        MultiME.classLoaded("hc");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("hc");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
