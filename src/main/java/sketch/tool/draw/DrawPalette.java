/*
 * A borderless child window of a Frame that can hold one canvas in its centre. It stays hidden
 * until a canvas is attached, and closing it stops the whole program. main opens an empty palette
 * as a quick manual test.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class DrawPalette extends Window implements WindowListener {
	 private static final long serialVersionUID = -1L;
     Canvas can = null;
     int sizew = 300;
     int sizeh = 200;
     public void windowClosed(WindowEvent we) {}
     public void windowDeiconified(WindowEvent we) {}
     public void windowIconified(WindowEvent we) {}
     public void windowActivated(WindowEvent we) {}
     public void windowDeactivated(WindowEvent we) {}
     public void windowOpened(WindowEvent we) {}
     /**
      * Terminates the JVM, not just this window.
      */
     public void windowClosing(WindowEvent we) {
        setVisible(false);
        System.exit(0);
     }
     public DrawPalette(Frame parent) {
       super(parent);
	   setVisible(false);
       addWindowListener(this);
       this.validate();
       setLayout(new BorderLayout());
       setSize(sizew,sizeh);
     }
     public DrawPalette(Frame parent, Canvas can) {
       this(parent);
       setCanvas(can);
     }
     /**
      * Only the first non-null canvas is accepted; later calls, and calls with null, leave the
      * window unchanged.
      */
     public void setCanvas(Canvas can) {
       if (this.can == null) {
         if (can!=null) {
           this.can = can;
           add("Center",this.can);
  	       setVisible(true);
         }
       }
     }

	 public Canvas getCanvas(){
		 return this.can;
	 }
 
     public static void main(String args[]) {
		 Frame frame = new Frame();
                 DrawPalette dp = new DrawPalette(frame);
                 dp.setVisible(true);
		 System.out.println("Hello for Testing.");
     }
}
