/*
 * Takes a JPEG snapshot from the camera screen's video control on a separate thread, then closes
 * and clears the camera player. It opens a CropCanvas on the image unless the chat screen is
 * showing. A MediaException only prints the stack trace, and the player is then left open.
 */
package unnamed;

import javax.microedition.media.MediaException;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

final class SnapshotTask extends Thread {

    private final CameraScreen camera;

    static {
        MultiME.classLoaded("ii");
    }

    SnapshotTask(CameraScreen camera) {
        this.camera = camera;
    }

    public final void run() {
        try {
            byte[] imageData = camera.videoControl.getSnapshot("encoding=jpeg");
            camera.player.close();
            camera.player = null;
            camera.videoControl = null;

            if (BuzzMeAltMidlet.canvas.screen != ChatManager.getInstance()) {
                BuzzMeAltMidlet.showScreen(new CropCanvas(imageData));
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ii");
    }

    public static void staticSuperCleaningRoutine() {}
}
