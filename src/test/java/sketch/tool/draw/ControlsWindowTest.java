/*
 * Drives the canvas's AWT controls by dispatching events or calling their listener methods
 * directly: command lists, palettes, image loading, mouse drawing and the select bar. shown puts
 * the canvas in a visible frame and makes it the canvas that DrawObject reads pictures through, so
 * the tests that use pictures or screen pixels call it first and dispose the frame at the end.
 * Results that appear later are polled through waitFor, which watches the canvas's fBusy flag, or
 * waited for with fixed half-second sleeps.
 */
package sketch.tool.draw;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The control cards, select bar and palette window on a canvas (AWT lists and buttons need a
 * display).
 */
public class ControlsWindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own canvas.
	 */
	DrawCanvas can = CommandTest.newCanvas();

	Vector<DrawObject> objects() {
		return can.getCrntRoot().getObjects();
	}

	java.awt.Frame shown() {
		java.awt.Frame f = new java.awt.Frame();
		f.add(can);
		f.setSize(300, 200);
		f.setVisible(true);
		// the program has one canvas, and pictures are read through the first one made
		DrawObject.dc = can;
		return f;
	}

	/**
	 * The picture is 40 by 20, with the left half in one colour and the right half in the other,
	 * and the 40 shows up later as the default image width.
	 */
	File picture(Color left, Color right) throws Exception {
		java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(40, 20, 1);
		java.awt.Graphics g = im.getGraphics();
		g.setColor(left);
		g.fillRect(0, 0, 20, 20);
		g.setColor(right);
		g.fillRect(20, 0, 20, 20);
		File pic = tmp.newFile();
		javax.imageio.ImageIO.write(im, "png", pic);
		return pic;
	}

	void waitFor(int count) throws InterruptedException {
		FrameWindowTest.waitFor(can, count);
	}

	@Test
	public void anOperationBlockRunsItsLinesInOrder() throws Exception {
		File ope = tmp.newFile("two.ope");
		// One block named two, whose four indented lines set a colour and draw a rect, twice.
		Files.write(ope.toPath(), "two:\n color red\n rect 10 10 50 50\n color blue\n rect 60 10 100 50\n".getBytes());
		DrawListCmd l = new DrawListCmd(can, false);
		l.importFile(ope.getPath());
		// select alone fires no item listeners in AWT, so the ItemEvent is delivered by hand to
		// run the block.
		l.select(0);
		l.itemStateChanged(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, 0, ItemEvent.SELECTED));
		assertEquals(2, objects().size());
		assertEquals(Color.red, objects().get(0).getColor());
		assertEquals(Color.blue, objects().get(1).getColor());

		// a list made with a client sends the block to that client's server
		int port = 20000 + (int) (Math.random() * 9000);
		DrawServer server = new DrawServer(can, port);
		// As a daemon, the server thread does not keep the JVM alive after the tests.
		server.setDaemon(true);
		server.start();
		l = new DrawListCmd(new DrawClient("localhost", server.port), false);
		l.importFile(ope.getPath());
		l.select(0);
		l.itemStateChanged(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, 0, ItemEvent.SELECTED));
		// The same two rects now reach the canvas through the server, raising the count from 2 to
		// 4.
		assertEquals(4, objects().size());

		// a command list of a folder that is not there is empty
		assertEquals(0, new DrawCommandList(null, new File(tmp.getRoot(), "none").getPath(), ".ope").getItemCount());
	}

	/**
	 * Sends a popup menu item as an action, then waits half a second for its effect.
	 */
	static void paletteItem(DrawCanvas can, String item) throws Exception {
		can.actionPerformed(new java.awt.event.ActionEvent(can, 0, item));
		Thread.sleep(500);
	}

	@Test
	public void aPaletteClickSetsTheColourOnceAndTheWindowShowsTheTableItSwitchesTo() throws Exception {
		java.awt.Frame f = shown();
		// The picture is all green, so a palette built from it starts with green.
		can.setDefaultImage(picture(Color.green, Color.green).getPath());

		paletteItem(can, "color-palette");
		DrawColorPaletteCanvas pc = can.getColorPaletteCanvas();
		Color first = pc.vp.elementAt(0);
		int recorded = can.cmdRecord.size();
		// A release at 2,2 hits the first cell and must record exactly one command and set the
		// foreground to that cell's colour.
		pc.dispatchEvent(new java.awt.event.MouseEvent(pc, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
		assertEquals(recorded + 1, can.cmdRecord.size());
		assertEquals(first, can.getDefaultForeground());

		paletteItem(can, "update-palette");
		paletteItem(can, "image-palette");
		assertEquals(Color.green, pc.vp.elementAt(0));
		// After the palette command, the pixel near the window's top-left corner must show first
		// again, not the green of the image palette.
		can.command("palette", true);
		Thread.sleep(500);
		java.awt.Point p = pc.getLocationOnScreen();
		assertEquals(first, new java.awt.Robot().getPixelColor(p.x + 5, p.y + 5));
		f.dispose();
	}

	@Test
	public void aPaletteWithoutIconsTakesThePictureColoursAndItsClicksSetTheColour() throws Exception {
		java.awt.Frame f = shown();
		can.setDefaultImage(picture(Color.green, Color.green).getPath());
		// This palette has no icons and sits in its own frame, and UPDATE mode fills it from the
		// default picture.
		DrawColorPaletteCanvas pc = new DrawColorPaletteCanvas(can, false, false);
		java.awt.Frame pf = new java.awt.Frame();
		pf.add(pc);
		pf.pack();
		pf.setVisible(true);
		Thread.sleep(500);
		pc.setMode(DrawColorPaletteCanvas.UPDATE);
		assertEquals(Color.green, pc.vp.elementAt(0));
		pc.dispatchEvent(new java.awt.event.MouseEvent(pc, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
		assertEquals(Color.green, can.getDefaultForeground());
		pf.dispose();
		f.dispose();
	}

	@Test
	public void primitivePaletteMakesThePaletteOnceAndItsCellsSetTheColour() throws Exception {
		java.awt.Frame f = shown();
		paletteItem(can, "primitive-palette");
		DrawColorPaletteCanvas pc = can.getColorPaletteCanvas();
		assertTrue(pc.isShowing());
		// An x of five twelfths of the width plus 2 is expected to hit the cell at index 5; for
		// example, a width of 120 gives x 52.
		pc.dispatchEvent(new java.awt.event.MouseEvent(pc, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, pc.getWidth() * 5 / 12 + 2, 2, 1, false));
		assertEquals(pc.vp.elementAt(5), can.getDefaultForeground());

		// Switching to another palette and back must reuse the same palette canvas and show it
		// again.
		paletteItem(can, "color-palette");
		paletteItem(can, "primitive-palette");
		assertSame(pc, can.getColorPaletteCanvas());
		assertTrue(pc.isShowing());
		f.dispose();
	}

	@Test
	public void loadimageThenImageDrawsThePictureAndColormapBoxesItsCells() throws Exception {
		java.awt.Frame f = shown();
		File pic = picture(Color.red, Color.blue);
		// The image command draws the loaded picture in the given box and keeps both its file name
		// and the loaded image.
		can.command("loadimage " + pic, true);
		can.command("image 10 10 50 30", true);
		DrawImage drawn = (DrawImage) objects().get(0);
		assertEquals(pic.getPath(), drawn.imgFilename);
		assertNotNull(drawn.img);
		// a picture that cannot be read leaves the default size as it was
		can.command("loadimage " + new File(tmp.getRoot(), "none.png"), true);
		assertEquals(40, DrawImage.getDefaultImageWidth());

		can.command("clear", true);
		// colormap 2 1 gives two boxes, one for each half of the red-left, blue-right picture, in
		// left-to-right order.
		can.command("colormap 2 1", true);
		assertEquals(2, objects().size());
		assertEquals(Color.red, objects().get(0).getColor());
		assertEquals(Color.blue, objects().get(1).getColor());
		f.dispose();
	}

	/**
	 * Each event carries button 1 held, as a real press or drag would.
	 */
	static void mouse(DrawCanvas can, int id, int x, int y) {
		can.dispatchEvent(new java.awt.event.MouseEvent(can, id, 0, java.awt.event.InputEvent.BUTTON1_MASK, x, y, 1, false));
	}

	@Test
	public void aDragInRectModeDrawsTheRectAndDeleteRemovesTheSelection() throws Exception {
		java.awt.Frame f = shown();
		can.actionPerformed(new java.awt.event.ActionEvent(can, 0, "rect"));
		mouse(can, java.awt.event.MouseEvent.MOUSE_PRESSED, 10, 10);
		mouse(can, java.awt.event.MouseEvent.MOUSE_DRAGGED, 30, 30);
		mouse(can, java.awt.event.MouseEvent.MOUSE_DRAGGED, 60, 40);
		mouse(can, java.awt.event.MouseEvent.MOUSE_RELEASED, 60, 40);
		waitFor(1);
		// A press at 10,10 and a release at 60,40 give a 50 by 30 rect, and the drag point between
		// them does not change the result.
		assertEquals(new java.awt.Rectangle(10, 10, 50, 30), objects().get(0).getBounds());

		can.command("select " + objects().get(0).getId(), true);
		// A Delete key release on the canvas removes the selected object.
		can.dispatchEvent(new java.awt.event.KeyEvent(can, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_DELETE, java.awt.event.KeyEvent.CHAR_UNDEFINED));
		assertEquals(0, objects().size());
		f.dispose();
	}

	@Test
	public void selectBarButtonsShiftAndRunTheirCommandsAndAliases() throws Exception {
		// A select bar showing 9 buttons, whose first two buttons, <= and =>, shift the labels of
		// the others by one place each way.
		DrawSelect sel = new DrawSelect(20);
		sel.init(9);
		sel.setDrawCanvas(can);
		java.awt.Button third = sel.butv.get(2);
		assertEquals("exit", third.getLabel());
		sel.actionPerformed(new java.awt.event.ActionEvent(sel.butv.get(0), 0, "<="));
		assertEquals("frame", third.getLabel());
		sel.actionPerformed(new java.awt.event.ActionEvent(sel.butv.get(1), 0, "=>"));
		assertEquals("exit", third.getLabel());

		// Nine right shifts bring clear to the third button, and pressing it must leave the canvas
		// empty.
		for (int i = 0; i < 9; i++) {
			sel.shiftRight();
		}
		assertEquals("clear", third.getLabel());
		can.command("rect 10 10 60 40", true);
		sel.actionPerformed(new java.awt.event.ActionEvent(third, 0, third.getLabel()));
		waitFor(0);

		// a built-in alias, then one from a cmdtable.ini line
		can.command("rect 10 10 60 40", true);
		sel.actionPerformed(new java.awt.event.ActionEvent(sel, 0, "あともどり"));
		// The alias hides the rect rather than removing it, so the loop polls its visible flag and
		// fBusy.
		for (int i = 0; i < 100 && (objects().get(0).visible || can.fBusy); i++) {
			Thread.sleep(20);
		}
		assertFalse(objects().get(0).visible);
		File table = tmp.newFile("cmdtable.ini");
		Files.write(table.toPath(), "まる=oval 0 0 30 30\n".getBytes("UTF-8"));
		// Each cmdtable.ini line maps a name to a command, and reading it into cmdHash lets the
		// bar run the name as that oval.
		sel.cmdHash.readFile(table.getPath());
		sel.actionPerformed(new java.awt.event.ActionEvent(sel, 0, "まる"));
		waitFor(2);
		assertTrue(objects().get(1) instanceof DrawOval);

		// a select.ini with fewer commands than buttons
		File ini = new File("museum/select.ini");
		ini.getParentFile().mkdirs();
		try {
			Files.write(ini.toPath(), "<=\n=>\nclear\n".getBytes());
			DrawSelect few = new DrawSelect(DrawMode.MUSEUM);
			few.init(5);
			assertEquals("clear", few.butv.get(2).getLabel());
		} finally {
			ini.delete();
			ini.getParentFile().delete();
		}
	}

	@Test
	public void aPltCardColourSetsTheCanvasColourAndThePaletteExportsWhatWasImported() throws Exception {
		java.awt.Frame f = shown();
		File plt = tmp.newFile("warm.plt");
		// The file holds the [colorpalette] header, a # comment line and one r g b line per
		// colour.
		Files.write(plt.toPath(), "[colorpalette]\n# warm\n255 0 0\n255 200 0\n".getBytes());
		DrawColorPaletteCanvas dcpc = new DrawColorPaletteCanvas(can, false, true);
		DrawFileList list = new DrawFileList(dcpc, tmp.getRoot().getPath(), ".plt");
		java.awt.Frame card = new java.awt.Frame();
		card.add("West", list);
		card.add("Center", dcpc);
		card.setSize(300, 200);
		card.setVisible(true);
		Thread.sleep(500);
		// Choosing the file in the list loads its colours into the palette, so a click on the
		// first cell sets red.
		list.select(0);
		list.itemStateChanged(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, 0, ItemEvent.SELECTED));
		dcpc.dispatchEvent(new java.awt.event.MouseEvent(dcpc, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
		assertEquals(Color.red, can.getDefaultForeground());

		File out = new File(tmp.getRoot(), "out.plt");
		can.command("import-color-palette " + plt, true);
		can.command("export-color-palette " + out, true);
		// The export writes the imported colours back without the comment line.
		assertTrue(new String(Files.readAllBytes(out.toPath())).startsWith("[colorpalette]\n255 0 0\n255 200 0\n"));
		card.dispose();
		f.dispose();
	}
}
