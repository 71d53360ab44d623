/*
 * Hosts DrawApplet and DrawApplet2 in real AWT frames as a browser would, then drives their
 * canvases with typed commands and checks how many objects each command adds. host fixes the
 * order: stub, add to the frame, size, show, lay out, then init and start. made counts what one
 * command adds to the current buffer, and composed prepares a source object before a composition
 * command. The sound test writes a short .au file under sound/ in the working folder and removes
 * it afterwards.
 */
package sketch.tool.draw;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each applet in a window, as a browser would host it (run under Xvfb).
 */
public class AppletWindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * setStub comes before init, so any getParameter call made while the applet starts already
	 * reaches the stub; a null stub leaves the applet without one.
	 */
	static Frame host(Applet applet, AppletStub stub) {
		Frame f = new Frame();
		if (stub != null) {
			applet.setStub(stub);
		}
		f.add(applet);
		f.setSize(400, 300);
		f.setVisible(true);
		f.validate();
		applet.init();
		applet.start();
		return f;
	}

	/**
	 * Runs seed, a rectangle and try before cmd so the composition command has an object to copy,
	 * and returns only the count that cmd itself adds.
	 */
	static int composed(DrawCanvas can, String cmd) {
		can.command("seed", false);
		can.command("rect 10 10 60 40", false);
		can.command("try", false);
		return made(can, cmd);
	}

	/**
	 * The count is the change in size of the current buffer, and a null reply from command fails
	 * the test.
	 */
	static int made(DrawCanvas can, String cmd) {
		int before = can.getCrntRoot().size();
		assertNotNull(can.command(cmd, false));
		return can.getCrntRoot().size() - before;
	}

	@Test
	public void drawAppletTakesItsHistoryAndAnswersTheGenerators() {
		final String[] history = { "rect 10 10 100 80", "*boxer" };
		DrawApplet ap = new DrawApplet();
		Frame f = host(ap, new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int w, int h) { }
			public String getParameter(String name) {
				// Names are history0, history1 and so on; the digits after "history" index the
				// array, and any index past its end answers null.
				int i = Integer.parseInt(name.substring("history".length()));
				return i < history.length ? history[i] : null;
			}
		});
		assertEquals(Arrays.asList(history), ap.input.cmdHistory);
		assertTrue(ap.can.isShowing());
		// start framed the canvas to the applet's size
		assertEquals(new Rectangle(0, 0, ap.getWidth(), ap.getHeight()), ap.can.getRectArea());
		assertEquals(1, made(ap.can, "rect 10 10 100 80"));
		assertTrue(made(ap.can, "*boxer") > 0);
		assertTrue(made(ap.can, "mondrian") > 0);
		assertTrue(composed(ap.can, "compo") > 0);
		// The export goes into the temporary folder, and only a non-empty file is checked.
		java.io.File drw = new java.io.File(tmp.getRoot(), "a.drw");
		ap.can.command("export " + drw, false);
		assertTrue(drw.length() > 0);
		f.dispose();
	}

	@Test
	public void drawApplet2ShowsItsCanvasAndAnswersTheGenerators() {
		DrawApplet2 ap = new DrawApplet2();
		Frame f = host(ap, null);
		assertTrue(ap.can.isShowing());
		assertEquals(1, made(ap.can, "rect 10 10 100 80"));
		assertTrue(made(ap.can, "*boxer") > 0);
		assertTrue(composed(ap.can, "compo") > 0);
		f.dispose();
	}

	@Test
	public void drawApplet2MainPlaysItsCueWithoutACodeBase() throws Exception {
		java.io.File au = new java.io.File("sound/drip.au");
		au.getParentFile().mkdirs();
		// a Sun audio header (8-bit linear, 8000 Hz, mono) and a little silence
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 800);
		b.putInt(0x2e736e64).putInt(24).putInt(800).putInt(2).putInt(8000).putInt(1);
		// DrawSound.on is static and seen by other tests, so its old value is put back in finally
		// along with the file and its folder.
		boolean on = DrawSound.on;
		DrawSound.on = true;
		try {
			java.nio.file.Files.write(au.toPath(), b.array());
			DrawApplet2.main(new String[0]);
		} finally {
			DrawSound.on = on;
			au.delete();
			au.getParentFile().delete();
		}
	}
}
