package sketch.tool.draw;

/**
 * Grid of a composition: cell width and height, and the shift of the grid in x and y.
 */
public class DrawGrid {
  int w, h, x, y;

  public DrawGrid( int w, int h, int x, int y ){
    this.w = w;  this.h = h;
    this.x = x;  this.y = y;
  }
}
