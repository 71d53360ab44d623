/*
 * Draws a rectangle with rounded corners from three points in vp: p0 and p1 are opposite corners,
 * and p2 sets the corner size through a DrawVect. draw reloads the points and calls recalc, which
 * keeps the ordered bounds x0..y1 that checkHit later reads. toPostScript writes the same
 * straight-edged rectangle path as DrawRect, using x, y, w and h, which adjustBounds copies from
 * bound.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.PixelGrabber;

public class DrawRoundRect extends DrawObject {
  int x, y, w, h;
  int x0, y0, x1, y1;
  Point p0, p1, p2, p3, p4;

  //constructor
  public DrawRoundRect() {
    typeName = "roundrect";
    initPoints(3);
    param_size = 3;
  }

  public DrawRoundRect(DrawAttr a) {
    super(a);
    typeName = "roundrect";
    initPoints(3);
    param_size = 3;
  }

  /**
   * Reuses the p3 and p4 objects when present and sets them to the other two corners, (p0.x,p1.y)
   * and (p1.x,p0.y). It then stores the ordered bounds; for p0 (40,30) and p1 (10,5) that gives x0
   * 10, x1 40, y0 5 and y1 30.
   */
  boolean recalc() {
    try {
      p0 = vp.elementAt(0);
      p1 = vp.elementAt(1);
      if(vp.size() > 3) p2 = vp.elementAt(2);
    }catch(Exception e) {System.out.println(e); e.printStackTrace();}
    
    if(p3 != null) { p3.x = p0.x; p3.y = p1.y; }
    else p3 = new Point(p0.x, p1.y);
    
    if(p4 != null) { p4.x = p1.x; p4.y = p0.y; }
    else p4 = new Point(p1.x, p0.y);

    x0 = Math.min(p0.x, p1.x);
    x1 = Math.max(p0.x, p1.x);
    y0 = Math.min(p0.y, p1.y);
    y1 = Math.max(p0.y, p1.y);

    return true;
  }

  public void draw(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;

    p0 = vp.elementAt(0);
    p1 = vp.elementAt(1);
      
    try{p2 = vp.elementAt(2);}catch(Exception e){e.printStackTrace();}

    recalc();

    DrawVect v01, v02;
    v01 = new DrawVect(p0, p1);
    v02 = new DrawVect(p0, p2, 2.0f, 2.0f);

    // The corners from v01 replace the p3 and p4 just set by recalc. The edge end points below are
    // offsets from the four corners, given by v02.getRelativePoint.
    p4 = v01.getTR();
    p3 = v01.getBL();

    Point pa, pb, pc, pd, 
      pe, pf, pg,
      ph, pi, pj;

    pa = v02.getRelativePoint(p0, 1, 0);
    pb = v02.getRelativePoint(p4, -1, 0);
    pc = v02.getRelativePoint(p4, 0, 1);
    pd = v02.getRelativePoint(p1, 0, -1);
    pe = v02.getRelativePoint(p1, -1, 0);
    pf = v02.getRelativePoint(p3, 1, 0);
    pg = v02.getRelativePoint(p3, 0, -1);
    ph = v02.getRelativePoint(p0, 0, 1);
    pi = v02.getRelativePoint(p4, -2, 0);
    pj = v02.getRelativePoint(p1, -2, -2);
    Point pk = v02.getRelativePoint(p3, 0, -2);

    // fill mode 1: outline only, drawn as four corner arcs joined by edges
    if(attr.getFill() == DrawFill.OUTLINE) {
      // Each arc box is twice v02's width and height, so its quarter arc has that radius. Arc2D
      // counts angles anticlockwise from three o'clock, so 90-180 is the top-left corner, 0-90
      // top-right, 270-360 bottom-right and 180-270 bottom-left. The straight edges join these
      // arcs.
      g2.draw(new Arc2D.Double(p0.x, p0.y, v02.getWidth()*2, v02.getHeight()*2, 90, 90, Arc2D.OPEN));
      g2.draw(new Line2D.Double(pa.x, pa.y, pb.x, pb.y));
      g2.draw(new Arc2D.Double(pi.x, pi.y, v02.getWidth()*2, v02.getHeight()*2, 0, 90, Arc2D.OPEN));
      g2.draw(new Line2D.Double(pc.x, pc.y, pd.x, pd.y));
      g2.draw(new Arc2D.Double(pj.x, pj.y, v02.getWidth()*2, v02.getHeight()*2, 270, 90, Arc2D.OPEN));
      g2.draw(new Line2D.Double(pe.x, pe.y, pf.x, pf.y));
      g2.draw(new Arc2D.Double(pk.x, pk.y, v02.getWidth()*2, v02.getHeight()*2, 180, 90, Arc2D.OPEN));
      g2.draw(new Line2D.Double(pg.x, pg.y, ph.x, ph.y));
    }else{
      // All other fill modes fill the plain bounding box of p0 and p1 from recalc, without rounded
      // corners.
      g2.fill(new Rectangle2D.Double(x0, y0, x1-x0, y1-y0));
    }
  }

  /**
   * Reads x0..y1 as left by the last recalc, so hits follow the most recent draw. As in DrawRect,
   * outline mode counts only the border band.
   */
  public boolean checkHit(int tx, int ty) {
    if(attr.getFill() == DrawFill.OUTLINE) {
      // outline: only hits near the border count
      if(
	 (x0-aptrSize) <= tx && (x1-aptrSize+aptrW) >= tx &&
	 (y0-aptrSize) <= ty && (y1-aptrSize+aptrH) >= ty
	 ) {
	if(x1-x0 >=aptrW && y1-y0 >= aptrH)	{
	  if((x0+aptrSize) > tx || (x1-aptrSize) < tx ||
	     (y0+aptrSize) > ty || (y1-aptrSize) < ty
	     )
	    return true;
	  return false;
	}else return true;
      }else return false;
    }
    if(
       (x0-aptrSize) <= tx && (x1-aptrSize+aptrW) >= tx &&
       (y0-aptrSize) <= ty && (y1-aptrSize+aptrH) >= ty
       ) {
      return true;
    }
    return false;
  }

  public boolean checkHit(Image im, PixelGrabber pg, int tx, int ty) {
    return checkHit(tx, ty);
  }

  void adjustBounds() {
    super.adjustBounds();
    x = bound.x;
    y = bound.y;
    w = bound.width;
    h = bound.height;
  }

  public static String setPSpath() {
    StringBuffer buf = new StringBuffer("");
    buf.append("  moveto\n"); // move to cur point
    buf.append("  1 index 0 rlineto\n"); // arg1: ww
    buf.append("  0 exch rlineto\n"); // arg2: hh
    buf.append("  neg 0 rlineto\n");
    buf.append("  closepath\n"); // end of closepath
    return buf.toString();
  }

  public String toPostScript() {
    StringBuffer buf = new StringBuffer("");    
    int fill = attr.getFill();
    int width = attr.getLinewidth();

    buf.append("/DrawRoundRect { %def\n");
    buf.append("  moveto\n"); // move to cur point
    buf.append("  1 index 0 rlineto\n"); // arg1: ww
    buf.append("  0 exch rlineto\n"); // arg2: hh
    buf.append("  neg 0 rlineto\n");
    buf.append("  closepath\n"); // end of closepath
    buf.append("} bind def\n");

    buf.append("\n");
    buf.append(" gsave\n"); // color: fill+border
    buf.append("  "+w+" "+h+" "+x+" "+y+" DrawRoundRect\n");
    // fill modes: 1 outline, 2 fill, 3 fill and outline
    if(fill == DrawFill.FILL || fill == DrawFill.FILL_OUTLINE) {
      buf.append("  gsave "+attr.getPSFcolor()+" fill grestore\n");
    }
    if(fill == DrawFill.OUTLINE || fill == DrawFill.FILL_OUTLINE) {
      buf.append("  gsave "+attr.getPSFcolor()+"\n");
      buf.append("  "+width+" setlinewidth stroke grestore\n");
    }
    buf.append(" grestore\n");
    return buf.toString();
  }
}
