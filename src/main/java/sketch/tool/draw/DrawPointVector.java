/*
 * Holds an object's points as a Vector<Point> and converts them to and from a text form. writeText
 * emits a header with the count, then one "index x y" line per point, and fromText parses that
 * back. clone deep-copies the points, while the three copy helpers share them.
 */
package sketch.tool.draw;

import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

class DrawPointVector extends Vector<Point> implements Cloneable{
	
	/** SerialVersionUID */
	private static final long serialVersionUID = -1L;

  public DrawPointVector(){}
  public DrawPointVector(DrawPointVector pv){
	  setVector(pv);
  }
  
  Point getPoint(int n){
    Object o = elementAt(n);
    if (o instanceof Point) return ((Point)o);
    return (null);
  }

  /**
   * super.clone copies only the element array, so each Point is replaced with a fresh copy and
   * edits to the clone stay separate.
   */
  @Override
  public Object clone() {
		DrawPointVector v = null;
		try {
			v = (DrawPointVector)super.clone();
			for(int i=0; i<size(); i++) {
				if(elementAt(i) instanceof Point) {
					v.set(i, new Point(elementAt(i)));
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * A malformed number reads as 0 instead of raising an error.
	 */
	int	strToInt(String s){
		try { return Integer.parseInt(s); } 
		catch(NumberFormatException nf) { return 0; }
	}
	
	
	/**
	 * Two points (5,6) and (7,8) produce "[points] size: 2", then " 0 5 6" and " 1 7 8", one per
	 * line.
	 */
	public String writeText(){
		String text = "";
		Point p;
		int len = this.size();
		
		text += "[points] size: " + len + "\n";
		for(int i = 0; i < len; i++) {
			p = this.elementAt(i);
			text += " " + i + " " + p.x + " " + p.y + "\n";
		}
		return (text);
	}

	/**
	 * Text without the [points] header is ignored and the vector left unchanged. A header with no
	 * tokens after it leaves len at 0.
	 */
	public void fromText(String text) throws Exception {
		StringTokenizer tk;
		int len = 0, n, x, y;

		tk = new StringTokenizer(text);
		if(!tk.hasMoreTokens()) return;
		if(!tk.nextToken().equals("[points]")) return;

		if(tk.hasMoreTokens()) {
			if(!tk.nextToken().equals("size:") || !tk.hasMoreTokens()) 
				throw new Exception("File Format Error - no Size");
			len = strToInt(tk.nextToken());
			// Rejects a count that needs more than the remaining tokens can supply at three per
			// point.
			if(len < 0 || len > tk.countTokens() / 3)
				throw new Exception("File Format Error: Point");
			// setSize truncates or pads with null. Each slot is then filled at the index given in
			// the text, so a repeated index overwrites one slot and leaves another null.
			this.setSize(len);
		}
			
		for(int i = 0; i < len; i++) {
			try {
				n = strToInt(tk.nextToken());
				x = strToInt(tk.nextToken());
				y = strToInt(tk.nextToken());
			} catch(Exception e) {
				throw new Exception("File Format Error: Point");
			}
			if(n < 0 || n >= len)
				throw new Exception("File Format Error: Point");
			this.setElementAt(new Point(x,y), n);
		}
	}	
  
  /**
   * Both clear v and then add this vector's Point objects to it, sharing them rather than copying.
   */
  void getVector(DrawPointVector v){
    v.clear();
    for(int i=0;i<size();i++)
        v.add(elementAt(i));
  }
  
  void assignPoints(DrawPointVector v){
      v.clear();
      for(int i=0;i<size();i++)
          v.add(elementAt(i));
  }
  
  void setVector(DrawPointVector v){
      clear();
      for(int i=0;i<v.size();i++)
          add(v.elementAt(i));
  }
    
  
}
