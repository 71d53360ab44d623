/*
 * Groups drawing objects into one shape whose children sit in the vector objects; translating,
 * scaling, drawing, hit testing and text output each walk the children from first to last.
 * adjustBounds unions the children's bounds into bound and rewrites the two points in vp as that
 * bound's top-left and bottom-right corners. addObject, addElement, remove, removeAllElements,
 * insertElementAt and scale end by calling it, while translate shifts corners, children and bound
 * by the same offset instead. clone builds the copy's child vector from each child's own clone, so
 * the copy holds none of the original's children.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.PixelGrabber;
import java.util.Vector;

public class DrawGroup extends DrawObject {
	/**
	 * Child list in paint and hit-test order; entries may be null, and the loops in adjustBounds,
	 * translate, draw, clone and elementsText skip null ones.
	 */
	Vector<DrawObject> objects = new Vector<DrawObject>();
	String name = null;
	static String type_name = "group";

	/*---------------------------------------------------------------*/
	/* constructor */
	/*---------------------------------------------------------------*/
	public DrawGroup() {
		// The group starts with two corner points at the origin; adjustBounds replaces them once a
		// child with a bound is present.
		super();
		typeName = type_name;
		Point p1, p2;
		vp.clear();
		p1 = new Point(0, 0);
		vp.addElement(p1);
		p2 = new Point(0, 0);
		vp.addElement(p2);
		vp.setSize(2);
	}

	public DrawGroup( DrawAttr attr, int x1, int y1, int x2, int y2 ) {
		super( attr );
		typeName = type_name;
		Point start, end;
		vp.clear();
		start = new Point(x1, y1);
		vp.addElement(start);
		end = new Point(x2, y2);
		vp.addElement(end);
		// With no children yet, adjustBounds finds no bound and returns before touching vp, so the
		// given points stay as corners.
		adjustBounds();
	}


	public DrawGroup(DrawAttr attr) {
		super(attr);
		typeName = type_name;
		Point p1, p2;

		vp.clear();
		p1 = new Point(0, 0);
		vp.addElement(p1);
		p2 = new Point(0, 0);
		vp.addElement(p2);
		vp.setSize(2);
	}
	public void setName( String name ){
		this.name = name;
	}
	/**
	 * Being static and synchronized, this locks on the DrawGroup class, so two swaps can't
	 * interleave; null names are swapped like any other.
	 */
	static public synchronized void swapName( DrawGroup a, DrawGroup b ){
		String bname = b.getName();
		b.setName( a.getName() );
		a.setName( bname );
	}
	public String getName(){
		return name;
	}
	/**
	 * Gives null for an index outside 0..size()-1 or for a null slot, since instanceof is false
	 * for null.
	 */
	public DrawObject getChild( int i ){
		DrawObject obj = null;
		if( i < 0 || i >= objects.size() ){
			return obj;
		}
		if( objects.elementAt( i ) instanceof DrawObject ){
			return objects.elementAt( i );
		}
		return obj;
	}
	/**
	 * An out-of-range index is ignored, and so is a slot holding null, because instanceof fails
	 * there; the bound is left as it was.
	 */
	public void setChild( int i, DrawObject obj ){
		if( i < 0 || i >= objects.size() ){
			return;
		}
		if( objects.elementAt( i ) instanceof DrawObject ){
			objects.set( i, obj );
		}
	}
	public Vector<DrawObject> getChildren(){
		return objects;
	}
	/**
	 * Replaces the list itself rather than copying it; clone relies on this to give the copy its
	 * own vector.
	 */
	private void setObjects( Vector<DrawObject> obj ){
		objects = obj;
	}

	/**
	 * Appends through addElement, which skips null and recomputes the bound; because lastIndexOf
	 * is used, a child already in the list reports its new, last position.
	 */
	public int insertObject( DrawObject obj ){
		addElement(obj);
		return getObjects().lastIndexOf( obj );
	}
	/**
	 * Inserts before the first occurrence of old; if old isn't present, indexOf gives -1 and
	 * Vector.add throws ArrayIndexOutOfBoundsException.
	 */
	public int insertObject( DrawObject old, DrawObject obj ){
		int key = getObjects().indexOf( old );
		getObjects().add( key, obj );
		return getObjects().lastIndexOf( obj );
	}
	public DrawGroup clone( DrawCanvas canvas ){
		/* 自分自身をクローンし，拡張し(持っているベクトルもクローンして)，インスタンスとしてシステムに登録する */
		if( debugMode > 0 ) System.out.println("clone group: " + info() );
		try{
			DrawGroup r = (DrawGroup) super.clone( canvas );
			Vector v = new Vector();
			int i,n;
			DrawObject obj;
			n = objects.size();
			for( i = 0; i < n; i++ ){
				obj = getChild(i);
				if( obj != null ){
					try {
						// A child whose clone throws is printed and left out, as are null
						// children, so the copy can hold fewer children than this group.
						v.add( (DrawObject)obj.clone( canvas ) );
					}catch(Exception e){ e.printStackTrace(); }
				}
			}
			r.setObjects( v );
			// Recomputes the copy's bound and corners from its cloned children.
			r.adjustBounds();
			if( debugMode > 0 ){
				Rectangle rect = getBounds();
				System.out.println("org x: " + rect.x + " y: " + rect.y + " w: " + rect.width + " h: " + rect.height );
			}
			return r;
		}catch(Exception e){ e.printStackTrace(); }
		return null;
	}
	public void addObject(DrawObject o) {
		if( o != null ){
			objects.add(o);
		}
		adjustBounds();
	}
	/**
	 * Accepts any Object but casts it to DrawObject, so a non-drawing object throws
	 * ClassCastException; null is skipped, yet the bound is still recomputed.
	 */
	public void addElement(Object o) {
		if( o != null ){
			objects.add( (DrawObject)o);
		}
		adjustBounds();
	}
	public int indexOf( Object o ){
		return objects.indexOf( o );
	}
	public void remove(int j){
		objects.remove(j);
		adjustBounds();
	}
	public boolean removeElement( Object o ){
		return objects.removeElement( o );
	}
	public void removeElementAt( int j ){
		objects.removeElementAt(j);
	}
	public void removeAllElements() {
		objects.removeAllElements();
		adjustBounds();
	}
	void insertElementAt(DrawObject o, int index) {
		objects.insertElementAt(o, index);
		adjustBounds();
	}
	public Object elementAt(int index) {
		return objects.elementAt(index);
	}
	public int size() {
		return objects.size();
	}
	public Vector<DrawObject> getObjects(){
		return objects;
	}
	public void scale(Rectangle r1, Rectangle r2) {
		int i;
		int n;

		n = objects.size();
		for (i = 0; i < n; i++) {
			objects.elementAt(i).scale(r1, r2);
		}
		adjustBounds();
	}
	public void adjustBounds(){
		int i,n;
		DrawObject obj;
		Rectangle rect;
		bound = null;

		n = objects.size();
		for( i = 0; i < n; i++ ){
			obj = objects.elementAt(i);
			if( obj != null ){
				// Every child's bound is unioned, a line's zero width or height too. For first
				// child (10,10,0,5) then (20,20,4,4), bound becomes (10,10,14,14).
				if( bound != null ){
					rect = obj.getBounds();
					if( rect != null ){
						bound = bound.union( rect );
					}
				} else {
					rect = obj.getBounds();
					if( rect != null ){
						bound = new Rectangle(rect);
					}
				}
			}
		}
		// With no bounded children the old corner points stay in vp; otherwise bound (10,10,14,14)
		// gives corners (10,10) and (24,24).
		if( bound == null ) return;
		Point p1 = new Point(0, 0);
		Point p2 = new Point(0, 0);
		p1.x = bound.x;
		p1.y = bound.y;
		p2.x = bound.x + bound.width;
		p2.y = bound.y + bound.height;
		vp.clear();
		vp.addElement(p1);
		vp.addElement(p2);
	}

	/**
	 * Moves corners, children and bound by the same offset, so no recompute is needed. A group
	 * whose children have no bounds has no bound to move.
	 */
	@Override
	public void translate(int dx, int dy) {
		int i, n;
		n = vp.size();
		/* 点座標の移動 */
		for (i = 0; i < n; i++) {
			Point v = vp.elementAt(i);
			v.translate(dx, dy);
		}
		/* 子ノードの移動 */
		n = objects.size();
		for (i = 0; i < n; i++) {
			DrawObject obj = objects.elementAt(i);
			if( obj != null ){
				obj.translate(dx, dy);
			}
		}
		/* バウンディングボックスの移動 */
		if( bound != null ){
			bound.translate(dx, dy);
		}
	}
	/* 子ノードの表示 */
	public void draw(Graphics g) {
		Graphics2D g2D = ((Graphics2D) g);
		int x1, x2, y1, y2;
		int i;
		int n;

		// Without children that have bounds there is nothing to draw.
		if( bound == null ) return;
		x1 = bound.x;
		x2 = bound.x + bound.width;
		y1 = bound.y;
		y2 = bound.y + bound.height;
		// Status 1 or 2 adds a frame around the group's bound before the children are drawn.
		if( status == 2 || status == 1 ){
			g2D.draw( new Rectangle2D.Double( x1, y1, x2 - x1, y2 - y1 ));
		}
		n = objects.size();
		// Children paint in list order, so later ones cover earlier ones.
		for (i = 0; i < n; i++) {
			DrawObject obj = objects.elementAt(i);
			if( obj != null ){
				obj.display(g);
			}
		}
	}
	public boolean checkHit( int x, int y ){
		int i, n;

		n = objects.size();
		// Returns at the first child that reports a hit; an empty group never hits.
		for( i = 0; i < n; i++ ){
			DrawObject obj = objects.elementAt(i);
			if( obj.checkHit( x,y )){
				return true;
			}
		}
		return false;
	}
	public boolean checkHit( Image image, PixelGrabber pg, int x, int y ){
		// The image and grabber are ignored; only the children's own hit tests decide.
		return checkHit(x,y);
	}
	/**
	 * <pre>
	 * 子要素のデータを，テキスト形式で返す
	 * [begin_elements] - [end_elements]
	 * 	の間に要素数と各要素のテキストが追加される．
	 * </pre>
	 * @return 子要素のテキスト
	 */
	public String elementsText(){
		String ret = "";
		int i, n;
		int size;
		DrawObject obj;

		n = objects.size();
		/* 子ノードの出力 */
		ret += "[begin_elements]\n";
		size = 0;
		// Non-null children are counted first so the size line matches the entries written after
		// it; two children give [begin_elements], size: 2, both child texts, then [end_elements],
		// one per line.
		for( i = 0; i < n; i++ ){
			obj = objects.elementAt( i );
			if( obj == null ) continue;
			size++;
		}
		ret += " size: " + size + "\n";
		for (i = 0; i < n; i++) {
			obj = objects.elementAt(i);
			if(obj != null){
				ret += obj.toText() + "\n";
			}
		}
		ret += "[end_elements]\n";
		return ret;
	}
	@Override
	public String toText(){
		// Parts are written as attributes, points, object data, then children.
		String ret = "";
		ret += attrText();
		ret += pointsText();
		ret += objectText();
		ret += elementsText();
		return ret;
	}
}
