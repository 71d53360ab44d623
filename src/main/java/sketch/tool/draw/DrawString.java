/*
 * Represents drawn text whose two points are refitted to the text each time it is drawn. draw
 * keeps the top-left corner, widens the box to the string width plus margins, and sets its height
 * to the font's ascent plus descent. toText writes the font, a [text] block and the superclass
 * text. defineString reads such a block back into the default string that later objects start
 * with.
 */
package sketch.tool.draw;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;

public class DrawString extends DrawObject {
	/**
	 * Each object copies this into str when it is created, so setDefaultString affects only
	 * objects created later.
	 */
	private static String defaultString = "<undefined>";

	String str = defaultString;

	static final int R_Margin = 2;
	static final int L_Margin = 2;
	static final int T_Margin = 2;
	static final int B_Margin = 2;

	static Font defFont = new Font("TimesRoman", Font.PLAIN, 32);
	/**
	 * Likewise copied at creation, so setDefaultFont changes only later objects.
	 */
	Font font = defFont;

	// genOptn が文字列の場合は，それを表示する文字列とする
	public DrawString() { 
		typeName = "string";
		initPoints(2);
		// genOptn comes from DrawObject; a String there replaces the default text.
		if ((genOptn != null) && genOptn instanceof String) {
			str = (String)genOptn;
		}
		adjustBounds();
	}

	public DrawString(String s) { 
		typeName = "string";
		initPoints(2);
		str = s;
		adjustBounds();
	}

	// 始点と終点を指定して，文字列を作る。コンストラクタ
	public DrawString(DrawAttr a, int x1, int y1, int x2, int y2) {
		super(a);
		typeName = "string";
		vp.addElement(new Point(x1, y1));
		vp.addElement(new Point(x2, y2));
		adjustBounds();
	}

	// 始点とテキストを指定して，文字列を作る。コンストラクタ
	public DrawString(DrawAttr a, int x1, int y1, Object strObj ) {
		super(a);
		typeName = "string";
		vp.addElement(new Point(x1, y1));
		// The second point is only a placeholder; draw recomputes it from the text.
		vp.addElement(new Point(x1+100, y1-10));
		if (strObj instanceof String) {
			str = (String)strObj;
		}
		adjustBounds();
	}

	// 属性のみを持ったコンストラクタ，これを呼び出した場合に，
	// ダミーの座標を vp にセットする
	public DrawString(DrawAttr a) {
		super(a);
		typeName = "string";
		// Both points are (0,0) placeholders until they are set.
		vp.addElement(new Point(0, 0));
		vp.addElement(new Point(0, 0));
		// 以下は暫定
		vp.setSize(2); // genの場合,少しはみだりのでこのようにしている !!
	}

	public static void setDefaultFont(Font f) {
		defFont = f;
	}

	public static void setDefaultString(String s) {
		defaultString = s;
	}

	public static String getDefaultString() {
		return defaultString;
	}

	public void setString(String s) {
		str = s;
	}

	public String getString() {
		return str;
	}
	///////////////////////////////////////////////////////
	//
	// --- 描画
	//
	///////////////////////////////////////////////////////

	public void draw(Graphics g) {
		FontMetrics fm = null;

		g.setFont(font);
		fm = g.getFontMetrics();
		Point p1 = vp.elementAt(0);
		Point p2;
		if (vp.size() > 1) {
			p2 = vp.elementAt(1);
		} else {
			// With a single point, a copy of it is stored as point 1 so the rest of draw has two
			// corners.
			p2 = new Point(p1); // この時のみ正しい値を保持する
			setPointNonAdjust(1, p2);
		}
		// genericObjectが始点を越えている場合に修正
		int x1 = Math.min(p1.x, p2.x);
		int y1 = Math.min(p1.y, p2.y);

		int fontHeight = fm.getMaxDescent() + fm.getMaxAscent(); // 下端から上端へ

		// 終点位置を文字列の幅から算出
		int x2 = x1 + fm.stringWidth(str) + R_Margin + L_Margin;

		int	y2 = y1 + fontHeight;

		// 始終点の更新
		p1.x = x1; p1.y = y1; p2.x = x2; p2.y = y2; 

		// genericObjectの場合表示させるバウンディングボックスを修正
		adjustBounds();

		//　合計の矩形の大きさを求めて，表示する
		 modify(g);
		// The baseline is one ascent below y1, so the glyph tops sit on the box's top edge,
		// L_Margin in from its left edge.
		g.drawString(str, x1 + L_Margin, y1+fm.getMaxAscent());

	}    

	public static void defineString(String text) {
		StringTokenizer st = new StringTokenizer(text, "\n");

		if (!text.startsWith("[text]")) return;

		// Expects "[text]\n <string>" in the form toText writes; substring(1) drops the space that
		// toText puts before the string.
		if (st.countTokens() >= 2) {
			st.nextToken(); // [text]\n
			setDefaultString(st.nextToken().substring(1));
		}

	}   

	public String toText() {
		String text = "";
		text += DrawFont.fontToText(font);
		text += "[text]\n ";
		text += str + "\n";
		text += super.toText();
		return text;
	}
}
