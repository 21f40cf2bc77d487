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
			
		int width, height, lines;
		
		// check out of bounds 
		if(cc.cropWidth > cc.imageWidth)
		{
			cc.cropWidth = cc.imageWidth;						
			cc.offsetX = cc.defaultX;
		}
		
		if(cc.cropHeight > cc.imageHeight)
		{
			cc.cropHeight = cc.imageHeight;		
			cc.offsetY = cc.defaultY;
		}
		
		cc.offsetX -= cc.defaultX;
		cc.offsetY -= cc.defaultY;
			
		image = Image.createImage(cc.cropWidth, cc.cropHeight);
		imageG = image.getGraphics();
		imageG.drawImage(cc.currentImage, -cc.offsetX, -cc.offsetY, 0);
		
		lines = cc.cropWidth > cc.cropHeight ? cc.cropWidth : cc.cropHeight;		
		width = (120 * cc.cropWidth) / lines;
		height = (120 * cc.cropHeight) / lines;
			
		Image  smallImage = Image.createImage(width, height);
		Graphics smallG = smallImage.getGraphics();		
			
		int ww, zz, ll;			
		zz = 0;
		ll = 1;
		ww = 0;
			
		// scale the cropped image down pixel by pixel
		for(int i=0;i<height;i+=ll)
		{
			for(int k=0;k<width;k+=ll)
			{					
				zz = i * cc.cropHeight;								
				zz /= height;						
					 
				ww = k * cc.cropWidth;
				ww /= width;
				
				smallG.setClip(k, i, ll, ll);
				smallG.drawImage(image, k-ww, i-zz, Graphics.LEFT | Graphics.TOP);
			}
		}						
		
		cc.resultForm = new InfoForm(cc.screenWidth, cc.screenHeight, true);
				
		TextLabel result = new TextLabel("", smallImage, (cc.screenWidth -20), (cc.screenWidth -20), null, null, 1);
		cc.resultForm.append(result);
		
		TextLabel info = new TextLabel("This cropped image has been resize to "+width+" x "+height, null, (cc.screenWidth -20), (cc.screenWidth -20), null, null, 0);
		cc.resultForm.append(info);		
					
		cc.resultForm.setPosition(0, cc.footer.getHeight2());						
		cc.resultForm.setListener(cc);
		
		cc.commands.clear();
		cc.commands.addCommand("Back");
		cc.commands.addCommand("Reset", null);
		cc.commands.addCommand("Next", null);
		
		cc.cropping = false;		
		cc.refresh();
		
		cc.ready = true;
		
		// fill up  preview 
		cc.previewX = (cc.offsetX * cc.originalImage.getWidth() ) / cc.imageWidth;
		cc.previewY = (cc.offsetY * cc.originalImage.getHeight() ) / cc.imageHeight;
		cc.previewWidth = (cc.cropWidth * cc.originalImage.getWidth() ) / cc.imageWidth;
		cc.previewHeight = (cc.cropHeight * cc.originalImage.getHeight() ) / cc.imageHeight;
		
		cc.currentImage = smallImage;												
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iv");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
