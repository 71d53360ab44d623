package sketch.tool.draw;

/**
 * Asked to update itself for the given file name.
 */
public interface DrawFileComponent {
	void updateRequest(String file_name);
}
