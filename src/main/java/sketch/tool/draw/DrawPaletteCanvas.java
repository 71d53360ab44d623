/*
 * An abstract grid palette of W by H cells, which maps a mouse release to a cell index and stores
 * it in current before repainting. Subclasses are expected to set the cell size fields box_w and
 * box_h, which the index calculation divides by. Releasing on cell Q, the first cell of the last
 * row, hides the parent and ends the program.
 */
package sketch.tool.draw;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public abstract class DrawPaletteCanvas extends DrawControlCanvas implements MouseListener,ComponentListener {
     int W = 4, H = 8;
     int TABLE_SIZE = W*H;
     int Q = W*(H-1);
     int current = 0; 
     int w,h,box_w,box_h,box_x,box_y;

	public void mousePressed(MouseEvent me){}

	public void mouseClicked(MouseEvent me){}

	public void mouseReleased(MouseEvent me){
		current = pointToIndex(me.getX(),me.getY());
		repaint();
	} 

	public void mouseEntered(MouseEvent me) {}

	public void mouseExited(MouseEvent me) {}

	public void componentHidden(ComponentEvent ce){
	   transferFocus();
	} 

	public void componentMoved(ComponentEvent ce) {}

	public void componentResized(ComponentEvent ce){}

	public void componentShown(ComponentEvent ce){}

     public DrawPaletteCanvas() {
	 addMouseListener(this);
     }

     /**
      * Coordinates past the grid are clamped to its last cell. -1 is not clamped, but Java
      * division truncates toward zero, so it still falls into column or row 0 when the box size
      * exceeds 1. With box_w = 20 and box_h = 10, a release at (45,25) gives row 2, column 2, and
      * index 2*4+2 = 10.
      */
     public int pointToIndex(int mx, int my) {
	 int idx = 0;
	 if (mx<-1) mx=0;
	 if (my<-1) my=0;
	 if (mx>=(box_w*W)) mx = box_w*W-1; 
	 if (my>=(box_h*H)) my = box_h*H-1; 
 	 idx=(my/box_h)*W+(mx/box_w);
	 // the cell at index Q quits the application
	 if (idx==Q) {
	   getParent().setVisible(false);
	   System.exit(0);
	 } else {
	   System.out.println("index = "+idx);
	 }
	 return idx;
     }	 

 }
