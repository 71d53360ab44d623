package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Window owned by parent, holding a single DrawPanel. Layout commands are handled here and other
 * actions go to the panel.
 */
public class DrawWindow extends Window implements ActionListener, KeyListener {
	private static final long serialVersionUID = -1;
	DrawPanel dp = null;
	DrawSelect ds = null;
	boolean fCmd = true;
	boolean fJun = true;
	
    /**
     * DrawWindow constructor
     */
    public DrawWindow(Frame parent, DrawOptions pOpt) {
        super( parent );
        setLayout( new BorderLayout() );
        dp = new DrawPanel(parent, pOpt);
        // init runs before the panel is added, so the panel is set up before it is laid out.
        dp.init();
        add( dp, "Center" );
    }
    
    /**
     * pass input KeyEvents to the DrawPanel
     * @param kev key event
     */
    public void keyPressed(KeyEvent kev) {
    	dp.keyPressed(kev);
    } // keyPressed

    public void keyReleased(KeyEvent e) { }

    public void keyTyped(KeyEvent e) { }

    /**
     * get instance of DrawCanvas
     * @return DrawCanvas of the DrawPanel
     */
	public DrawCanvas getDrawCanvas(){
		return dp.getDrawCanvas();
	} // getDrawCanvas

	/**
	 * set mode of the DrawCanvas
	 * @see sketch.tool.draw.DrawCanvas
	 */
	public void setMode(int md) {
		DrawCanvas drw = dp.getDrawCanvas();
        if (drw != null) drw.setMode(md);
	} // setMode
	
	/** 
	 * set layout of the DrawPanel
	 * @param style layout style
	 */
	public void setDrawPanelLayout(int style) { 
		if (dp != null) {
			dp.changeLayout(style);
		} // if
	} // setDrawPanelLayout

	/**
	 * handles actionPerformed event
	 */
	public void actionPerformed(ActionEvent ev) {
		String cmd = ev.getActionCommand();
		
		// Layout commands map to DrawPanel style codes. "semipro" and "junior" both use 20.
		if (cmd.equals("pro")) {
			setDrawPanelLayout(10);
		} else if (cmd.equals("plain")) {
			setDrawPanelLayout(5);
		} else if (cmd.equals("semipro")) {
			setDrawPanelLayout(20);
		} else if (cmd.equals("junior")) {
			setDrawPanelLayout(20);
		} else if (dp != null) {
			dp.actionPerformed(ev);
		} // if
	} // actionPerformed

	/**
	 * main loop
	 * @param args
	 */
	public static void main(String[] args) {
		Frame frame = new Frame("DrawWindow");
		// Passes null options to DrawPanel.
		DrawWindow dw = new DrawWindow(frame, null);
		int screenWidth = 640;
		int screenHeight = 480;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		if (screenSize == null) {
			System.out.println("Could not get screen size.");
			return;
		}
		screenWidth = (int) screenSize.getWidth();
		screenHeight = (int) screenSize.getHeight();
		int tmpHe = 1080;
		// Uses the full screen size but starts 1080 pixels below the top of the screen.
		dw.setBounds(0,tmpHe,screenWidth,screenHeight); // hard coded vertical offset
		dw.setVisible(true);
		
		// The owner frame stays small at the top left.
		frame.setBounds(0,0,300,400);
		frame.setVisible(true);

	} // main

}// DrawWindow
