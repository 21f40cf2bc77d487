/*
 * Runs a CameraScreen's startCapture on a separate thread. The camera passed to the constructor is
 * the only state it keeps.
 */
package unnamed;

import multime.MultiME;

/**
 * Starts the camera preview off the event thread.
 */
final class Task extends Thread {
    private final CameraScreen camera;

    static {
        MultiME.classLoaded("ln");
    }

    Task(CameraScreen camera) {
        this.camera = camera;
    }

    public void run() {
        camera.startCapture();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ln");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
