/*
 * Startup frame that paints an optional image and fixed text. loadImage records the name only when
 * the file is readable, and paint fetches the image from the toolkit on each call.
 */
package sketch.tool.draw;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;

/**
 * 起動時のイントロ画面．
 */

public class DrawIntroFrame extends Frame {
	private static final long serialVersionUID = -1L;
	static Image img = null;
	static boolean fImage;
	static String name;

	public DrawIntroFrame(){
		super();
	}

	String msg;
	{
		msg ="ThinkingSketch Version 1.10";
	}
	/**
	 * Sets shared static state, so the choice applies to every intro frame.
	 */
	public static boolean loadImage( String filaname ){
		fImage = false;
		try {
			if ( filaname == null ) return fImage;
			if ( !new File(filaname).canRead() ) return fImage;
 		} catch (Exception e) {
	 	}
		name = new String( filaname );
		fImage = true;
		return fImage;
	}
	public void setString(String str){ msg = str; }
  public void paint(Graphics g) {
		if ( fImage ){
			img = this.getToolkit().getImage(name);
		}else{
			img = null;
		}
		Insets	ins = getInsets();
		// Drawn below the top inset so the title bar does not cover it.
		if ( img != null ) g.drawImage(img, 0,ins.top, this);
		g.drawString(msg, 10, 50);  // 出力．
		g.drawString("(c) 2001-2013 Example Art Group,",10,70);
		g.drawString("   All Right Reserved",10,90);
  }
}
