/*
 * A second AWT panel, likewise adding nothing beyond Panel itself.
 */
package sketch.tool.draw;

import java.awt.Panel;

class MsgPanel2 extends	Panel {

	private static final long serialVersionUID = -1;
    
}// MsgPanel2
