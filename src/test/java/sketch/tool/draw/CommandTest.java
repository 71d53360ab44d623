/*
 * Drives a headless DrawCanvas through command strings and checks the resulting objects,
 * attributes, view transform and written files. newCanvas wires a DrawDataConv and the static
 * DrawObject canvas to the new canvas and sets a 640 by 480 frame before any command runs; setUp
 * gives each test a fresh one. Other tests reach past the canvas to the export and import
 * converters, the command server and client, a user command handler, hit tests, XOR drawing,
 * attribute and font text, and the comment stack.
 */
package sketch.tool.draw;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Typed commands on a canvas joined as the frame program joins it (headless).
 */
public class CommandTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	DrawCanvas can;

	@Before
	public void setUp() {
		can = newCanvas();
	}

	/**
	 * DrawObject.setDrawCanvas is static, so every new canvas re-points it; the export and import
	 * test relies on this when it replaces can.
	 */
	static DrawCanvas newCanvas() {
		DrawCanvas can = new DrawCanvas();
		can.setDataConv(new DrawDataConv(can));
		DrawObject.setDrawCanvas(can);
		can.setFrame(0, 0, 640, 480);
		return can;
	}

	/**
	 * Always reads the current buffer, so after makebuffer or visit it returns that buffer's list.
	 */
	Vector<DrawObject> objects() {
		return can.getCrntRoot().getObjects();
	}

	DrawObject last() {
		return objects().lastElement();
	}

	@Test
	public void shapesTakeTheirPointsAndTheAttributesSetBefore() {
		can.command("color red", true);
		can.command("linewidth 3", true);
		can.command("rect 10 20 200 150", true);
		assertEquals(1, objects().size());
		assertTrue(last() instanceof DrawRect);
		// rect takes two corners; the bounds are the first corner and the differences, 200-10=190
		// and 150-20=130.
		assertEquals(new Rectangle(10, 20, 190, 130), last().getBounds());
		assertEquals(Color.red, last().getColor());

		// Three numbers are read as red, green and blue, so 0 0 255 equals Color.blue.
		can.command("color 0 0 255", true);
		can.command("oval 0 0 40 40", true);
		assertEquals(Color.blue, last().getColor());
		// the earlier shape keeps its colour
		assertEquals(Color.red, objects().firstElement().getColor());

		can.command("connect close", true);
		can.command("curv 10 10 50 80 90 10", true);
		assertEquals(DrawConnect.CLOSE, last().getConnect());
		can.command("connect open", true);
		assertEquals(DrawConnect.OPEN, can.getDefaultConnect());
	}

	@Test
	public void hlineIsCreatedWithItsDividePoint() {
		assertNotNull(can.command("hline 0 10 90 10", true));
		DrawHLine h = (DrawHLine) last();
		assertEquals(90, h.getDivide().x);
	}

	@Test
	public void undoHidesTheLastGenerationAndRedoShowsIt() {
		// undo hides the latest object instead of removing it, so both stay in the list and only
		// visibility changes; redo shows them again oldest first.
		can.command("rect 10 10 50 50", true);
		can.command("oval 60 60 90 90", true);
		can.command("undo", true);
		assertTrue(objects().get(0).getVisible());
		assertFalse(objects().get(1).getVisible());
		can.command("undo", true);
		assertFalse(objects().get(0).getVisible());
		can.command("redo", true);
		assertTrue(objects().get(0).getVisible());
		assertFalse(objects().get(1).getVisible());
		can.command("redo", true);
		assertTrue(objects().get(1).getVisible());
	}

	@Test
	public void buffersKeepTheirOwnObjects() {
		can.command("rect 10 10 50 50", true);
		// makebuffer switches to a new empty buffer; visit home goes back to the one holding only
		// the rectangle.
		can.command("makebuffer other", true);
		assertEquals("other", can.getCurrentBufferName());
		assertEquals(0, objects().size());
		can.command("oval 0 0 20 20", true);
		can.command("visit home", true);
		assertEquals(1, objects().size());
		assertTrue(last() instanceof DrawRect);
		can.command("clear", true);
		assertEquals(0, objects().size());
	}

	int id(int i) {
		return objects().get(i).getId();
	}

	@Test
	public void objectsAreGroupedDuplicatedReorderedHiddenAndDeletedById() {
		can.command("rect 0 0 10 10", true);
		can.command("oval 20 20 40 40", true);
		can.command("line 50 50 60 60", true);
		// group replaces the two parts with one DrawGroup at the end, three objects becoming two;
		// ungroup puts the parts back, leaving the line first and the oval last.
		can.command("group " + id(0) + " " + id(1), true);
		assertEquals(2, objects().size());
		DrawGroup g = (DrawGroup) last();
		assertEquals(2, g.size());
		can.command("ungroup " + g.getId(), true);
		assertEquals(3, objects().size());
		assertTrue(objects().get(2) instanceof DrawOval);

		// After ungroup id(0) is the line at 50,50 10x10; its duplicate lands 10 pixels right and
		// down.
		can.command("dup " + id(0), true);
		assertEquals(new Rectangle(60, 60, 10, 10), last().getBounds());
		DrawObject line = objects().get(0);
		can.command("top " + line.getId(), true);
		assertSame(line, last());
		can.command("bottom " + line.getId(), true);
		assertSame(line, objects().get(0));
		can.command("hide " + line.getId(), true);
		assertFalse(line.visible);
		can.command("delete " + line.getId(), true);
		assertFalse(objects().contains(line));
	}

	@Test
	public void scaleAndMoveAnObjectByIdAndZoomAndTranslateTheView() {
		can.command("rect 10 10 20 20", true);
		// The numbers set a source and target box, 0 0 10 10 to 0 0 20 30, doubling x and tripling
		// y, and the id applies it: 10,10 10x10 becomes 20,30 20x30; move works the same way with
		// a shift of 5, 7.
		can.command("scale 0 0 10 10 0 0 20 30", true);
		can.command("scale " + id(0), true);
		assertEquals(new Rectangle(20, 30, 20, 30), last().getBounds());
		can.command("move 0 0 5 7", true);
		can.command("move " + id(0), true);
		assertEquals(new Rectangle(25, 37, 20, 30), last().getBounds());

		can.command("zoom 2", true);
		can.command("translate 10 20", true);
		// The translation is held negated and unscaled, -10, -20, beside the zoom of 2.
		assertEquals(new java.awt.geom.AffineTransform(2, 0, 0, 2, -10, -20), can.at);
	}

	@Test
	public void postscriptWritesTheDrawing() throws Exception {
		can.command("oval 10 10 60 40", true);
		can.command("complex 100 100 200 200", true);
		last().draw(new java.awt.image.BufferedImage(300, 300, 1).getGraphics());
		File ps = new File(tmp.getRoot(), "pic");
		// postscript appends .ps to the name it is given.
		can.command("postscript " + ps, true);
		String text = new String(Files.readAllBytes(new File(ps + ".ps").toPath()));
		assertTrue(text, text.startsWith("%!"));
		assertTrue(text, text.contains("DrawOval"));
		// the oval's centre is moved to before the scale, so it is not scaled with the radius
		String oval = text.substring(text.indexOf("/DrawOval {"));
		assertTrue(text, oval.substring(0, oval.indexOf("} bind def")).contains("translate\n  scale\n"));
		// the complex shape is its four rectangles
		String complex = text.substring(text.indexOf("/DrawComplex"));
		// Splitting on " DrawRect\n" and subtracting one counts the DrawRect calls after the
		// DrawComplex definition: four.
		assertEquals(4, complex.split(" DrawRect\n").length - 1);
		assertFalse(text, text.contains(" DrawComplex\n"));
	}

	@Test
	public void ticMovesTheTimedShapeUntilTicStop() throws Exception {
		can.command("line2 0 0 10 10", true);
		can.command("tic", true);
		// One tic moves the line2 shape 2 pixels in x and y.
		assertEquals(new Rectangle(2, 2, 10, 10), last().getBounds());
		can.command("tic 10", true);
		can.command("tic start", true);
		// tic start keeps moving the shape until tic stop; the 100 ms wait lets a tick already
		// under way end before the stopped bounds are taken and compared 200 ms later.
		Thread.sleep(200);
		can.command("tic stop", true);
		Thread.sleep(100);
		Rectangle stopped = last().getBounds();
		assertNotEquals(new Rectangle(2, 2, 10, 10), stopped);
		Thread.sleep(200);
		assertEquals(stopped, last().getBounds());
	}

	@Test
	public void exportThenImportGivesTheSameDrawing() throws Exception {
		can.command("color 10 200 30", true);
		can.command("connect close", true);
		can.command("curv 10 10 50 80 90 10", true);
		can.command("rect 5 6 70 80", true);
		File f = new File(tmp.getRoot(), "pic.drw");
		can.command("export " + f, true);

		can = newCanvas();
		// the frame's import finds the file without its extension
		assertTrue(new DrawConvNative(can).importData(f.getPath().replace(".drw", ""), true));
		assertSameDrawing();

		can = newCanvas();
		can.command("import " + f, true);
		assertSameDrawing();
		// importData answers false for a file that does not exist.
		assertFalse(can.importData(new File(tmp.getRoot(), "none.drw").getPath(), true));
	}

	@Test
	public void convertPutsTheNewShapeInTheSourcesPlace() {
		can.command("rect 10 10 60 40", true);
		can.command("line 0 0 5 5", true);
		// convert keeps the source's place at index 0 and its box: rect 10,10 to 60,40 becomes an
		// oval 50x30.
		can.command("convert " + objects().get(0).getId() + " DrawOval", true);
		assertEquals(2, objects().size());
		assertTrue(objects().get(0) instanceof DrawOval);
		assertEquals(new Rectangle(10, 10, 50, 30), objects().get(0).getBounds());
	}

	@Test
	public void aComplexShapeKeepsItsPartsThroughExportAndImport() throws Exception {
		java.awt.Graphics g = new java.awt.image.BufferedImage(300, 300, 1).getGraphics();
		can.command("complex 100 100 200 200", true);
		last().draw(g);
		File a = new File(tmp.getRoot(), "a.drw"), b = new File(tmp.getRoot(), "b.drw");
		can.command("export " + a, true);
		can.command("clear", true);
		can.command("import " + a, true);
		last().draw(g);
		can.command("export " + b, true);
		// Everything from "id: " to the end of its line is blanked, so ids do not enter the
		// comparison of the two exports.
		String parts = new String(Files.readAllBytes(a.toPath())).replaceAll("id: .*", "");
		assertEquals(parts, new String(Files.readAllBytes(b.toPath())).replaceAll("id: .*", ""));
	}

	void assertSameDrawing() {
		assertEquals(2, objects().size());
		assertTrue(objects().get(0) instanceof DrawCurv);
		assertEquals(DrawConnect.CLOSE, objects().get(0).getConnect());
		// rect 5 6 70 80 gives width 70-5=65 and height 80-6=74.
		assertEquals(new Rectangle(5, 6, 65, 74), objects().get(1).getBounds());
		assertEquals(new Color(10, 200, 30), objects().get(1).getColor());
	}

	@Test
	public void execRunsEachLineOfAMacro() throws Exception {
		File mac = tmp.newFile("two.mac");
		// The line starting with # makes no object, so the macro yields two.
		Files.write(mac.toPath(), "# a comment\nrect 0 0 10 10\noval 20 20 40 40\n".getBytes());
		can.command("exec " + mac, true);
		assertEquals(2, objects().size());
		assertTrue(last() instanceof DrawOval);
	}

	@Test
	public void colorcheckAddsOneBarPerColourAsWideAsItsShare() {
		can.command("color red", true);
		for (int i = 0; i < 3; i++) {
			can.command("rect 0 0 10 10", true);
		}
		can.command("color blue", true);
		can.command("rect 0 0 10 10", true);
		can.command("undo", true);
		can.command("color green", true);
		can.command("oval 0 0 10 10", true);
		can.command("colorcheck", true);
		// the hidden blue rectangle does not count: three red and one green
		assertEquals(7, objects().size());
		assertEquals(Color.red, objects().get(5).getColor());
		// The bars share 300 pixels from x=40: red has 3 of 4 visible objects, 300*3/4=225, and
		// green starts at 40+225=265 with the remaining 75.
		assertEquals(new Rectangle(40, 50, 225, 200), objects().get(5).getBounds());
		assertEquals(Color.green, objects().get(6).getColor());
		assertEquals(new Rectangle(265, 50, 75, 200), objects().get(6).getBounds());
	}

	@Test
	public void serverRunsEachLineAClientSendsAndRepliesToIt() throws Exception {
		// A random port in 20000..28999 lowers the chance of two runs colliding.
		int port = 20000 + (int) (Math.random() * 9000);
		// the server falls back to port + 10000, and so does DrawClient.main
		new java.net.ServerSocket(port).close();
		// Holding the port open while DrawServer is built makes its first bind fail, which the
		// check on server.port then shows.
		java.net.ServerSocket taken = new java.net.ServerSocket(port);
		DrawServer server = new DrawServer(can, port);
		taken.close();
		assertEquals(port + 10000, server.port);
		server.setDaemon(true);
		server.start();

		DrawClient.main(new String[] { "-p", "" + port, "rect", "30", "30", "90", "90" });
		assertEquals(new Rectangle(30, 30, 60, 60), last().getBounds());

		DrawClient client = new DrawClient("localhost", port + 10000);
		assertNotNull(client.command("oval 0 0 20 20"));
		assertTrue(last() instanceof DrawOval);
		// a line that no command takes is answered "null"
		assertEquals("null", client.command("no-such-command"));
		// After bye this client's connection is closed, so the next command answers null and makes
		// no rectangle, leaving two objects.
		assertEquals("null", client.command("bye"));
		assertNull(client.command("rect 0 0 5 5"));
		assertEquals(2, objects().size());

		// two asynchronous commands in a row each run once
		client = new DrawClient("localhost", port + 10000);
		client.asyncCommand("line 0 0 9 9");
		client.asyncCommand("hline 0 5 9 5");
		// Polls up to 100 times at 20 ms until four objects exist, then waits 200 ms more so a
		// command run twice would show in the counts.
		for (int i = 0; i < 100 && objects().size() < 4; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(200);
		assertEquals(4, objects().size());
		assertEquals(1, objects().stream().filter(o -> o instanceof DrawHLine).count());

		// a client that closes its side without "bye" has its connection closed by the server
		java.net.Socket s = new java.net.Socket("localhost", port + 10000);
		s.setSoTimeout(5000);
		// shutdownOutput sends end of stream; read giving -1 shows the server closed its side, and
		// the 5 s timeout keeps the test from hanging.
		s.shutdownOutput();
		assertEquals(-1, s.getInputStream().read());
		s.close();
	}

	/** A command handler of the user's own, registered with cmdadd, that fails on "fail". */
	public static class Failing extends DrawCmd {
		public boolean onCommand(String s) {
			if (s.equals("fail")) {
				throw new IllegalStateException("fail");
			}
			return false;
		}
	}

	@Test
	public void aHandlerThatFailsLeavesTheCanvasFreeForTheNextCommand() {
		can.command("cmdadd sketch.tool.draw.CommandTest$Failing", true);
		can.command("fail", true);
		// The rect must run and make the only object, so the failed handler left the canvas able
		// to answer.
		assertNotEquals("busy", can.command("rect 0 0 10 10", true));
		assertEquals(1, objects().size());
	}

	@Test
	public void groupsTakeTheBoundsOfAllTheirPartsAndAnEmptyGroupDrawsAndMoves() {
		can.command("hline 0 10 90 10", true);
		can.command("rect 20 20 40 40", true);
		can.command("group " + id(0) + " " + id(1), true);
		// hline 0,10 to 90,10 and rect 20,20 to 40,40 join into 0,10 to 90,40: width 90, height
		// 30.
		assertEquals(new Rectangle(0, 10, 90, 30), last().getBounds());

		// a group left without parts has no bounds, and is still drawn and moved
		DrawGroup g = (DrawGroup) last();
		// Index 1 goes first so index 0 still names the remaining part.
		g.remove(1);
		g.remove(0);
		g.draw(new java.awt.image.BufferedImage(100, 100, 1).getGraphics());
		g.translate(5, 5);
	}

	@Test
	public void outlinedPolylineAndPolygonAreHitBesideTheirStraightEdges() {
		can.command("polyline 10 10 90 10 90 60 150 60", true);
		// Points 2 pixels above the first segment and 2 right of the vertical one hit; 50,30 lies
		// 20 or more from every segment and misses.
		assertTrue(last().checkHit(50, 12));
		assertTrue(last().checkHit(92, 30));
		assertFalse(last().checkHit(50, 30));

		DrawPointVector pv = new DrawPointVector();
		pv.addElement(new java.awt.Point(10, 10));
		pv.addElement(new java.awt.Point(90, 10));
		pv.addElement(new java.awt.Point(90, 60));
		DrawObject pgon = DrawObject.create(can, "DrawPgon", pv);
		// With fill 1 the hit stays near the outline: 50,8 is 2 above the top edge and hits, while
		// 60,20 lies inside and misses.
		pgon.setFill(1);
		assertTrue(pgon.checkHit(50, 8));
		assertFalse(pgon.checkHit(60, 20));
	}

	@Test
	public void aWhiteRubberBandChangesThePixelsItCrosses() {
		can.command("color white", true);
		can.command("rect 10 10 50 50", true);
		java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(60, 60, 1);
		java.awt.Graphics g = im.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 60, 60);
		// XOR drawing of a white rectangle over white must still change the pixel on its left edge
		// at 10,30.
		last().displayXOR(g);
		assertNotEquals(Color.white.getRGB(), im.getRGB(10, 30));
	}

	@Test
	public void attributesAndFontsReadBackWhatTheyWrite() {
		DrawAttr attr = new DrawAttr();
		// A null background must come back as null through toString and fromText.
		attr.setBackground(null);
		attr.setLinewidth(7);
		DrawAttr read = new DrawAttr();
		read.fromText(attr.toString());
		assertNull(read.getBackground());
		assertEquals(7, read.getLinewidth());

		java.awt.Font font = new java.awt.Font("DejaVu Sans Mono", java.awt.Font.BOLD, 20);
		assertEquals(font, DrawFont.textToFont(DrawFont.fontToText(font)));
		DrawFont df = new DrawFont();
		df.fromText(new DrawFont(font).toText());
		assertEquals(font, DrawFont.getFont(df));
	}

	@Test
	public void commentStackPrintsEachRunOnceWithItsCount() {
		DrawCommentStack dcs = new DrawCommentStack();
		// Equal comments in a row form one run; print drops the #J: prefix and adds the count in
		// brackets when a run is longer than one.
		for (String c : new String[] { "#J:a", "#J:a", "#J:b", "#J:c", "#J:c", "#J:c" }) {
			dcs.store(c);
		}
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		// print writes to standard output, so System.out is swapped for a buffer and restored in
		// finally.
		System.setOut(new java.io.PrintStream(printed, true));
		try {
			dcs.print("#J:");
		} finally {
			System.setOut(out);
		}
		assertEquals(String.format("a(2)%nb%nc(3)%n"), printed.toString());
	}
}
