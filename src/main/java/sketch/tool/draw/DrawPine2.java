/*
 * Draws a tilted pine-tree shape inside the rectangle spanned by two corner points, and hit-tests
 * against that rectangle. init puts the corners into vp. draw reads them back, turns them into
 * min/max bounds and builds one GeneralPath in steps of 1/32 of the box. It strokes the path in
 * outline mode and fills it otherwise. checkHit uses the same two corners but tests only the
 * bounding rectangle, never the tree outline.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.PixelGrabber;

public class DrawPine2 extends DrawObject{

  public DrawPine2()				{ init(0,0,0,0);}
  public DrawPine2(DrawAttr da,int x,int y,int oldX,int oldY)	
  { super(da); init(0,0,0,0); }
  public DrawPine2(DrawAttr a) {super(a);init(0,0,0,0);}
  
  
  /**
   * Four points are appended, then setSize(2) keeps only the first two elements of vp, so the
   * corners (x,y) and (oldX,oldY) are what draw and checkHit read; param_size 2 matches that
   * count.
   */
  public void init(int x,int y,int oldX,int oldY){
	typeName = "pine2";
    vp.addElement(new Point(x,y));
    vp.addElement(new Point(oldX,oldY));
    vp.addElement(new Point((x+oldX*3)/4,y));		//幹のx方向の中心
    vp.addElement(new Point((x+oldX*3)/4,(y+oldY*3)/4)); //幹のy方向の中心

    vp.setSize(2);
    param_size = 2;
    adjustBounds();
  }
  
  

	@Override
  public void draw(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    Point pt0 = vp.elementAt(0);
    Point pt1 = vp.elementAt(1);

    // Using min/max means the result does not depend on which corner is stored first.
    int minX = Math.min(pt0.x,pt1.x);
    int maxX = Math.max(pt0.x,pt1.x);
    int minY = Math.min(pt0.y,pt1.y);
    int maxY = Math.max(pt0.y,pt1.y);
    
	// Integer division means a box narrower or shorter than 32 pixels gives a step of 0 on that
	// axis, and the path collapses onto the center line in that direction. Example: a 320x320 box
	// gives stepX = stepY = 10.
	int stepX = (maxX - minX) / 32;   //three-step module
	int stepY = (maxY - minY) / 32;	//three-step module
	
    // Both branches build the same path; they differ only in drawing it as an outline or filling
    // it.
    if(attr.getFill()==DrawFill.OUTLINE){
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    	GeneralPath gp = new GeneralPath();
    	int st_x = minX;
    	int st_y = minY;
    	
    	//center point
		int pntX = (1*minX + 1*maxX) / 2;
		int pntY = (1*minY + 1*maxY) / 2;
		// Trace for a 320x320 box at the origin with step s = 10: the path starts at the center
		// (160,160) and steps to (150,150).
		gp.moveTo(pntX,pntY);
		int posX1 = pntX - stepX;
		int posY1 = pntY - stepY;
		gp.lineTo(posX1,posY1);
		
		//three part of tree
		int posX0 = posX1; 
		int posY0 = posY1;
	    // Left flank: each of the three ranks moves three diagonal steps up and to the right. The
	    // middle step is a cubic curve whose control points sit on the top edge (y = minY) at x =
	    // minX+4s and +8s, then +12s and +16s, then +20s and +24s as st_x advances, so each tier
	    // bulges upward. In the example the flank ends at (240,60).
	    for (int rank = 0; rank < 3 ; rank++){
	    	int posX2 = posX0 + stepX;
	    	int posY2 = posY0 - stepY;
	    	gp.lineTo(posX2, posY2);
	    	
	    	int ctrlX1 = st_x + 4*stepX;  	//control point 1
	    	int ctrlY1 = st_y;
	    	
	    	st_x = ctrlX1 + 4*stepX;
	    	int ctrlX2 = st_x;	//control point 2
	    	int ctrlY2 = st_y;
	    	
	    	int posX3 = posX2 + stepX;
	    	int posY3 = posY2 - stepY;
	    	gp.curveTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, posX3, posY3);
	    	
	    	posX0 = posX3 + stepX;
	    	posY0 = posY3 - stepY;
	    	gp.lineTo(posX0, posY0);
	    }
	    
	    //top of tree
	    int posX4 = maxX - stepX*2 - stepX;
	    int posY4 = minY + stepY*2 - stepY;
	    gp.lineTo(posX4, posY4);
	    int posX5 = maxX - stepX*2 + stepX;
	    int posY5 = minY + stepY*2 + stepY;
	    gp.lineTo(posX5, posY5);
	    
	    int sp = ((1*minX + 1*maxX) / 2);
	    int sp_y = ((1*minY + 1*maxY) / 2);
	    // The right flank starts at (center+10s, center-8s), (260,80) in the example, which
	    // mirrors the left flank's end across the diagonal.
	    int posX6 = sp + stepX;
	    int posY6 = sp_y + stepY;	  
	    int posX7 = posX6 + stepX*3*3;
	    int posY7 = posY6 - stepY*3*3;
	    int posX8 = posX7;
	    int posY8 = posY7;
	    
	    int ct_x = maxX;
	    int ct_y = maxY - stepY*8*3;
	    // Each rank goes three steps down and to the left, the middle one curved, with control
	    // points on the right edge (x = maxX) from maxY-24s to maxY-4s in steps of 4s, so the
	    // tiers bulge right. After three ranks it reaches (center+s, center+s), (170,170) in the
	    // example.
	    for (int rank = 0;rank < 3; rank++){
	    	int posX10 = posX8 - stepX;
	    	int posY10 = posY8 + stepY;
	    	gp.lineTo(posX10, posY10);
	    	int ctrlX1 = ct_x;
	    	int ctrlY1 = ct_y;
	    	
	    	ct_y += 4*stepY;
	    	int ctrlX2 = ct_x;
	    	int ctrlY2 = ct_y;
	    	
	    	ct_y += 4*stepY;
	    	int posX9 = posX10 - stepX;
	    	int posY9 = posY10 + stepY;
	    	gp.curveTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, posX9, posY9);
	    	
	    	posX8 = posX9 - stepX;
	    	posY8 = posY9 + stepY;	    	
	    }    
	  int endX = posX8;
	  int endY = posY8;
	  gp.lineTo(endX, endY);			
	  // Ending at the starting center point makes the stroked outline closed without a closePath
	  // call.
	  gp.lineTo(((1*minX + 1*maxX) / 2),((1*minY + 1*maxY) / 2));
	  
      g2.draw(gp);
    }else{
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	
	  GeneralPath gp = new GeneralPath();
	    	int st_x = minX;
	    	int st_y = minY;
	    	
	    	//center point
			int pntX = (1*minX + 1*maxX) / 2;
			int pntY = (1*minY + 1*maxY) / 2;
			gp.moveTo(pntX,pntY);
			int posX1 = pntX - stepX;
			int posY1 = pntY - stepY;
			gp.lineTo(posX1,posY1);
			
			//three part of tree
			int posX0 = posX1; 
			int posY0 = posY1;
		    for (int rank = 0; rank < 3 ; rank++){
		    	int posX2 = posX0 + stepX;
		    	int posY2 = posY0 - stepY;
		    	gp.lineTo(posX2, posY2);
		    	
		    	int ctrlX1 = st_x + 4*stepX;  	//control point 1
		    	int ctrlY1 = st_y;
		    	
		    	st_x = ctrlX1 + 4*stepX;
		    	int ctrlX2 = st_x;	//control point 2
		    	int ctrlY2 = st_y;
		    	
		    	int posX3 = posX2 + stepX;
		    	int posY3 = posY2 - stepY;
		    	gp.curveTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, posX3, posY3);
		    	
		    	posX0 = posX3 + stepX;
		    	posY0 = posY3 - stepY;
		    	gp.lineTo(posX0, posY0);
		    }
		    
		    //top of tree
		    int posX4 = maxX - stepX*2 - stepX;
		    int posY4 = minY + stepY*2 - stepY;
		    gp.lineTo(posX4, posY4);
		    int posX5 = maxX - stepX*2 + stepX;
		    int posY5 = minY + stepY*2 + stepY;
		    gp.lineTo(posX5, posY5);
		    
		    int sp = ((1*minX + 1*maxX) / 2);
		    int sp_y = ((1*minY + 1*maxY) / 2);
		    int posX6 = sp + stepX;
		    int posY6 = sp_y + stepY;	  
		    int posX7 = posX6 + stepX*3*3;
		    int posY7 = posY6 - stepY*3*3;
		    int posX8 = posX7;
		    int posY8 = posY7;
		    
		    int ct_x = maxX;
		    int ct_y = maxY - stepY*8*3;
		    for (int rank = 0;rank < 3; rank++){
		    	int posX10 = posX8 - stepX;
		    	int posY10 = posY8 + stepY;
		    	gp.lineTo(posX10, posY10);
		    	int ctrlX1 = ct_x;
		    	int ctrlY1 = ct_y;
		    	
		    	ct_y += 4*stepY;
		    	int ctrlX2 = ct_x;
		    	int ctrlY2 = ct_y;
		    	
		    	ct_y += 4*stepY;
		    	int posX9 = posX10 - stepX;
		    	int posY9 = posY10 + stepY;
		    	gp.curveTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, posX9, posY9);
		    	
		    	posX8 = posX9 - stepX;
		    	posY8 = posY9 + stepY;	    	
		    }    
		  int endX = posX8;
		  int endY = posY8;
		  gp.lineTo(endX, endY);			
		  gp.lineTo(((1*minX + 1*maxX) / 2),((1*minY + 1*maxY) / 2));
      g2.fill(gp);
    }
  }

  @Override
  public boolean checkHit(int hitX, int hitY) {
    Point pt0 = vp.elementAt(0);
    Point pt1 = vp.elementAt(1);

    int minX = Math.min(pt0.x,pt1.x);
    int maxX = Math.max(pt0.x,pt1.x);
    int minY = Math.min(pt0.y,pt1.y);
    int maxY = Math.max(pt0.y,pt1.y);

    // The accepted box runs from min-aptrSize to max-aptrSize+aptrW (aptrH for y). With aptrSize 2
    // and aptrW 4, a box from x=0 to 100 accepts x from -2 to 102.
    if (attr.getFill()==DrawFill.OUTLINE){
      if ((minX - aptrSize <= hitX) && (maxX - aptrSize + aptrW >= hitX) && (minY - aptrSize <= hitY) && (maxY - aptrSize + aptrH >= hitY)){

        // A box thinner than the pointer has no interior, so any hit inside the widened box
        // counts.
        if (((maxX - minX) < aptrW) || ((maxY - minY) < aptrH)){
          return (true);
        } else {
          // Otherwise, points more than aptrSize inside every edge miss, which leaves only a band
          // along the rectangle's border selectable in outline mode.
          if (((minX + aptrSize) <= hitX) && (maxX - aptrSize >= hitX) && (minY + aptrSize <= hitY) && (maxY - aptrSize >= hitY)){
            return (false);
          }
          return (true);
        }
      }
    } else {
      // A filled shape is hit anywhere inside the widened rectangle.
      if ((minX - aptrSize <= hitX) && (maxX - aptrSize + aptrW >= hitX) && (minY - aptrSize <= hitY) && (maxY - aptrSize + aptrH >= hitY)) {
        return (true);
      }
    }
    return (false);
  }

  @Override
  public boolean checkHit(Image backImg, PixelGrabber pixelGrabber, int hitX, int hitY){
    // The image and grabber are ignored; the geometric test alone decides.
    return (checkHit(hitX, hitY));
  }

	
}
