/*
 * Shows a single shared "Please Wait" box with a message label and an animated spinner. show
 * creates the instance on first use, sets the message, restarts the clock and arranges for the
 * next paint to lay the fade image over the screen first. animate checks elapsed time against
 * timeout. Once it passes, animate replaces the message, restarts the clock and asks
 * NetworkManager to reconnect. The two static routines restore or clear the shared static state.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class WaitScreen extends Widget {
	static {
		MultiME.classLoaded("ld");
	}

	private static WaitScreen instance;
	
	private Font font = Font.getDefaultFont();
	private TextLabel message;
	private Animation spinner;
	/**
	 * The default is 5 minutes in milliseconds; showWithTimeout raises it to 10 minutes.
	 */
	private static long timeout = 1000 * 60 * 5;
	private static long startTime;
	private Image fade;
	private static boolean firstPaint = true;
	private int x,y, oy, ox, fx;

	public static WaitScreen show( String a ) {
		if( instance == null ) instance = new WaitScreen();
		
		instance.setMessage( a );
		startTime = System.currentTimeMillis();
		firstPaint = true;
		
		return instance;
	}
	
	public static WaitScreen showWithTimeout( String a, boolean full ) {
		// The longer timeout also stays in effect for later plain show calls, until
		// staticClinitSuperClone resets it.
		timeout = 1000 * 60 * 10;
		WaitScreen temp = show( a );
		return temp;
	}
	

	private WaitScreen() {
		instance = this;
		
		int oHeight = this.height;
		int oWidth = this.width;
		
		// The box is 30 pixels narrower than the widget and placed at x 15. Its height is 50 + 2 ×
		// (baseline + 12); a baseline of 12 gives 98, which on a 320-pixel height puts y at 111.
		this.width -= 30;
		this.height = 50 + ((this.font.getBaselinePosition() + 12) << 1);
		
		this.x = 15;
		this.y = (oHeight - this.height) / 2;
		
		try {
			Image image = MultiME.createImage( "/bee.png", "ld" );
			this.spinner = new Animation( image, 2, 1, new int[] { 0, 0, 1, 1 } );

			this.fade = MultiME.createImage( "/fade.png", "ld" );
			} catch( IOException e ) {}
		
		// oy is the top of the middle band and fx the top of the footer band. The gap between them
		// works out to height - 20 - 2 × (baseline + 2) = 50, matching the 50 used to centre the
		// label and the spinner.
		this.oy = this.y + 10 + (this.font.getBaselinePosition() + 2);
		this.fx = this.y + this.height - (this.font.getBaselinePosition() + 2) - 10;
		// Centres the title across the full original width rather than the box.
		this.ox = (oWidth - this.font.stringWidth("Please Wait")) / 2;
	}

	private void setMessage( String a ) {
		// The label sits right of the spinner with 10 pixels between them and is centred
		// vertically in the 50-pixel band.
		this.message = new TextLabel( this.width - this.spinner.getWidth() - 15, a );
		this.message.setPosition(
			this.x + this.spinner.getWidth() + 10,
			this.oy + ( ( 50 - this.message.getHeight() ) / 2 )
        );
	}

	public final void paint( Graphics g ) {
		// The fade image is drawn only on the first paint after show, so later repaints redraw
		// just the box over it.
		if( WaitScreen.firstPaint ) {
			g.drawImage( this.fade, 0, 0, 0 );
			firstPaint = false;
		}
		
		g.setColor( 0xdc5bb5 );
		g.fillRoundRect( this.x - 1, this.y - 1, this.width + 2, this.height + 3, 20, 20 );

		g.setColor( 0xe399ff );
        g.fillRoundRect( this.x + 1, this.y + 1, this.width - 2, (this.font.getBaselinePosition() + 2) + 20 , 16, 16 ); 
        
        g.setColor( 0xe9adff );
        g.fillRoundRect( this.x + 5, this.y + 3, this.width - 10, 10, 8, 8 );
        //-------------------------------------------------------------------------------
        g.setColor( 0xdfdfdf );
        g.fillRoundRect( this.x + 1, this.fx - 10, this.width - 2, (this.font.getBaselinePosition() + 2) + 20, 16, 16 );

        g.setColor( 0xeeeeee );
        g.fillRoundRect( this.x + 3, this.fx + 3, this.width - 6, 10, 8, 8 );
        //------------------------------------------------------------------
        g.setColor( 0xfaf0e6 );
        g.fillRect( this.x + 1, this.oy, this.width - 2, this.fx - this.oy );
        
        g.setColor( 0xdc5bb5 );
        g.drawLine( this.x + 1, this.oy, this.x + this.width - 1, this.oy );
        g.drawLine( this.x + 1, this.fx, this.x + this.width - 1, this.fx );
        //------------------------------------------------------------------
        g.setColor( 0xd40000 );
        g.drawString( "Please Wait", this.ox, this.y + 5, 0 );
      
		if( this.message != null ) this.message.paint( g );
		
     	this.spinner.setPosition(
           	this.x + 5,
           	this.oy + ( ( 50 - this.spinner.getHeight() ) / 2 )
          );
		this.spinner.paint(g);
	}

	public final boolean animate() {
		long toc = System.currentTimeMillis() - startTime;
		
		// Once past the timeout the clock restarts, so one timeout asks for one reconnect.
		if( toc > timeout ) {
			this.setMessage( "Timeout Connection... Try to refresh conection" );
			startTime = System.currentTimeMillis();
			NetworkManager.getInstance().reconnect();
		}
		
		// Because of short-circuiting, the spinner only advances when the label reports no change
		// of its own.
		if( this.message != null && (this.message.animate() || this.spinner.animate()) )
			return true;
		
		return false;
	}

	public final void handleInput( int keyCode, int type ) {}
	public final void handleKeyRepeat( int keyCode, int type ) {}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ld");
		// Restores the 5-minute default and the first-paint overlay.
		timeout = 300000L;
		firstPaint = true;
	}

	public static void staticSuperCleaningRoutine() {
		// Dropping the instance makes the next show build a fresh box.
		instance = null;
		timeout = 0L;
		startTime = 0L;
		firstPaint = false;
	}
}
