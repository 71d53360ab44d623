package sketch.tool.draw;

import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Vector;

public class DrawConvSvg extends DrawConv {

	private static final String svgTailer = "</svg>\n";

	public DrawConvSvg(DrawCanvas can) {
		super(can);
	}

	/**
	 * viewBox starts at the canvas area origin, and width and height equal its size, so one SVG
	 * unit is one canvas pixel. For example, an area at (10,20) of size 300x200 gives viewBox "10
	 * 20 300 200" with width 300.
	 */
	private String getSvgHeader() {
		Rectangle r = can.getRectArea();
		return String
				.format("<!-- Generator: ThinkingSketch http://generator.example/ -->\n"
						+ "<svg version=\"1.1\"\n"
						+ "     baseProfile=\"full\"\n"
						+ "     xmlns=\"http://www.w3.org/2000/svg\"\n"
						+ "     xmlns:xlink=\"http://www.w3.org/1999/xlink\"\n"
						+ "     xmlns:ev=\"http://www.w3.org/2001/xml-events\"\n"
						+ "     viewBox=\"%d %d %d %d\"\n"
						+ "     width=\"%d\" height=\"%d\">\n", r.x, r.y,
						r.width, r.height, r.width, r.height);
	}

	@Override
	public boolean exportData(String fName) {
		if (fName == null)
			return false;

		String text = toText();
		if (text == null) // an object could not be converted
			return false;
		// the file is closed however the write ends
		try (FileWriter out = new FileWriter(fName);
				BufferedWriter bo = new BufferedWriter(out)) {
			bo.write(text);
			DrawDebug.verbose("# data saved to file :" + fName);
		} catch (Exception e) {
			e.printStackTrace();
			DrawDebug.report("Error: " + e);
			return false;
		}
		return true;
	}

	@Override
	public String toText() {
		// The output is the header, then one toSvg() per object in tree order, then the closing
		// tag. On an exception null is returned, so no partial file is reported as written.
		StringBuffer sb = new StringBuffer();

		try {
			Vector objs = can.getObjectTree();

			sb.append(getSvgHeader());
			for (int i = 0; i < objs.size(); i++) {
				DrawObject o = (DrawObject) objs.elementAt(i);
				sb.append(o.toSvg() + "\n");
			}
			sb.append(svgTailer);

		} catch (Exception e) {
			e.printStackTrace();
			DrawDebug.report("Error: " + e);
			return null;
		}
		return sb.toString();
	}

	/**
	 * Import is not supported; this always returns false.
	 */
	@Override
	public boolean importData(String fName) {
		return false;
	}
}
