/*
 * Straight segment between vp entries 0 and 1, drawn through a GeneralPath rebuilt from the points
 * on each draw and hit test, so moved points are picked up.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.image.PixelGrabber;

/**
 * 簡単な直線クラス．
 *
 */

public class DrawLine extends DrawObject{
	Point	p0,p1;	

	public DrawLine(){
		super();
		typeName = "line";
		initPoints(2);
		p0 = vp.elementAt(0);
		p1 = vp.elementAt(1);
	}
	public DrawLine(DrawAttr a){
		super(a);
		typeName = "line";
		initPoints(2);
		p0 = vp.elementAt(0);
		p1 = vp.elementAt(1);
	}

	/**
	 * The points are read again because vp entries may have been replaced since construction.
	 */
	void setPath(){
		p0 = vp.elementAt(0);
		p1 = vp.elementAt(1);
		path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		path.moveTo(p0.x, p0.y);
		path.lineTo(p1.x, p1.y);
		path.closePath();
	}
		
	public void draw(Graphics g0){
		Graphics2D g = (Graphics2D) g0;
		setPath();
		g.draw(path);
	}
	public boolean checkHit(int x, int y){
		setPath();
		// Hits when the aptrW by aptrH box centred on (x,y) touches the path.
		return (path.intersects(x-aptrW/2.0, y-aptrH/2.0, aptrW, aptrH));
	}
	public boolean checkHit(Image ig, PixelGrabber pig, int x, int y ){
		return checkHit(x,y);
	}

	public String toPostScript(){	
		Point	p0 = vp.elementAt(0);
		Point	p1 = vp.elementAt(1);
		return DrawPostScript.line(attr, p0, p1);
	}
}
