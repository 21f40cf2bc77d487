/*
 * On its own thread, clamps the crop rectangle of its CropCanvas to the scaled image, copies that
 * region into a new image and shrinks it so its longer side is 120 pixels. It then shows the
 * result on a new InfoForm with Back, Reset and Next commands and marks the canvas ready. Finally
 * it maps the crop back to source-image coordinates for the preview and replaces the canvas image
 * with the small one. All of this reads and writes the canvas fields directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

final class ImageCropper extends Thread
{
	private final CropCanvas canvas;
	
	static
	{
		MultiME.classLoaded("iv");
	}

	ImageCropper(CropCanvas parentRef)
	{
		canvas = parentRef;
	}
		
	public final void run()
	{
		Image image;
		Graphics imageG;	
		CropCanvas cc = canvas;		
			
		int width, height, longerSide;
		
		// check out of bounds 
		if(cc.cropWidth > cc.scaledWidth)
		{
			cc.cropWidth = cc.scaledWidth;						
			cc.cropX = cc.offsetX;
		}
		
		if(cc.cropHeight > cc.scaledHeight)
		{
			cc.cropHeight = cc.scaledHeight;		
			cc.cropY = cc.offsetY;
		}
		
		// Makes cropX and cropY relative to the scaled image's top-left corner at offsetX,
		// offsetY; the drawing offset and the preview values below both rely on these relative
		// values.
		cc.cropX -= cc.offsetX;
		cc.cropY -= cc.offsetY;
			
		image = Image.createImage(cc.cropWidth, cc.cropHeight);
		imageG = image.getGraphics();
		imageG.drawImage(cc.image, -cc.cropX, -cc.cropY, 0);
		
		// Example: a 200 x 100 crop gives longerSide 200, so width = 120 * 200 / 200 = 120 and
		// height = 120 * 100 / 200 = 60.
		longerSide = cc.cropWidth > cc.cropHeight ? cc.cropWidth : cc.cropHeight;		
		width = (120 * cc.cropWidth) / longerSide;
		height = (120 * cc.cropHeight) / longerSide;
			
		Image  smallImage = Image.createImage(width, height);
		Graphics smallG = smallImage.getGraphics();		
			
		int sourceX, sourceY, step;			
		sourceY = 0;
		step = 1;
		sourceX = 0;
			
		// scale the cropped image down pixel by pixel
		for(int i=0;i<height;i+=step)
		{
			for(int k=0;k<width;k+=step)
			{					
				// Nearest-neighbour sampling: target pixel k, i takes source pixel k * cropWidth /
				// width, i * cropHeight / height, copied by clipping to a 1x1 area and shifting
				// the whole cropped image so that source pixel lands there.
				sourceY = i * cc.cropHeight;								
				sourceY /= height;						
					 
				sourceX = k * cc.cropWidth;
				sourceX /= width;
				
				smallG.setClip(k, i, step, step);
				smallG.drawImage(image, k-sourceX, i-sourceY, Graphics.LEFT | Graphics.TOP);
			}
		}						
		
		cc.resultForm = new InfoForm(cc.width, cc.height, true);
				
		TextLabel result = new TextLabel("", smallImage, (cc.width -20), (cc.width -20), null, null, 1);
		cc.resultForm.add(result);
		
		TextLabel info = new TextLabel("This cropped image has been resize to "+width+" x "+height, null, (cc.width -20), (cc.width -20), null, null, 0);
		cc.resultForm.add(info);		
					
		cc.resultForm.setPosition(0, cc.footer.getHeight2());						
		cc.resultForm.setListener(cc);
		
		cc.commands.clearCommands();
		cc.commands.addCommand("Back");
		cc.commands.addCommand("Reset", null);
		cc.commands.addCommand("Next", null);
		
		cc.cropping = false;		
		cc.refresh();
		
		cc.ready = true;
		
		// fill up  preview 
		cc.previewX = (cc.cropX * cc.sourceImage.getWidth() ) / cc.scaledWidth;
		cc.previewY = (cc.cropY * cc.sourceImage.getHeight() ) / cc.scaledHeight;
		cc.previewWidth = (cc.cropWidth * cc.sourceImage.getWidth() ) / cc.scaledWidth;
		cc.previewHeight = (cc.cropHeight * cc.sourceImage.getHeight() ) / cc.scaledHeight;
		
		// From here on the canvas image is the small result, not the scaled image the crop was
		// taken from.
		cc.image = smallImage;												
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iv");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
