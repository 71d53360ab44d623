/*
 * The main panel, holding the drawing canvas, an optional command input field and a status output
 * field. The constructor reads the layout level, font size and command-field switch from the
 * options and creates the canvas. When there is a parent frame, it also starts a DrawServer thread
 * on that canvas. init must be called next to wire the popup menu, the fields and the key
 * listener, and changeLayout can later rebuild the contents for another UI level.
 */
package sketch.tool.draw;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class DrawPanel  extends Panel 
  implements KeyListener,ActionListener {
	 private static final long serialVersionUID = -1L;

	int layout = 10;
	DrawTextField inputField = new DrawTextField();
	TextField outputField = new TextField("");
	boolean fCmd = true;
	Frame frame = null;
	DrawOptions option;
	DrawCanvas can = null;
	int fSize = -1;
	DrawPanelJunior juniorPanel = null;
    BorderLayout borderlayout = new BorderLayout();

    public DrawPanel(Frame parent, DrawOptions op) {
      frame = parent;
      this.setLayout(borderlayout);
      // Without a frame, option stays null and the layout level stays at 10; no server or junior
      // panel is created then.
      if (frame == null) {
		  layout = 10;
      } else {
 		if (op == null) {
           System.out.println("Option is null.");
           op = new DrawOptions();
        }
        option = op;
        setFontSize(option.fontSize);
        fCmd = option.fCommand;
        layout = option.UIlevel;
     }
     can = new DrawCanvas();
      if (frame != null) { 
         // The server runs on its own thread so that it does not block the constructor or the AWT
         // event thread.
         DrawServer dserver = new DrawServer(can,23);
         Thread th = new Thread(dserver);
         th.start();
      }
     }   

     public void actionPerformed(ActionEvent e) {
        if (can!= null) 
        can.actionPerformed(e);
    }    

	public void keyPressed(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}

    public void setFontSize(int fswitch) {
       this.fSize = fswitch;
     }

    public void init() {       
      if (frame != null) {
        // The popup menu is attached only when there is a frame and the layout level allows it.
        // The "yes" message is printed whenever a frame exists, even when no popup is added.
        if (DrawMode.withPopup(layout)) {
          DrawPopupMenu popupmenu = new DrawPopupMenu(can,frame);
          can.add(popupmenu);
          can.setPopupMenu(popupmenu);
        }
       System.out.println("popuo yes");
      } else {
       System.out.println("popuo no");
      }
    if (fSize>0) {
        changeFontSize(fSize);
    }
    can.setTextField(inputField);
    can.setStatusField(outputField);
    // Keystrokes typed into the input field are handled by the canvas itself.
    inputField.addKeyListener(can);

    enableEvents(AWTEvent.KEY_EVENT_MASK);    
    changeLayout(layout);
   }

   public void changeLayout(int layout) {
	    this.layout = layout;

		// All children are removed first so that switching layouts does not add components twice.
		// The junior panel is created once and then reused, with only its layout level changed.
		removeAll();
            

		if (frame != null) {
	      if (juniorPanel == null ) 
	        juniorPanel = new DrawPanelJunior(can, frame, layout);
		  add(juniorPanel,"Center");
          juniorPanel.setLayout(layout);
		}


		if (fCmd) {
		  // "First" and "Last" are the BorderLayout positions above and below the centre, so the
		  // output field sits on top and the input field below.
		  add(inputField,"Last");
		  add(outputField,"First");
		}
		validate();

      // The default frame is on only for the plain layout.
      can.setDefaultFrame((layout==DrawMode.PLAIN));
   }

   /**
    * The current family and style are kept, or Monospaced is used if the field has no font, and
    * the field height is set to the size plus 2; for example, 32 gives a height of 34.
    */
   public void changeFontSize(int switchsize) {
	    Font font = inputField.getFont();
	    Font f;
        if (font != null) {
		   f  = new Font(font.getName(),font.getStyle(),switchsize);
		} else {
		    f  = new Font("Monospaced",Font.PLAIN,switchsize);
		}
        inputField.setFont(f);

		Dimension d = inputField.getSize();
		d.height = switchsize+2;
		inputField.setSize(d.width,d.height);
    }

	public DrawCanvas getDrawCanvas(){
		return can;
	}

	public DrawTextField getInputTextField(){
		return inputField;
	}
 
}
