package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.image.PixelGrabber;
import java.util.Vector;

/**
 * This Object creates a closed curved path from its points.
 */
public class DrawPath extends DrawObject
{
	// blank constructor providing two default points.
	public DrawPath(){
		// Two placeholder points at the origin. A path needs more than three points before draw()
		// shows any curve.
		typeName = "path";
		vp.addElement( new Point ( 0, 0));
		vp.addElement( new Point ( 0, 0));
		vp.setSize(2);
		param_size = 0;// this object has no paramator
	}// DrawPath ()
	public DrawPath (DrawAttr a) {
		super (a);
		typeName = "path";

	}// DrawPath (DrawAttr)

	// for drawing to only Graphics.
	@Override
	public void draw( Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		int size = vp.size();

		int[] ax = new int [size];
		int[] ay = new int [size];

		for ( int i = 0; i < size; i++)	{
			Point p = vp.elementAt(i);
			ax[i] = p.x;
			ay[i] = p.y;
		}

		// With exactly three points no curveTo is added, so the path is only a moveTo plus
		// closePath.
		if ( size>=3 )	{

			// set the help line for curve.
			GeneralPath ph = new GeneralPath();
			ph.moveTo( ax[0], ay[0]);
			int i = 1;
			// Steps by 2 while each curve uses three points, so a curve's end point is the next
			// curve's first control point. With 6 points the curves use 1,2,3 and 3,4,5. With 5
			// points only 1,2,3 is drawn and point 4 is unused.
			for (;  i < size-2;  i += 2) {
				ph.curveTo( ax[i], ay[i], ax[i+1], ay[i+1], ax[i+2], ay[i+2]);
			}
			// Adds a straight edge back to point 0.
			ph.closePath();
			g2.draw( ph);
		}
	} // draw

	/**
	 * Tests whether the pointer square of half-size aptrSize around (px, py) crosses the segment.
	 * The point itself must first lie within the segment's bounding box.
	 */
	private boolean checkHitLine( Point px0, Point px1, int px, int py)	{

		// The reject box is widened by the pointer size, so the axis checks below can hit.
		if ( (px0.x>px+aptrSize && px1.x>px+aptrSize) || (px0.x<px-aptrSize && px1.x<px-aptrSize) ||
			     (px0.y>py+aptrSize && px1.y>py+aptrSize) || (px0.y<py-aptrSize && px1.y<py-aptrSize) )	{
			return false;
		}
		if (px0.x == px1.x)	{ // vertical line
			return ( (px0.x-aptrSize<= px) && (px0.x-aptrSize+aptrW >= px) );
		}
		if (px0.y == px1.y)	{ // horizontal line
			return ( (px0.y-aptrSize<= py) && (px0.y-aptrSize+aptrH >= py) );
		}

		// slanted line: the pointer corners must lie on different sides
		int pos1=0, pos2=0;
		// When both deltas share a sign, the corners (px+s, py-s) and (px-s, py+s) are tested,
		// where s is aptrSize. Otherwise (px-s, py-s) and (px+s, py+s) are tested. In each case
		// the chosen diagonal runs across the line, and opposite cross-product signs mean the line
		// passes between the corners.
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
		// Decrementing size and i re-checks the point that slid into slot i. For example A,A,A,B
		// becomes A,B.
		for ( size = vp.size(),  i=1; i < size; i++)	{
			if ( vp.elementAt(i).equals( vp.elementAt(i-1))) {
				vp.remove(i);
				size--;
				i--;
			}
		}
		// and the remain elements, bound them.
		super.adjustBounds();

	}//  adjustBounds()

	@Override
	public boolean checkHit( int x, int y) {
		int i, pointNum;
		// Hits are tested against straight segments between the stored points, control points
		// included, not against the drawn curve or its closing edge.
		for ( pointNum = vp.size(), i = 1; i < pointNum; i++)	{
			if ( checkHitLine( vp.elementAt(i-1), vp.elementAt(i), x, y)) {
				return true;
			}
		}
		return false;

	}// checkHit(int,int)

	@Override
	public boolean checkHit( Image img, PixelGrabber pg, int x, int y) {
		return checkHit ( x, y);

	}// checkHit(Image, PixelGrabber, int, int)

	@Override
	public String toPostScript(){

		StringBuffer buff = new StringBuffer("");
		super.toPostScript();

		int fMode = attr.getFill();
		Vector px = this.vp;
		int points = px.size();
		int lineWidth = attr.getLinewidth();

		// Fewer than three points yields an empty string, matching draw(), which shows nothing.
		if (points < 3) return buff.toString();
		int[] xpoints = new int[points];
		int[] ypoints = new int[points];

		for (int i=0; i<points; i++)	{
			Point pt = (Point)px.elementAt(i);
			xpoints[i] = pt.x;
			ypoints[i] = pt.y;
		}

		buff.append(" gsave\n");
		buff.append(" newpath\n");
		buff.append(" "+xpoints[0]+" "+ypoints[0]+" moveto\n");

		if ( points >= 3 )	{
			// set the help line for curve.
			int i = 1;
			for (;  i < points-2;  i += 2) {
				buff.append(" " + xpoints[i] + " " + ypoints[i] + " " +
							xpoints[i+1] + " " + ypoints[i+1] + " " +
							xpoints[i+2] + " " + ypoints[i+2] + " curveto\n");
			}
		}

		buff.append(" closepath\n\n");
		// Fill modes 2 and 3 fill before the stroke. Each has its own gsave, so its colour does
		// not leak into the next step.
		if (fMode == 2 || fMode == 3)	{
			buff.append(" gsave "+ attr.getPSFcolor() + " fill grestore\n");
		}
		buff.append(" gsave "+ attr.getPSFcolor());
		buff.append(" "+lineWidth+" setlinewidth stroke grestore\n");

		buff.append(" grestore\n");
		return buff.toString();

	}//    toPostScript ()

}// class DrawPath
