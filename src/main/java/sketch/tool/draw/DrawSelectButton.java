/*
 * Draws a select button whose up colour is looked up by its label in a static table shared by all
 * instances, which DrawSelect fills. The label is also kept in a field of its own, and getLabel
 * returns that field. DrawButton paints the face, the centred label and bevelled edges, and press
 * selects a sunken look. mousePressed and mouseReleased only record the pressed state in sw.
 */
package sketch.tool.draw;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

class DrawSelectButton extends Button implements MouseListener {

	private static final long serialVersionUID = -1;

	/**
	 * Returned for any label that has no table entry.
	 */
	static Color defColor = new Color(224, 224, 224);
	/**
	 * DrawButton overwrites this from the table on every call, so at draw time the table decides
	 * the up colour, not setUpColor.
	 */
	Color fColor = new Color(224, 224, 224);  // 非押下時 background, foreground 色の設定
	Color bColor = Color.lightGray;          // 押下時 background, foreground 色の設定
	String label = null;                     // label 名（実行するコマンドを登録）
	boolean sw = false;

	static Hashtable<String, Color> colorTable = new Hashtable<String, Color>(); 

	public DrawSelectButton() {
		setBounds(0,0,40,20); // ボタンの最小サイズ
		addMouseListener(this);
	}

	public DrawSelectButton(String label) {
		this();
		setLabel(label);
	}

	public void setLabel(String label) {
		this.label = label;
		super.setLabel(this.label);
	}

	//
	// labelを Button の label の代わりに返す
	//
	public String getLabel() {
		return label;
	}

	public void setUpColor(Color f) {
		fColor = f;
	}
	public void setDownColor(Color b) {
		bColor = b;
	}

	public static void addColorTable(String label, Color c) {
		// label と色の対応表の登録
		colorTable.put(label, c);
	}

	static Color getButtonColor(String label) {
		Color c = colorTable.get(label);
		if (c == null) {
			return defColor;
		} else {
			return c;
		}
	}

	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
		sw = true;
	}
	public void mouseReleased(MouseEvent e) {
		sw = false;
	}

	/**
	 * Centres the label with x = (width - text width)/2 and puts the baseline maxDescent below the
	 * middle. Example: an 80x20 button, 30-pixel text and descent 4 give (25, 14).
	 */
	public Point getStringPosition(Graphics g, Dimension d) {
		Point p0 = null;

		Point p = new Point(0,0);
		FontMetrics fm = g.getFontMetrics();
		// strの表示左下の位置を算出
		p.y = d.height/2 + fm.getMaxDescent();
		p.x = (d.width - fm.stringWidth(label))/2;
		return p;
	}
	//
	// ボタンを描画する（press が true なら押下状態）
	//
	public void DrawButton(Graphics g, boolean press) {
		Dimension d = getSize();

		fColor = getButtonColor(label);

		Color bg, fg, c1;
		if (!press) {
			// Unpressed uses the table colour with white top-left and black bottom-right edges;
			// pressed uses bColor and swaps the edges to black top-left and white bottom-right.
			bg = fColor; fg = Color.white; c1 = Color.black;
		} else {
			bg = bColor; fg = Color.black; c1 = Color.white;
		}

		g.setColor(bg); 
		g.fillRect(0, 0, d.width, d.height);

		// Draw label
		Point p0 = getStringPosition(g, d);
		g.setColor(Color.black);
		// The pressed label moves one pixel down and right.
		if (!press)
			g.drawString(label, p0.x, p0.y);
		else
			g.drawString(label, p0.x +1 , p0.y +1);

		g.setColor(Color.black);
		g.drawRect(0, 0, d.width, d.height);
		g.setColor(fg);
		g.drawLine(1,1, d.width-2, 1);
		g.drawLine(1,1, 1, d.height-2);

		// 影 ///////////////////////
		g.setColor(Color.gray);
		g.drawLine(3,d.height-2, d.width-3, d.height-2);
		g.drawLine(d.width-2, 3, d.width-2, d.height-3);
		g.setColor(c1);
		g.drawLine(2,d.height-1, d.width-1, d.height-1);
		g.drawLine(d.width-1, 2, d.width-1, d.height-2);
		// /////////////////////////
	}

}
