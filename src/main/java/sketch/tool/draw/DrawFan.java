/*
 * Draws a fan from two corner points: an outer pie slice and a concentric inner arc at two thirds
 * of its radius, both from 30 to 150 degrees. Hit testing uses only the points' bounding box, not
 * the arc shapes.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.image.PixelGrabber;

public class DrawFan extends DrawObject {

	public DrawFan(){ 
		super();
		typeName = "fan";
		vp.addElement(new Point(0,0));
		vp.addElement(new Point(0,0));
		vp.setSize(2);
	}
	public DrawFan(DrawAttr a,int ax,int ay, int dx, int dy){
		super(a);
		typeName="fan";
		vp.addElement(new Point(ax,ay));
		vp.addElement(new Point(dx,dy));
		adjustBounds();
	}
	public DrawFan(DrawAttr a){
		super(a);
		typeName="fan";
		vp.addElement(new Point(0,0));
		vp.addElement(new Point(0,0));
		vp.setSize(2);
	}

	// override
	public void draw(Graphics g){
		Graphics2D g2D = (Graphics2D)g;
		int start_angle = 30;
		int arc_angle = 120;
		Point p1 = vp.elementAt(0);
		Point p2 = vp.elementAt(1);
		int x1 = Math.min(p1.x,p2.x);
		int x2 = Math.max(p1.x,p2.x);
		int y1 = Math.min(p1.y,p2.y);
		int y2 = Math.max(p1.y,p2.y);
		int fill = attr.getFill();
		if(fill == DrawFill.OUTLINE){
			// The ellipse frame is twice the box height, so its centre is the box's bottom middle.
			// For box (0,0)-(60,30) the outer frame is (0,0,60,60) and the inner frame is
			// (10,10,40,40), and both are centred on (30,30).
			g2D.draw(new Arc2D.Double(x1,y1,x2-x1, (y2-y1) * 2, start_angle, arc_angle, Arc2D.PIE));
			// inner arc
			g2D.draw(new Arc2D.Double((x1*5+x2)/6, (y1*2+y2)/3, (x2-x1)*2/3, (y2-y1)*4/3, start_angle, arc_angle, Arc2D.OPEN));
		}
		else {
			g2D.draw(new Arc2D.Double(x1,y1,x2-x1, (y2-y1) * 2, start_angle, arc_angle, Arc2D.PIE));
			g2D.draw(new Arc2D.Double((x1*5+x2)/6, (y1*2+y2)/3, (x2-x1)*2/3, (y2-y1)*4/3, start_angle, arc_angle, Arc2D.OPEN));
		}

		return;
	}

	/**
	 * The box is widened by the aperture. For OUTLINE fans at least one aperture wide and tall, a
	 * hit counts only within `aptrSize` of an edge. Smaller boxes and other fill modes hit
	 * anywhere inside the box.
	 */
	public boolean checkHit(int x, int y){
		Point p1 = vp.elementAt(0);
		Point p2 = vp.elementAt(1);
		int x1 = Math.min(p1.x,p2.x);
		int x2 = Math.max(p1.x,p2.x);
		int y1 = Math.min(p1.y,p2.y);
		int y2 = Math.max(p1.y,p2.y);
		if(attr.getFill() == DrawFill.OUTLINE){
			if((x1 - aptrSize <= x && x2 - aptrSize + aptrW >= x && (y1 - aptrSize <= y && y2 - aptrSize + aptrH >= y))){
				if(x2 - x1 >= aptrW && y2 - y1 >= aptrH)
					return (x1 + aptrSize > x || (x2 - aptrSize < x || (y1 + aptrSize > y || y2 - aptrSize < y)));
				return true;
			}
			else {
				return false;
			}
		}
		else {
			if((x1 - aptrSize <= x && x2 - aptrSize + aptrW >= x && (y1 - aptrSize <= y && y2 - aptrSize + aptrH >= y))){
				return true;
			}
			return false;
		}
	}

	/**
	 * Ignores the image and grabber and delegates with r as x and c as y.
	 */
	public boolean checkHit(Image img, PixelGrabber pg,int r,int c)
	{
		return checkHit(r,c);
	}

}
