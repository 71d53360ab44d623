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

	DrawCanvas can = CommandTest.newCanvas();

	Vector<DrawObject> objects() {
		return can.getCrntRoot().getObjects();
	}

	@Test
	public void anOperationBlockRunsItsLinesInOrder() throws Exception {
		File ope = tmp.newFile("two.ope");
		Files.write(ope.toPath(), "two:\n color red\n rect 10 10 50 50\n color blue\n rect 60 10 100 50\n".getBytes());
		DrawListCmd l = new DrawListCmd(can, false);
		l.importFile(ope.getPath());
		l.select(0);
		l.itemStateChanged(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, 0, ItemEvent.SELECTED));
		assertEquals(2, objects().size());
		assertEquals(Color.red, objects().get(0).getColor());
		assertEquals(Color.blue, objects().get(1).getColor());
	}

	static void paletteItem(DrawCanvas can, String item) throws Exception {
		can.actionPerformed(new java.awt.event.ActionEvent(can, 0, item));
		Thread.sleep(500);
	}

	@Test
	public void aPaletteClickSetsTheColourOnceAndTheWindowShowsTheTableItSwitchesTo() throws Exception {
		java.awt.Frame f = new java.awt.Frame();
		f.add(can);
		f.setSize(300, 200);
		f.setVisible(true);
		File pic = tmp.newFile("green.png");
		java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(40, 40, 1);
		java.awt.Graphics g = im.getGraphics();
		g.setColor(Color.green);
		g.fillRect(0, 0, 40, 40);
		javax.imageio.ImageIO.write(im, "png", pic);
		// the program has one canvas, and the picture is read through the first one made
		DrawObject.dc = can;
		can.setDefaultImage(pic.getPath());

		paletteItem(can, "color-palette");
		DrawColorPaletteCanvas pc = can.getColorPaletteCanvas();
		Color first = pc.vp.elementAt(0);
		int recorded = can.cmdRecord.size();
		pc.dispatchEvent(new java.awt.event.MouseEvent(pc, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
		assertEquals(recorded + 1, can.cmdRecord.size());
		assertEquals(first, can.getDefaultForeground());

		paletteItem(can, "update-palette");
		paletteItem(can, "image-palette");
		assertEquals(Color.green, pc.vp.elementAt(0));
		can.command("palette", true);
		Thread.sleep(500);
		java.awt.Point p = pc.getLocationOnScreen();
		assertEquals(first, new java.awt.Robot().getPixelColor(p.x + 5, p.y + 5));
		f.dispose();
	}
}
