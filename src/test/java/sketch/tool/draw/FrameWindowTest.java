/*
 * Starts one console program and one frame program for the whole class and checks them through
 * their real windows: typed lines, menu actions, popup layouts, and the console's record, execute
 * and edit panels. Both programs take over System.out, so the class keeps the runner's stream,
 * restores it after startup and after each test, and switches to the console's stream only in the
 * test that reads console output. waitFor polls until the canvas reaches the object count and
 * fBusy is clear, and gives up after about five seconds.
 */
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

	// waits until the canvas holds count objects and the command that made them has ended
	static void waitFor(DrawCanvas can, int count) throws InterruptedException {
		// At most 100 rounds of 50 ms, after which the assertion reports the count actually
		// reached.
		for (int i = 0; i < 100 && (can.getCrntRoot().size() != count || can.fBusy); i++) {
			Thread.sleep(50);
		}
		assertEquals(count, can.getCrntRoot().size());
	}

	/**
	 * Sets the text, then sends an Enter key release straight to the listener, so the line runs as
	 * if typed.
	 */
	static void enter(java.awt.event.KeyListener l, java.awt.TextField input, String line) {
		input.setText(line);
		l.keyReleased(new KeyEvent(input, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	// each frame keeps its command server's port, so each program's tests share one frame
	static DrawFrame f;
	static DrawConsole con;
	static java.io.PrintStream conOut;

	@org.junit.BeforeClass
	public static void startFrame() {
		// every configuration of the one screen counts once
		assertEquals(1, DrawScreen.getScreens().size());
		DrawOptions opt = new DrawOptions();
		opt.setArguments(new String[] { "-intro" });
		con = new DrawConsole(opt);
		// Taken right after the console is built, while System.out is still the console's stream.
		conOut = System.out;
		opt = new DrawOptions();
		// The -window arguments set the frame window to 10,20 and 1200 by 600, which the first
		// test checks.
		opt.setArguments(new String[] { "-sound", "-window", "10", "20", "1200", "600" });
		f = new DrawFrame(opt);
		// Gives the runner back the stream that the two programs took over.
		System.setOut(OUT);
	}

	@org.junit.AfterClass
	public static void closeFrame() {
		f.dispose();
		// The frame and the console each own a second window, win and jfm, so those are disposed
		// too.
		f.win.dispose();
		con.dispose();
		con.jfm.dispose();
	}

	@Test
	public void frameStartsPlacedByWindowRunsWhatIsTypedAndMaximizes() throws Exception {
		assertEquals(new Rectangle(10, 20, 1200, 600), f.win.getBounds());
		assertTrue(f.isShowing() && f.win.isShowing());
		for (java.awt.Frame fr : java.awt.Frame.getFrames()) {
			if (fr instanceof DrawIntroFrame) {
				// Any intro frame that -intro opened must be 512 by 180.
				assertEquals(new java.awt.Dimension(512, 180), fr.getSize());
			}
		}
		// A newly made empty .au file yields no sound.
		assertNull(DrawSound.getSound(tmp.newFile("drip.au").getPath()));
		DrawSound.on = true;

		enter(f, f.input, "rect 10 20 200 150");
		waitFor(f.can, 1);
		// The rect from 10,20 to 200,150 has a size of 190 by 130.
		assertEquals(new Rectangle(10, 20, 190, 130), f.can.getCrntRoot().getObjects().get(0).getBounds());

		// draw.ini from the working folder registered the generators
		assertNotNull(f.can.command("mondrian", false));
		f.can.command("clear", false);
		// The output list is reset to the single oval line, and exec genome then gives one object
		// on the cleared canvas.
		f.stdout.removeAll();
		f.stdout.add("oval 0 0 30 30");
		f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "exec genome"));
		waitFor(f.can, 1);

		f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Window Maximize"));
		// Maximize must size the window to the whole screen, which startFrame has checked is the
		// only screen.
		assertEquals(java.awt.Toolkit.getDefaultToolkit().getScreenSize(), f.win.getSize());
	}

	static void popup(DrawCanvas can, String item) {
		can.actionPerformed(new ActionEvent(can, ActionEvent.ACTION_PERFORMED, item));
	}

	@Test
	public void popupLayoutsReachTheWindowAndWallImageTheFrame() {
		DrawPanelJunior jp = f.win.dp.juniorPanel;
		popup(f.can, "plain");
		assertEquals(5, f.win.dp.layout);
		popup(f.can, "pro");
		popup(f.can, "junior");
		jp.validate();
		// After the junior layout is chosen and validated, the junior panel's cnt must be as wide
		// as the panel.
		assertEquals(jp.getWidth(), jp.cnt.getWidth());

		java.awt.PopupMenu pm = f.can.getPopupMenu();
		// The load-wall-image item must go to the frame as its listener.
		for (int i = 0; i < pm.getItemCount(); i++) {
			if (pm.getItem(i).getLabel().equals("load-wall-image")) {
				assertSame(f, pm.getItem(i).getActionListeners()[0]);
			}
		}
	}

	/**
	 * Walks the components depth first, so the panels come in layout order, and the console test
	 * takes them as record, execute and edit.
	 */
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

	/**
	 * Puts the path in the panel's text field, presses save and returns what was written.
	 */
	static String save(DrawCmdPanel p, File f) throws Exception {
		p.txt.setText(f.getPath());
		press(p, "save");
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void consolePanelsRecordCopyExecuteEditAndSave() throws Exception {
		// Only this test reads console output, so it switches System.out to the console's stream,
		// and restoreOut undoes that after the test.
		System.setOut(conOut);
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
		// The record panel saves oldest first, even though its list shows newest first.
		assertEquals("oval 0 0 30 30\nrect 5 5 50 50\n", save(rec, tmp.newFile("rec.mac")));

		// copy-all fills the execute list with both lines, and running them adds two objects to
		// the one already drawn, making 3.
		press(rec, "copy-all");
		assertEquals(2, exe.lst.getItemCount());
		exe.lst.select(0);
		exe.lst.select(1);
		press(exe, "execute");
		waitFor(con.can, 3);
		assertEquals("oval 0 0 30 30\nrect 5 5 50 50\n", save(exe, tmp.newFile("exe.mac")));

		press(edt, "get-data");
		// get-data fills the editor in the list's order, newest first.
		assertTrue(edt.ta.getText().startsWith("rect 5 5 50 50\noval 0 0 30 30\n"));
		edt.ta.setText("line 0 0 9 9\nhline 0 0 9 0");
		// put-data replaces the execute list with the edited text, one item per line.
		press(edt, "put-data");
		assertEquals("hline 0 0 9 0", exe.lst.getItem(1));
		assertEquals("line 0 0 9 9\nhline 0 0 9 0", save(edt, tmp.newFile("edt.mac")));
	}

	@Test
	public void consolePopupLayoutsReachItsFrame() {
		DrawPanelJunior jp = con.jfm.dp.juniorPanel;
		// pro detaches cnt from the junior panel, and junior puts it back.
		popup(con.can, "pro");
		assertNull(jp.cnt.getParent());
		popup(con.can, "junior");
		assertSame(jp, jp.cnt.getParent());
	}
}
