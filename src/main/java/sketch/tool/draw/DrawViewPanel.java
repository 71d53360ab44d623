/*
 * Builds a preview panel: a private DrawCanvas drawn at 0.4 scale shares the root of the given
 * canvas and shows its "source" buffer, while button presses are relayed so the main canvas runs a
 * "source" command for whichever buffer the preview currently holds.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * scaled preview of the buffers of a DrawCanvas
 * with optional next / source / prev buttons
 */
public class DrawViewPanel extends Panel	implements ActionListener {
	private static final long serialVersionUID = -1;
	Button nextButton = new Button("next");
    Button prevButton = new Button("prev");
    Button sourceButton = new Button("source current");
    Button visitButton = new Button("visit current");
    Panel pan = new Panel();
    DrawCanvas can = new DrawCanvas();
    DrawCanvas drw = null;
    double scale = 0.4;
    
    public DrawViewPanel(DrawCanvas drw, boolean fshow) {
    	this.drw = drw;
        setLayout( new BorderLayout() );
        pan.setLayout(new GridLayout(1,4));
        if (fshow) {
        	pan.add( nextButton );
        	pan.add( sourceButton );
        	pan.add( prevButton );
        } // if
        can.setDataConv(new DrawDataConv(can));
        // Same factor on both axes with no shear or shift, so the preview is the drawing shrunk;
        // scale is read only here, so changing it later does not resize the preview.
        can.setTransform(scale, 0.0, 0.0, scale, 0.0, 0.0);
        if (fshow) {
        	nextButton.addActionListener(this);
        	sourceButton.addActionListener(this);
        	prevButton.addActionListener(this);
        } // if
        add("Center", can);
        add("South", pan);
        // The preview only gets content when a canvas is given; it then shares that canvas's root
        // and visits its paint buffer.
        if (this.drw != null) {
            can.setRoot(this.drw.getRoot());
            can.setSource("source");
            can.visitBuffer("paint");
            DrawDebug.debug(can.listBuffer());
        } else {
        	System.out.println("err: drw is null");
        } // if
    } // DrawViewPanel
    
	/**
	 * handles actionPerformed event
	 */
	public void actionPerformed(ActionEvent ev) {		
		can.getCurrent();
		Object obj=ev.getSource();
		if (obj == sourceButton) {
			drw.commandExec("source " + can.getCurrent(), true);
		} else if (obj == visitButton) {
			drw.actionPerformed(ev);
			can.redraw();
		} else {
			// Next and prev go to the preview canvas first; then its source is reset to the main
			// canvas's current buffer before the main canvas sources the preview's current one.
			can.actionPerformed(ev);
	        can.setSource(drw.getCurrentBufferName());
			drw.commandExec("source " + can.getCurrent(), true);
		} // if
	} // actionPerformed

	public DrawCanvas getDrawCanvas(){
		DrawDebug.debug(can.toString());
		return can;
	} // getDrawCanvas
	
}// DrawViewPanel
