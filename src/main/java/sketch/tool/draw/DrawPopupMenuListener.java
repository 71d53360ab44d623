/*
 * Declares one callback, popupPerformed, which receives an ActionEvent from its caller.
 */
package sketch.tool.draw;

import java.awt.event.ActionEvent;

public interface DrawPopupMenuListener {
    public void popupPerformed(ActionEvent e);
}
