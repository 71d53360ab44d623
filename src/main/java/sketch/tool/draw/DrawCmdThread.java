/*
 * Runs one canvas command through commandWait on its own thread; call setCommand before start, and
 * read getResult after the thread ends.
 */
package sketch.tool.draw;

public class DrawCmdThread extends Thread {
	DrawCanvas can;
	String command;
	boolean result = false;
	boolean fRec = true;

	public DrawCmdThread(DrawCanvas can) {
		this.can = can;
	}

	public void setCommand(String cmd, boolean fRec) {
		this.command = cmd;
		this.fRec = fRec;
	}

	public boolean getResult() {
		return result;
	}

	public void run() {
		try {
			// result stays false if commandWait throws.
			result = can.commandWait(command, fRec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
