package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Point;

/**
 * A pen that moves in eight directions, numbered counter-clockwise from up: 0 up, 1 up-left,
 * 2 left, 3 down-left, 4 down, 5 down-right, 6 right, 7 up-right. A diagonal step of n moves n
 * pixels in x and in y.
 */
public class DrawTurtle {
	static final int[] DX = { 0, -1, -1, -1, 0, 1, 1, 1 };
	static final int[] DY = { -1, -1, 0, 1, 1, 1, 0, -1 };

	DrawCanvas can;
	Point pt = new Point(0, 0);

	public DrawTurtle(DrawCanvas can) {
		this.can = can;
	}

	public void setPoint(Point p) {
		pt = new Point(p);
	}

	/**
	 * Moves the pen n pixels in direction dir without drawing.
	 */
	public void move(Graphics g, int dir, int n) {
		pt.translate(DX[dir] * n, DY[dir] * n);
	}

	/**
	 * Draws a line n pixels long in direction dir.
	 */
	public void forward(Graphics g, int dir, int n) {
		int x = pt.x, y = pt.y;
		move(g, dir, n);
		g.drawLine(x, y, pt.x, pt.y);
	}
}
