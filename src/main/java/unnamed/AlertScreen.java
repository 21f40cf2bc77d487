/*
 * Draws a rounded dialog with a title band, a scrolling message area and a button band, all placed
 * once in the constructor from the screen size. Key presses only move targetY. update then eases
 * messageTop toward it one frame at a time, and paint places the message at messageTop and clips
 * it to the area between the separators.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

/**
 * A modal message box drawn over the faded screen. Either soft key opens the listener screen; with
 * buttons == 1 the left one first sends the registration SMS.
 */
public final class AlertScreen extends Screen2 {
	/**
	 * Left edge of the dialog; the constructor fixes it at 15.
	 */
	private int margin;
	private TextLabel title;
	private Screen2 listener;
	/**
	 * y is the dialog's top, targetY is where the message should end up and messageTop is where it
	 * is drawn now. buttons selects the Cancel label and the SMS on the left soft key.
	 */
	private int y, targetY, messageTop, buttons;
	private TextLabel message;
	private Font font;
	/**
	 * messageY is the separator under the title band and buttonY the separator above the button
	 * band; the message is clipped between them.
	 */
	private int messageY, buttonY;
	private boolean firstPaint = true;

	static {
		MultiME.classLoaded("lb");
	}

	public AlertScreen( String title, String body, Screen2 listener ) {
		this( title, body, listener, 0 );
	}

	public AlertScreen( String title, String body, Screen2 listener, int buttons ) {
		this.listener = listener;
		this.buttons = buttons;
		
		// With margin 15 on the left, taking 30 off the width leaves 15 px on each side.
		this.width -= 30;
		int oHeight = this.height;
		// The dialog takes two thirds of the original height and is centred vertically. For
		// example, 300 becomes 200 with y = 50.
		this.height = (this.height << 1) / 3;
		
		this.margin = 15;
		// The height is already reduced here, so this centres the dialog in the original height.
		this.y = (oHeight - this.height) / 2;
		
		this.font = Font.getDefaultFont();
		this.title = new TextLabel( title, null, this.width - 10, this.width - 10, null, null, 1 );
		this.title.color = 0x800000;
		this.title.setPosition( this.margin + 10, this.y + 5 ); 
		this.message = new TextLabel( body, null, this.width - 10, this.width - 10, null, null, 0 );
		// The title sits 5 px below the dialog top, so adding its height plus 10 puts the first
		// separator 5 px under it.
		this.messageY = this.y + 10 + this.title.getHeight2();
		// Leaves room for one line of text (baseline + 2) plus 10 px above the dialog's bottom
		// edge.
		this.buttonY = (this.y + this.height) - (this.font.getBaselinePosition() + 2) - 10;
		// The message starts 10 px below its separator. messageTop starts equal to targetY, so
		// animate reports nothing to do until the user scrolls.
		this.targetY = this.messageY + 10;
		this.messageTop = this.targetY;
	}

	public final void paint( Graphics g ) {
		// The fade image is drawn over the screen behind only on the first paint, not on every
		// frame.
		if( this.firstPaint ) {
			g.drawImage( GameData2.getFadeImage(), 0, 0, 0 );
			this.firstPaint = false;
		}
		
		g.setColor( 0xdc5bb5 );
		// The outer rounded rectangle, one pixel larger on each side, forms the border that the
		// inner bands are drawn over.
		g.fillRoundRect( this.margin - 1, this.y - 1, this.width + 2, this.height + 3, 20, 20 );

		g.setColor( 0xe399ff );
        // Title band, followed by a lighter strip near its top edge.
        g.fillRoundRect( this.margin + 1, this.y + 1, this.width - 2, this.title.getHeight2() + 20, 16, 16 ); 
        
        g.setColor( 0xe9adff );
        g.fillRoundRect( this.margin + 5, this.y + 3, this.width - 10, 10, 8, 8 );
        //-------------------------------------------------------------------------------
        g.setColor( 0xdfdfdf );
        // The button band starts 10 px above buttonY and is one text line plus 20 tall. With y 50,
        // height 200 and baseline 14, buttonY is 224 and the band covers 214 to 250.
        g.fillRoundRect( this.margin + 1, this.buttonY - 10, this.width - 2, (this.font.getBaselinePosition() + 2) + 20, 16, 16 );

        g.setColor( 0xeeeeee );
        g.fillRoundRect( this.margin + 3, this.buttonY + 3, this.width - 6, 10, 8, 8 );
        //------------------------------------------------------------------
        g.setColor( 0xfaf0e6 );
        // The message background fills exactly the space between the two separators drawn next.
        g.fillRect( this.margin + 1, this.messageY, this.width - 2, this.buttonY - this.messageY );
        
        g.setColor( 0xdc5bb5 );
        g.drawLine( this.margin + 1, this.messageY, this.margin + this.width - 1, this.messageY );
        g.drawLine( this.margin + 1, this.buttonY, this.margin + this.width - 1, this.buttonY );
        //------------------------------------------------------------------
        g.setFont( this.font );
        g.setColor( 0x666666 );
        // OK is drawn for every dialog, 5 px below the button separator. Cancel is right-aligned
        // 10 px from the edge whenever buttons is nonzero.
        g.drawString( "OK", this.margin + 10, (this.y + this.height) - (this.font.getBaselinePosition() + 2) - 5, 0 );
        if( this.buttons != 0 )
	        g.drawString( "Cancel", this.margin + this.width - this.font.stringWidth("Cancel") - 10,
	        								(this.y + this.height) - (this.font.getBaselinePosition() + 2)	- 5, 0 );
	    //------------------------------------------------------------------ 
	    this.title.paint( g );
	    
	    // The message moves with messageTop, which update animates, so its position is set again
	    // on every paint.
	    this.message.setPosition( this.margin + 10, this.messageTop );
	    // Limits message drawing to the band between the two separator lines, inset 5 px at top
	    // and bottom.
	    g.clipRect( this.margin, this.messageY + 5, this.width, (this.buttonY - this.messageY) - 10 );
	    this.message.paint( g );
	}

	public final boolean update() {
		// Returns false once the message has reached targetY, telling the caller nothing changed.
		if( this.messageTop == this.targetY ) return false;
		// Moves a third of the remaining distance plus 1 px, so truncating division never stalls
		// the motion. For example, a gap of 20 gives steps of 7, 5, 3 and so on.
		int step = (this.targetY - this.messageTop) / 3;
		step += (this.targetY > this.messageTop) ? 1 : -1;
		
		this.messageTop += step;
		// overshot
		if( (step > 0 && this.messageTop > this.targetY) || (step < 0 && this.messageTop < this.targetY) ) this.messageTop = this.targetY;
		
		return true;
	}

	public final void handleInput( int key, int action ) {
		// Each press only changes targetY by 20. The visible scroll happens over the following
		// update calls.
		if( action == Canvas.DOWN ) {
				// Scrolls up 20 px only while the message still reaches past 10 px above the
				// button band.
				if( this.targetY + this.message.getHeight2() > this.buttonY - 10) this.targetY -= 20;
		} else if( action == Canvas.UP ) {
				// Scrolls down only while the message sits above its starting offset.
				if( this.targetY < this.messageY + 10 ) this.targetY += 20;
		} else if( key == -6 ) { // leftSK
				// The registration SMS is sent only when buttons is 1. The Cancel label is drawn for
				// any nonzero value.
				if( this.buttons == 1 ) new SmsSender( 6 );
				// Both soft keys open the listener. With a null listener, they do nothing.
				if( this.listener != null ) BuzzMeAltMidlet.showScreen( this.listener );
		} else if( key == -7 ) { // rightSK
				if( this.listener != null ) BuzzMeAltMidlet.showScreen( this.listener );
			}

		// keep the message from scrolling entirely above the message area
		if( this.targetY + this.message.getHeight2() < this.messageY ) this.targetY += this.messageY - (this.targetY + this.message.getHeight2());
	}

	/**
	 * Held keys behave like repeated presses, so holding a key keeps scrolling.
	 */
	public final void setPosition( int keyCode, int type ) {
		handleInput( keyCode, type );
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("lb");
	}

	public static void staticSuperCleaningRoutine() {}

}
