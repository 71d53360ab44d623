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
}
