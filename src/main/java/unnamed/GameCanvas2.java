/*
 * Full-screen canvas that hands painting to the current Screen2 and keeps one shared RepaintThread
 * pointed at whichever canvas was shown last. The public key callbacks pass the canvas and key
 * code to MultiME's global handlers. The __key methods convert key codes to game actions for the
 * screen, sending presses to handleInput and repeats to setPosition.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;
import multime.misc.PublicKeys;

public final class GameCanvas2 extends Canvas implements PublicKeys{
	public Screen2 screen;
	public int screenWidth;
	int screenHeight;
	public GameCanvas2() {
		this.setFullScreenMode(true);
		// The size is fixed at 176 by 220 rather than read from the canvas.
		this.screenWidth = 176;
		this.screenHeight = 220;
	}
	
	protected final void paint(Graphics g){
		if(this.screen != null){
			screen.paint(g);
		} else {
			g.setColor(0xffffff);
			g.drawString("meg_greato", 20, 20, 0);
		}
	}
	
	protected final void showNotify(){
		// The thread is created and started only on the first show; later shows just retarget it
		// at this canvas.
		if(RepaintThread.instance == null){
			RepaintThread.instance = new RepaintThread();
			RepaintThread.instance.start();
		}
		RepaintThread.instance.canvas = this;
		if(this.screen != null){
			this.screen.onShow();
		}
	}
	
	protected final void hideNotify() {
	}

	public void keyPressed(int keyCode){
		MultiME.globalKeyPressed(this, keyCode);
	}

	public void keyRepeated(int keyCode){
		MultiME.globalKeyRepeated(this, keyCode);
	}

	public void keyReleased(int keyCode){
		MultiME.globalKeyReleased(this, keyCode);
	}

	protected final void pointerPressed(final int x, final int y) {
	}

	protected final void pointerDragged(final int x, final int y) {
	}
	
	public void __keyPressed(int keyCode) {
		if(this.screen != null) this.screen.handleInput(keyCode, super.getGameAction(keyCode));
	}

	public void __keyRepeated(int keyCode) {
		if(this.screen !=null) this.screen.setPosition(keyCode, super.getGameAction(keyCode));
	}

	public void __keyReleased(int keyCode) {
	}

	
	static {
		MultiME.classLoaded("lg");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("lg");
	}

	public static void staticSuperCleaningRoutine() {}
}
