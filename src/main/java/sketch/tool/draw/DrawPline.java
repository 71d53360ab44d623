/*
 * Draws and hit-tests a polyline through the points in vp, and writes it as PostScript. setPath
 * turns the points into a GeneralPath. draw strokes or fills that path, and filled-mode checkHit
 * intersects it with a pointer-sized square. Outline-mode checkHit instead tests each consecutive
 * segment with checkHitLine. adjustBounds removes consecutive duplicate points before the
 * inherited bounds update.
 */
package sketch.tool.draw;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.image.PixelGrabber;

public class DrawPline extends DrawObject {

  public DrawPline(){
    typeName = "polyline";
    initPoints(2);
    param_size = 0;
  }

  public DrawPline(DrawAttr a){
	super(a);
    typeName = "polyline";
    initPoints(2);
    param_size = 0;
  }

  /**
   * path is rebuilt from scratch on each call, so it follows point edits. With fewer than two
   * points the method returns early and path keeps its previous value.
   */
  void setPath(){
    int st=0,i,size = vp.size();
    Point pt0,pt1;
		
    if (size<2) return;
		
    // Non-zero winding decides which regions of a self-crossing polyline are filled.
    path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		
    pt0 = vp.elementAt(st);
    path.moveTo(pt0.x,pt0.y);
    for (i=st+1;i<size;i++){
      pt1 = vp.elementAt(i);
      path.lineTo(pt1.x,pt1.y);
    }				
  }

  @Override
  public void draw(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;

    // Round caps, bevel joins. The stroke is set on g2 even when the early return below skips
    // drawing.
    g2.setStroke(new BasicStroke(attr.lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));

    if (vp.size() < 2) return;

    setPath();

    if(attr.getFill()==DrawFill.OUTLINE) {
      g2.draw(path);
    }else{
      // fill implicitly closes the path from the last point back to the first.
      g2.fill(path);
    }
  }

  /**
   * Tests whether the hit lies in a band of half-width aptrSize on both sides of the line through
   * p0 and p1, after the span check below.
   */
  private boolean checkHitLine(Point p0, Point p1,int hitX, int hitY){
    int x0,y0,x1,x2,y1,y2,a,b;

    // Inclusive span reject: the hit must lie within the segment's x range and y range, widened by
    // the pointer size.
    if ((p0.x > hitX+aptrSize && p1.x > hitX+aptrSize) || (p0.x < hitX-aptrSize && p1.x < hitX-aptrSize) || (p0.y > hitY+aptrSize && p1.y > hitY+aptrSize) || (p0.y < hitY-aptrSize && p1.y < hitY-aptrSize)) return(false);

    // Axis-aligned segments skip the cross-product test: the hit only has to fall in the
    // aptrW-wide strip that starts aptrSize left of a vertical line, or the aptrH-high strip above
    // a horizontal one.
    if (p0.x == p1.x) return ((p0.x-aptrSize <= hitX) && (p0.x-aptrSize+aptrW >= hitX));
    if (p0.y == p1.y) return ((p0.y-aptrSize <= hitY) && (p0.y-aptrSize+aptrH >= hitY));

    x0 = hitX;
    y0 = hitY;

    // Picks two corners of the pointer square around p0 that lie on opposite sides of the segment,
    // perpendicular to its direction. When the deltas share a sign these are (-s,+s) and (+s,-s);
    // otherwise they are (+s,+s) and (-s,-s). Lines through them parallel to the segment bound the
    // band.
    if (((p1.x-p0.x > 0) && (p1.y-p0.y > 0)) || ((p1.x-p0.x < 0) && (p1.y-p0.y < 0))){
      x1 = p0.x-aptrSize;
      x2 = p0.x+aptrSize;
      y1 = p0.y+aptrSize;
      y2 = p0.y-aptrSize;
    } else{
      x1 = p0.x+aptrSize;
      x2 = p0.x-aptrSize;
      y1 = p0.y+aptrSize;
      y2 = p0.y-aptrSize;
    }
    // a and b are cross products of the segment direction with the vectors from each corner to the
    // hit. Opposite signs, or a zero, put the hit between the two parallel lines. Example: p0
    // (0,0), p1 (10,10), aptrSize 2. Hit (5,5) gives a = -40, b = 40, so it hits. Hit (0,10) gives
    // 60 and 140, so it misses.
    a = (p1.x-p0.x) * (y0-y1) - (p1.y-p0.y)*(x0-x1);
    b = (p1.x-p0.x) * (y0-y2) - (p1.y-p0.y)*(x0-x2);
    if (a == 0 && b == 0) return (true);
    return (((a>=0 && b<=0) || (a<=0 && b>=0) ));
  }

  @Override
  void adjustBounds() {
    int i,size;
    Point lastPt;
		
    size = vp.size();
    try{
      if (size>=2) {
        lastPt = vp.elementAt(0);
        for (i=1;i<size;i++) {
          if (vp.elementAt(i).equals(lastPt)){
            vp.remove(i);
            size--;
            i--;
          }else
            lastPt = vp.elementAt(i);
        }
      }
    } catch (Exception e){
      e.printStackTrace();
    }
	super.adjustBounds();
  }

  @Override
  public boolean checkHit(int hitX, int hitY) {
    // A filled polyline is hit when its region intersects an aptrW by aptrH square centered on the
    // hit.
    if (attr.getFill()!=DrawFill.OUTLINE){
      setPath();
      return (path.intersects((double)hitX-(double)aptrW/2, (double)hitY-(double)aptrH/2, (double)aptrW, (double)aptrH));
    }
		
    // With fewer than two points the loop does not run and the result is false.
    int i,size = vp.size();
    for (i=1;i<size;i++){
    	if (checkHitLine(vp.elementAt(i-1), vp.elementAt(i),hitX,hitY)) return (true);
    }
    return (false);
  }

  @Override
  public boolean checkHit(Image backImg, PixelGrabber pixelGrabber, int hitX, int hitY){
    return (checkHit(hitX, hitY));
  }

  /*
  * for PostScript output
  */
  public static String setPSpath(){
		
    StringBuffer sb = new StringBuffer("");
	
    sb.append("  moveto\n");
    sb.append("  1 index 0 rlineto\n");
    sb.append("  0 exch rlineto\n");
    sb.append("  neg 0 rlineto\n");
    sb.append("  closepath\n");

    return (sb.toString());
  }

  @Override
  public String toPostScript(){
    StringBuffer ps;
    int fill,linewidth;
    Point point0,point1;
    int i,size;

    ps = new StringBuffer("");
    super.toPostScript();
    fill = attr.getFill();
    linewidth = attr.getLinewidth();
    size = vp.size();
    // A polyline with no points yields an empty string.
    if(size==0) return(ps.toString());
    point0=vp.elementAt(0);

    ps.append(" gsave\n");
    ps.append(" newpath\n");
    ps.append(" "+point0.x+" "+point0.y+" moveto\n");
    if(size>1){
      for(i=1;i<size;i++){
        point1=vp.elementAt(i);
        ps.append(" "+point1.x+" "+point1.y+" lineto\n");
      }
    } else
      ps.append(" "+point0.x+" "+point0.y+" lineto\n");

    // closepath joins the last point to the first, so the PostScript stroke is always a closed
    // outline.
    ps.append(" closepath\n\n");

    // The fill runs inside its own gsave/grestore, so the path is still there for the stroke that
    // follows; the outer gsave/grestore restores the caller's state.
    if(fill==DrawFill.FILL||fill==DrawFill.FILL_OUTLINE)
      ps.append(" gsave " + attr.getPSFcolor() + " fill grestore\n");

    ps.append(" gsave " + attr.getPSFcolor());
    ps.append(" "+linewidth+" setlinewidth stroke grestore\n");
    ps.append(" grestore\n");

    return (ps.toString());
  }

}
