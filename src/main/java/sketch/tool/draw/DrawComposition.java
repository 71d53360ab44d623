package sketch.tool.draw;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Compositions built from copies of the source objects: arranged into the cells between the
 * random division lines (aabon), scattered (imai, pollock), put on line crossings (map, stella)
 * or thrown step by step towards a side (cast). Directions: h > 0 left, h < 0 right; v > 0 top,
 * v < 0 bottom; 0 is the whole width or height.
 */
public class DrawComposition extends DrawComposer {

  float alpha = -1.0f; // alpha of the copies; below 0 they keep their source's alpha

  public void copyAlpha( float a ){
    alpha = a;
  }

  // place obj into the rectangle snapped to the grid, add it to the canvas and to objects
  DrawObject put( DrawCanvas can, DrawObject obj, int x1, int y1, int w1, int h1 ){
    if ( obj == null ) return null;

    int xs = ( x1 / gridw ) * gridw + gridx;
    int ys = ( y1 / gridh ) * gridh + gridy;
    obj.scale( new Rectangle( xs, ys, Math.max( w1, 1 ), Math.max( h1, 1 ) ) );
    if ( alpha >= 0 ) obj.setAlpha( alpha );
    obj.setVisible( true );
    can.addObject( obj );
    objects.addElement( obj );   // keep in objects[]

    placeObjects( can, obj );
    return obj;
  }

  // position of a copy of size s in a span of size span: biased towards the start (side > 0),
  // the end (side < 0), or uniform (side == 0)
  static int towards( int side, int span, int s ){
    double t = Math.random();
    if ( side != 0 ) t = t * t;
    if ( side < 0 ) t = 1.0 - t;
    return (int)( Math.max( span - s, 0 ) * t );
  }

  // first and last line index of the part named by side: left/top half, right/bottom half, or all
  static int first( int side, int max ){
    return ( side < 0 ) ? ( max - 1 ) / 2 : 0;
  }

  static int last( int side, int max ){
    return ( side > 0 ) ? ( max - 1 ) / 2 : max - 1;
  }

  /**
   * Arranges copies into the cells between two random vertical and two random horizontal
   * division lines. fLine also draws the division lines.
   */
  public void generateAabon( DrawCanvas can, boolean fLine ){
    int[] xs = { x, Math.min( getDXRnd( 0 ), getDXRnd( 1 ) ), Math.max( getDXRnd( 0 ), getDXRnd( 1 ) ), x + w };
    int[] ys = { y, Math.min( getDYRnd( 0 ), getDYRnd( 1 ) ), Math.max( getDYRnd( 0 ), getDYRnd( 1 ) ), y + h };

    for ( int i = 0; i < 3; i++ )
      for ( int j = 0; j < 3; j++ )
        put( can, getNextObject( can ), xs[i], ys[j], xs[i+1] - xs[i], ys[j+1] - ys[j] );

    if ( fLine ) {
      can.setDefaultForeground( Color.black );
      for ( int i = 1; i < 3; i++ ) {
        create( can, "DrawRect", xs[i], y, xs[i] + 1, y + h );
        create( can, "DrawRect", x, ys[i], x + w, ys[i] + 1 );
      }
    }
  }

  /**
   * Scatters n copies at random places and sizes.
   */
  public void imai( DrawCanvas can, int n ){
    for ( int i = 0; i < n; i++ ) {
      int wo = w / 10 + (int)( Math.random() * w / 5 );
      int ho = h / 10 + (int)( Math.random() * h / 5 );
      put( can, getNextObject( can ), x + towards( 0, w, wo ), y + towards( 0, h, ho ), wo, ho );
    }
  }

  /**
   * Puts n copies on crossings of the division lines in the part of the mask that h and v
   * name, each reaching one to three lines further.
   */
  public void map( DrawCanvas can, int n, int hs, int vs ){
    int i0 = first( hs, h_max ), i1 = last( hs, h_max );
    int j0 = first( vs, v_max ), j1 = last( vs, v_max );

    for ( int k = 0; k < n; k++ ) {
      int i = i0 + (int)( Math.random() * ( i1 - i0 ) );
      int j = j0 + (int)( Math.random() * ( j1 - j0 ) );
      int ie = Math.min( i + 1 + (int)( Math.random() * 3 ), h_max - 1 );
      int je = Math.min( j + 1 + (int)( Math.random() * 3 ), v_max - 1 );
      put( can, getNextObject( can ), h_line[i], v_line[j], h_line[ie] - h_line[i], v_line[je] - v_line[j] );
    }
  }

  /**
   * Throws n copies of one object from the middle of the mask step by step towards the side
   * that h and v name.
   */
  public void cast( DrawCanvas can, int n, int hs, int vs ){
    DrawObject obj = getNextObject( can );
    if ( obj == null ) return;

    int wo = w / 8, ho = h / 8;
    int dx = -Integer.signum( hs ) * ( w - wo ) / 2;
    int dy = -Integer.signum( vs ) * ( h - ho ) / 2;
    int steps = Math.max( n - 1, 1 );

    for ( int k = 0; k < n; k++ ) {
      DrawObject o = ( k == 0 ) ? obj : (DrawObject)obj.clone( can );
      put( can, o, x + ( w - wo ) / 2 + dx * k / steps, y + ( h - ho ) / 2 + dy * k / steps, wo, ho );
    }
  }

  /**
   * Scatters n copies over the mask, drawn towards the side that h and v name.
   */
  public void pollock( DrawCanvas can, int n, int hs, int vs ){
    for ( int i = 0; i < n; i++ ) {
      int wo = w / 12 + (int)( Math.random() * w / 6 );
      int ho = h / 12 + (int)( Math.random() * h / 6 );
      put( can, getNextObject( can ), x + towards( hs, w, wo ), y + towards( vs, h, ho ), wo, ho );
    }
  }

  /**
   * Scatters n copies over the mask, each a*d/(b*c) of its source's size: "1 5 1 1" is the back
   * row, small; "1 5 1 5" the front, full size.
   */
  public void pollock( DrawCanvas can, int n, int a, int b, int c, int d ){
    double f = (double)( a * d ) / ( b * c );

    for ( int i = 0; i < n; i++ ) {
      DrawObject obj = getNextObject( can );
      if ( obj == null ) return;
      Rectangle r = obj.getBounds();
      int wo = (int)( r.width * f ), ho = (int)( r.height * f );
      put( can, obj, x + towards( 0, w, wo ), y + towards( 0, h, ho ), wo, ho );
    }
  }
}
