/*
 * Draws a heart inside the box spanned by two corner points, built from four arcs scaled to the
 * box width and height, filled as pie wedges or stroked as open curves depending on the fill
 * attribute. Hit testing uses the box, not the curves.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.image.PixelGrabber;

public class DrawHeart extends DrawObject {
	static final String type_name = "heart";

	public DrawHeart() {
		super();
		init(0, 0, 0, 0);
	}

	public DrawHeart(DrawAttr attr, int x1, int y1, int x2, int y2) {
		super(attr);
		init(x1, y1, x2, y2);
	}

	public DrawHeart(DrawAttr attr) {
		super(attr);
		init(0, 0, 0, 0);
	}

	/**
	 * Corners are ordered so vp holds top-left then bottom-right whatever the drag direction.
	 */
	public void init(int x1, int y1, int x2, int y2) {
		typeName = type_name;
		Point p1, p2;
		int minX = Math.min(x1, x2);
		int maxX = Math.max(x1, x2);
		int minY = Math.min(y1, y2);
		int maxY = Math.max(y1, y2);
		/* 左上 */
		p1 = new Point(minX, minY);
		vp.addElement(p1);
		/* 右下 */
		p2 = new Point(maxX, maxY);
		vp.addElement(p2);
		vp.setSize(2);
		param_size = 2;
		adjustBounds();
	}

	public void draw(Graphics g) {
		double w, h, h2;
		double ww, wh;
		ww = 4;
		wh = 0.5 + Math.sqrt(3.0);
		Point p1, p2;
		Graphics2D g2D = (Graphics2D) g;
		p1 = vp.elementAt(0);
		p2 = vp.elementAt(1);
		int x1 = Math.min(p1.x, p2.x);
		int x2 = Math.max(p1.x, p2.x);
		int y1 = Math.min(p1.y, p2.y);
		int y2 = Math.max(p1.y, p2.y);
		// For a 100 by 100 box at the origin, w is 25 and h2 about 36.6: two top lobes 50 wide
		// start at x 0 and x 50, and two 60-degree arcs of ellipses 200 wide meet near (50,100),
		// the bottom point.
		w = (x2 - x1) / ww;
		h = (y2 - y1) / wh;
		h2 = (y2 - y1) / 2.73;
		
		double xx,yy;
		xx = (double)x1;
		yy = (double)y1;
		ww = (double)(x2 - x1);
		wh = (double)(y2 - y1);

		if (attr.getFill() == DrawFill.OUTLINE) {
			g2D.draw(new Arc2D.Double(xx, yy, w * 2,
					h2 * 2, 0, 180, Arc2D.OPEN));
			// Left lower arc: 180 to 240 degrees of an ellipse centred on the box's right edge,
			// running from the left edge down to the bottom point.
			g2D.draw(new Arc2D.Double( xx, yy - h2, w * 8, h2 * 4, 180, 60, Arc2D.OPEN));
			g2D.draw(new Arc2D.Double( xx - w * 4, yy - h2, w * 8, h2 * 4, 300, 60, Arc2D.OPEN));
			g2D.draw(new Arc2D.Double(x1 + w * 2, y1, w * 2,
					h2 * 2, 0, 180, Arc2D.OPEN));
		} else {
			g2D.fill(new Arc2D.Double( xx, yy, w * 2,h2 * 2, 0, 180, Arc2D.PIE));
			g2D.fill(new Arc2D.Double( xx, yy - h2, w * 8, h2 * 4, 180, 60, Arc2D.PIE));
			g2D.fill(new Arc2D.Double( xx - w * 4, yy - h2, w * 8, h2 * 4, 300, 60, Arc2D.PIE));
			g2D.fill(new Arc2D.Double( xx + w * 2, yy, w * 2,h2 * 2, 0, 180, Arc2D.PIE));
		}
	}

	public boolean checkHit(int x, int y) {
		Point p1, p2;
		p1 = vp.elementAt(0);
		p2 = vp.elementAt(1);
		int x1 = Math.min(p1.x, p2.x);
		int x2 = Math.max(p1.x, p2.x);
		int y1 = Math.min(p1.y, p2.y);
		int y2 = Math.max(p1.y, p2.y);
		// In outline mode only a band along the box edge hits once the box is at least aptrW wide
		// and aptrH tall; a smaller box or a filled heart hits anywhere in the widened box.
		if (attr.getFill() == DrawFill.OUTLINE) {
			/* 線のみの場合 */
			if (x1 - aptrSize <= x && x2 - aptrSize + aptrW >= x
				&& y1 - aptrSize <= y && y2 - aptrSize + aptrH >= y) {
				/* 外枠のヒットをみる */
				if (x2 - x1 >= aptrW && y2 - y1 >= aptrH) {
					/* 内部のヒットをみる */
					if (x1 + aptrSize <= x && x2 - aptrSize >= x
						&& y1 + aptrSize <= y && y2 - aptrSize >= y) {
						return false;
					}
					return true;
				}
				return true;
			} else {
				return false;
			}

		} else {
			/* 塗り可の場合 */
			if (x1 - aptrSize <= x && x2 - aptrSize + aptrW >= x
				&& y1 - aptrSize <= y && y2 - aptrSize + aptrH >= y) {
				return true;
			} else {
				return false;
			}
		}
	}
	public boolean checkHit( Image image, PixelGrabber pg, int x, int y ){
	return checkHit(x,y);
}
}
