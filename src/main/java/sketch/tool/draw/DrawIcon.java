/*
 * Draws an image at an icon size shared by every instance, with a marker that changes with age:
 * time is taken at construction, and each draw or notify measures the milliseconds since then.
 * Under 20 seconds the bound is framed in green, blue, yellow or red, under a minute a frame and
 * the text at the bound's bottom edge are drawn, and after a minute only the image, half
 * transparent in draw.
 */
package sketch.tool.draw;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;
import java.util.Vector;

public class DrawIcon extends DrawImage  {
	/**
	 * Static, so setIconSize and the single-value setters resize every icon at once.
	 */
	static int iconHeight = 48;
	static int iconWidth = 48;
	/**
	 * Creation time in milliseconds since the epoch; the colour and alpha steps count from it.
	 */
	long time;
	long diff;
	Vector<Image> vect 	= new Vector<Image>();
	String text = "";

	public DrawIcon() {
		super();
		typeName = "icon";
		time = new java.util.Date().getTime();
	}

	public DrawIcon( DrawAttr attr, int x1, int y1, int x2, int y2 ){
		super( attr, x1, y1,x2,y2 );
		typeName = "icon";
		time = new java.util.Date().getTime();
	}
	public DrawIcon( String file, int x1, int y1 ){
		this();
		translate( x1, y1 ); // the icon's top-left corner
		setImage( file );
	}
	static public void setIconSize( int w, int h ){
		iconWidth = w;
		iconHeight = h;
	}
	static public void setIconWidth( int v ){
		iconWidth = v;
	}
	static public void setIconHeight( int v ){
		iconHeight = v;
	}
	static public int getIconWidth(){
		return iconWidth;
	}
	static public int getIconHeight(){
		return iconHeight;
	}
	public void setText( String str ){
		text = str;
	}
	public String getText(){
		return text;
	}
	public void addElement( Image img ){
		vect.addElement(img);
	}
	/**
	 * Removes every image except the first; an empty or one-element vector is left as it is.
	 */
	public synchronized void clear(){
		int i;
		for( i = vect.size(); i > 1; i-- )
			vect.removeElementAt( i - 1 );
	}
	public void draw( Graphics graph ){
		Graphics2D g2D = (Graphics2D) graph;
		Color g = null;
		float alpha = 1.0f;
		// アイコンの表示
		Point p1, p2;
		p1 = vp.elementAt(0);
		p2 = vp.elementAt(1);
		int x1 = Math.min(p1.x, p2.x);
		int x2 = Math.max(p1.x, p2.x);
		int y1 = Math.min(p1.y, p2.y);
		int y2 = Math.max(p1.y, p2.y);
		// Moves the first corner to top-left and the second to iconWidth by iconHeight from it; x2
		// and y2 keep the earlier corners, so a missing image's diagonal lines span the box as it
		// was before resizing.
		p1.x = x1;
		p1.y = y1;
		p2.x = x1 + iconWidth;
		p2.y = y1 + iconHeight;
		diff = new java.util.Date().getTime() - time;
		if( diff < 60 * 1000L ){
				Rectangle rect = getBounds();
				// For diff 12000 ms the frame is yellow and alpha 0.8; from 20 to 60 seconds no
				// colour is picked and alpha stays 1.0.
				if( diff < 5 * 1000L ){
					alpha = 1.00f;
					g = Color.green;
				} else if( diff < 10 * 1000L ){
					g = Color.blue;
					alpha = 0.90f;
				} else if( diff < 15 * 1000L ){
					g = Color.yellow;
					alpha = 0.80f;
				} else if( diff < 20 * 1000L ){
					g = Color.red;
					alpha = 0.70f;
				}
		} else {
			alpha = 0.50f;
		}

		g2D.setStroke( new BasicStroke( 1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ));
		if( img == null ){
			graph.drawRect( x1, y1, iconWidth, iconHeight );
			graph.drawLine( x1,y1, x2, y2 );
			graph.drawLine( x1, y2, x2, y1 );
		} else {
			g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha ));
			graph.drawImage( img, x1, p1.y, iconWidth, iconHeight, imgObs );
		}
		adjustBounds();
		Color oldColor = graph.getColor();
		if( diff < 60 * 1000L ){
			Rectangle rect = getBounds();
			graph.setColor( g );
			graph.drawRect( rect.x, rect.y, rect.width, rect.height );
			graph.setColor( Color.black );
			graph.drawString( text, rect.x, rect.y + rect.height );
			graph.setColor( oldColor );
		}
		// Resets the composite to opaque so later drawing on the same Graphics isn't faded.
		g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.00f ));
	}
	public void notify( Graphics graph, Object vec ){
		// Draws the image through DrawImage.draw, then frames it by age without alpha; between 20
		// and 60 seconds the frame keeps the Graphics' current colour.
		super.draw( graph );
		Color oldColor = graph.getColor();
		diff = new java.util.Date().getTime() - time;
		if( diff < 60 * 1000L ){
			Rectangle rect = getBounds();
			if( diff < 5 * 1000L ){
				graph.setColor( Color.green );
			} else if( diff < 10 * 1000L ){
				graph.setColor( Color.blue );
			} else if( diff < 15 * 1000L ){
				graph.setColor( Color.yellow );
			} else if( diff < 20 * 1000L ){
				graph.setColor( Color.red );
			}
			graph.drawRect( rect.x, rect.y, rect.width, rect.height );
			graph.setColor( Color.black );
			graph.drawString( text, rect.x, rect.y + rect.height );
			graph.setColor( oldColor );
		}
	}
}
