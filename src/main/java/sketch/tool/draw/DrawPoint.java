/*
 * Represents a point placed a fraction of the way from a start point to an end point. adjustPoint
 * recomputes x and y from the two ratios. The stored offsets dx and dy can be reapplied to other
 * base points. The corner getters give the rectangle spanned by the start point and the computed
 * point.
 */
package sketch.tool.draw;

import java.awt.Point;

class DrawPoint extends Point {
  /** SerialVersionUID	*/
  private static final long serialVersionUID = -1;

  /**
   * Points passed to the constructors and setters are stored by reference, so later changes to
   * them are seen here.
   */
  Point point1=new Point(0, 0), point2=new Point(0, 0), pointEnd=new Point(0, 0);
  float xratio=(float)1.0;
  float yratio=(float)1.0;
  int dx=0, dy=0;
	
  public DrawPoint(){
    x = 0;
    y = 0;
  }
  public DrawPoint(Point pt){
    point2 = pt;
    adjustPoint();
  }
  public DrawPoint(Point pt1,Point pt2){
    point1 = pt1;
    point2 = pt2;
    adjustPoint();
  }
  public DrawPoint(Point pt1,Point pt2,float xr,float yr){
    point1 = pt1;
    point2 = pt2;
    xratio = xr;
    yratio = yr;
    adjustPoint();
  }
  public DrawPoint(float xr,float yr){
    xratio = xr;
    yratio = yr;
    adjustPoint();
  }
  /**
   * x = point1.x + (int)(dx*xratio), truncated toward zero. Start (10,10), end (30,50) and ratios
   * 0.5 and 0.25 give (20,20). Constructors that take only an end point keep start at (0,0).
   */
  void adjustPoint(){
    dx = point2.x - point1.x;
    dy = point2.y - point1.y;
    x = point1.x + (int)(dx * xratio);
    y = point1.y + (int)(dy * yratio);
  }
  /**
   * Neither setter recomputes x, y, dx or dy; call adjustPoint afterwards.
   */
  void setStartPoint(Point pt){
    point1 = pt;
  }
  void setEndPoint(Point pt){
    point2 = pt;
  }
  Point getStartPoint(){
    return (point1);
  }
  Point getEndPoint(){
    return (point2);
  }
  /**
   * Uses dx and dy from the last adjustPoint, so the offset reflects the start/end pair at that
   * time.
   */
  public Point getRelativePoint(Point pt){
    int px,py;
    px = pt.x + (int)(dx * xratio);
    py = pt.y + (int)(dy * yratio);
    return (new Point(px,py));
  }	
  public Point getRelativePoint(Point pt,float xr,float yr){
    int px,py;
    px = pt.x + (int)(dx * xr);
    py = pt.y + (int)(dy * yr);
    return (new Point(px,py));
  }
  public Point getRelativePoint(float zr,Point pt){
    int px,py;
    px = pt.x + (int)(dx * xratio * zr);
    py = pt.y + (int)(dy * yratio * zr);
    return (new Point(px,py));
  }	
  /**
   * Top is the smaller y and right the larger x, as in screen coordinates.
   */
  public Point getTR(){
    int px,py;
    if (point1.x > x)
      px = point1.x;
    else
      px = x;
    if (point1.y < y)
      py = point1.y;
    else
      py = y;
    return (new Point(px,py));
  }	
  public Point getBR(){
    int px,py;
    if (point1.x > x)
      px = point1.x;
    else
      px = x;
    if (point1.y > y)
      py = point1.y;
    else
      py = y;
    return (new Point(px,py));
  }	
  public Point getTL(){
    int px,py;
    if (point1.x < x)
      px = point1.x;
    else
      px = x;
    if (point1.y < y)
      py = point1.y;
    else
      py = y;
    return (new Point(px,py));
  }	
  public Point getBL(){
    int px,py;
    if (point1.x < x)
      px = point1.x;
    else
      px = x;
    if (point1.y > y)
      py = point1.y;
    else
      py = y;
    return (new Point(px,py));
  }	
  /**
   * Signed: negative when the computed point lies left of or above the start point.
   */
  public int getWidth(){
    return (x - point1.x);
  }
  public int getHeight(){
    return (y - point1.y);
  }
  void setXRatio(float r){
    xratio = r;
    adjustPoint();
  }
  void setyRatio(float r){
    yratio = r;
    adjustPoint();
  }
  float getxRatio(){
    return (xratio);
  }
  float getyRatio(){
    return (yratio);
  }
}
