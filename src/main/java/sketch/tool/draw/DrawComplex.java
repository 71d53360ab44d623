/*
 * Builds a group of four rectangles from three control points. mapper turns the control points vp
 * into eight points v, each a weighted sum through matrix_x and matrix_y. generateStructure, run
 * from draw, pairs consecutive points into rectangles made by the canvas and inserted into this
 * group. translate moves control points, children and bounds together, while adjustBounds fits the
 * bounds to the control points alone.
 */
package sketch.tool.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.PixelGrabber;
import java.util.Vector;

// COMPLEX

public class DrawComplex extends DrawGroup {
	Point p0,p1,p2,p3;
	boolean fGen	= false;
	Vector<Point>	v	= new Vector<Point>();
	static final int N_OUT		= 8;	// # of generated points
	static final int N_IN		= 3;	// # of control points
	
	/**
	 * Row i holds the weights of the three control points for v[i]; the last column is a constant
	 * offset, never set here and so zero.
	 */
	double matrix_x[][] = new double[N_OUT][N_IN+1];
	double matrix_y[][] = new double[N_OUT][N_IN+1];

	public DrawComplex() {
		super();
		typeName	= "complex";
		initPoints(N_IN);
		param_size	= 0;
		v.clear();
		for(int i=0; i<N_OUT; i++) {
			v.addElement( new Point(0,0) );
		}
		System.out.println("trace 1: vp size is " + vp.size());
	}
	
	public DrawComplex(DrawAttr attr) {
		super(attr);
		typeName	= "complex";
		initPoints(N_IN);
		param_size	= 0;
		for(int i=0; i<N_OUT; i++) {
			v.addElement( new Point(0,0) );
		}
		System.out.println("trace 2: vp size is " + vp.size());
	}

	// GENERATE STRUCT
	void mapper() {
		// setup mapping functions
		matrix_x[0][0]	= 1.00;
		matrix_y[0][0]	= 1.00;
		// v[1] lies 80% of the way from control point 0 to 1: with p0 at (0,0) and p1 at (100,50)
		// it lands at (80,40).
		matrix_x[1][0]	= 0.20;
		matrix_x[1][1]	= 0.80;
		matrix_y[1][0]	= 0.20;
		matrix_y[1][1]	= 0.80;
		matrix_x[2][0]	= 1.00;
		matrix_y[2][1]	= 0.80;
		matrix_y[2][2]	= 0.20;
		matrix_x[3][0]	= 0.20;
		matrix_x[3][1]	= 0.80;
		matrix_y[3][2]	= 1.00;
		matrix_x[4][1]	= 0.80;
		matrix_x[4][2]	= 0.20;
		matrix_y[4][0]	= 1.00;
		matrix_x[5][2]	= 1.00;
		matrix_y[5][0]	= 0.20;
		matrix_y[5][1]	= 0.80;
		matrix_x[6][1]	= 0.80;
		matrix_x[6][2]	= 0.20;
		matrix_y[6][1]	= 0.80;
		matrix_y[6][2]	= 0.20;
		matrix_x[7][2]	= 1.00;
		matrix_y[7][2]	= 1.00;

		// compute points v[0-7] from control points vp[0-2]
		Point w;
		Point p;
		for(int i=0; i<N_OUT; i++) {
			w	= v.elementAt(i);
			double wx	= 0;
			double wy	= 0;
			for(int j=0; j<N_IN; j++) {
				p    = vp.elementAt(j);
				// The sum is cut to an int once, at the end: with p0.x = p1.x = 3, v[1].x is 3.
				wx += matrix_x[i][j]*p.x;
				wy += matrix_y[i][j]*p.y;
			}
			w.x = (int)(wx +matrix_x[i][N_IN]);
			w.y = (int)(wy +matrix_y[i][N_IN]);
		}
	}

	void generateStructure() {
		DrawObject obj;
		Vector<Point>argp;
		
		// Children are generated once, or read by import; later moves go through translate instead
		// of regenerating.
		if(fGen || objects.size() > 0) return;
		DrawCanvas can = DrawObject.getDrawCanvas();
		argp = can.getArgPoints();
		
		// generate basic rec.
		mapper();
	
		argp.clear();
		// The canvas's argument list is filled with one pair of mapped points just before each
		// createObject call.
		argp.addElement(v.elementAt(0));
		argp.addElement(v.elementAt(1));
		obj	= can.createObject("DrawRect");
		insertObject(obj);
		// Once inserted into the group, each rectangle is handed to the canvas's deleteObject, in
		// the same order for all four.
		can.deleteObject(obj);

		argp.clear();
		argp.addElement(v.elementAt(2));
		argp.addElement(v.elementAt(3));
		obj	= can.createObject("DrawRect");
		insertObject(obj);
		can.deleteObject(obj);
		
		argp.clear();
		argp.addElement(v.elementAt(4));
		argp.addElement(v.elementAt(5));
		obj	= can.createObject("DrawRect");
		insertObject(obj);
		can.deleteObject(obj);
		
		argp.clear();
		argp.addElement(v.elementAt(6));
		argp.addElement(v.elementAt(7));
		obj	= can.createObject("DrawRect");
		insertObject(obj);
		can.deleteObject(obj);
		
		System.out.println("GEN:" + obj.info());

		fGen = true;
	}
	
	
	// Callbacks, overrides

	public void translate(int dx, int dy) {
		Point p;
		DrawObject o;
		int size;
		
		// Moves the control points in place, then each non-null child, then the cached bounds,
		// which must already exist.
		size = vp.size();
		
		for(int i=0;i<size;i++) {
			p = vp.elementAt(i);
			p.translate(dx,dy);
		}
		
		for(int i=0;i<objects.size();i++) {
			o = objects.elementAt(i);
			if(o==null) continue;
			o.translate(dx,dy);
		}
		bound.translate(dx,dy);
	}

	public void adjustBounds() {
		int i=0,size	= vp.size();
		Point xp	= vp.elementAt(0);
		if(xp==null) return;
		try {
			// The box starts as a zero-size rectangle at control point 0 and grows to enclose each
			// later non-null point; children are not included.
			if(bound==null) bound = new Rectangle(xp);
			else {
				bound.setLocation(xp);
				bound.setSize(0,0);
			}
			for(i=1; i<size; i++) {
				xp = vp.elementAt(i);
				if(xp==null) continue;
				bound.add(xp);
			}
		} catch (Exception e) {
			System.out.println(e);
			System.out.println("i: " + i + " Point: " + vp.elementAt(i));
		}
	}
	
	public void draw(Graphics g) {
		Graphics2D g2	= (Graphics2D)g;

		// COMPLEX: DRAW Child
		int size 	= objects.size();
		DrawObject obj;
		
	    // Generation, bound fitting and point mapping run on every draw; the children are then
	    // drawn in insertion order, each set visible first.
	    generateStructure();
	    adjustBounds();
		mapper();
		
		for(int i=0;i<size;i++) {
	    	obj = objects.elementAt(i);

			obj.setVisible(true);
	    	obj.draw(g);
	    }
	}
	
	public boolean checkHit(Image img,PixelGrabber pg,int x, int y) {
	   	// The image and pixel grabber are ignored in favour of the plain point test.
	   	return checkHit(x,y);
	}

	public static String setPSpath() {
		StringBuffer sb = new StringBuffer("");
		sb.append("/DrawComplex { %def\n");
		sb.append("  newpath\n");
		// Takes five operands x y r sx sy: the roll brings x and y to the top for translate, scale
		// consumes sx and sy, and the remaining r becomes the radius of a full circle at the
		// origin.
		sb.append("  5 -2 roll translate\n");
		sb.append("  scale\n");
		sb.append("  0 0 3 -1 roll 0 360 arc\n");
		sb.append("} bind def\n");
		sb.append("\n");
		return sb.toString();
	}
	
	public String toPostScript() {
		StringBuffer sb = new StringBuffer("");
		
		// The procedure definition is emitted ahead of the children's own PostScript, inside one
		// gsave and grestore pair.
		sb.append(setPSpath());
		sb.append("\n");
		sb.append(" gsave\n");
		// The four rectangles that draw shows, each filled and stroked with its own attributes.
		for(int i=0; i<objects.size(); i++) {
			sb.append(objects.elementAt(i).toPostScript());
		}
		sb.append(" grestore\n");
		return sb.toString();
	}

}
