/*
 * Keeps a rectangular area and, on each randomize, lays h_max vertical and v_max horizontal
 * division lines across it, with shuffled index lists for picking lines in random order.
 * Subclasses add rectangles with create, and placeObjects repeats an existing object in a grid
 * with randomized colours. Every object made either way is recorded in objects, so clear can
 * delete it from the canvas, while fix forgets it and leaves it drawn. setMask, setRectArea and
 * any non-zero moveMask re-run randomize, so the lines follow the current area.
 */
package sketch.tool.draw;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class DrawComposer {

  static final int MAX = 32;
  static final double GAP = 32.;
  static final int LOOP_DEPTH = 32;

  DrawGrid grid = new DrawGrid( 1, 1, 0, 0 );

  int  w = 0;
  int  h = 0;
  int  x = 0;
  int  y = 0;

  Color  col[] = new Color[5];
  int    h_max = MAX;
  int    v_max = MAX;
  int[]  h_line = new int[MAX];
  int[]  v_line = new int[MAX];
  int[]  h_list = new int[MAX];
  int[]  v_list = new int[MAX];
  double     c = 0;
  double     r = 0;
  int     seed = 0;
  double   gap = GAP;
  boolean fBack = false;
  boolean fFront = false;

  int repeat = 1;
  int []loop = new int[LOOP_DEPTH]; // repeat number for each repetition loop
  { java.util.Arrays.fill( loop, 1 ); } // every level repeats once until set, as after init

  int repeat_x = 1; // repeat number
  int repeat_y = 1; // repeat number

  int deltha_x = 200;
  int deltha_y = 100;

  int gridw = 1;
  int gridh = 1;
  int gridx = 0;
  int gridy = 0;

  int rd = 0;
  int gd = 0;
  int bd = 0;

  int tone_d = 0;  // uniform differential in color-tone

  Vector<DrawObject> objects = new Vector<DrawObject>(); // internal object buffer

  DrawObject objTarget = null;  // last object obtained by getNextObject

  boolean fRedraw = false;

  public DrawComposer(){}

  public DrawComposer(Rectangle r, int h, int v){
    setRectArea(r);
    setVectorSize(h,v);
  }
  
  public void init(){
    // Resets to a fixed default area and re-randomizes, then sets every nesting level back to one
    // repetition.
    w=824;  h=528; x=100; y=100;
    randomize();

    repeat = 1;
    for ( int i = 0; i < LOOP_DEPTH; i++ )
      loop[i] = 1;
  }

  public boolean checkRedraw(){
    return fRedraw;
  }
  
  public void setRepeat( int n ){
    repeat = n;
    loop[1] = n;  // directive to set repeat number
  }

  public void setRepeat( int inest, int n ){
    repeat = n;
    loop[inest] = n;  // directive to set repeat number
  }

  // return total repetition number to the given nested level
  public int getRepeat( int inest ){
    // Multiplies the counts of levels 0 through inest; for example loop = {1, 3, 2, ...} gives
    // getRepeat(2) = 1*3*2 = 6.
    int n = 1;
    for ( int i = 0; i <= inest; i++ )
      n *= loop[i];

    return n;
  }

  public void setMirror( int x, int y ){
    repeat_x = x;
    repeat_y = y;
  }

  public void setBack( boolean f ){
    fBack = f;
  }

  public void setFront( boolean f ){
    fFront = f;
  }

  public void setGridWidth( int n ){
    if ( n <= 0 ) n = 1;
    gridw = n;
  }

  public void setGridHeight( int n ){
    if ( n <= 0 ) n = 1;
    gridh = n;
  }

  public void setGridShiftX( int n ){
    gridx = n;
  }

  public void setGridShiftY( int n ){
    gridy = n;
  }

  public void setSkip( int dx, int dy ){
    deltha_x = dx;
    deltha_y = dy;
  }

  public void fix(){
    // Only forgets the generated objects: they stay on the canvas, and a later clear will no
    // longer delete them.
    objects.clear();
  }

  // remove the generated objects from the canvas
  public void clear( DrawCanvas can ){
    for ( DrawObject o : objects )
      can.deleteObject( o );
    objects.clear();
  }

  public void setMask( int x1, int y1, int x2, int y2){
    // Accepts the corners in any order; for example (300, 50) and (100, 150) give x=100, y=50,
    // w=200, h=100.
    x = Math.min( x1, x2 );
    y = Math.min( y1, y2 );
    w = Math.abs( x2 - x1 );
    h = Math.abs( y2 - y1 );
    randomize();
  }

  public void moveMask( int dx, int dy ){
    // A zero move returns early, so the current line layout is kept instead of being
    // re-randomized.
    if ( ( dx == 0 ) && ( dy == 0 ) ) return;

    x += dx;  y += dy;
    randomize();
  }

  public void setRectArea(Rectangle r){
    x=r.x;  y=r.y;
    w=r.width; h=r.height;
    randomize();
  }

  public void syncFrame( DrawCanvas can ){
    Rectangle r = can.getRectArea();
    if (r!=null)  setRectArea(r);
  }

  public void colorDistribution( int rd, int gd, int bd ){
    this.rd = rd;
    this.gd = gd;
    this.bd = bd;
  }

  public void colorTone( int d ){
    tone_d = d;
    if ( tone_d > 255 ) tone_d = 255;
    else if ( tone_d < -255 ) tone_d = -255;
  }

  Color colorModify( Color col, int rd, int gd, int bd ){
    // randomize and tone shift simultaneously
    
    int r = col.getRed();
    int g = col.getGreen();
    int b = col.getBlue();
    
    // Each channel is jittered within its own spread, then shifted by the shared tone_d, then
    // clamped to 0..255 below.
    r = randomize255( r, rd ) + tone_d;
    g = randomize255( g, gd ) + tone_d;
    b = randomize255( b, bd ) + tone_d;
    
    if ( r > 255 ) r = 255;
    if ( g > 255 ) g = 255;
    if ( b > 255 ) b = 255;
    
    if ( r < 0 ) r = 0;
    if ( g < 0 ) g = 0;
    if ( b < 0 ) b = 0;
    
    return new Color( r, g, b );
    
  }

  int randomize255( int x, int r ){
    // randomize but within 0,255 as clipping limit
    int n;
    
    // Shifts the random range to stay inside 0..255: x=250, r=20 would overflow, so n = 230 +
    // [0,20); x=10, r=20 would underflow, so n = 10 + [0,20); otherwise the range is centred on x.
    if ( ( x + r ) > 255 ) n = x - r + (int)( r * Math.random() );
    else if ( ( x - r ) < 0 ) n = x + (int)( r * Math.random() );
    else n = x + (int)( r * Math.random() ) - ( r / 2 );
    
    return Math.max(Math.min( n, 255 ),0);
  }

  public DrawObject getNextObject( DrawCanvas can ){
    // return a copy of the next object on the canvas

    DrawObject obj = null;

    objTarget = can.getNext(objTarget);
    if ( objTarget != null )
      obj = (DrawObject)objTarget.clone( can );

    return obj;
  }
  
  //  place copies of the object with deltha values
  public void placeObjects( DrawCanvas can,  DrawObject obj)
  {
    DrawObject o = null;
    Point  pt = null;
    int x = 0, y = 0;
    Color col;
    boolean fInit = true;
    
    // Copies fill a repeat_x by repeat_y grid, offset from the object's first point. Cell (0,0) is
    // the original, recoloured but not moved or added again; with repeat_x=2, repeat_y=1 and
    // deltha_x=200, one copy lands at pt.x+200.
    if ( obj != null ){
      pt = obj.getPoint(0);
      x = pt.x;
      y = pt.y;
      col = obj.getColor();
      
      for(int i = 0; i<repeat_x;i++) {
        for(int j = 0; j<repeat_y;j++) {
          if (fInit) {
            o = obj;
            fInit = false;
            
            // modify the color of the original object
            obj.setColor(colorModify( col, rd, gd, bd ));
          }
          else {
            // The copy is cloned before the original is recoloured, so it keeps the colour the
            // original got in the previous cell.
            o = (DrawObject)(obj.clone(can)); // make a new copy of obj
            
            // modify the color of the original object and place the copy
            obj.setColor(colorModify( col, rd, gd, bd ));
            o.moveTo(x+i*deltha_x, y+j*deltha_y);// place
            o.setVisible( true );
            
            can.addObject( o ); // add in can
            objects.addElement(o);   // keep in objects[]
          }
          // display object
          can.displayObject(o);
        }
      }
    }
  }
  
  public void setVectorSize( int h, int v ){
    // Counts are capped at MAX because the line and list arrays have MAX slots.
    if ( h > MAX ) h_max = MAX;
    else h_max = h;

    if ( v > MAX ) v_max = MAX;
    else v_max = v;
  }

  public void randomize() {
    double[] h_rnd = new double[MAX];
    double[] v_rnd = new double[MAX];

    r = Math.random();
    c = Math.random();
    seed = (int)(10000*c);

    v_rnd[0] = 0.;
    h_rnd[0] = 0.;
    // Each step adds gap plus a random amount below 1, so with gap 32 the lines come out nearly
    // evenly spaced.
    for ( int i = 1; i < h_max; i++) h_rnd[i] = Math.random() + h_rnd[i-1] + gap;
    for ( int i = 1; i < v_max; i++) v_rnd[i] = Math.random() + v_rnd[i-1] + gap;

    // normalize
    double h_norm = h_rnd[h_max-1];
    double v_norm = v_rnd[v_max-1];

    for ( int i = 0; i < h_max; i++) h_line[i] = (int)( w * h_rnd[i] / h_norm ) + x;
    for ( int i = 0; i < v_max; i++) v_line[i] = (int)( h * v_rnd[i] / v_norm ) + y;

    for ( int i = 0; i < h_max; i++)  h_list[i] = -1;
    for ( int i = 0; i < v_max; i++)  v_list[i] = -1;

    // scatter the line indices into random empty slots
    int md;
    // Indices 1..h_max-2 go into random free slots, probing forward on a collision.
    for ( int i=h_max-2; i >= 1; i--){
      md = (int)( Math.random() * i );
      while ( h_list[md] != -1 ){
        md = ( md + 1 ) % h_max;
      }
      h_list[md] = i;
    }

    for ( int i=v_max-2; i >= 1; i--){
      md = (int)( Math.random() * i );
      while ( v_list[md] != -1 ){
        md = ( md + 1 ) % v_max;
      }
      v_list[md] = i;
    }

    // Slot h_max-2 then points to the first line, the left or top edge, and slot h_max-1 to the
    // last line.
    h_list[h_max-2] = 0;
    h_list[h_max-1] = h_max-1;
    v_list[v_max-2] = 0;
    v_list[v_max-1] = v_max-1;

  }

  DrawObject create( DrawCanvas can, String cls, int x1, int y1, int x2, int y2 ){
    // create a single element on the canvas

    can.clearArgPoints();
    can.addArgPoint( x1, y1 );
    can.addArgPoint( x2, y2 );

    DrawObject obj = null;
    can.displayObject(obj = can.createObject( cls ));
    objects.addElement(obj);   // keep in objects[]

    return obj;
  }

  int getDX(int i){
    return h_line[i];
  }

  int getDY(int i){
    return v_line[i];
  }

  int getDXRnd(int i){
    return h_line[h_list[i]];
  }

  int getDYRnd(int i){
    return v_line[v_list[i]];
  }

  int getXNum(){
    return h_max;
  }

  int getYNum(){
    return v_max;
  }

}
