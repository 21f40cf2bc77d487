/*
 * Changes a CropCanvas's zoom by one step on its own thread. It rebuilds the scaled image by
 * copying pixels, centres it in the view, and clamps the crop rectangle to it, then clears busy
 * and refreshes. It reads and writes the canvas's fields directly, so they must be set before the
 * thread starts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * Each run does one zoom step. zoomOut raises step, shrinking the image, and the other direction
 * lowers it. At a limit nothing is rescaled.
 */
final class ZoomAnimator extends Thread {

    private final boolean zoomOut;
    private final CropCanvas crop;

    static {
        MultiME.classLoaded("ik");
    }

    ZoomAnimator(CropCanvas crop, boolean zoomOut) {
        this.crop = crop;
        this.zoomOut = zoomOut;
    }

    public final void run() {
        boolean completed = false;

        if (zoomOut) {
            if (crop.step < crop.maxSteps) {
                crop.step++;
            } else {
                completed = true;
            }
        } else {
            if (crop.step > 0) {
                crop.step--;
            } else {
                completed = true;
            }
        }

        if (!completed) {
            // Step 0 shows the source image unscaled. Otherwise each side shrinks by step *
            // stepSize pixels, so a 200x150 image with stepSize 10 at step 3 becomes 170x120.
            if (crop.step == 0) {
                crop.scaledWidth = crop.sourceImage.getWidth();
                crop.scaledHeight = crop.sourceImage.getHeight();
                // The image is centred in the view. With viewWidth 240 and width 170, offsetX is
                // 35; offsetY also adds viewY.
                crop.offsetX = (crop.viewWidth - crop.scaledWidth) / 2;
                crop.offsetY = crop.viewY + (crop.viewHeight - crop.scaledHeight) / 2;
                crop.image = crop.sourceImage;
            } else {
                crop.scaledWidth = crop.sourceImage.getWidth() - crop.step * crop.stepSize;
                crop.scaledHeight = crop.sourceImage.getHeight() - crop.step * crop.stepSize;

                try {
                    Image scaled = Image.createImage(crop.scaledWidth, crop.scaledHeight);
                    Graphics g = scaled.getGraphics();

                    // Nearest-neighbour scaling: each 1x1 clip shows one source pixel. Example: x
                    // 10 of 170 from 200 gives srcX 11, drawn at -1 so column 11 lands on x 10.
                    for (int y = 0; y < crop.scaledHeight; y++) {
                        for (int x = 0; x < crop.scaledWidth; x++) {
                            g.setClip(x, y, 1, 1);
                            int srcX = x * crop.sourceImage.getWidth() / crop.scaledWidth;
                            int srcY = y * crop.sourceImage.getHeight() / crop.scaledHeight;
                            g.drawImage(crop.sourceImage, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
                        }
                    }

                    crop.offsetX = (crop.viewWidth - crop.scaledWidth) / 2;
                    crop.offsetY = crop.viewY + (crop.viewHeight - crop.scaledHeight) / 2;
                    crop.image = scaled;
                } catch (Exception e) {
                }
            }
        }

        // Keep crop rectangle inside scaled image bounds
        if (crop.cropWidth > crop.scaledWidth) {
            crop.cropWidth = crop.scaledWidth;
            crop.cropX = crop.offsetX;
        } else if (crop.cropX + crop.cropWidth > crop.offsetX + crop.scaledWidth) {
            crop.cropX = crop.offsetX + crop.scaledWidth - crop.cropWidth;
        } else if (crop.cropX < crop.offsetX) {
            crop.cropX = crop.offsetX;
        }

        if (crop.cropHeight > crop.scaledHeight) {
            crop.cropHeight = crop.scaledHeight;
            crop.cropY = crop.offsetY;
        } else if (crop.cropY + crop.cropHeight > crop.offsetY + crop.scaledHeight) {
            crop.cropY = crop.offsetY + crop.scaledHeight - crop.cropHeight;
        } else if (crop.cropY < crop.offsetY) {
            crop.cropY = crop.offsetY;
        }

        // busy is cleared even when the step was already at a limit, so the canvas can start
        // another zoom.
        crop.busy = false;
        crop.refresh();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ik");
    }

    public static void staticSuperCleaningRoutine() {}
}
