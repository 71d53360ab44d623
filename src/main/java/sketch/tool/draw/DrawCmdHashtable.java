/*
 * Maps alias phrases to command strings, which may include arguments and '*' repeat markers.
 * Entries are read from cmdtable.ini as key=value lines. The built-in table is used only when that
 * file cannot be opened. getCommand returns the mapped command, or the input unchanged when there
 * is no entry.
 */
package sketch.tool.draw;

import java.util.Hashtable;

public class DrawCmdHashtable extends Hashtable<String,String> {
  private static final long serialVersionUID = -1;

  public DrawCmdHashtable() {
    // If the file opens, the built-ins are skipped entirely, even when the file adds no entries.
    if (!readFile("cmdtable.ini")) {
       put("いまいる","imai");
       put("*いまいる","*imai");
       put("まちする","matisse");
       put("*まちする","*matisse");
       put("すてらる","stella");
       put("*すてらる","*stella");
       put("ぽろくる","pollock");
       put("*ぽろくる","*pollock");
       put("ぽろぽる","pollock");
       put("*ぽろぽる","*pollock");
       put("もんどる","mondrian");

       put("まえページ","prev");
       put("つぎページ","next");
       put("ぜんぶけす","clear");
       put("しまう","auto-export");
       put("きろく","export");
       put("きろくする","export");
       put("たねにする","export");
       // Values are full command lines, for example "repeat 5", and are passed on as they stand.
       put("１つづつ","repeat 1");
       put("５つづつ","repeat 5");
       put("１０こづつ","repeat 10");
       put("２０こづつ","repeat 20");

       put("あかまぜ","colord 100 0 0");
       put("みどりまぜ","colord 0 100 0");
       put("あおまぜ","colord 0 0 100");
       put("いろまぜ","colord 100 100 100");
       put("いろまぜまぜ","colord 200 200 200");
       put("いろまぜない","colord 0 0 0");
       put("おくて","*pollock 1 5 1 1");
       put("なか","*pollock 1 5 1 3");
       put("てまえ","*pollock 1 5 1 5");
       put("やりなおし","again");
       put("あともどり","undo");
       put("なぞる","polyline");
       put("うごかす","edit");
       put("たねつくり","seed");
       put("たねづくり","seed");
       put("ためす","try");

       put("autosave","auto-export");
    }
  }

  boolean addCommand(String line) {
    int ieq = line.indexOf('=');
    // Rejects lines with no '=' and lines starting with '=', which would give an empty key. Key
    // and value are trimmed, and a repeated key overwrites the earlier entry.
    if (ieq < 1) return false;
    put(line.substring(0, ieq).trim(), line.substring(ieq+1).trim());
    return true;
  }

  String getCommand(String str) {
    String o = get(str);
    // Unmapped text falls through unchanged, so plain command names still work.
    if (o == null) return str;
    return o;
  }

  public boolean readFile(String fn) {
    if (fn == null) return false;

    DrawFileReader fh = new DrawFileReader(fn);
    // A file that cannot be opened returns false, which makes the constructor load the built-ins.
    if (! fh.open()) return false; // no file

    String line;
    while ((line = fh.readLine()) != null) {
      // The trimmed copy is not kept; addCommand trims the key and value itself.
      line.trim();
      addCommand(line);
    }

    fh.close();
    return true;
  }

  public static void main(String argv[]) {
    DrawCmdHashtable t = new DrawCmdHashtable();
    System.out.println(t.toString());
  }
}
