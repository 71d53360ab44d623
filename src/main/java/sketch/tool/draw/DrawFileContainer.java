/*
 * A container whose `BorderLayout` places one component in the centre and the other along the east
 * side.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

public class DrawFileContainer extends Container {
	private static final long serialVersionUID = -1L;
	
	DrawCanvas can = null;
	BorderLayout layout = new BorderLayout();

	public DrawFileContainer(Component center, Component side)
	{ setLayout(layout);
	  add("Center",center);
	  add("East",side);
	}
}
