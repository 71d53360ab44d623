/*
 * Draws a bitmap stretched to fill the box between vp's first two entries, with a default image,
 * file name and size held in static fields shared by every instance. Static loadImage blocks on a
 * MediaTracker until the file is loaded, and on success it also overwrites defWidth and defHeight,
 * so any load changes the size later default-sized objects start with. setDefaultImage and
 * defineImage route through loadImage to replace the default. New instances take the default image
 * in onCreation, and adjustSize then pins the second corner to the image's pixel size. The vector
 * methods paint an image into an offscreen buffer and return its pixels as Colors.
 */
package sketch.tool.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ファイル名からロードする，イメージを表示するもの．<br>
 * 静的なデータとして，画像の指定されたパス，デフォルトの画像インスタンスを持つ．<br>
 * defineImage はスタティックにデフォルトのイメージを変更する．<br>
 * ロードしたイメージはデフォルトのサイズになっているが，setImage(Image) によって任意の画像を指定することもできる．
 * ロードしたイメージは矩形のボックスいっぱいに書き込まれる．
 * 他のイメージでサイズが異なる場合にはデフォルトの画像のサイズが変更されるので注意が必要．
 *
 */
public class DrawImage extends DrawObject
								implements DrawImageObservable{

	/** 静的なイメージデータ */
	static Image					defImg=null;
	/**
	 * File name of the current default image, copied into new instances that have none so toText
	 * can write it.
	 */
	static String				defImgFilename=null;
	/**
	 * Replaced by dc on every onCreation call, so a value from setDefaultObserver lasts only until
	 * the next instance is created.
	 */
	static ImageObserver		defImgObs=null;
	/** デフォルトのイメージのサイズ */
	final static int				defH=32, defW=32;
	/**
	 * Mutable default size, written by setDefaultImage and by every successful loadImage; the
	 * constructors use it for the first corner offset.
	 */
	static int				defHeight=32, defWidth=32;

	/** 各インスタンスについての記述 */
	Image				img=null;
	/**
	 * Written by toText as the filename entry; a null value prints as the text null.
	 */
	String			imgFilename=null;

	ImageObserver	imgObs;
	/**
	 * Cached pixel size, refreshed by adjustSize and onCreation; getImageVector sizes its buffer
	 * from these.
	 */
	int				img_w=0, img_h=0;

	/**
	 * onCreation must come after the two points are added, because its adjustSize call rewrites
	 * the second one.
	 */
	public DrawImage(){
		typeName = "image";
		vp.addElement(new Point(0,0));
		vp.addElement(new Point(0+defWidth,0+defHeight));
		onCreation();
	}
	/**
	 * The given second corner is stored but onCreation's adjustSize then moves it to the first
	 * corner plus the image size.
	 */
	public DrawImage(DrawAttr a, int x1, int y1, int x2, int y2){
		super(a);  // 真っ先にある必要がある．　//
		typeName = "image";
		vp.addElement(new Point(x1,y1));
		vp.addElement(new Point(x2,y2));
		onCreation();
	}
	/**
	 * With x=10, y=20 and a 32x32 default the corners start as (10,20) and (42,52) before
	 * adjustSize.
	 */
	public DrawImage(DrawAttr a, int x, int y){
		this(a, x,y, x+defWidth,y+defHeight);
	}
	/**
	 * Unlike the other constructors this one skips onCreation, so typeName and img are not set
	 * here; with img null, adjustSize uses 32x32.
	 */
	public DrawImage(DrawAttr a){
		super(a);  // 真っ先にある必要がある．　//
		vp.addElement(new Point(0,0));
		vp.addElement(new Point(defWidth,defHeight));
		adjustSize();
	}
	/**
	 * Only r's origin survives in the points, since adjustSize resets the second corner from the
	 * image size.
	 */
	public void setBoundRect(Rectangle r){
		bound = new Rectangle(r);
		vp.elementAt(0).x =  r.x;
		vp.elementAt(0).y = r.y;
		vp.elementAt(1).x = r.x+r.width;
		vp.elementAt(1).y = r.y+r.height;
		adjustSize();
	}

	/**
	 * Fits the default aspect ratio into r and centres it in a box of r's size placed at the
	 * origin; r.x, r.y, mx, my and pad are not used. For r 100x50 and a 32x32 default, 100/32 >
	 * 50/32 so w becomes 50, giving corners (25,0) and (75,50).
	 */
	public void resetSize(Rectangle r, int mx, int my, int pad){
		double	x, y, w, h;
		x = r.x;	y = r.y;	w = r.width;	h = r.height;
		// A zero or negative width leaves the points unchanged, and a zero defWidth would
		// otherwise divide by zero.
		if ( r.width <= 0) return;
		if ( defWidth <= 0) return;
		if ( w/defWidth > h/defHeight)
			w = (double) defWidth * h / defHeight;
		else
			h = (double) defHeight * w / defWidth;
		setPoint(0, (int)(r.width/2.0 - w/2.0),  (int)(r.height/2.0 - h/2.0));
		setPoint(1, (int)(r.width/2.0 + w/2.0),  (int)(r.height/2.0 + h/2.0));
	}
	

	public void onCreation(){
		// static variables
		adjustBounds();
		// The instance starts with the shared default image and observer; defImg must be non-null
		// here because its size is read below.
		img = defImg;
		imgObs = defImgObs = dc;
		// An existing name is kept; only a missing one is taken from the default.
		if ( imgFilename==null && defImgFilename != null)
			imgFilename = new String( defImgFilename );

		// AWT returns -1 while the size is still unknown; adjustSize reads the size again.
		img_w = img.getWidth(imgObs);
		img_h = img.getHeight(imgObs);
		adjustSize();
	}

	public void setObserver(ImageObserver o){
		imgObs = o;
	}
	public ImageObserver getObserver(){
		return imgObs;
	}
	public static void setDefaultObserver(ImageObserver o){
		defImgObs = o;
	}
	public static ImageObserver getDefaultObserver(){
		return defImgObs;
	}
	public static int getDefaultImageWidth(){ return defWidth; }
	public static int getDefaultImageHeight(){ return defHeight; }
	public int getImageWidth(){ return img_w; }
	public int getImageHeight(){ return img_h; }

	/**
	 * A null name or failed load leaves the previous default and returns it.
	 */
	public static Image setDefaultImage( String filename ){
		Image f = loadImage( filename );
    if ( f != null ){
			defImg = f;
			defImgFilename = filename;
			int w = f.getWidth(dc);		
			int h = f.getHeight(dc);		

			// A negative size means the image size is not yet known to dc.
			if ( w<0 || h < 0){
				DrawDebug.check("setDefaultImage failed");
				return null;
			}
			defWidth = w;
			defHeight = h;
		}
		return defImg;
	}
	/** ファイルからイメージをロードする．
	*  ロードが済むまで MediaTracker で待ち，失敗したら少し待って繰り返す．
	* */

	public static Image loadImage( String filename ){
		// A null name returns null without touching the default size.
		if ( filename == null ) return null;
		Image img = Toolkit.getDefaultToolkit().getImage(filename);
		if ( img == null ){
			System.out.println("Failed in Image Loading: "+filename);
			return null;
		}
		// An exception while waiting, such as an interrupt, is printed and the wait is retried
		// after 100 ms; a load error instead returns null at once.
		boolean trial=false;
		while (!trial){
			try {
				MediaTracker mt = new MediaTracker(dc);
				mt.addImage(img, 0);
				mt.waitForID(0);
				if ( mt.isErrorID(0) ){
					System.out.println("Failed in Image Loading: "+filename);
					return null;
				}
				// Side effect: every successful load, including one made through setImage, resets
				// the shared default size.
				defWidth = img.getWidth(dc);		
				defHeight = img.getHeight(dc);
				trial = true;
			}catch (Exception e) {
				e.printStackTrace();
				System.err.println("Err: MediaTracker "+e);
				try {
					Thread.sleep(100);
				} catch (Exception e2) {}
			}
		}
		return img;
	}
	/**
	 * On failure img becomes null, so draw shows the crossed box, and the old file name is kept.
	 */
	public Image setImage(String filename){
		Image f = loadImage( filename );
		img = f;
    if ( f != null ){
			adjustSize();
			imgFilename = new String(filename);
			return img;
		}else{
			return null;
		}
	}	
	/**
	 * Does not call adjustSize, so img_w, img_h and the box keep the previous size and draw
	 * stretches the new image into it.
	 */
	public void setImage(Image i){
		img = i;
	}
	public Image getImage(){ return img; }

	/** vp の点を 2 つにそろえ，2 点目をイメージのサイズに合わせる．
	* vp が空のときは，イメージのサイズでつくる．
 	* */
	public void adjustSize(){
		// The size is read with dc as observer, not with imgObs.
		if ( img != null ){
			img_w = img.getWidth(dc);	
			img_h = img.getHeight(dc);
		}else{
			// Without an image, 32x32 is used, the same as defW and defH.
			img_w = 32;	
			img_h = 32;
		}
		if ( vp.size() == 2 ){
			// With exactly two entries the second is moved in place to first plus image size, e.g.
			// first (10,20) and a 40x30 image give (50,50).
			Point p0 = vp.elementAt(0);
			if ( p0 == null ) p0 = new Point(0,0);
			Point p1 = vp.elementAt(1);
			if ( p1 == null ){
				 p1 = new Point(img_w, img_h);
			}else{
				p1.x = p0.x + img_w;
				p1.y = p0.y + img_h;
			}
		}else{
			if ( vp.size() <= 0 ){
				vp.addElement(new Point(0,0));
				vp.addElement(new Point(img_w,img_h));
			}else{
				// setSize(2) drops extra entries or pads with null.
				vp.setSize(2);		
				Point p0 = vp.elementAt(0);
				if ( p0 == null ) p0 = new Point(0,0);
				Point p1 = vp.elementAt(1);
				if ( p1 == null ){
					 p1 = new Point(img_w, img_h);
				}else{
					p1.x = p0.x + img_w;
					p1.y = p0.y + img_h;
				}
			}
		} // check vp.size() == 2
		// Exceptions from adjustBounds are printed, not thrown, so callers carry on.
		try{
			adjustBounds();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Border drawn one pixel outside bound on every side.
	 */
	public void displayHighlight(Graphics g){
		g.setColor(java.awt.Color.black);
		g.drawRect(
			bound.x-1, bound.y-1, bound.width+2, bound.height+2); 
	}
	/**
	 * min and max normalise the corners so a reversed box still draws with positive size; with no
	 * image a box with both diagonals is drawn.
	 */
	public void draw(Graphics g){
		Point p0 = vp.elementAt(0);
		Point p1 = vp.elementAt(1);
		int x,y,r,b;
		x = Math.min(p0.x,p1.x);
		y = Math.min(p0.y,p1.y);
		r = Math.max(p0.x,p1.x);
		b = Math.max(p0.y,p1.y);
		if ( img == null ){
			g.drawRect(x, y, r-x, b-y); 
			g.drawLine(x, y, r, b); 
			g.drawLine(x, b, r, y); 
		} else {
			g.drawImage(img, x,y, r-x, b-y, imgObs);
		}
	}

	// 外接矩形で当たり判定をする
	public boolean checkHit(int x, int y){
		Point p0 = vp.elementAt(0);
		Point p1 = vp.elementAt(1);
		int l,r,t,b;
		l = Math.min(p0.x,p1.x);
		r = Math.max(p0.x,p1.x);
		t = Math.min(p0.y,p1.y);
		b = Math.max(p0.y,p1.y);
		if (
			( l-aptrSize <= x && r-aptrSize+aptrW >= x  ) && 
			( t-aptrSize <= y && b-aptrSize+aptrH >= y  ) 
		){
			return true;
		}
		return false;
	}
	/**
	 * Pixels are ignored; only the box is tested.
	 */
	public boolean checkHit(Image ig, PixelGrabber pig, int x, int y ){
		return checkHit(x,y);
	}

	/** テクストで処理を記述する． */
	public String toText(){
		String result="";
		result += "[image]\n";
		result += " filename: "+imgFilename+"\n";
		result += super.toText();
		return result;
	}
	/**
	 * Only strings starting with [image] are read; tokens split on whitespace, so a name with
	 * spaces is cut, and each filename: pair replaces the default, the last one winning.
	 */
	public static void defineImage(String str){
		StringTokenizer	st = new StringTokenizer(str);
		if ( str.startsWith("[image]")){
		} else {
			return ;	
		}
		while ( st.hasMoreTokens() ){
			String v = st.nextToken();
			if ( v.equals("filename:")){
		 		if ( st.hasMoreTokens()){
					v = st.nextToken();
					setDefaultImage(v);
				}
			}
		}
	}
	/** extract color array from the image */
	public Vector<Color> getImageVector(){
		if ( dc == null ) return null;
		int[] buf = new int [img_w*img_h];
		Hashtable<Color, Integer> ht = new Hashtable<Color, Integer>();
		// 配列，ベクタができる　//
		Vector<Color> rs = new Vector<Color>();
		Color trans = null;
		Image pimg = dc.createImage(img_w, img_h);
		pimg.getGraphics().drawImage(img, 0,0, dc);
		PixelGrabber pg = new PixelGrabber (
						pimg, 0, 0, 
						img_w, img_h, 
						buf, 0, img_w 
		);
		try { pg.grabPixels(); } catch (InterruptedException e){ 
			e.printStackTrace();
		}
		// An abort is only printed; the vector is still built from buf.
		if ( (pg.status() & ImageObserver.ABORT) != 0){
			System.out.println("Image Grabber Error");
		}

		for (int j=0; j<img_h; j++){
			for (int i=0; i<img_w; i++){
				// Color(int) uses the low 24 bits as RGB and sets alpha to 255, so transparency is
				// lost.
				Color cd= new Color(buf[j*img_w+i]);
				rs.addElement(cd);
				if ( ht.get(cd) == null ){
					ht.put(cd, new Integer(1));
				}else{
					Integer c = ht.get(cd);
					ht.put(cd, new Integer(c.intValue()+1));
				}
			}
		}
		return rs;
	}
	/** extract color array from the default image */
	public static Vector<Color> getDefaultImageVector(){
		if ( dc == null || defImg==null) return null;
		int[] buf = new int [DrawImage.defWidth*DrawImage.defHeight];
		int width = DrawImage.defWidth;
		int height = DrawImage.defHeight;
		Hashtable<Color, Integer> ht = new Hashtable<Color, Integer>();
		// 配列，ベクタができる　//
		Vector<Color> rs = new Vector<Color>();
		Color trans = null;
		Image pimg = dc.createImage(width, height);
		pimg.getGraphics().drawImage(defImg, 0,0, dc);
		PixelGrabber pg = new PixelGrabber (
						pimg, 0, 0, 
						width, height, 
						buf, 0, width 
		);
		try { pg.grabPixels(); } catch (InterruptedException e){ 
			e.printStackTrace();
		}
		if ( (pg.status() & ImageObserver.ABORT) != 0){
			System.out.println("Image Grabber Error");
		}

		for (int j=0; j<height; j++){
			for (int i=0; i<width; i++){
				Color cd= new Color(buf[j*width+i]);
				rs.addElement(cd);
				if ( ht.get(cd) == null ){
					ht.put(cd, new Integer(1));
				}else{
					Integer c = ht.get(cd);
					ht.put(cd, new Integer(c.intValue()+1));
				}
			}
		}
		return rs;
	}
	/** extract color array from the default image scaled to width x height */
	public static Vector<Color> getDefaultImageVector(int width, int height){
		if ( dc == null || defImg==null) return null;
		int[] buf = new int [width*height];
		Hashtable<Color, Integer> ht = new Hashtable<Color, Integer>();
		// 配列，ベクタができる　//
		Vector<Color> rs = new Vector<Color>();
		Color trans = null;
		Image pimg = dc.createImage(width, height);
		pimg.getGraphics().drawImage(defImg, 0,0, width, height, dc);
		PixelGrabber pg = new PixelGrabber (
						pimg, 0, 0, 
						width, height, 
						buf, 0, width 
		);
		try { pg.grabPixels(); } catch (InterruptedException e){ 
			e.printStackTrace();
		}
		if ( (pg.status() & ImageObserver.ABORT) != 0){
			System.out.println("Image Grabber Error");
		}

		for (int j=0; j<height; j++){
			for (int i=0; i<width; i++){
				Color cd= new Color(buf[j*width+i]);
				rs.addElement(cd);
				if ( ht.get(cd) == null ){
					ht.put(cd, new Integer(1));
				}else{
					Integer c = ht.get(cd);
					ht.put(cd, new Integer(c.intValue()+1));
				}
			}
		}
		System.out.println("Num: "+ht.size());
		return rs;
	}
}
