/*
 * Draws a W by H grid of gray boxes that fills the panel and lets a mouse release pick one of
 * them. paint works out the box size from the panel size and stores it in fields, and pointToIndex
 * divides by that size, so a click maps correctly only after a paint. The box at index Q, the
 * first box of the bottom row, is drawn with an X and ends the program when picked; any other pick
 * becomes current, is printed and is outlined on the next repaint.
 */
package sketch.tool.draw;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * control panel with a grid of boxes selected by mouse.
 */
public class DrawControl extends Panel 
						implements MouseListener, ComponentListener  {
	
	private static final long serialVersionUID = -1L;
	
	/**
	 * Grid shape; TABLE_SIZE and Q are derived from it here and again in setPaletteSize, so all
	 * four must change together. With 4 by 8 there are 32 boxes and Q = 4*7 = 28.
	 */
	int W = 4;	// W * H window 
	int H = 8;
	int TABLE_SIZE = W * H;
	int Q = W*(H-1);
	int current = 0;
	int w, h;
	int box_w, box_h;
	int box_x, box_y;

	public void mousePressed(MouseEvent e) {
	}
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
		current = pointToIndex(e.getX(), e.getY());
		repaint();
	}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	public void componentHidden(ComponentEvent e) {
		transferFocus();
	}
	public void componentMoved(ComponentEvent e) {}
	public void componentResized(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}

	public DrawControl() {
		addMouseListener(this);
	}
	
	public void setPaletteSize(int w, int h) {
		W = w;
		H = h;
		TABLE_SIZE = W * H;
		Q = W*(H-1);
	}

	/**
	 * Clamps the point to the drawn grid, then numbers boxes row by row: with boxes 37 by 25, the
	 * point (80, 60) gives 60/25*4 + 80/37 = 8 + 2 = 10.
	 */
	public int pointToIndex(int x, int y) {
		int index;
		if (x < -1) x = 0;
		if (y < -1) y = 0;
		if (x >= box_w*W) x = box_w*W-1;
		if (y >= box_h*H) y = box_h*H-1;
		// box_w and box_h stay zero until paint has run, and also when the panel is narrower than
		// W or shorter than H pixels; this division then throws.
		index = (y/box_h)*W + x/box_w;
		if (index == Q) {
			// exit box is clicked
			getParent().setVisible(false);
			System.exit(0);
		} else {
			System.out.println("index = " + index);
		}
		return index;
	}
	public void paint(Graphics g) {
		w = getWidth();
		h = getHeight();
		box_w = w/W;
		box_h = h/H;
		for (int i = 0; i < TABLE_SIZE; i++) {
			Graphics2D g2 = (Graphics2D)g;
			// Reset for every box because the exit box below switches the shared Graphics to a
			// 3-pixel stroke.
			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
			box_x = (i%W)*box_w;	box_y = (i/W)*box_h;
			g.setColor(Color.gray);
			g.fillRect(box_x,box_y,box_w,box_h);
			if (current == i) {
				g.setColor(Color.lightGray);
				g.drawRect(box_x+2, box_y+2, box_w-4, box_h-4);
			}
			if (i == Q) {
				g.setColor(Color.black);
				g2.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				int box_x1 = box_x + box_w, box_y1 = box_y + box_h;
				g2.draw(new Rectangle2D.Double(box_x+4,box_y+4,box_w-8,box_h-8));
				g2.draw(new Line2D.Double(box_x+10,box_y+10,  box_x1-10,box_y1-10));
				g2.draw(new Line2D.Double(box_x+10,box_y1-10,  box_x1-10,box_y+10));
			}
		}
		g.setColor(Color.black);
		// Grid lines span box_w*W, which integer division can make shorter than the panel (width
		// 151 with W = 4 gives 148), while the outer rectangle uses the full size.
		for (int y = 0; y <= H; y++) { g.drawLine(0,y*box_h,box_w*W, y*box_h); }
		for (int x = 0; x <= W; x++) { g.drawLine(x*box_w,0, x*box_w,box_h*H); }
		g.drawRect(0,0,w-1,h-1);
	}
	
////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////         main                                         /////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void main(String args[]) {
		Frame f = new Frame();

		DrawPalette dp = new DrawPalette(f);
		DrawControl dc = new DrawControl();
		
		dp.setSize(151, 200);	dp.setLocation(151, 200);
		dp.setLayout(new BorderLayout()); dp.add("Center", dc); dp.setVisible(true);
	
		System.out.println("Testing DrawControl.");
	}
}
