/*
 * Holds a palette of AWT colors as a Vector of TABLE_SIZE slots (72 unless a size is given). It
 * fills the slots from a built-in default set through reset. It also reads and writes them as
 * text: a "[colorpalette]" header line followed by one color string per line, converted through
 * DrawAttr. importFile and exportFile wrap fromText and toText with file access.
 */
package sketch.tool.draw;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

// 色のテーブルを取り扱うためのクラス

public class DrawColorVector extends Vector<Color> {
	private static final long serialVersionUID = -1L;
	/**
	 * Capacity limit for addColor and paddingColor; the constructors pre-size the vector to it
	 * with null slots, so addColor refuses colors until the vector is cleared.
	 */
	int TABLE_SIZE=72;
	
	public DrawColorVector() {
		super();
		setSize(TABLE_SIZE);
	}

	public DrawColorVector(int size) {
		super();
		TABLE_SIZE		= size;
		setSize(size);
	}

	// 色の設定・取得

	public void setColorAt(Color col, int num) {
		// Writes past the current size are dropped rather than growing the table, and a null color
		// is stored as gray.
		if( num>=size() ) return;
		if( col==null ) col = Color.gray;
		setElementAt(col,num);
	}
	
	public Color getColorAt(int num) {
		Color col;
		
		// Past the end the result is null; an empty slot, as the constructors leave them, reads as
		// gray instead.
		if( num>=size() ) return null;
		
		col = elementAt(num);
		if( col==null ) col = Color.gray;
		return col;
	}
	
	//　色の追加・パディング
	public boolean addColor(Color col) {
		if( size()<TABLE_SIZE ) {
			add(col);
			return true;
		}
		else return false;
	}
	
	public void paddingColor(Color col) {
		int n = size();
		
		// Appends until the size reaches TABLE_SIZE: a table of 70 slots with the default 72 gets
		// two copies of col, a full one none.
		while( n++<TABLE_SIZE ) {
			add(col);
		}
	}

	//テキストファイルへのエクスポート/インポート(string)
	public void fromText(String str) {
		// Blank lines yield no token, so they use up no slot.
		StringTokenizer st = new StringTokenizer(str,"\r\n\f");
		Color col;
		String tok;
		int cp=0;
		
		if( str.startsWith("[colorpalette]")==false ) return;
		tok = st.nextToken(); //skip
		while(st.hasMoreTokens()) {
			tok = st.nextToken();
			if( tok.startsWith("#") ) continue;
			col = DrawAttr.colorFromString(tok);
			// Colors go into slots 0, 1, 2 in text order; lines beyond the current size are
			// ignored, and slots the text does not reach keep their old colors.
			setColorAt(col,cp++);
		}
		paddingColor(Color.lightGray);
	}

	public String toText() {
		StringBuffer sb = new StringBuffer("[colorpalette]\n");
		
		for(int n=0; n<size(); n++) {
			sb.append( DrawAttr.colorToString(getColorAt(n)) + "\n" );
		}
		return sb.toString();
	}

	// Defaults, Import/Export
	public static DrawColorVector fromString() {
		return null;
	}

	public void reset() {
		// デフォルトのパレット情報を設定する
		clear();
		
		// The list yields 68 colors: 28 named and fixed ones, 15 grays from 16 to 240, white, and
		// eight steps each of red, green and blue; with the default size the padding then adds
		// four light grays.
		addColor(Color.black);
		addColor(Color.blue);
		addColor(Color.cyan);
		addColor(Color.darkGray);
		addColor(Color.gray);
		addColor(Color.green);
		addColor(Color.lightGray);
		addColor(Color.magenta);
		addColor(Color.orange);
		addColor(Color.pink);
		addColor(Color.red);
		addColor(Color.white);
		addColor(Color.yellow);
		addColor(new Color(111,111,111));
		addColor(new Color(127,127,127));
		addColor(new Color(143,143,143));
		addColor(new Color(111,143,143));
		addColor(new Color(143,143,111));
		addColor(new Color(143,111,143));
		addColor(new Color(143,111,111));
		addColor(new Color(111,143,111));
		addColor(new Color(111,111,143));
		addColor(new Color(255, 224, 224));
		addColor(new Color(224, 255, 224));
		addColor(new Color(224, 224, 255));
		addColor(new Color(255, 127, 127));
		addColor(new Color(127, 255, 127));
		addColor(new Color(127, 127, 255));
		// 隙間を埋める
		for(int j=16 ; j<256 ; j+=16) addColor(new Color(j,j,j));
		addColor(Color.white);
		for(int j=32 ; j<256 ; j+=32) addColor(new Color(j,0,0));
		addColor(new Color(255,0,0));
		for(int j=32 ; j<256 ; j+=32) addColor(new Color(0,j,0));
		addColor(new Color(0,255,0));
		for(int j=32 ; j<256 ; j+=32) addColor(new Color(0,0,j));
		addColor(new Color(0,0,255));

		paddingColor(Color.lightGray);
		setSize(TABLE_SIZE);
	}

	public boolean exportFile(String fn) {
		String str;
		
		if(fn==null) return false;
		str = toText();
		// the file is closed however the write ends
		try (FileWriter out = new FileWriter(fn);
				BufferedWriter bw = new BufferedWriter(out)) {
			bw.write(str,0,str.length());
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error: " + e);
			return false;
		}
		return true;
	}

	public boolean importFile(String fn){
		String s,str;
		StringBuffer buf;
		
		if(fn==null) return false;
		str = "";
		// the file is closed however the read ends
		try (FileReader in = new FileReader(fn);
				BufferedReader br = new BufferedReader(in)) {
			buf = new StringBuffer();
			while((s=br.readLine())!=null)
			  if(s.startsWith("#")==false) buf.append( s + "\n");
			str = buf.toString();
			// A file whose first line is not the header leaves the palette unchanged, yet the
			// method still returns true.
			fromText(str);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error:" + e);
			return false;
		}
		return true;
	}
}
