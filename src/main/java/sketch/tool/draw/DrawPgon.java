package sketch.tool.draw;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.PixelGrabber;

/**
 * This Object creates a Pgon on DrawCanvas. And it is extended DrawPline Class ( not an Abstract Class).
 */
public class DrawPgon extends DrawPline
{
	/**
	 * blank constructor providing default points in case of not setting Point manually.
	 */
	public DrawPgon()	{
		typeName = "polygon";
		initPoints(2);
		param_size = 0; // this object has no paramator
	}

	/**
	 * ordinal constructor of DrawPgon class
	 * @param a attribute of this DrawObject.
	 */
	public DrawPgon (DrawAttr a)	{
		super (a);
		typeName = "polygon";
		initPoints(2);
		param_size = 0;

	}// DrawPgon()

	/**
	 *	drawing to only Graphics.
	 */
	@Override
	public void draw (Graphics g)	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke( new BasicStroke (attr.lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		// A single point draws nothing. closePath adds the edge from the last point back to the
		// first.
		if( vp.size()>=2 )	{
			setPath();
			path.closePath();
			// Fill value 1 draws the outline. Every other value fills the shape.
			if (attr.getFill() == DrawFill.OUTLINE) g2.draw( path);
			else  g2.fill ( path);
		}

	}// DrawPgon.draw()

	/**
	 * Same pointer-square test as DrawPath: a bounding-box reject, then an axis-aligned check or a
	 * two-corner cross-product check.
	 */
	private boolean checkHitLine(Point px0, Point px1, int px, int py)	{

		// The reject box is widened by the pointer size, so the axis checks below can hit.
		if ( (px0.x>px+aptrSize && px1.x>px+aptrSize) || (px0.x<px-aptrSize && px1.x<px-aptrSize) ||
			     (px0.y>py+aptrSize && px1.y>py+aptrSize) || (px0.y<py-aptrSize && px1.y<py-aptrSize) )	{
			return false;
		}
		if (px0.x == px1.x)	{ // vertical check
			return( (px0.x - aptrSize<=px) && (px0.x - aptrSize +aptrW >= px) );
		}
		if (px0.y == px1.y)	{ // horizontal check
			return( (px0.y - aptrSize<=py) && (px0.y - aptrSize +aptrH >= py) );
		}

		// including check: the pointer corners must lie on different sides
		int pos1=0, pos2=0;
		if ( (px1.x - px0.x > 0 && px1.y - px0.y > 0) || (px1.x - px0.x < 0 && px1.y - px0.y < 0)) {

			pos1 = (px1.x - px0.x)*(py-aptrSize-px0.y) - (px1.y - px0.y)*(px+aptrSize-px0.x);
			pos2 = (px1.x - px0.x)*(py+aptrSize-px0.y) - (px1.y - px0.y)*(px-aptrSize-px0.x);
		} else {
			pos1 = (px1.x - px0.x)*(py-aptrSize-px0.y) - (px1.y - px0.y)*(px-aptrSize-px0.x);
			pos2 = (px1.x - px0.x)*(py+aptrSize-px0.y) - (px1.y - px0.y)*(px+aptrSize-px0.x);
		}
		if ( pos1 == 0 && pos2 == 0 ) return true;
		return (pos1 >= 0 && pos2 <= 0) || (pos1 <= 0 && pos2 >= 0);

	}

	@Override
	void adjustBounds()	{
		// remove consecutive duplicated points.
		int i, size;
		// Only neighbours are compared, so a last point equal to the first is kept.
		for ( size = vp.size(),  i=1; i < size; i++)	{
			if ( vp.elementAt(i).equals( vp.elementAt(i-1))) {
				vp.remove(i);
				size--;
				i--;
			}
		}
		// and the remain elements, boundize them.
		super.adjustBounds();

	}// adjustBounds ()

	@Override
	public boolean checkHit( int x, int y) {
		// Filled polygons hit anywhere their area meets the aptrW by aptrH rectangle centred on
		// (x, y).
		if ( attr.getFill() != DrawFill.OUTLINE) {
			setPath();
			return path.intersects( x-aptrW/2.0, y-aptrH/2.0, aptrW, aptrH);
		}
		int i, pointNum;
		for ( pointNum = vp.size(), i = 1; i < pointNum; i++)	{
			if ( checkHitLine( vp.elementAt(i-1), vp.elementAt(i), x, y)) return true;
		}
		// After the loop i equals pointNum, so i-1 is the last point. With only two points the
		// closing edge would repeat the one segment.
		if ( pointNum > 2 ) {
			if ( checkHitLine( vp.elementAt(i-1), vp.elementAt(0), x, y)) { // closing edge
				return true;
			}
		}
		return false;

	}// checkHit( int, int)

	@Override
	public boolean checkHit( Image img, PixelGrabber pg, int x, int y) {
		return checkHit ( x, y);

	}// checkHit( Image, PixelGrabber, int, int)
}
