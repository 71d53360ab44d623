package sketch.tool.draw;

import java.awt.Canvas;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * abstract class which record components based on Canvas.
 * <ul>
 * <li>triggerFile()
 * <li>actionPerformed()
 * </ul>
 */
public abstract class DrawControlCanvas extends Canvas 
										implements ActionListener, DrawFileComponent {
	/**
	 * Does nothing by default. Subclasses that load files override it.
	 */
	public void triggerFile(String f) {
		// for file load.
	}
	public abstract void actionPerformed(ActionEvent e);
}
