/*
 * Represents an ellipse fixed by two corner points, given in either order, and drawn inside their
 * bounding box. draw renders it on screen as an outline or filled, according to the fill
 * attribute. checkHit tests a point within a tolerance band, and toPostScript writes a procedure
 * definition followed by a call that draws the same ellipse.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.image.PixelGrabber;

//オブジェクト：円
public class DrawOval extends DrawObject {

  //コンストラクタ
  public DrawOval() {
    typeName = "oval";
    initPoints(2);
}

  public DrawOval(DrawAttr attr) {
    super(attr);
    typeName = "oval";
    initPoints(2);
}
  public void draw(Graphics g) {
 	  Graphics2D g2 = (Graphics2D)g;
      // The box is normalised with min and abs so that dragging in any direction gives a
      // non-negative width and height.
      Point p1 = vp.elementAt(0);
      Point p2 = vp.elementAt(1);
      int minx = Math.min(p1.x, p2.x);
      int width = Math.abs(p2.x-p1.x);
      int miny = Math.min(p1.y, p2.y);
      int height = Math.abs(p2.y-p1.y);

     if (attr.getFill()==DrawFill.OUTLINE) {
       g2.draw(new Ellipse2D.Double(minx,miny,width,height));
     } else {
       g2.fill(new Ellipse2D.Double(minx,miny,width,height));
     }
  }

  public boolean checkHit(int x, int y) {
      Point p1 = vp.elementAt(0);
      Point p2 = vp.elementAt(1);

      int w = bound.width;
      int h = bound.height;
	  // 強制的に点をあてたいが...
      if ( (w/2<aptrW) && (h/2<aptrH) ) {
		  return true;
      }
      double thx;
      double tlx;
      double bhy;
      double bly;
      double cx = (p1.x+p2.x)/2.0;
      double cy = (p1.y+p2.y)/2.0;
      double tw;
      double th;
      tw = w/2.0;
      th = h/2.0;

      // Each click coordinate is shifted by the tolerance twice, once away from the centre (thx,
      // bhy) and once toward it (tlx, bly), giving an outer and an inner test point.
      if (x<cx) {
		  thx = x-aptrW-cx;
      } else {
		  thx = x+aptrW-cx;
      }
      if (x<cx) {
		  tlx = x+aptrW-cx;
      } else {
		  tlx = x-aptrW-cx;
      }
      if (y<cy) {
		  bhy = y-aptrH-cy;
      } else {
		  bhy = y+aptrH-cy;
      }
      if (y<cy) {
		  bly = y+aptrH-cy;
      } else {
		  bly = y-aptrH-cy;
      }

      // Both tests are the ellipse equation X²/tw² + Y²/th² < 1 multiplied through by tw²th². An
      // outline is hit when the outer point lies outside and the inner point inside. For a
      // radius-10 circle centred at 0 with tolerance 2, a click at (10,0) gives 1.48 > 1 and 0.68
      // < 1, so it is a hit. A filled shape is hit if either point lies inside.
      if (attr.getFill()==DrawFill.OUTLINE) {
		  if ((th*th*thx*thx+tw*tw*bhy*bhy) > th*th*tw*tw &&
			  (th*th*tlx*tlx+tw*tw*bly*bly) < th*th*tw*tw ) {
			  return true;
		  }
      } else {
		  if ((th*th*thx*thx+tw*tw*bhy*bhy) < th*th*tw*tw ||
			  (th*th*tlx*tlx+tw*tw*bly*bly) < th*th*tw*tw ) {
			  return true;
		  }
      }
      return false;
  }

  public boolean checkHit(Image offImg, PixelGrabber mGrabber, int x, int y) {
	  return checkHit(x, y);
  }


  public static String setPSpath() {
    // The procedure expects cx cy rx sx sy on the stack: translate takes cx and cy, scale takes sx
    // and sy, then arc draws a circle of radius rx around the new origin, so the centre is not
    // scaled.
    StringBuffer ps = new StringBuffer("");
     // L = (x-cx)^2 /rx^2 + (y-cy)^2/ry^2 
     //  scale y by ry/rx and draw a circle of radius rx 
    ps.append("/DrawOval { %def\n");
    ps.append("  newpath\n");
    ps.append("  5 -2 roll translate\n");
    ps.append("  scale\n");
    ps.append("  0 0 3 -1 roll 0 360 arc\n");
    ps.append("} bind def\n");
    ps.append("\n");
    return ps.toString();
  }

  public String toPostScript() {
    StringBuffer ps = new StringBuffer("");
    Point p1 = vp.elementAt(0);
    Point p2 = vp.elementAt(1);
    int minx = Math.min(p1.x, p2.x);
    int width = Math.abs(p2.x-p1.x);
    int miny = Math.min(p1.y, p2.y);
    int height = Math.abs(p2.y-p1.y);
    float x1 = (float)(p1.x+p2.x)/2;
    float y1 = (float)(p1.y+p2.y)/2;
    float rx = (float)width/2;
    float ry = (float)height/2;

    int fill = attr.getFill();
    int lw = attr.getLinewidth();

    // The procedure definition is repeated in every oval's output, so each fragment works on its
    // own.
    ps.append(setPSpath());
    ps.append("\n");
    ps.append(" gsave\n");
    // Passes sx = 1 and sy = ry/rx, so the procedure draws a circle of radius rx and scales it
    // vertically into the ellipse.
    ps.append("  "+x1+" "+y1+" "+rx+" "+1.0f+" "+ry/rx+" DrawOval\n");

    if (fill==DrawFill.FILL || fill==DrawFill.FILL_OUTLINE) {
      // The fill is wrapped in gsave/grestore because PostScript fill consumes the current path,
      // and the stroke below needs the same path.
      ps.append("  gsave "+attr.getPSFcolor()+" fill grestore\n");
    }
    if (fill==DrawFill.OUTLINE || fill==DrawFill.FILL_OUTLINE) {
      ps.append("  gsave "+attr.getPSFcolor()+"\n");
      ps.append("  "+lw+" setlinewidth stroke grestore\n");
    }
    ps.append(" grestore\n");
    return ps.toString();
  }

}
