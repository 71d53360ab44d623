/*
 * Draws a two-point line whose path is rebuilt from vp on every draw and hit test, and keeps in p
 * the x coordinate of the point lying nume/deno of the way from start to end, which adjustBounds
 * updates.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.image.PixelGrabber;

/*
 * 特定の点で分割された線分
 */
public class DrawHLine extends DrawLine {
	Point p = new Point();
	Point start, end;
	int nume = 1, deno = 1;

	public DrawHLine() {
		super();
		typeName = "hline";
		initPoints(2);
	}

	public DrawHLine(DrawAttr attr) {
		super(attr);
		typeName = "hline";
		initPoints(2);
	}

	public Point getDivide() {
		return p;
	}

	/**
	 * Zero is ignored, so deno stays nonzero for the division in adjustBounds.
	 */
	public void setNumerator(int u) {
		if (u != 0) {
			nume = u;
		}
	}

	public void setDenominator(int d) {
		if (d != 0) {
			deno = d;
		}
	}

	void setPath() {
		start = vp.elementAt(0);
		end = vp.elementAt(1);
		path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		path.moveTo(start.x, start.y);
		path.lineTo(end.x, end.y);
		path.closePath();
	}

	public void adjustBounds() {
		// setPath sets start and end. Integer division truncates: start.x=0, end.x=10, 1/3 gives 3.
		setPath();
		p.x = start.x + nume *( end.x - start.x )/ deno;
		super.adjustBounds();
	}

	public void draw(Graphics g) {
		Graphics2D g2D = ((Graphics2D) g);
		setPath();
		g2D.draw(path);
	}

	public boolean checkHit(int x, int y) {
		setPath();
		// Hits when an aptrW by aptrH box centred on (x,y) crosses the path; with aptrW 6 the box
		// spans x-3 to x+3.
		return path.intersects(x - ((double) aptrW) / 2, y - ((double) aptrH) / 2,(double) aptrW,(double) aptrH);
	}

	public boolean checkHit( Image image, PixelGrabber pg, int x, int y ){
		return checkHit(x,y);
	}

	public String toPostScript(){	
		start = vp.elementAt(0);
		end = vp.elementAt(1);
		return DrawPostScript.line( attr, start, end );
	}
}
