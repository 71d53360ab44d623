/*
 * Holds copies of two point pairs, p1-p2 and p3-p4, as doubles together with each pair's
 * coordinate differences. The inherited x and y stay at 0, 0 because nothing here sets them, and
 * setPoint and getPoint return this object itself.
 */
package sketch.tool.draw;

import java.awt.Point;

/**
 * extended Point class, in order to use intersection of 2 line.
 */
public class DrawCrossPoint extends Point {
	private static final long serialVersionUID = -1L;
	
    Point p1;
    Point p2;
    Point p3;
    Point p4;
    double x1, x2, x3, x4;
    double y1, y2, y3, y4;
    double dx1, dy1, dx2, dy2;

    public DrawCrossPoint(){}
    public DrawCrossPoint(Point p1, Point p2, Point p3, Point p4) {
        super();
        this.p1 = new Point(p1);
        this.p2 = new Point(p2);
        this.p3 = new Point(p3);
        this.p4 = new Point(p4);
        x1 = p1.x;	x2 = p2.x;	x3 = p3.x;	x4 = p4.x;
        y1 = p1.y;	y2 = p2.y;	y3 = p3.y;	y4 = p4.y;
        dx1 = x1 - x2;	dx2 = x3 - x4;
        dy1 = y1 - y2;	dy2 = y3 - y4;
    }
    
    public Point setPoint(Point p, int mode) {
    	p1 = new Point(p);
    	return (Point)this;
    }
    
    public Point getPoint() { return (Point)this; }
}
