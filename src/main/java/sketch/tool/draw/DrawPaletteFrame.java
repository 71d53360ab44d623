/*
 * A top-level frame with a border layout, used as a palette window. Closing it or having it closed
 * exits the program.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class DrawPaletteFrame extends Frame implements WindowListener {
	 private static final long serialVersionUID = -1L;
     Canvas can = null;
     int sizew = 300;
     int sizeh = 200;
     public void windowClosed(WindowEvent we) {
		System.exit(0);
     }
     public void windowDeiconified(WindowEvent we) {}
     public void windowIconified(WindowEvent we) {}
     public void windowActivated(WindowEvent we) {}
     public void windowDeactivated(WindowEvent we) {}
     public void windowOpened(WindowEvent we) {}
     public void windowClosing(WindowEvent we) {
        setVisible(false);
        System.exit(0);
     }
     public DrawPaletteFrame() {
         setSize(sizew,sizeh);
         addWindowListener(this);
         setLayout(new BorderLayout());
     }
     /**
      * Only this constructor sets a window title and adds the labelled button; the no-argument one
      * leaves the frame empty.
      */
     public DrawPaletteFrame(String argv) {
         super(argv);
         setSize(sizew,sizeh);
         addWindowListener(this);
         setLayout(new BorderLayout());
         add(new Button("baka"));
     }
}
