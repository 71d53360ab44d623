/*
 * A point placed at fraction `ratio` along the segment from `p1` to `p2`. It is recomputed
 * whenever the ratio or an endpoint changes, and the int cast truncates: (0,0) to (10,5) at 0.5
 * gives (5,2). Endpoints are stored as copies. After the no-argument constructor both are null, so
 * the setters throw until both exist.
 */
package sketch.tool.draw;

import java.awt.Point;

public class DrawDivisionPoint extends Point { // 内分点
	private static final long serialVersionUID = -1L;
	
	Point p1;
	Point p2;
	double ratio = 0.5;
	public DrawDivisionPoint(){;}
	public DrawDivisionPoint(Point a,Point b){
		p1 = new Point(a);
		p2 = new Point(b);
		x = (int)(p2.x * ratio + p1.x * (1.0 - ratio));
		y = (int)(p2.y * ratio + p1.y * (1.0 - ratio));
	}
	public DrawDivisionPoint(Point a,Point b,double r){
		p1 = new Point(a);
		p2 = new Point(b);
		ratio = r;
		x = (int)(p2.x * ratio + p1.x * (1.0 - ratio));
		y = (int)(p2.y * ratio + p1.y * (1.0 - ratio));
	}
	public Point setRatio(double r){
		ratio = r;
		x = (int)(p2.x * ratio + p1.x * (1.0 - ratio));
		y = (int)(p2.y * ratio + p1.y * (1.0 - ratio));
		return this;
	}
	public Point setStart(Point a){
		p1 = new Point(a);
		x = (int)(p2.x * ratio + p1.x * (1.0 - ratio));
		y = (int)(p2.y * ratio + p1.y * (1.0 - ratio));
		return this;
	}
	public Point setEnd(Point b){
		p2 = new Point(b);
		x = (int)(p2.x * ratio + p1.x * (1.0 - ratio));
		y = (int)(p2.y * ratio + p1.y * (1.0 - ratio));
		return this;
	}
	public Point getPoint(){
		return this;
	}
}
