/*
 * Builds a smoothed curve from the inherited point list `vp` and paints it, hit-tests it and
 * writes it as PostScript. The curve passes through the midpoints between consecutive points and
 * uses each interior point as a pull toward that corner. An open curve runs from the first point
 * to the last. A closed curve (connect is CLOSE) wraps around through every point. `setPath`
 * rebuilds the shared `path` field from `vp`, and both `draw` and `checkHit` call it first, so
 * they always work on the current points. `toPostScript` repeats the same geometry as text instead
 * of using `path`.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.image.PixelGrabber;

public class DrawCurv extends DrawObject {
										// Curv or Path objects

	public DrawCurv(){ 
		super();
		typeName="path";
		initPoints(2);
		param_size = 0;
	}

	public DrawCurv(DrawAttr a){
		super(a);
		typeName="path";
		initPoints(2);
		param_size = 0;
	}

	/**
	 * Rebuilds `path` from scratch on every call. Three or more points give a smoothed curve, two
	 * points give a straight segment, and fewer than two leave `path` empty. Midpoints use integer
	 * division, so they truncate: (1+2)/2 = 1.
	 */
	void setPath(){
		int size = vp.size();
		int x1a[] = new int[size];
		int y1a[] = new int[size];

		attr.getFill();
		int connect = attr.getConnect();
		for(int i = 0; i < size ; i++){
			Point tmpP;
			tmpP = vp.elementAt(i);
			if(tmpP == null)
				System.out.println(size + " : " + i);
			x1a[i] = tmpP.x;
			y1a[i] = tmpP.y;
		}

		// Even-odd winding decides which regions a fill covers where the curve crosses itself.
		path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

		if(size >= 3){
			if(connect != DrawConnect.CLOSE){ // Not Loop
			path.moveTo(x1a[0], y1a[0]);
			// Each step draws a cubic Bezier from midpoint(i,i+1) to midpoint(i+1,i+2), with point
			// i+1 as its second control. For (0,0),(10,20),(20,0): moveTo(0,0), then
			// curveTo((5,10),(10,20),(15,10)), then lines to (15,10) and (20,0).
			for(int i = 0; i < size - 2; i++){
				int x2 = (x1a[i] + x1a[i+1]) / 2;
				int y2 = (y1a[i] + y1a[i+1]) / 2;
				int x3 = x1a[i+1];
				int y3 = y1a[i+1];
				int x4 = (x1a[i+1] + x1a[i+2]) / 2;
				int y4 = (y1a[i+1] + y1a[i+2]) / 2;
				path.curveTo(x2,y2,x3,y3,x4,y4);
				// On the last step the straight line to point size-1 makes the curve end on the
				// final point rather than on the last midpoint.
				if(i==size-3){
					path.lineTo(x4,y4);
					path.lineTo(x1a[i+2], y1a[i+2]);
				}
				else{
					path.lineTo(x4,y4);
				}
			}
			} // not loop
			else { // curve-loop
			// The loop starts at midpoint(0,1) so that the wrap-around curves below end exactly
			// where the path began.
			path.moveTo((x1a[1]+x1a[0])/2,(y1a[1]+y1a[0])/2);
			for(int i = 0; i < size - 2; i++){
				int x2 = (x1a[i] + x1a[i+1]) / 2;
				int y2 = (y1a[i] + y1a[i+1]) / 2;
				int x3 = x1a[i+1];
				int y3 = y1a[i+1];
				int x4 = (x1a[i+1] + x1a[i+2]) / 2;
				int y4 = (y1a[i+1] + y1a[i+2]) / 2;
				path.curveTo(x2,y2,x3,y3,x4,y4);
				path.lineTo(x4,y4);
			}
			// The two extra curves close the loop: one bends around the last point and one around
			// the first, so every point shapes the outline.
			int x2 = (x1a[size-2] + x1a[size-1]) / 2;
			int y2 = (y1a[size-2] + y1a[size-1]) / 2;
			int x3 = x1a[size-1];
			int y3 = y1a[size-1];
			int x4 = (x1a[size-1] + x1a[0]) / 2;
			int y4 = (y1a[size-1] + y1a[0]) / 2;
			path.curveTo(x2,y2,x3,y3,x4,y4);
			path.lineTo(x4,y4);
			x2 = (x1a[size-1] + x1a[0]) / 2;
			y2 = (y1a[size-1] + y1a[0]) / 2;
			x3 = x1a[0];
			y3 = y1a[0];
			x4 = (x1a[0] + x1a[1]) / 2;
			y4 = (y1a[0] + y1a[1]) / 2;
			path.curveTo(x2,y2,x3,y3,x4,y4);
			path.lineTo(x4,y4);
			path.closePath();
			} // loop
		}
		else if(size == 2){
			path.moveTo(x1a[0], y1a[0]);
			path.lineTo(x1a[1], y1a[1]);
		}
	}

	public void draw(Graphics g){
		Graphics2D g2D = (Graphics2D)g;

		int fill = attr.getFill();

		// The path is rebuilt before painting, so moved points show up at once. A fill is painted
		// first and the outline is drawn over it.
		setPath();			// set path

		if(fill == DrawFill.FILL){
			g2D.fill(path);
		}

		g2D.draw(path);
	}

	void adjustBounds(){
		vp.size();
		super.adjustBounds();
	}

	public boolean checkHit(int x, int y){ // path
		setPath();
		// Tests a box of aperture size centred on (x,y) against the path's shape through
		// `Shape.intersects`.
		if (path.intersects(x-(aptrW)/2.0, y-(aptrH)/2.0, (aptrW),(aptrH))){
			return true;
		}
		return false;
	}

	/**
	 * Ignores the image and grabber and delegates with r as x and c as y.
	 */
	public boolean checkHit(Image img, PixelGrabber pg,int r,int c)
	{
		return checkHit(r,c);
	}

	/**
	 * The three helpers format a PostScript path operator, with its operands first.
	 */
	String curveto(int x1,int y1,int x2,int y2,int x3,int y3)
	{
		return 	x1+" "+y1+" "+x2+" "+y2+" "+x3+" "+y3+" curveto\n";
	}
	String lineto(int x1,int y1)
	{
		return 	x1+" "+y1+" lineto\n";
	}
	String moveto(int x1,int y1)
	{
		return 	x1+" "+y1+" moveto\n";
	}

	public String toPostScript(){
		StringBuffer ret = new StringBuffer("");

		super.toPostScript();
		int fill = attr.getFill();
		int linewidth = attr.getLinewidth();

		int connect = attr.getConnect();

		int size = vp.size();
		// Fewer than three points give an empty string, so nothing is emitted for them.
		if(size < 3)
			return ret.toString();
		int x1a[] = new int[size];
		int y1a[] = new int[size];
		for(int i = 0; i < size; i++){
			Point tmpP;
			tmpP = vp.elementAt(i);
			x1a[i] = tmpP.x;
			y1a[i] = tmpP.y;
		}
		ret.append(" gsave\n");
		ret.append(" newpath\n");
		ret.append(" " + x1a[0] + " " + y1a[0] + " moveto\n");
		if(size >= 3){
			if(connect != DrawConnect.CLOSE){ // Not Loop
			for(int i = 0; i < size - 2; i++){
				int x2 = (x1a[i] + x1a[i+1]) / 2;
				int y2 = (y1a[i] + y1a[i+1]) / 2;
				int x3 = x1a[i+1];
				int y3 = y1a[i+1];
				int x4 = (x1a[i+1] + x1a[i+2]) / 2;
				int y4 = (y1a[i+1] + y1a[i+2]) / 2;
				ret.append(" "+ curveto(x2,y2,x3,y3,x4,y4));
				if(i==size-3){
					ret.append(" "+lineto(x4,y4));
					ret.append(" "+lineto(x1a[i+2], y1a[i+2]));
				}
				else{
					ret.append(" "+lineto(x4,y4));
				}
			}
			} // not loop
			else { 
				/// loop
				int x2,x3,x4,y2,y3,y4;
				 x2 = (x1a[1]+x1a[0])/2;
				 y2 = (y1a[1]+y1a[0])/2;
				ret.append(" " + moveto	(x2,y2));
				for(int i = 0; i < size - 2; i++){
					x2 = (x1a[i] + x1a[i+1]) / 2;
					y2 = (y1a[i] + y1a[i+1]) / 2;
					x3 = x1a[i+1];
					y3 = y1a[i+1];
					x4 = (x1a[i+1] + x1a[i+2]) / 2;
					y4 = (y1a[i+1] + y1a[i+2]) / 2;
					ret.append(" "+ curveto(x2,y2,x3,y3,x4,y4));
					ret.append(" "+lineto(x4,y4));
				}
				x2 = (x1a[size-2] + x1a[size-1]) / 2;
				y2 = (y1a[size-2] + y1a[size-1]) / 2;
				x3 = x1a[size-1];
				y3 = y1a[size-1];
				x4 = (x1a[size-1] + x1a[0]) / 2;
				y4 = (y1a[size-1] + y1a[0]) / 2;
				ret.append(" "+ curveto(x2,y2,x3,y3,x4,y4));
				ret.append(" "+lineto(x4,y4));
				 x2 = (x1a[size-1] + x1a[0]) / 2;
				 y2 = (y1a[size-1] + y1a[0]) / 2;
				 x3 = x1a[0];
				 y3 = y1a[0];
				 x4 = (x1a[0] + x1a[1]) / 2;
				 y4 = (y1a[0] + y1a[1]) / 2;
				ret.append(" "+ curveto(x2,y2,x3,y3,x4,y4));
				ret.append(" "+lineto(x4,y4));
			}
		}
			
		else{
			if(size == 2){			
				ret.append(" "+x1a[1]+" "+y1a[1]+" lineto\n");
			}
		}

		// The fill and the stroke each sit in their own gsave/grestore, so the colour set for one
		// does not carry into the other.
		ret.append(" closepath\n\n");

		if(fill == DrawFill.FILL || fill == DrawFill.FILL_OUTLINE){
			ret.append(" gsave " + attr.getPSFcolor() + " fill grestore\n");
		}

		ret.append(" gsave " + attr.getPSFcolor());
		ret.append(" " + linewidth + " setlinewidth stroke grestore\n");
		ret.append(" grestore\n");

		return ret.toString();
	}

}
