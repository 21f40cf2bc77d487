package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class TitledPanel extends Widget {
    private int scrollOffset = 0;
	
	private int flag =0;
	
	public SelectableList body;
	public BottomBar bottomBar;
	private TitleBar titleBar;

	static {
		MultiME.classLoaded("la");
	}
	
	public TitledPanel(String title, boolean scrollable, boolean scrollWrapAround) {
		this(title, scrollable, false, new int []{0xdc5bb5,0xe399ff,0xe9adff});
		}
	public TitledPanel(String title, boolean scrollable){
		this(title,true,false);
	}

	public TitledPanel(String title, boolean scrollable,
			boolean scrollWrapAround, int[] underlayColors) {

		this.bottomBar = new BottomBar( this.width );
		this.titleBar = new TitleBar(title, null, this.width,1,underlayColors );
		
		this.titleBar.setPosition(0,0);
		// The bottom bar's lower edge sits on the panel's bottom edge. The body gets whatever
		// height is left between the title bar and the bottom bar.
		this.bottomBar.setPosition(0,(0+this.height)-this.bottomBar.getHeight() );
		
		// The body height is the panel height minus the title and bottom bar heights, so the three
		// parts stack without overlap once the body is placed under the title.
		if(scrollable) this.body = new ScrollList( this.width,this.height - this.titleBar.getHeight() -this.bottomBar.getHeight() );
		else this.body = new SelectableList( this.width, (this.height-this.titleBar.getHeight()-this.bottomBar.getHeight()), scrollWrapAround );
		
		this.body.setListener(this);
		this.bottomBar.setListener(this);
		this.body.setPosition(0,(0+this.titleBar.getHeight()) );
	}

	public final  boolean animate() {
		if (this.body == null) return (false);
		
		return (this.body.animate());
	}

	public final  void paint(Graphics g) {
		// While the bottom bar is collapsed, only the bottom bar is painted.
		if( this.bottomBar.collapsed == false ) { 
			this.titleBar.paint(g);
			if (this.body != null)
				this.body.paint(g);
			}
		this.bottomBar.paint(g);
	}

	public final void handleInput(int keyCode, int State) {
		// The body gets keys only while the bottom bar is expanded. The bottom bar sees every key,
		// after the body.
		if( this.bottomBar.collapsed == false && this.body != null )
			this.body.handleInput(keyCode,State);
		this.bottomBar.handleInput(keyCode,State);
	}

	/**
	 * Repeats the class registration done by the static initializer.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("la");
	}

	public static void staticSuperCleaningRoutine() {}

}
