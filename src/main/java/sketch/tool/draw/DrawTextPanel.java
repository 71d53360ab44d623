/*
 * Shows one line of text at x=10: red on dark grey while the mouse is over the panel, black on
 * white otherwise. Mouse entry and exit set hl and repaint; key presses and mouse moves are only
 * printed. Each paint stores in h the height the text needs.
 */
package sketch.tool.draw;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class DrawTextPanel extends Panel implements KeyListener,
MouseListener, ActionListener, MouseMotionListener {

	private static final long serialVersionUID = -1;

	/**
	 * Must be non-null before paint, because Graphics.drawString throws NullPointerException on
	 * null; the no-arg constructor leaves it null.
	 */
	String text = null;
	/**
	 * Stays -1 until the first paint sets it to the font's max ascent plus 2.
	 */
	int h = -1;
	int w= -1;
	boolean hl = false ;

	public DrawTextPanel() {
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		addMouseMotionListener(this);
		addMouseListener(this);
		addKeyListener(this);
	}

	public DrawTextPanel(String text) {
		this.text = text;
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		addMouseMotionListener(this);
		addMouseListener(this);
		addKeyListener(this);
	}

	public void actionPerformed(ActionEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		System.out.println(e);
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		System.out.println("x: " + x + " y: " + y);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		System.out.println(e);
		hl  = true;
		repaint();
	}

	public void mouseExited(MouseEvent e) {
		hl  = false;
		repaint();
	}

	public int getH() {
		return h;
	}

	/**
	 * Does not repaint; the new state appears on the next paint.
	 */
	public void setHighlight(boolean b) {
		hl  = b;
	}

	public boolean getHighlight() {
		return hl;
	}


	public void paint(Graphics g) {
		FontMetrics fm = null;
		super.paint(g);

		Rectangle r = g.getClipBounds();
		if (hl) {
			g.setColor(Color.darkGray);
		} else {
			g.setColor(Color.white);
		}
		// Fills the clip area with the background for the current highlight state.
		g.fillRect(r.x, r.y, r.width, r.height);

		fm = g.getFontMetrics();

		if (hl) {
			g.setColor(Color.red);
		} else {
			g.setColor(Color.black);
		}
		g.drawString(text, 10, fm.getMaxAscent());

		// テキストの表示位置を算出
		h = fm.getMaxAscent()+2;
	}

	// これは必要
	public void update(Graphics g) {
		// Calls paint directly because Component.update would clear the background first, and
		// paint fills the background itself.
		paint(g);
	}

	public void init(Frame f) {
		boolean fCommand = true;
		// fCommand is read from the options of a DrawFrame or DrawJFrame; any other frame leaves
		// it true.
		if (f instanceof DrawFrame) {
			fCommand = ((DrawFrame)f).opt.fCommand;
		} else if (f instanceof DrawJFrame) {
			fCommand = ((DrawJFrame)f).opt.fCommand;
		}
	}

	public static void main(String arg[]) { // for TEST
		Frame f = new Frame("DrawTextPanel: TEST");
		DrawTextPanel ms = new DrawTextPanel("hello");
		f.add(ms);
		ms.setVisible(true);
		// getH runs before the frame is shown, so it returns -1 here and the height becomes 63.
		f.setBounds(0,0,300, 64+ms.getH());
		f.setVisible(true);
	}

}
