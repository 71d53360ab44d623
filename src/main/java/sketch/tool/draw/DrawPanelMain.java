package sketch.tool.draw;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This object is mainLayout Pannel for DrawObject. This Object arrange and
 * manage Canvas and another object who needs for drawing.
 */
public class DrawPanelMain
		extends Panel 
		implements ActionListener {
	private static final long serialVersionUID = -1L;

	// mainLayout Panel has a status whether this have DrawSelect or not.
	boolean fSelect = false;

	// UI Level
	int                        level = DrawMode.PRO;
	DrawCanvas can = null;

	// mainLayout Pannel has a DrawSelect in the bottom.
	DrawSelect  select = null;

	public DrawPanelMain(DrawCanvas can, Frame frame) {
		this.can = can;
		// Only a DrawFrame supplies a UI level. With any other frame the level stays 10 and init()
		// adds no DrawSelect.
		if (frame instanceof DrawFrame) {
			level     = ((DrawFrame) frame).opt.UIlevel;
			fSelect = level >= DrawMode.JUNI;
		}

	}// DrawPanelMain (DrawCanvas, Frame)

	// Action listener
	@Override
	public void actionPerformed(ActionEvent ev) {
		if (can != null) {
			can.actionPerformed(ev);
		}
	}

	public void init() {
		init(fSelect);
	}

	public void init(boolean select_f) {

		setLayout(new BorderLayout());

		// Each call installs a new BorderLayout and re-adds the canvas, so init should run once
		// per panel.
		add(can, BorderLayout.CENTER);
		if (select_f) {
		    setDrawSelect(level);
		}
		enableEvents(AWTEvent.KEY_EVENT_MASK);

	}//  init(boolean)

	/**
	 * Every level above 10 builds the same DrawSelect with init(9), once. An existing select is
	 * reused even when the level changes, so it keeps the level it was built with. A level of 10
	 * or below removes it.
	 */
	public void setDrawSelect(int level)	{
	    if (DrawMode.SKIP == level) {
            if (select == null) {
                select = new DrawSelect(level);
                select.init(9);
            }

	    } else if (DrawMode.MUSEUM == level)   {
		    if (select == null)	{
		        select = new DrawSelect(level);
		        select.init(9);
		    }
	    } else if (DrawMode.JUNI < level) {
	        if (select == null) {
	            select = new DrawSelect(level);
	            select.init(9);
	        }
	    } else if (DrawMode.PRO < level) {
	        if (select == null) {
	            select = new DrawSelect(level);
	            select.init(9);
	        }
	    } else {
	        if (select == null) ; else {
	            remove(select);
	            select = null;
	        }
	    }

	    if (select != null) {
	        select.setDrawCanvas(can);
	        // Adding a component that is already a child moves it, so repeated calls leave one
	        // DrawSelect at the bottom.
	        add(select, BorderLayout.PAGE_END);
	    }

	    doLayout();
	    this.level = level;
	}// setDrawSelect

	public DrawCanvas getDrawCanvas(){
	    return can;
	}

	/**
	 * Stand-alone check with a plain Frame, so the level stays 10 and init(true) ends up adding no
	 * DrawSelect.
	 */
	public static void main(String[] arg){

		Frame frame = new Frame( "DrawPanelMain");
		DrawCanvas canvas = new DrawCanvas();
		DrawPanelMain dp = new DrawPanelMain (canvas, frame);
		dp.init(true);
		frame.setBounds(0,0,400,300);
		frame.add ( dp);
		frame.setVisible(true);
		System.out.println ( "Hello for Testing.");
	}

}// class DrawPanelMain
