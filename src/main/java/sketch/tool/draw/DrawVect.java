package sketch.tool.draw;

import java.awt.Point;

/**
 * virtual rectangle
 * <pre>
 * pt(x,y) +--------+
 *         |        |   dx = ex - x
 *         |        |   dy = ey - y
 *         +--------+
 *                 pt(ex, ey)
 * </pre>
 * getRelativePoint(this, xratio, yratio) -> virtual point
 * 
 * rX = (InX + (org.dx * xratio) )
 * 
 */
class DrawVect extends Point {
	private static final long serialVersionUID = -1;
	int ex = 0; // end point -> (ex)
	int ey = 0; // end point -> (ey)
	int dx = 0; // ex - x
	int dy = 0; // ey - y
	float xratio = 1.0f;
	float yratio = 1.0f;
	
	public DrawVect() {
		this.x = 0;
		this.y = 0;
	} // DrawVect

	public DrawVect(Point ep) {
		this.ex = ep.x;
		this.ey = ep.y;
		// The start stays (0,0), so dx = ep.x and dy = ep.y.
		adjustPoint();
	} // DrawVect
	
	public DrawVect(Point sp, Point ep) {
		this.x = sp.x;
		this.y = sp.y;
		this.ex = ep.x;
		this.ey = ep.y;
		adjustPoint();
	} // DrawVect

	public DrawVect(Point sp, Point ep, float xratio, float yratio) {
		this.x = sp.x;
		this.y = sp.y;
		this.ex = ep.x;
		this.ey = ep.y;
		this.xratio = xratio;
		this.yratio = yratio;
		adjustPoint();
	} // DrawVect
	
	public DrawVect(float xratio, float yratio) {
		this.xratio = xratio;
		this.yratio = yratio;
		adjustPoint();
	} // DrawVect

	/**
	 * Must run after changing the start or end point. The setters below do not refresh dx and dy.
	 */
	void adjustPoint() {
		this.dx = ex - x;
		this.dy = ey - y;
	} // adjustPoint
	
	void setStartPoint(Point pt) {
		this.x = pt.x;
		this.y = pt.y;
	} // setStartPoint
	
	void setEndPoint(Point pt) {
		this.ex = pt.x;
		this.ey = pt.y;
	} // setEndPoint
	
	/**
	 * Returns this object itself, so moving the returned point moves the start.
	 */
	Point getStartPoint() { return this; }
	
	Point getEndPoint() { return new Point(ex, ey); }
	
	int getStartX() { return x; } 
	
	int getStartY() { return y; }
	
	int getEndX() { return ex; }
	
	int getEndY() { return ey; }
	
    /**
     * Returns the (int) relative point
     * point (int x,int y) -> java.awt.Point
     * @return ap moved by (dx, dy) scaled with the ratios
     */	
    public  Point getRelativePoint(Point ap) {
        int x1;
        int y1;
        // this is not exact calculation
    	x1 = ap.x + (int) (this.dx * this.xratio);
    	y1 = ap.y + (int) (this.dy * this.yratio);
    	return new Point(x1, y1);
    } // getRelativePoint
    
    public  Point getRelativePoint(Point ap,float xrx, float yrx) {
        int x1;
        int y1;
        // this is not exact calculation
    	x1 = ap.x + (int) (this.dx * xrx);
    	y1 = ap.y + (int) (this.dy * yrx);
    	return new Point(x1, y1);
    } // getRelativePoint
    
    public  Point getRelativePoint(float rx, Point ap) {
        int x1;
        int y1;
        // this is not exact calculation
    	x1 = ap.x + (int) (this.dx * this.xratio * rx);
    	y1 = ap.y + (int) (this.dy * this.yratio * rx);
    	return new Point(x1, y1);
    } // getRelativePoint

	/**
	 * y grows downward in AWT, so the top uses the smaller y and the right uses the larger x.
	 */
	public Point getTR() {
		int x1;
		int y1;
		x1 = this.ex > x ? this.ex : x;
		y1 = this.ey < y ? this.ey : y;
		return new Point(x1, y1);
    } // getTR
	
	public Point getBR() {
		int x1;
		int y1;
		x1 = this.ex > x ? this.ex : x;
		y1 = this.ey > y ? this.ey : y;
		return new Point(x1, y1);
    } // getBR
	
	public Point getTL() {
		int x1;
		int y1;
		x1 = this.ex < x ? this.ex : x;
		y1 = this.ey < y ? this.ey : y;
		return new Point(x1, y1);
    } // getTL
	
	public Point getBL() {
		int x1;
		int y1;
		x1 = this.ex < x ? this.ex : x;
		y1 = this.ey > y ? this.ey : y;
		return new Point(x1, y1);
    } // getBL

	public int getWidth() {
		// Absolute distance, so the width does not depend on which corner is the start.
		return ex - x > 0 ? ex - x : x - ex;
    } // getWidth
	
	public int getHeight() {
		return ey - y > 0 ? ey - y : y - ey;
    } // getHeight

	/**
	 * Also recomputes dx and dy from the current start and end points.
	 */
	void setxRatio(float ratio) { xratio = ratio; adjustPoint(); } 
	void setyRatio(float ratio) { yratio = ratio; adjustPoint(); } 
	float getxRatio() { return xratio; }
	float getyRatio()  { return yratio; } 

}// DrawVect
