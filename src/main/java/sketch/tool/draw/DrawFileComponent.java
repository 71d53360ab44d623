/*
 * Declares one callback that receives a file name to act on.
 */
package sketch.tool.draw;

public interface DrawFileComponent {
	void triggerFile(String file_name);
}
