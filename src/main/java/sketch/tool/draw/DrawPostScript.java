/*
 * Writes the canvas's object tree to a PostScript file. generate opens the file and writes
 * header(), then a fixed page transform. Next come each DrawObject's own toPostScript text, each
 * followed by an index marker, and finally showpage and tailer(). The static line helper builds a
 * standalone fragment that defines and strokes one segment from a DrawAttr.
 */
package sketch.tool.draw;

import java.awt.Point;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Vector;

public class DrawPostScript {
  String fn = "sketch.ps";
  DrawCanvas can = null;

  public DrawPostScript(DrawCanvas c) {
    can = c;
  }

  public String header() {
    StringBuffer buf = new StringBuffer("");
    buf.append("%!PS-Adobe-2.0\n");
    buf.append("%%Title: "+fn+"\n");
    buf.append("%%EndComments\n");
    return buf.toString();
  }

  public String tailer() {
    StringBuffer buf = new StringBuffer("");
    buf.append("%%Trailer\n");
    return buf.toString();
  }

  public String toPostScript() {
    StringBuffer buf = new StringBuffer("");
    buf.append("");
    return buf.toString();
  }

  /**
   * Defines DrawLine, which takes dx dy x y on the stack, and then calls it. For p1 (10,10) and p2
   * (30,40), the call line is "20 30 10 10 DrawLine". The colour and width are set inside their
   * own gsave, so they end at grestore.
   */
  public static String line(DrawAttr attr, Point p1, Point p2) {
    StringBuffer buf = new StringBuffer("");
    int fill = attr.getFill();
    int width = attr.getLinewidth();
    int x1 = p1.x, x2 = p2.x, y1 = p1.y, y2 = p2.y;

    buf.append("/DrawLine { %def\n");
    buf.append("  moveto\n");
    buf.append("  rlineto\n");
    buf.append("  closepath\n");
    buf.append("} bind def\n");
    buf.append("\n");

    buf.append(" gsave\n");
    buf.append("  "+(x2-x1)+" "+(y2-y1)+" "+x1+" "+y1+" DrawLine\n");
    buf.append("  gsave "+attr.getPSFcolor()+"\n");
    buf.append("  "+width+" setlinewidth stroke grestore\n");
    buf.append(" grestore\n");
    return buf.toString();
  }

  public boolean generate() {
    return generate(fn);
  }

  public boolean generate(String f) {
    String path = "";

    if(f == null) return false;

    // the file is closed however the write ends
    try (FileWriter fw = new FileWriter(f);
         BufferedWriter bw = new BufferedWriter(fw)) {
      Vector<DrawObject> tree = can.getObjectTree();
      bw.write(header());

      bw.write("%% begin of ScaleFactor\n");
      // Moves the origin to (50,750), halves the size and negates y, so screen y grows down the
      // page. For example, screen point (100,200) lands at (100,650).
      bw.write("50 750 translate\n");
      bw.write("0.5 -0.5 scale\n");
      bw.write("%% end of ScaleFactor\n");
      bw.write("\n");

      int size = tree.size();
      for(int i=0; i < size; i++) {
	DrawObject obj = tree.elementAt(i);
	bw.write(obj.toPostScript()+"%% end_of_object "+i+"\n\n");
      }

      bw.write("showpage\n");
      bw.write(tailer());
    }catch(Exception e) {
      e.printStackTrace();
      DrawDebug.report("Error: "+e);
      return false;
    }
    return true;
  }
}
