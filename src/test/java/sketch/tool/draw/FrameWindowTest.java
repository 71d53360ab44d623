package sketch.tool.draw;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The frame and console programs in real windows (run under Xvfb with one screen).
 */
public class FrameWindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the programs send System.out to their output list; the test runner needs it back
	static final java.io.PrintStream OUT = System.out;

	@org.junit.After
	public void restoreOut() {
		System.setOut(OUT);
	}

	static void waitFor(DrawCanvas can, int count) throws InterruptedException {
		for (int i = 0; i < 100 && can.getCrntRoot().size() < count; i++) {
			Thread.sleep(50);
		}
		assertEquals(count, can.getCrntRoot().size());
	}

	static void enter(java.awt.event.KeyListener l, java.awt.TextField input, String line) {
		input.setText(line);
		l.keyReleased(new KeyEvent(input, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	@Test
	public void oneScreenStartsTheFramePlacedByWindowAndRunsWhatIsTyped() throws Exception {
		// every configuration of the one screen counts once
		assertEquals(1, DrawScreen.getScreens().size());

		DrawOptions opt = new DrawOptions();
		opt.UIlevel = 30;
		opt.setArguments(new String[] { "-intro", "-window", "10", "20", "400", "300" });
		DrawFrame f = new DrawFrame(opt);
		assertEquals(new Rectangle(10, 20, 400, 300), f.win.getBounds());
		assertTrue(f.isShowing() && f.win.isShowing());

		enter(f, f.input, "rect 10 20 200 150");
		waitFor(f.can, 1);
		assertEquals(new Rectangle(10, 20, 190, 130), f.can.getCrntRoot().getObjects().get(0).getBounds());

		// draw.ini from the working folder registered the generators
		assertNotNull(f.can.command("mondrian", false));
		f.can.command("clear", false);
		f.stdout.removeAll();
		f.stdout.add("oval 0 0 30 30");
		f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "exec genome"));
		waitFor(f.can, 1);
		f.dispose();
		f.win.dispose();
	}

	static void panels(Component c, Vector<DrawCmdPanel> found) {
		if (c instanceof DrawCmdPanel) {
			found.add((DrawCmdPanel) c);
		} else if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				panels(child, found);
			}
		}
	}

	static void press(DrawCmdPanel p, String button) {
		p.actionPerformed(new ActionEvent(p, ActionEvent.ACTION_PERFORMED, button));
	}

	static String save(DrawCmdPanel p, File f) throws Exception {
		p.txt.setText(f.getPath());
		press(p, "save");
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void consolePanelsRecordCopyExecuteEditAndSave() throws Exception {
		DrawOptions opt = new DrawOptions();
		opt.setArguments(new String[] { "-intro" });
		DrawConsole con = new DrawConsole(opt);
		assertTrue(con.isShowing() && con.jfm.isShowing());
		Vector<DrawCmdPanel> found = new Vector<DrawCmdPanel>();
		panels(con, found);
		DrawCmdPanel rec = found.get(0), exe = found.get(1), edt = found.get(2);

		enter(con, con.input, "rect 10 20 200 150");
		waitFor(con.can, 1);
		// the history list is the console output, newest first
		rec.lst.removeAll();
		System.out.println("oval 0 0 30 30");
		System.out.println("rect 5 5 50 50");
		assertEquals("oval 0 0 30 30\nrect 5 5 50 50\n", save(rec, tmp.newFile("rec.mac")));

		press(rec, "copy-all");
		assertEquals(2, exe.lst.getItemCount());
		exe.lst.select(0);
		exe.lst.select(1);
		press(exe, "execute");
		waitFor(con.can, 3);
		assertEquals("oval 0 0 30 30\nrect 5 5 50 50\n", save(exe, tmp.newFile("exe.mac")));

		press(edt, "get-data");
		assertTrue(edt.ta.getText().startsWith("rect 5 5 50 50\noval 0 0 30 30\n"));
		edt.ta.setText("line 0 0 9 9\nhline 0 0 9 0");
		press(edt, "put-data");
		assertEquals("hline 0 0 9 0", exe.lst.getItem(1));
		assertEquals("line 0 0 9 9\nhline 0 0 9 0", save(edt, tmp.newFile("edt.mac")));
		con.dispose();
		con.jfm.dispose();
	}
}
