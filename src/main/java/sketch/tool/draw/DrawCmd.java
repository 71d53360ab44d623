package sketch.tool.draw;

import java.awt.Point;
import java.util.Vector;

public abstract class DrawCmd {
  DrawCanvas can = null;
  DrawTime time = new DrawTime();

  Vector<String> cmd = new Vector<String>();
  /**
   * Cached size of cmd, set only by tokenize.
   */
  int cmd_size;

  String name = "_";

  /**
   * Lower-cased first and second tokens; arg becomes an empty string when there is only one token.
   */
  String op = null;
  String arg = null;

  boolean fRedraw = false;

  int wmin = 20;
  int wmax = 40;
  int hmin = 30;
  int hmax = 60;

  int gridw = 1;
  int gridh = 1;
  int gridx = 0;
  int gridy = 0;

  int repeat_level;  // "*": 1, "**": 2, ...

  abstract public boolean onCommand(String cmdstring);

  public void setDrawCanvas(DrawCanvas can) {
    this.can = can;
  }

  public String getName() {
    return name;
  }

  void setName(String name) {
    this.name = name;
  }

  public boolean checkRedraw() {
    return fRedraw;
  }

  int strToInt(String s) {
    return strToInt(s,0);
  }

  int strToInt(String s, int dfl) {
    try {
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return dfl;
    }
  }

  float strToFloat(String s) {
    return strToFloat(s,0);
  }

  float strToFloat(String s, float dfl) {
    try {
      return Float.parseFloat(s);
    } catch (NumberFormatException e) {
      return dfl;
    }
  }

  double strToDouble(String s) {
    return strToDouble(s,0.0);
  }


  double strToDouble(String s, double dfl) {
    try {
      return Double.parseDouble(s);
    } catch (NumberFormatException e) {
      return dfl;
    }
  }

  Point vectorToPoint(Vector<String> v, int i) {
    // Needs tokens at i and i+1; otherwise the origin is returned, and a non-numeric token becomes
    // 0.
    if (v.size() < i+2) return new Point(0,0);
    return strToPoint(v.elementAt(i), v.elementAt(i+1));
  }

  private Point strToPoint(String sx, String sy) {
    Point p = new Point();
    p.x = strToInt(sx);
    p.y = strToInt(sy);
    return p;
  }

  /**
   * A missing or non-numeric token gives -1.
   */
  int vectorToInt(Vector<String> v, int index) {
    if (v.size() < index+1) return -1;
    return strToInt(v.elementAt(index), -1);
  }

  int cmdToInt(int index) {
    return vectorToInt(cmd, index);
  }

  double vectorToDouble(Vector<String> v, int index) {
    // A missing token gives 0, while a present but non-numeric token gives -1.0.
    if (v.size() < index+1) return 0;
    return strToDouble(v.elementAt(index),-1.0);
  }

  double cmdToDouble(int index) {
    return vectorToDouble(cmd,index);
  }

  float vectorToFloat(Vector<String> v, int index) {
    // Both a missing token and a non-numeric token give -1.0f.
    if (v.size() < index+1) return -1.0f;
    return strToFloat(v.elementAt(index),-1.0f);
  }

  float cmdToFloat(int index) {
    return vectorToFloat(cmd,index);
  }

  boolean match(int i, String target) {
    // Only the token is lower-cased, so target must already be lower case; an i at or past the end
    // of cmd throws.
    return cmd.elementAt(i).toLowerCase().equals(target);
  }

  // "*ilan" => 1, "***imai" => 3 

  int countOperators(String cmd, char op) {
    int i;
    char c;
    int n = 0;
    int len = cmd.length();
    // Blanks and tabs between markers are skipped, so "* *ilan" also counts 2; counting stops at
    // the first other character.
    for (i = 0; i < len; i++) {
      c = cmd.charAt(i);
      if (c == op) n++;
      else if (c == ' ' || c == '\t') continue;
      else return n;    
    }
    return n;
  }

  String removeOperator(String s, char operator) {
    int i;
    char c;
    int len = s.length();
    // Returns the text from the first character that is neither the marker nor a blank; "** imai"
    // becomes "imai". A string made only of markers and blanks comes back unchanged.
    for (i = 0; i < len; i++) {
      c = s.charAt(i);
      if (c == operator) continue;
      else if (c == ' ' || c == '\t') continue;
      else return s.substring(i);
    }
    return s;
  }

  void setRepeatLevel(int level) {
    repeat_level = level;
  }

  int tokenize(String str) {
    cmd.clear();
    // The split is on single whitespace characters, so "map  left" gives "map", "", "left", and
    // leading whitespace gives an empty first token.
    String spcs[] = str.split("\\s");
    for (int i=0;i<spcs.length;i++) cmd.add(spcs[i]);
    cmd_size = cmd.size();
    
    if (cmd_size >= 2) arg = cmd.elementAt(1).toLowerCase();
    else arg = "";
    // If no tokens are produced, op keeps its value from the previous command.
    if (cmd_size >= 1) op = cmd.elementAt(0).toLowerCase();
    return cmd_size;
  }
}
