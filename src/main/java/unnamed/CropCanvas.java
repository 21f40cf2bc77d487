/*
 * Lets the user place a red crop box over a camera snapshot and passes the result on for upload.
 * handleInput applies five-pixel moves and resizes, or starts a ZoomAnimator, but freezes the box
 * while busy, cropping or ready is set. onResult reacts to the CommandBar labels: Crop starts an
 * ImageCropper, Reset restores the initial view, and Next hands the raw bytes and the preview
 * rectangle to ChatManager. paint shows resultForm once ready is set, and otherwise the image and
 * the box clipped to the band between the footer and the command bar.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

/**
 * Crops a camera snapshot: the arrows move the crop box, '1' and '3' shrink and grow it, '*' and
 * '#' zoom the picture out and in (ZoomAnimator), Crop cuts it (ImageCropper). Next hands the
 * snapshot and the box, in snapshot pixels, to the chat screen's upload form.
 */
public final class CropCanvas extends Screen2 implements ResultListener {
    /**
     * Kept so that Next can send the original bytes and not a scaled image.
     */
    private final byte[] imageData;
    Image sourceImage;
    Image image;
    int scaledWidth, scaledHeight;
    int offsetX, offsetY;
    int cropX, cropY, cropWidth, cropHeight;
    int step, maxSteps, stepSize = 20;
    int viewWidth, viewHeight, viewY;
    /**
     * busy is set when a zoom starts and cropping when a crop starts; either one blocks box edits
     * and shows the Process Image text. ready switches paint over to resultForm.
     */
    boolean busy, cropping, ready;
    int previewX, previewY, previewWidth, previewHeight;
    InfoForm resultForm;
    MenuItem footer;
    CommandBar commands;

    static {
        MultiME.classLoaded("me");
    }

    public CropCanvas(byte[] imageData) {
        this.imageData = imageData;
        sourceImage = Image.createImage(imageData, 0, imageData.length);
        footer = new MenuItem("Crop Picture", null, width, 1, new int[]{16753408, 16760320, 16765542});
        footer.setPosition(0, 0);
        commands = new CommandBar(width);
        commands.setPosition(0, height - commands.getHeight2());
        commands.setHandler(this);
        // The view band lies between the footer and the command bar. With a height of 320, a
        // footer of 30 and a bar of 40, viewHeight is 250.
        viewY = footer.getHeight2();
        viewWidth = width;
        viewHeight = height - viewY - commands.getHeight2();
        // The number of 20-pixel steps that fit in the shorter side less one pixel; a 240 by 320
        // picture gives 239 / 20 = 11.
        maxSteps = (Math.min(sourceImage.getWidth(), sourceImage.getHeight()) - 1) / stepSize;
        reset();
    }

    /**
     * Returns to the unscaled snapshot and a box of at most 100 by 100, both centred in the band,
     * and resets the commands to Back and Crop.
     */
    private void reset() {
        step = 0;
        image = sourceImage;
        scaledWidth = sourceImage.getWidth();
        scaledHeight = sourceImage.getHeight();
        // A picture 320 wide on a view 240 wide gives an offsetX of -40, so it overhangs both
        // sides and the clip in paint hides the excess.
        offsetX = (viewWidth - scaledWidth) / 2;
        offsetY = viewY + (viewHeight - scaledHeight) / 2;
        cropWidth = Math.min(100, scaledWidth);
        cropHeight = Math.min(100, scaledHeight);
        cropX = (viewWidth - cropWidth) / 2;
        cropY = viewY + (viewHeight - cropHeight) / 2;
        ready = false;
        cropping = false;
        commands.clearCommands();
        commands.addCommand("Back");
        commands.setDefaultCommand("Crop");
    }

    public void handleInput(int key, int action) {
        // The command bar sees every key first. The box edits below apply only when nothing is in
        // progress, but the screen is refreshed either way.
        commands.handleInput(key, action);
        if (ready || busy || cropping) {
            refresh();
            return;
        }
        if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            cropX += action == Canvas.LEFT ? -5 : 5;
        } else if (action == Canvas.UP || action == Canvas.DOWN) {
            cropY += action == Canvas.UP ? -5 : 5;
        } else if (key == '1' || key == '3') {
            int change = key == '1' ? -5 : 5;
            // Width and height change together and stay between 10 and the scaled size; a width of
            // 12 pressed with '1' becomes 10, not 7.
            cropWidth = Math.max(10, Math.min(scaledWidth, cropWidth + change));
            cropHeight = Math.max(10, Math.min(scaledHeight, cropHeight + change));
        } else if (key == '*' || key == '#') {
            busy = true;
            new ZoomAnimator(this, key == '*').start();
        }
        refresh();
    }

    public void setPosition(int key, int action) {
        // Forwards to handleInput with the same key and action.
        handleInput(key, action);
    }

    public void onResult(BaseComponent source, String label) {
        if ("Back".equals(label)) {
            BuzzMeAltMidlet.showScreen(ChatManager.getInstance());
            GameData2.sessionFlag = false;
        } else if ("Crop".equals(label) && !busy && !cropping) {
            cropping = true;
            refresh();
            new ImageCropper(this).start();
        } else if ("Reset".equals(label)) {
            reset();
            refresh();
        } else if ("Next".equals(label)) {
            ChatManager.getInstance().showUploadForm(imageData, previewX, previewY, previewWidth, previewHeight);
        }
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        if (ready) {
            resultForm.paint(g);
        } else {
            // Clipping to the band keeps an oversized or offset image off the footer and the
            // command bar.
            g.setClip(0, viewY, viewWidth, viewHeight);
            g.drawImage(image, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
            g.setColor(0xFF0000);
            g.drawRect(cropX, cropY, cropWidth - 1, cropHeight - 1);
            // The clip is restored to the full screen before the footer and the bar are drawn
            // outside the band.
            g.setClip(0, 0, width, height);
            if (busy || cropping) {
                g.setColor(0xFF0000);
                g.drawString("Process Image", width / 2, viewY + 5, Graphics.TOP | Graphics.HCENTER);
            }
        }
        footer.paint(g);
        commands.paint(g);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("me");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
