/*
 * Draws a jagged pine outline inside the box spanned by two corner points, stroked or filled
 * according to the fill attribute. Only the two corners are stored, and every other vertex is
 * worked out at draw time from the box centre and a step of one thirty-second of the box size. Hit
 * testing ignores the drawn path and uses the box alone, where outline shapes count as hit only
 * near the box edges.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.PixelGrabber;

/**
 * This Object creates a pine shape on DrawCanvas.
 * You must set DrawPoint manualy, if you create that object by other methods than blank constructor.
 */
public class DrawPine extends DrawObject
{

	static final String type_name = "pine";

	public DrawPine () {
		init ( 0, 0, 0, 0);

	}

	public DrawPine (DrawAttr a, int x1, int y1, int x2, int y2) {
		super (a);
		init ( 0, 0, 0, 0);

	}

	public DrawPine (DrawAttr a){
		super (a);
		init ( 0, 0, 0, 0);

	}// DrawPine

	/**
	 * Four points are added, but setSize(2) then keeps only the two corners, so the last two are
	 * discarded; param_size 2 matches those two stored corners.
	 */
	public void init ( int x1, int y1, int x2, int y2) {
		typeName = "pine";
		vp.addElement( new Point( x1, y1));
		vp.addElement( new Point( x2, y2));
		vp.addElement( new Point( (x1+x2*3)/4, y1));
		vp.addElement( new Point( (x1+x2*3)/4, (y1+y2*3)/4));
		vp.setSize( 2);
		param_size = 2;// this object has 2 paramators
		adjustBounds();
	}

	// for drawing to only Graphics.
	@Override
	public void draw( Graphics g){
		Graphics2D g2 = (Graphics2D)g;
		int begin_x = vp.elementAt(0).x;
		int begin_y = vp.elementAt(0).y;
		int end_x   = vp.elementAt(1).x;
		int end_y   = vp.elementAt(1).y;

		// maintain minimum begin_ and end_.
		int min_begin_x = Math.min ( begin_x, end_x);
		int max_end_x   = Math.max ( begin_x, end_x);
		int min_begin_y = Math.min ( begin_y, end_y);
		int max_end_y   = Math.max ( begin_y, end_y);

		// Integer division: a 320-wide box gives a step of 10, while any side shorter than 32
		// gives 0 and collapses the spikes along that axis.
		int tmp_x =  (max_end_x - min_begin_x)/32;
		int tmp_y =  (max_end_y - min_begin_y)/32;

		int x = 0;
		int y = 0;
		int lx = 0;
		int ly = 0;

		if (attr.getFill() == DrawFill.OUTLINE) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			GeneralPath pen = new GeneralPath();

			// The path starts at the box centre and walks outward; with box (0,0)-(320,320) the
			// centre is (160,160) and the step is 10.
			x = min_begin_x;
			y = min_begin_y;
			lx = (max_end_x*1+min_begin_x*1)/2;
			ly = (max_end_y*1+min_begin_y*1)/2;

			pen.moveTo(lx, ly);
			lx = lx - tmp_x;
			ly = ly - tmp_y;
			pen.lineTo(lx, ly);
			int w;
			// Each pass moves the inner point 3 steps right and up and sends two spikes to the top
			// edge 4 steps apart, touching (40,0), (80,0) and so on up to (240,0) in the 320
			// example.
			for (w=0;w<3;w++) {
			lx = lx + tmp_x;
			ly = ly - tmp_y;
			pen.lineTo(lx, ly);
			x = x + tmp_x*4;
			pen.lineTo(x, y);
			x = x + tmp_x*4;
			pen.lineTo(x, y);
			lx = lx + tmp_x;
			ly = ly - tmp_y;
			pen.lineTo(lx, ly);
			lx = lx + tmp_x;
			ly = ly - tmp_y;
			pen.lineTo(lx, ly);
			}

			// A small notch near the top-right corner, at (290,10) then (310,30) in the 320
			// example.
			lx = max_end_x-tmp_x-tmp_x;
			ly = min_begin_y+tmp_y*2;
			pen.lineTo((lx-tmp_x), (ly-tmp_y));

			pen.lineTo((lx+tmp_x), (ly+tmp_y));
			// The inner point restarts at centre plus (10,-8) steps, and the spikes run down the
			// right edge from 24 steps above the bottom: (320,80), (320,120) and so on up to
			// (320,280).
			lx = (max_end_x*1+min_begin_x*1)/2+tmp_x+tmp_x*3*3;
			ly = (max_end_y*1+min_begin_y*1)/2+tmp_y-tmp_y*3*3;
			x = max_end_x;
			y = max_end_y-tmp_y*8*3;

			for (w=0;w<3;w++) {
			   lx = lx-tmp_x;
			   ly = ly+tmp_y;
			   pen.lineTo( lx, ly);
			   pen.lineTo( x, y);
			   y = y+tmp_y*4;
			   pen.lineTo( x, y);
			   y = y+tmp_y*4;
			   lx = lx-tmp_x;
			   ly = ly+tmp_y;
			   pen.lineTo( lx, ly);
			   lx = lx-tmp_x;
			   ly = ly+tmp_y;
			   pen.lineTo( lx, ly);
			}
			pen.lineTo( (max_end_x*1+min_begin_x*1)/2, (max_end_y*1+min_begin_y*1)/2);
			g2.draw (pen);
		} else {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			GeneralPath pen = new GeneralPath();

			x = min_begin_x;
			y = min_begin_y;
			lx = (max_end_x*1+min_begin_x*1)/2;
			ly = (max_end_y*1+min_begin_y*1)/2;

			pen.moveTo(lx, ly);
			lx = lx - tmp_x;
			ly = ly - tmp_y;
			pen.lineTo(lx, ly);
			int w;
			for (w=0;w<3;w++) {
				lx = lx + tmp_x;
				ly = ly - tmp_y;
				pen.lineTo(lx, ly);
				x = x + tmp_x*4;
				pen.lineTo(x, y);
				x = x + tmp_x*4;
				pen.lineTo(x, y);
				lx = lx + tmp_x;
				ly = ly - tmp_y;
				pen.lineTo(lx, ly);
				lx = lx + tmp_x;
				ly = ly - tmp_y;
				pen.lineTo(lx, ly);
			}

			lx = max_end_x-tmp_x-tmp_x;
			ly = min_begin_y+tmp_y*2;
			pen.lineTo((lx-tmp_x), (ly-tmp_y));

			pen.lineTo((lx+tmp_x), (ly+tmp_y));
			lx = (max_end_x*1+min_begin_x*1)/2+tmp_x+tmp_x*3*3;
			ly = (max_end_y*1+min_begin_y*1)/2+tmp_y-tmp_y*3*3;
			x = max_end_x;
			y = max_end_y-tmp_y*8*3;

			for (w=0;w<3;w++) {
				lx = lx-tmp_x;
				ly = ly+tmp_y;
				pen.lineTo( lx, ly);
				pen.lineTo( x, y);
				y = y+tmp_y*4;
				pen.lineTo( x, y);
				y = y+tmp_y*4;
				lx = lx-tmp_x;
				ly = ly+tmp_y;
				pen.lineTo( lx, ly);
				lx = lx-tmp_x;
				ly = ly+tmp_y;
				pen.lineTo( lx, ly);
			}
			pen.lineTo( (max_end_x*1+min_begin_x*1)/2, (max_end_y*1+min_begin_y*1)/2);
			g2.fill (pen);
		}
	}// draw

	@Override
	public boolean checkHit ( int x, int y) {

		int begin_x = vp.elementAt(0).x;
		int begin_y = vp.elementAt(0).y;
		int end_x   = vp.elementAt(1).x;
		int end_y   = vp.elementAt(1).y;
		// maintain minimum begin_ and end_.
		int min_begin_x = Math.min ( begin_x, end_x);
		int max_end_x   = Math.max ( begin_x, end_x);
		int min_begin_y = Math.min ( begin_y, end_y);
		int max_end_y   = Math.max ( begin_y, end_y);
		// The box is widened by the pointer size on every side before testing, so a click slightly
		// outside the corners still hits.
		if (attr.getFill() == DrawFill.OUTLINE) {
			if (min_begin_x - aptrSize <= x && max_end_x - aptrSize+aptrW >= x &&
			            min_begin_y - aptrSize <= y && max_end_y - aptrSize+aptrH >= y )	{
				// Boxes at least one pointer wide and high are hit only within aptrSize of an
				// edge: in the 320 example the centre (160,160) misses as an outline but hits when
				// filled; smaller boxes count as hit anywhere inside.
				if (max_end_x-min_begin_x >= aptrW && max_end_y-min_begin_y >= aptrH )	{
					// check INSIDE
					return min_begin_x + aptrSize  > x ||
					       max_end_x   - aptrSize < x ||
					       min_begin_y + aptrSize > y ||
					       max_end_y   - aptrSize < y;
				}
				return true;
			}
			return false;
		} else {
			return (min_begin_x - aptrSize <= x && max_end_x - aptrSize+aptrW >= x &&
			        min_begin_y - aptrSize <= y && max_end_y - aptrSize+aptrH >= y );
		}
	}

	@Override
	public boolean checkHit ( Image img, PixelGrabber pg, int x, int y) {
		// The image and grabber are not used; the result is the same box test.
		return checkHit ( x, y);
	}

}// class DrawPine
