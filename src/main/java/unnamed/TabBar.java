/*
 * Draws a horizontally scrolling strip of chat tabs, each a ChatContact kept in the tabs list.
 * Left and right input moves the selection with wrap-around, and scrollToSelected sets a new
 * scroll target, scrollStart. Repeated update calls ease scrollPos toward that target, and paint
 * draws the tabs from scrollPos, clipped to the area between the two arrows. Changes set dirty,
 * and paint clears it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class TabBar extends BaseComponent {
	public StringList tabs;
	public int selectedIndex;
	private Font font;
	private int scrollPos;
	private int scrollStart;
	
	private int backgroundColor;
	private int activeColor;
	private int tabColor;
	private int inactiveColor;
	private int viewWidth;
	private int midY;

	static {
		MultiME.classLoaded("lc");
	}

	public TabBar( int width ) {
		this.backgroundColor = 0xfaf0e6;
		this.activeColor = 0xe399ff;
		this.tabColor = 0xdc5bb5;
		this.inactiveColor = 0xe9adff;
		
		this.width = width;
		this.tabs = new StringList();
		this.font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL );
		this.height = this.font.getHeight() + 10;
		// The bar is never shorter than 25 pixels; for example, a font height of 12 gives 22,
		// which is raised to 25.
		this.height = (this.height > 25) ? this.height : 25;
		
		// Reserves 8 pixels on each side for the arrow triangles.
		this.viewWidth = this.width - 16;
		this.midY = this.height / 2;
		
		this.scrollStart = 8;
		this.scrollPos = this.scrollStart;
		this.dirty = true;
	}
	


	public final void paint( Graphics g ) {
		g.setColor( this.backgroundColor );
		g.fillRect( this.left, this.top, this.width, this.height );
		
		// left/right arrows
		g.setColor( this.activeColor );
		g.fillTriangle( 1, this.midY, 6, this.midY - 7, 6, this.midY + 7 );
		g.fillTriangle( this.width - 1, this.midY, this.width - 6, this.midY - 7, this.width - 6, this.midY + 7 );
		
		// Saves the current clip so it can be restored once the tabs have been drawn inside the
		// narrower view.
		int x = this.scrollPos;
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		int ox = g.getClipX();
		int oy = g.getClipY();
		
		g.setClip( this.left + 8, this.top, this.viewWidth, this.height );
		g.setFont( this.font );
		for( int i=0; i < this.tabs.count; i++ ) {
			// draw tab background
			ChatContact tab = (ChatContact) this.tabs.get( i );
			
			if( i == this.selectedIndex ) g.setColor( this.tabColor );
			else g.setColor( this.inactiveColor );
			// The shape is taller than the bar, so its lower rounded corners are cut off and only
			// the top corners look rounded.
			g.fillRoundRect( x, 4, tab.width, this.height + 5, 10, 10 );

			// draw text with appropriate color
			if( i == this.selectedIndex ) g.setColor( 16445670 );
			else if( tab.alert ) g.setColor( 16711680 );
			else g.setColor( 0 );
			// Text starts 2 pixels in, or after the icon width plus 6 when the tab has an icon.
			int text = 2;
			
			// draw icon
			if( tab.icon != null ) {
				text = tab.icon.getWidth() + 6;
				g.drawImage( tab.icon, x + 4, this.height - 4 - tab.icon.getHeight(), 0 );
				}
		
			g.drawString( tab.displayName, x + text, 8, 0 );
			// The 2-pixel gap between tabs must match the step used in scrollToSelected, or
			// scrolling would miss its target.
			x += tab.width + 2;
			}
		g.setClip( ox, oy, ow, oh );
	
		// draw the bottom line
		g.setColor( this.tabColor );
		g.fillRect( this.left, this.top + this.height - 4, this.width, 4 );
		
		if( this.dirty ) this.dirty = false;
	}
	
	/**
	 * Matching starts at index 2, so the first two entries are never found as duplicates. A
	 * duplicate only gets marked set when alert is true, and returns false. For a new tab, a name
	 * 30 pixels wide with a 16-pixel icon gives a width of 30+4+16+4 = 54.
	 */
	public final boolean addTab(JabberId tab, Image icon, boolean alert) {
		for( int a=2; a < this.tabs.count; a++ ) {
			if( ((ChatContact) this.tabs.get(a)).jid.equals(tab.bareJid) ) {
			if (alert){
			    ((ChatContact) this.tabs.get(a)).marked=alert;}
				return (false);
				}
			}
		
		int width = this.font.stringWidth( tab.user ) + 4;
		if( icon != null ) width += icon.getWidth() + 4;
		this.tabs.add( new ChatContact(this, tab.user,tab,icon, width, alert) );
		this.dirty = true;
		this.notifyListener();
		return (true);
	}

	public final void setTabFlag( JabberId tab, boolean alert ) {
		// Unlike addTab, this can also clear the flag. Unknown keys are ignored.
		for( int a=2; a < this.tabs.count; a++ ) {
			if( ((ChatContact) this.tabs.get(a)).jid.equals(tab.bareJid)) {
			    ((ChatContact) this.tabs.get(a)).marked = alert;
				return;
				}
			}
	}

	public final String getTabText( int pos ) {
		return (((ChatContact) this.tabs.get(pos)).jid);
	}
	
	/**
	 * Finds the selected tab's left edge as scrollStart plus each earlier tab's width and 2-pixel
	 * gap. It then shifts scrollStart just enough to bring the tab into view. Example: left 0,
	 * viewWidth 160, scrollStart 8, three tabs 60 wide, index 2 selected. The edge is at 132 and
	 * the right end at 192, which passes 168, so scrollStart drops by 24 to -16.
	 */
	public final void scrollToSelected() {
		int start = this.scrollStart;
		
		for( int a=0; a < this.tabs.count; a++ ) {
			if( a == this.selectedIndex ) break;
			start += ((ChatContact) this.tabs.get( a )).width + 2;
			}
		int tabWidth = ((ChatContact) this.tabs.get( this.selectedIndex )).width;
		if( start < 8 + this.left ) this.scrollStart += 8 + this.left - start;
		else if( start + tabWidth > 8 + this.left + this.viewWidth )
			this.scrollStart -= (start + tabWidth) - 8 - this.left - this.viewWidth;
		this.notifyListener();
		}
		
	public final void setPosition( int x, int y ) {
		super.setPosition(x, y);
		// Moving the bar resets the scroll target to just past the left arrow. scrollPos then
		// slides there through animate.
		this.scrollStart = x + 8;
	}

	/**
	 * Needs at least one tab, since the index wraps with a modulo by the count; LEFT from 0 with
	 * three tabs gives (0-1+3)%3 = 2. Selecting a tab clears its alert.
	 */
	public final void handleInput( int key, int action ) {
		switch( action ) {
			case Canvas.LEFT: this.selectedIndex = (this.selectedIndex - 1 + this.tabs.count) % this.tabs.count;
								this.dirty =true;
								((ChatContact) this.tabs.get( this.selectedIndex )).alert = false;
								break;
			case Canvas.RIGHT: this.selectedIndex = (this.selectedIndex + 1) % this.tabs.count;
								this.dirty = true;
								((ChatContact) this.tabs.get( this.selectedIndex )).alert = false;
								break;
			}
		// dirty may still be set from an earlier change that has not been painted, so other keys
		// can also trigger a scroll.
		if( this.dirty ) this.scrollToSelected();
	}
	
	/**
	 * Moves a third of the remaining distance plus one pixel, so truncating division can never
	 * stall. From 8 toward -16 the steps are -9, -6, -4, -2, -2, -1. It returns true while still
	 * moving.
	 */
	public final boolean update() {
		if( this.scrollPos == this.scrollStart ) return false;
		int step = (this.scrollStart - this.scrollPos) / 3;
		step += (this.scrollStart > this.scrollPos) ? 1 : -1;
		
		this.scrollPos += step;
		if( (step > 0 && this.scrollPos > this.scrollStart) || (step < 0 && this.scrollPos < this.scrollStart) ) this.scrollPos = this.scrollStart;
		this.dirty = true;
		
		return true;
	}
	
	/**
	 * Unlike addTab, this search starts at index 0 and compares jid, returning -1 when no tab
	 * matches.
	 */
	public final int indexOfTab (String name){
		for( int i=0; i < this.tabs.count; i++ ) {
			if( name.equals(((ChatContact) this.tabs.get(i)).jid) ) {
				return (i);
				}
		}
		return (-1);
	}
	
	public final String getSelectedName(){
		return ((ChatContact) this.tabs.get( this.selectedIndex )).displayName;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("lc");
	}

	public static void staticSuperCleaningRoutine() {}

}
