package sketch.tool.draw;

import java.awt.Color;
import java.awt.Point;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Colour check: counts the colours of the visible objects in the current buffer and draws one
 * filled bar per colour, as wide as that colour's share of the objects.
 */
public class DrawColorMap {
	DrawCanvas can = null;
	LinkedHashMap<Color, Integer> map = new LinkedHashMap<Color, Integer>();
	int total = 0;

	public void setDrawCanvas(DrawCanvas can) {
		this.can = can;
	}

	/**
	 * Gathers each colour of the visible objects and how many objects use it.
	 */
	public void updateMap() {
		map.clear();
		total = 0;
		for (DrawObject obj : can.getCrntRoot().getObjects()) {
			if (obj.getVisible()) {
				Integer n = map.get(obj.getColor());
				map.put(obj.getColor(), (n == null) ? 1 : n + 1);
				total++;
			}
		}
	}

	/**
	 * Adds one filled rectangle per colour inside the box x, y, w, h, side by side.
	 */
	public void createMap(int x, int y, int w, int h) {
		int count = 0;
		can.setDefaultFill(DrawFill.FILL);
		for (Map.Entry<Color, Integer> e : map.entrySet()) {
			int x1 = x + w * count / total;
			count += e.getValue();
			DrawPointVector pv = new DrawPointVector();
			pv.addElement(new Point(x1, y));
			pv.addElement(new Point(x + w * count / total, y + h));
			can.setDefaultForeground(e.getKey());
			DrawObject o = DrawObject.create(can, "DrawRect", pv);
			can.addObject(o);
			can.displayObject(o);
		}
	}
}
