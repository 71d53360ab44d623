/*
 * Draws a rectangle between two corner points in vp, tests clicks against it and writes it as
 * PostScript. draw and checkHit order the corners on each call, so the two points may come in any
 * order. toPostScript instead uses x, y, w and h, which only adjustBounds fills from bound.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.PixelGrabber;

public class DrawRect extends DrawObject {
  int x, y, w, h;

  public DrawRect() {
    typeName = "rect";
    initPoints(2);
  }

  public DrawRect(DrawAttr a) {
    super(a);
    typeName = "rect";
    initPoints(2);
  }

  public void draw(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    Point p1 = vp.elementAt(0);
    Point p2 = vp.elementAt(1);
    // Ordering the corners lets a drag in any direction give a positive size. For example, p1
    // (50,40) and p2 (10,20) give a rectangle at (10,20) that is 40 wide and 20 high.
    int x1 = Math.min(p1.x, p2.x);
    int x2 = Math.max(p1.x, p2.x);
    int y1 = Math.min(p1.y, p2.y);
    int y2 = Math.max(p1.y, p2.y);
    // fill mode 1: outline only
    if(attr.getFill() == DrawFill.OUTLINE) {
      g2.draw(new Rectangle2D.Double(x1, y1, x2-x1, y2-y1));
    }else{
      g2.fill(new Rectangle2D.Double(x1, y1, x2-x1, y2-y1));
    }
  }

  public boolean checkHit(int tx, int ty) {
    Point p1 = vp.elementAt(0);
    Point p2 = vp.elementAt(1);
    int x1 = Math.min(p1.x, p2.x);
    int x2 = Math.max(p1.x, p2.x);
    int y1 = Math.min(p1.y, p2.y);
    int y2 = Math.max(p1.y, p2.y);
    if(attr.getFill() == DrawFill.OUTLINE) {
      // outline: only hits near the border count
      if(
	 (x1-aptrSize) <= tx && (x2-aptrSize+aptrW) >= tx &&
	 (y1-aptrSize) <= ty && (y2-aptrSize+aptrH) >= ty
	 ) {
	// In outline mode a hit must fall inside the outer box but outside an inner band. A rectangle
	// smaller than aptrW by aptrH has no inside, so any point in the outer box hits.
	if(x2-x1 >=aptrW && y2-y1 >= aptrH)	{
	  if((x1+aptrSize) > tx || (x2-aptrSize) < tx ||
	     (y1+aptrSize) > ty || (y2-aptrSize) < ty
	     )
	    return true;
	  return false;
	}else return true;
      }else return false;
    }
    if(
       (x1-aptrSize) <= tx && (x2-aptrSize+aptrW) >= tx &&
       (y1-aptrSize) <= ty && (y2-aptrSize+aptrH) >= ty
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

  /**
   * Expects w h x y on the stack. moveto takes x y, and the three rlineto steps use w, then h,
   * then -w, which leaves the stack empty. A caller must push exactly w h x y first.
   */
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

    buf.append("/DrawRect { %def\n");
    buf.append("  moveto\n"); // move to cur point
    buf.append("  1 index 0 rlineto\n"); // arg1: ww
    buf.append("  0 exch rlineto\n"); // arg2: hh
    buf.append("  neg 0 rlineto\n");
    buf.append("  closepath\n"); // end of closepath
    buf.append("} bind def\n");

    buf.append("\n");
    buf.append(" gsave\n"); // color: fill+border
    buf.append("  "+w+" "+h+" "+x+" "+y+" DrawRect\n");
    // fill modes: 1 outline, 2 fill, 3 fill and outline
    if(fill == DrawFill.FILL || fill == DrawFill.FILL_OUTLINE) {
      // Fill and stroke each run inside gsave/grestore, so the path built by DrawRect survives the
      // fill and can still be stroked in FILL_OUTLINE mode.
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
