package unnamed;

import multime.MultiME;

/**
 * Background thread that repaints the current screen every 100 ms while
 * the screen asks for it, and runs the garbage collector every 100 ticks.
 */
public 
final class RepaintThread extends Thread {
    private boolean running;
    
    static RepaintThread instance;
    
    GameCanvas2 canvas;

    private int tick = 0;

    static {
        MultiME.classLoaded("kh");
    }

    RepaintThread() {
        running = true;
        instance = this;
    }

    public void run() {
        while (running) {
            // tick cycles through 0 to 99, so gc runs once every 100 loops, roughly every 10
            // seconds given the 100 ms sleep.
            tick = (tick + 1) % 100;
            if (tick == 0) {
                System.gc();
            }
            
            try {
                GameCanvas2 canvas = this.canvas;
                // Only screens whose update reports a change are repainted on each tick.
                if (canvas != null && canvas.screen != null && canvas.screen.update()) {
                    canvas.repaint();
                }
                // An exception here only skips the rest of one loop.
                sleep(100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kh");
    }

    public static void staticSuperCleaningRoutine() {
        // The thread ends with the cleanup that drops it.
        if (instance != null) {
            instance.running = false;
        }
        instance = null;
    }
}
