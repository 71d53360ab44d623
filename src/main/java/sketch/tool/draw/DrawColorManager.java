/*
 * Holds an ordered palette that getNextColor hands out in a cycle, and maps a fixed set of color
 * names to AWT constants. The constructor fills the default palette, and setColorVector replaces
 * it and resets the wrap size. crnt is kept across a swap and stays in range because it is taken
 * modulo the current size.
 */
package sketch.tool.draw;

import java.awt.Color;
import java.util.Vector;

public class DrawColorManager {
  Vector<Color> vp = new Vector<Color>();
  int size = 0;
  int crnt = 0;

  public DrawColorManager() {
    resetVector();
  }

  /**
   * Matching is case-sensitive, and any other name returns null; "Black" and "gray" both give
   * null, though the palette contains gray.
   */
  public static Color toColor(String str) {
    if (str.equals("black"))
      return Color.black;
    if (str.equals("blue"))
      return Color.blue;
    if (str.equals("cyan"))
      return Color.cyan;
    if (str.equals("darkGray"))
      return Color.darkGray;
    if (str.equals("green"))
      return Color.green;
    if (str.equals("lightGray"))
      return Color.lightGray;
    if (str.equals("magenta"))
      return Color.magenta;
    if (str.equals("orange"))
      return Color.orange;
    if (str.equals("pink"))
      return Color.pink;
    if (str.equals("white"))
      return Color.white;
    if (str.equals("red"))
      return Color.red;
    if (str.equals("yellow"))
      return Color.yellow;
    return null;
  }

  public void resetVector() {
    vp.clear();
    vp.add(Color.black);
    vp.add(Color.blue);
    vp.add(Color.cyan);
    vp.add(Color.darkGray);
    vp.add(Color.gray);
    vp.add(Color.green);
    vp.add(Color.lightGray);
    vp.add(Color.magenta);
    vp.add(Color.orange);
    vp.add(Color.pink);
    vp.add(Color.red);
    vp.add(Color.white);
    vp.add(Color.yellow);
    vp.add(new Color(111, 111, 111));
    vp.add(new Color(127, 127, 127));
    vp.add(new Color(143, 143, 143));
    vp.add(new Color(111, 143, 143));
    vp.add(new Color(143, 143, 111));
    vp.add(new Color(143, 111, 143));
    vp.add(new Color(143, 111, 111));
    vp.add(new Color(111, 143, 111));
    vp.add(new Color(111, 111, 143));
    vp.add(new Color(255, 224, 224));
    vp.add(new Color(224, 255, 224));
    vp.add(new Color(224, 224, 255));
    vp.add(new Color(255, 127, 127));
    vp.add(new Color(127, 255, 127));
    vp.add(new Color(127, 127, 255));
    vp.add(Color.white);
    // Taken after the last add, so cycling wraps at all 29 entries; white is listed twice.
    size = vp.size();
  }

  public void setColorVector(Vector<Color> vector) {
    // The vector itself is held, not copied, but size is the count at this call, so items added
    // later are skipped and removals can make elementAt fail. An empty vector makes getNextColor
    // throw ArithmeticException from % 0.
    this.vp = vector;
    size = vector.size();
  }

  public Vector<Color> getColorVector() {
    return this.vp;
  }

  /**
   * The index advances before reading, so the first call returns blue (index 1). With the 29
   * default entries, black comes only after index 28 wraps to 0; a palette set later wraps at
   * its own size.
   */
  public Color getNextColor() {
    crnt = crnt + 1;
    crnt = crnt % size;
    return vp.elementAt(crnt);
  }

}
