/*
 * Keeps a point's x and y derived from an origin plus a scaled offset, recomputing them whenever
 * origin, offset or scale is set; origin and offset are held by reference, so later changes to
 * them show only after another setter call.
 */
package sketch.tool.draw;

import java.awt.Point;

/**
 * virtual point
 * (rX = orgin.x + scale * rel.x)
 * (rY = orgin.y + scale * rel.y)
 */
class DrawVirtualPoint extends DrawPoint {
	private static final long serialVersionUID = -1;
	Point org = new Point(0,0);
	Point rel = new Point(0,0);
	float scale = 1.0f;
	
	public DrawVirtualPoint() {
		this.x = 0;
		this.y = 0;
	} // DrawVirtualPoint

	public DrawVirtualPoint(Point ap) {
		this.x = ap.x;
		this.y = ap.y;
		this.org = new Point(ap); // the point is its own origin
		adjustPoint();
	} // DrawVirtualPoint
	
	public DrawVirtualPoint(Point porg, Point prel) {
		this.org = porg;
		this.rel = prel;
		adjustPoint();
	} // DrawVirtualPoint
	
	public DrawVirtualPoint(Point porg, Point prel, float ascale) {
		this.org = porg;
		this.rel = prel;
		this.scale = ascale;
		adjustPoint();
	} // DrawVirtualPoint
	
	void adjustPoint() {
		// Truncating cast: scale 1.5 with rel.x 3 gives 4.5, kept as 4, so origin.x 10 yields x
		// 14.
		this.x = this.org.x + (int) ( this.scale * this.rel.x );
		this.y = this.org.y + (int) ( this.scale * this.rel.y );
	} // adjustPoint
	
	void setOrgin(Point porg) {
		org = porg;
		adjustPoint();
	} // setOrgin
	
	void setRelative(Point prel) {
		rel = prel;
		adjustPoint();		
	} // setRelative
	
	void setScale(float ascale) {
		scale = ascale;
		adjustPoint();		
	}  // setScale
	
	Point getOrigin() { return org; }
	
	Point getRelative() { return rel; }
	
	float getScale()  { return scale; } 
	
}// DrawVirtualPoint
