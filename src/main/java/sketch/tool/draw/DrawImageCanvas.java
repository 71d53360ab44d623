/*
 * Canvas whose file trigger clears the display, makes the file the default image and places one
 * image object of its size at the origin.
 */
package sketch.tool.draw;

/**
 * 画像の操作のための Canvas
 *
 */
public class DrawImageCanvas extends DrawCanvas {
	private static final long serialVersionUID = -1L;

	public DrawImageCanvas(){
	}

	/** 読み込み．
	* 表示を消して，指定された画像だけを置く．
	*/
	public void triggerFile(String path){
		System.out.println("DrawImageCanvas: trigger "+path);
		clear();
		setDefaultImage(path);			
		DrawImage im = new DrawImage (null, 0, 0);
		this.drawObjects.addObject(im);
		redraw();
		return;
	}
}
