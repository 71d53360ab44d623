/*
 * A PrintStream whose println(String) inserts each line at index 0 of the given AWT List and
 * writes nothing to the wrapped stream.
 */
package sketch.tool.draw;

import java.awt.List;
import java.io.PrintStream;

class DrawConsoleOut extends PrintStream {
	List txt = null;

	PrintStream out;

	public DrawConsoleOut(PrintStream out) {
		super(out);
		this.out = out;
	}

	public void setList(List l) {
		txt = l;
	}

	@Override
	public void println(String mes) {
		if (txt != null) {
			txt.add(mes, 0);
		}
	}
}
