/*
 * Groups tagged comment lines of the form "#X:..." by their three-character tag, keeping each
 * tag's texts in insertion order. store files a line, clear empties every list but keeps the tags,
 * print collapses consecutive repeats into "text(n)", and debug passes each text to
 * DrawDebug.record.
 */
package sketch.tool.draw;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 見出し付きのコメント行（"#X:..." の形式）を見出しごとに記憶するクラス.
 */

public class DrawCommentStack {
  /**
   * Maps each tag such as "#J:" to its texts; clear keeps the lists, so a tag seen before yields
   * an empty list, not null.
   */
  Hashtable<String, Vector<String>> tab = new Hashtable<String, Vector<String>>();

  public void store(String instr)
  {
    if(instr.length()<3) return;
    // Lines not starting with '#' and having ':' third are silently ignored.
    if(!((instr.charAt(0)=='#')&&(instr.charAt(2)==':'))) return; 
    
    // コメント文字列の先頭3文字を見出しとして使う
    String key = instr.substring(0,3);
    Vector<String> s = tab.get(key);

    if (s==null) {
      s = new Vector<String>();
      tab.put(key,s);
    }
    // Only the text after the tag is kept: "#J:abc" stores "abc" under "#J:".
    s.add(instr.substring(3));
  }

  public void clear() {
    Enumeration<Vector<String>> vs = tab.elements();
    while(vs.hasMoreElements())
      {
        Vector<String> v = vs.nextElement();
        v.clear();
      }
  }


  /** 見出しに対応するコメント一覧
   */
  public Vector<String> getComments(String name) { return tab.get(name); }

  /** 一覧を見出しに関して表示する
      @param name 見出し
  */
  public void print(String name) {
    // Counts runs of equal neighbours: "a","a","b" prints "a(2)" then "b".
    int ccount = 0; String c0 = "";
    // The tag must have been stored at least once, otherwise v is null and the loop throws.
    Vector<String> v =tab.get(name);
    int i=0;
    for(i=0; i<v.size(); i++)
      {
        if(ccount==0) {
          ccount=1; c0 = v.elementAt(i);
        } else if(c0.equals(v.elementAt(i)))
          {
            ccount++;
          } else {
            if(ccount==1) {
              System.out.println(c0);
            } else {
              System.out.println(c0+"("+ccount+")");
            }
            ccount=1; c0 = v.elementAt(i);
          }
        // Flushes the final run, which no later differing element would print; an empty list
        // prints nothing.
        if(i==v.size()-1)
          {
            if(ccount==1) {
              System.out.println(c0);
            } else {
              System.out.println(c0+"("+ccount+")");
            }
          }
      }
  }

  public void debug(String name) {
    Vector<String> v = tab.get(name);
    for(int i=0; i<v.size(); i++)
      { DrawDebug.record(v.elementAt(i)); }
  }

  public static void main(String[] argv) {
    if(argv.length<0)
      {
        System.out.println("too few parameters");
      }
    DrawCommentStack dcs = new DrawCommentStack();
    dcs.store("#J:はろー"); dcs.store("#J:元気ー");
    dcs.print("#J:");
    dcs.clear();
    // Prints nothing, since clear left the "#J:" list empty.
    dcs.print("#J:");
  }
}
