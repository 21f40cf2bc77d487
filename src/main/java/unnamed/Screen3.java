/*
 * A screen built from a FramedField filling the top and a CommandBar along the bottom edge. While
 * the command popup is closed, keys and painting reach both parts. While it is open, only the bar
 * is painted and only the bar gets keys. Both parts report events to this screen as their
 * listener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * The standard screen: a titled frame whose body is form (a ValueList menu when useList), over the
 * command bar at the bottom.
 */
public class Screen3 extends Screen2 {
	public InfoForm form;
	public CommandBar commands;
	private FramedField frame;

	static {
		MultiME.classLoaded("la");
	}
	
	/**
	 * Builds a screen with no underlay colours.
	 */
	public Screen3(String title, boolean useList, boolean scrollWrapAround) {
		this(title, useList, scrollWrapAround, null);
		}
	/**
	 * Builds a screen whose body does not scroll.
	 */
	public Screen3(String title, boolean useList){
		this(title,useList,false);
	}

	/**
	 * scrollWrapAround makes the body scroll instead of moving a selection (read-only text);
	 * without underlayColors the frame keeps its own title colours.
	 */
	public Screen3(String title, boolean useList,
			boolean scrollWrapAround, int[] underlayColors) {

		// The bar must exist first, because its height decides the frame's height.
		this.commands = new CommandBar( this.width );
		// The command bar's lower edge sits on the screen's bottom edge. The frame gets whatever
		// height is left above it.
		this.commands.setPosition(0,(0+this.height)-this.commands.getHeight2() );
		// Example: a screen 320 pixels tall with a 30-pixel bar gives a 290-pixel frame.
		int frameHeight = this.height - this.commands.getHeight2();
		this.frame = underlayColors == null
				? new FramedField(title, this.width, frameHeight, useList, scrollWrapAround)
				: new FramedField(title, this.width, frameHeight, useList, scrollWrapAround, underlayColors);
		this.frame.setPosition(0, 0);
		// form is the frame's body object, not a copy, so items added to form appear in the frame.
		this.form = this.frame.body;
		
		this.frame.setListener(this);
		this.commands.setListener(this);
	}

	public boolean update() {
		// Uses a non-short-circuit OR so both the frame and the bar are ticked every time.
		return this.frame.update() | this.commands.update();
	}

	public void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.width, this.height);
		// While the command popup is open, only the command bar is painted.
		if( this.commands.active == false ) { 
			this.frame.paint(g);
			}
		// Painted last so the bar or its popup lies over the frame.
		this.commands.paint(g);
	}

	public void handleInput(int key, int action) {
		// The frame gets keys only while the command popup is closed. The command bar sees every
		// key, after the frame.
		if( this.commands.active == false )
			this.frame.handleInput(key,action);
		this.commands.handleInput(key,action);
		// Repaints after every key, whether or not anything changed.
		refresh();
	}

	/**
	 * Repeats the class registration done by the static initializer.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("la");
	}

	public static void staticSuperCleaningRoutine() {}

}
