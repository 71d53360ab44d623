/*
 * Abstract AWT frame that receives action events and ignores them unless a subclass overrides
 * actionPerformed.
 */
package sketch.tool.draw;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

abstract public class DrawPopableFrame extends Frame
    implements ActionListener {
    private static final long serialVersionUID = -1L;

    public void actionPerformed(ActionEvent e) {
    }
}
