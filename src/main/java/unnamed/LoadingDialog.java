/*
 * A single shared wait dialog showing a "Please Wait" title, a spinner sprite and a message box.
 * The static show methods create the instance on first use, replace its message and restart the
 * timeout clock. update compares elapsed time with the timeout and, once it passes, changes the
 * message and asks the XMPP client to reconnect. The faded backdrop is painted only on the first
 * paint after each show. Key input is ignored.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class LoadingDialog extends Screen2 {

	private MessageBox message;
	private AnimatedSprite spinner;
	private int originX;
	private int originY;
	private Font font;
	private int topY;
	private int bottomY;
	private int textX;
	private Image background;
	private static LoadingDialog instance;
	/**
	 * Defaults to 300000 ms. Any call to the longWait overload sets 600000 ms regardless of the
	 * flag's value, and only the static initializer and staticClinitSuperClone set 300000 again.
	 */
	private static long timeoutMillis;
	private static long startTime;
	private static boolean backgroundPending;
	
	/**
	 * Because the instance is reused, a second show replaces the first one's message.
	 */
	public static LoadingDialog show(String msg){
		if(instance == null) instance = new LoadingDialog();
		instance.setMessage(msg);
		startTime = System.currentTimeMillis();
		backgroundPending = true;
		return instance;
		
	}
	
	public static LoadingDialog show(String msg, boolean longWait){
		timeoutMillis = 600000;
		return show(msg);
	}
	
	private LoadingDialog(){
		this.font = Font.getDefaultFont();
		int currentHeight = this.height;
		int oldWidth = this.width;
		// Leaves 15 pixels on each side, matching originX; oldWidth keeps the full width so the
		// title can be centred.
		this.width -= 30;
		// For example, with a baseline of 14 the dialog is 50 + (26 << 1) = 102 high, and an
		// inherited height of 220 gives originY = (220 − 102) / 2 = 59.
		this.height = 50 +((this.font.getBaselinePosition() + 12) << 1) ; //margins
		
		this.originX = 15;
		this.originY = (currentHeight - this.height)/2;
		instance = this;
		try {
			// A load failure is ignored, leaving the field null.
			this.spinner = new AnimatedSprite(MultiME.createImage("/bee.png", "lc"), 2, 1, new int[]{0,0,1,1});
			this.background = MultiME.createImage("/fade.png", "lc");
		} catch (IOException e) {
		}
		// topY lies 10 pixels plus baseline + 2 below originY, and bottomY lies the same distance
		// above the bottom edge. With baseline 14, originY 59 and height 102, that gives 85 and
		// 135.
		this.topY = this.originY + 10 + (this.font.getBaselinePosition() + 2);
		this.bottomY = this.originY + this.height - (this.font.getBaselinePosition() + 2) - 10;
		// The margins are equal, so centring on the full width also centres the title within the
		// dialog.
		this.textX = (oldWidth - this.font.stringWidth("Please Wait"))/2;
		
	}
	
	public final void handleInput(int key, int gameAction){}
	
	public final void setPosition(int key, int action){
		
	}

	/**
	 * The box is narrower than the dialog by the spinner width plus 15 and starts 5 pixels right
	 * of the spinner. It is centred in the same 50-pixel band below topY that the constructor
	 * added to the height.
	 */
	private void setMessage(String text){
		this.message = new MessageBox(this.width - this.spinner.getWidth2() -15, text);
		this.message.setPosition(this.originX + this.spinner.getWidth2() + 10,this.topY  + (50 - this.message.getHeight2())/2);
	}
	
	public final void paint(Graphics g){
		// Later paints skip the backdrop, so only the dialog is redrawn over it.
		if(backgroundPending) {
			g.drawImage(this.background, 0, 0, 0);
			backgroundPending = false;
		}
		//border
		g.setColor(0xDC5BB5);
		// The larger border rectangle is drawn first; the bands and body drawn after it cover its
		// interior.
		g.fillRoundRect(this.originX - 1, this.originY - 1, this.width + 2, this.height + 3, 20, 20);
		
		//header
		g.setColor(0xE399FF);
		g.fillRoundRect(this.originX + 1, this.originY + 1, this.width - 2, this.font.getBaselinePosition() + 2 + 20, 16, 16);
		g.setColor(0xE9ADFF);
		g.fillRoundRect(this.originX + 5, this.originY + 3, this.width - 10, 10, 8, 8);
		//footer
		g.setColor(0xDFDFDF);
		g.fillRoundRect(this.originX + 1, this.bottomY - 10, this.width - 2, this.font.getBaselinePosition() + 2 + 20, 16, 16);
		g.setColor(0xEEEEEE);
		g.fillRoundRect(this.originX + 3, this.bottomY + 3, this.width - 6, 10, 8, 8);
		
		//main dialog
		g.setColor(0xFAF0E6);
		g.fillRect(this.originX + 1, this.topY, this.width - 2, this.bottomY-topY);
		
		//header and footer separators
		g.setColor(0xDC5BB5);
		g.drawLine(this.originX + 1, this.topY, this.originX + this.width -1, this.topY);
		g.drawLine(this.originX + 1, this.bottomY, this.originX + this.width -1, this.bottomY);
		
		//title
		g.setColor(0xD40000);
		g.drawString("Please Wait", this.textX,this.originY + 5, 0);
		if(this.message != null){
			this.message.paint(g);
		}
		// Repositioned on every paint and centred in the same 50-pixel band as the message.
		this.spinner.setPosition(this.originX + 5,this.topY  + (50 - this.spinner.getHeight2())/2);
		this.spinner.paint(g);
		
	}
	
	/**
	 * Returns true when the message's update returns true, or else when the spinner's does. With
	 * no message it returns false and the spinner is not updated.
	 */
	public final boolean update(){
		if((System.currentTimeMillis() - startTime) > timeoutMillis) {
			setMessage("Timeout Connection... Try to refresh conection");
			// The clock restarts, so one timeout asks for one reconnect.
			startTime = System.currentTimeMillis();
			XmppClient.getInstance().reconnect();
		}
		if((this.message != null) && (this.message.update() || this.spinner.update())) return true;
		return false;
	}
	
	static {
		MultiME.classLoaded("lc");
		timeoutMillis = 300000;
		backgroundPending = true;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("lc");
		timeoutMillis = 300000;
		backgroundPending = true;
	}

	/**
	 * Drops the shared instance so the next show builds a new dialog, and zeroes the timing
	 * fields; staticClinitSuperClone restores the defaults.
	 */
	public static void staticSuperCleaningRoutine() {
		instance = null;
		timeoutMillis = 0;
		startTime = 0;
		backgroundPending = false;
	}
}
