/*
 * Shows the splash image and moves on to a new MainMenuScreen2 on any key press or on the
 * twentieth update call. update returns false each time.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class SplashScreen extends Screen2 {

    private Image splash;
    private int frames = 0;

    static {
        MultiME.classLoaded("ij");
    }

    public SplashScreen() {
        try {
            splash = MultiME.createImage("/Splash.png", "ij");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(splash, 0, 0, 0);
        g.setColor(0xFFFFFF);
    }

    public final void handleInput(int key, int action) {
        new MainMenuScreen2();
    }

    public final boolean update() {
        frames++;
        // The test is equality, so the timer creates the main menu only once; key presses create
        // one each time.
        if (frames == 20) {
            new MainMenuScreen2();
        }
        return false;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ij");
    }

    public static void staticSuperCleaningRoutine() {}
}
