package sketch.tool.draw;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Popup menu for a DrawFrame. Most items report to the listener given at construction. Items that
 * need a DrawFrame report to that frame, and are left out when there is none.
 */
public class DrawPopupMenu extends PopupMenu implements ActionListener {
  private static final long serialVersionUID = -1L;

  // static
  static boolean debug = false;

  // variables
  ActionListener listener;
  DrawFrame fr = null;
  Menu mn; MenuItem mni;

  // constructor
  DrawPopupMenu(ActionListener listener, Frame fr) {
    this.listener = listener;
    // Any Frame that is not a DrawFrame leaves fr null, so every item added through the DrawFrame
    // overloads, such as export, print and exit, is skipped.
    if(fr instanceof DrawFrame) this.fr = (DrawFrame) fr; else this.fr = null;
    initialize();
  }

  /**
   * Items added without a Menu argument go on the popup's top level. They appear in call order
   * between the submenus.
   */
  void initialize() {
    mn = addMenu("commands");
    addMenuItem(mn, "parts-box");
    addMenuItem(mn, "*pollock");
    addMenuItem(mn, "*stella");
    addMenuItem(mn, "*imai");
    addMenuItem(mn, "*matisse");
    addMenuItem(mn, "mondrian");
    addMenuItem(mn, "repeat 1");
    addMenuItem(mn, "repeat 10");
    addMenuItem(mn, "repeat 100");
    addMenuItem(mn, "---");
    addMenuItem(mn, "normal");
    addMenuItem(mn, "reverse");
    addMenuItem(mn, "---");
    addMenuItem(mn, "color-mode");
    addMenuItem(mn, "gray-mode");
    addMenuItem(mn, "bw-mode");
    addMenuItem("color-palette");
    addMenuItem("image-palette");
    addMenuItem("update-palette");
    addMenuItem("color-check");
    // debug is read only while building, so setDebug changes only menus created after the call.
    if(debug) addMenuItem("primitive-palette");
    addMenuItem("edit-mode");

    mn = addMenu("primitive");
    addMenuItem(mn, "line");
    addMenuItem(mn, "rect");
    addMenuItem(mn, "curv");
    addMenuItem(mn, "oval");
    addMenuItem(mn, "picasso-curve");
    addMenuItem(mn, "polyline");
    addMenuItem(mn, "polygon");
    addMenuItem(mn, "clickline");
    addMenuItem(mn, "image");
    addMenuItem(mn, "icon");
    addMenuItem(mn, "string");
    addMenuItem(mn, "pine");
    addMenuItem(mn, "pine2");
    addMenuItem(mn, "fan");
    addMenuItem(mn, "plug-in");

    mn = addMenu("fill/outline");
    addMenuItem(mn, "fill");
    addMenuItem(mn, "outline");
    addMenuItem(mn, "open");
    addMenuItem(mn, "close");

    mn = addMenu("edit");
    addMenuItem(mn, "hide");
    addMenuItem(mn, "flip show/hide");
    addMenuItem(mn, "delete");
    addMenuItem(mn, "clear");
    addMenuItem(fr, "load-image");
    if(debug) addMenuItem("load-image and update-palette");
    addMenuItem(fr, "load-wall-image");

    mn = addMenu("pages");
    addMenuItem(mn, "visit home");
    addMenuItem(mn, "source home");
    addMenuItem(mn, "next");
    addMenuItem(mn, "prev");
    addMenuItem(mn, "next 3");
    addMenuItem(mn, "prev 3");

    mn = addMenu("files");
    addMenuItem(fr, "export");
    addMenuItem(fr, "import");
    addMenuItem(fr, "postscript");
    addMenuItem(fr, mn, "export-color-palette");
    addMenuItem(fr, mn, "import-color-palette");
    addMenuItem(fr, mn, "print");
    addMenuItem(mn, "debug");
    addMenuItem(mn, "plain");
    addMenuItem(mn, "pro");
    addMenuItem(mn, "semipro");
    addMenuItem(mn, "junior");

    addMenuItem(fr, "exit");
  }

  // static
  public static void setDebug(boolean b) {
    // Affects only menus constructed after this call; existing menus keep their items.
    debug = b;
  }

  // create a Menu
  public Menu addMenu(String l) {
    Menu dm = new Menu(l);
    add(dm);
    return dm;
  }

  // add a MenuItem
  public MenuItem addMenuItem(String l) {
    MenuItem mi = new MenuItem(l);
    mi.addActionListener(listener);
    add(mi);
    return mi;
  }

  public MenuItem addMenuItem(Menu mn, String l) {
    MenuItem mi = new MenuItem(l);
    mi.addActionListener(listener);
    mn.add(mi);
    return mi;
  }

  public MenuItem addMenuItem(DrawFrame fr, Menu mn, String l) {
    // Returns null without adding anything when there is no DrawFrame.
    if(fr == null) return null;
    MenuItem mi = new MenuItem(l);
    mi.addActionListener(fr);
    mn.add(mi);
    return mi;
  }

  public MenuItem addMenuItem(DrawFrame fr, String l) {
    if(fr == null) return null;
    MenuItem mi = new MenuItem(l);
    mi.addActionListener(fr);
    add(mi);
    return mi;
  }

  // ActionListener
  public void actionPerformed(ActionEvent evt) {
    // Forwards to the DrawFrame; the event is dropped when there is none.
    if(fr != null) fr.actionPerformed(evt);
  }
}
