/*
 * A Vector<Point> of drawing points with the same text form as DrawPointVector. Its constructor
 * and copy helpers accept any Vector<Point>. clone gives the copy its own Point objects, while the
 * copy helpers pass the same objects along.
 */
package sketch.tool.draw;

import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

class DrawPoints extends Vector<Point> implements Cloneable{
	
	/** SerialVersionUID */
	private static final long serialVersionUID = -1L;

  public DrawPoints(){}
  public DrawPoints(Vector<Point> pv){
	  setVector(pv);
  }
  
  Point getPoint(int n){
    Object o = elementAt(n);
    if (o instanceof Point) return ((Point)o);
    return (null);
  }

  /**
   * Each element is replaced with a new Point, because super.clone copies only the array.
   */
  @Override
  public Object clone() {
		DrawPoints v = null;
		try {
			v = (DrawPoints)super.clone();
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
	 * Unparsable tokens become 0.
	 */
	int	strToInt(String s){
		try { return Integer.parseInt(s); } 
		catch(NumberFormatException nf) { return 0; }
	}
	
	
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
	 * Returns quietly, leaving the contents untouched, when the text is empty or does not start
	 * with [points].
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
			// Needs at least three tokens per point after the count, or the text is rejected.
			if(len < 0 || len > tk.countTokens() / 3)
				throw new Exception("File Format Error: Point");
			// Slots are filled by the index in the text, not by reading order. Any slot no line
			// names stays null after setSize.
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
   * Clears v and then fills it with references to this list's points.
   */
  void getVector(Vector<Point> v){
    v.clear();
    for(int i=0;i<size();i++)
        v.add(elementAt(i));
  }
  
  void assignPoints(Vector<Point> v){
      v.clear();
      for(int i=0;i<size();i++)
          v.add(elementAt(i));
  }
  
  /**
   * Replaces this list's contents with v's Point references, without copying the points.
   */
  void setVector(Vector<Point> v){
      clear();
      for(int i=0;i<v.size();i++)
          add(v.elementAt(i));
  }
    
  
}
