package sketch.tool.draw;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

// =====================================
// Main Class: DrawObject
//
//  create(DrawCanvas dc, String classname)
//  create(DrawCanvas dc, String clsnm, DrawPointVector vp)
//  create(DrawCanvas dc, DrawAttr attr, String classname): it is base
//
// =====================================
public abstract class DrawObject implements java.lang.Cloneable {

    /**
     * Full Color Mode
     */
    public final static int COLOR_MODE = 0;

    /**
     * Gray Mode
     */
    public final static int GRAY_MODE = 1;

    /**
     * Black and White Mode
     */
    public final static int BW_MODE = 2;

    /********** Type ************************/
    static final int NONE = 0;
    static final int GROUP = 1;
    static final int OBJECT = 2;

    /********** Status ************************/
    static final int NORMAL = 0;
    static final int HIGHLIGHT = 1;
    static final int CONTROL = 2;

    /******** Hit-check aperture and control point sizes ********************/
    static int aptrSize = 4;
    /**
     * aptrSize 4 gives a 9x9 aperture centred on the point; pixels holds its 81 values.
     */
    static int aptrW = (aptrSize * 2) + 1;
    static int aptrH = (aptrSize * 2) + 1;
    //
    static int ctlSize = 2;
    /**
     * ctlSize 2 gives 5x5 control marks.
     */
    static int ctlW = (ctlSize * 2) + 1;
    static int ctlH = (ctlSize * 2) + 1;

    /**
     * nextID is handed out by getNextID and reset by reset(). crntID is the counter setId
     * increments, so the first id it gives is 1.
     */
    static int nextID = 1;
    static int crntID = 0;

    static int crntTime = 1;

    static int editLevel = 50;
    static int moveLevel = 40;
    static int slctLevel = 30;
    static int pickLevel = 20;
    static int noneLevel = 10;

    /**
     * Grabber and pixel buffer are static, shared by every object's checkHit.
     */
    static PixelGrabber pg = null;
    static int[] pixels = new int[aptrW * aptrH];

    /**
     * Canvas shared as a static reference.
     */
    public static DrawCanvas dc = null;

    static int xLast = 0, yLast = 0;

    static String packageName = null;

    static Object genSync = new Object();

    static int genX, genY;
    static Point genPoint = null;
    static Object genOptn = null;
    static DrawAttr genAttr = null;
    static int genGeneration = 1;

    /**
     *  Color mode. It is selected one of COLOR_MODE, GRAY_MODE or BW_MODE.
     */
    static int colorMode = COLOR_MODE;

    static Rectangle orgR, newR;

    /**
     *  Set DrawCanvas as a static variable.
     *
     *  <PRE>
     *  DrawCanvas canvas = new DrawCanvas(this);
     *  DrawObject.setDrawCanvas(canvas);
     *  </PRE>
     */
    public static void setDrawCanvas(DrawCanvas dc) {
        // The first canvas wins; later calls only print a message.
        if (DrawObject.dc == null)
            DrawObject.dc = dc;
        else
            System.out.println("Canvas has assigned, again.");
    }

    /**
     *  Get DrawCanvas defined as static
     */
    public static DrawCanvas getDrawCanvas() {
        return DrawObject.dc;
    }

    /**
     *  Set a reference of canvas
     */
    void setCanvas(DrawCanvas canvas) {
        this.can = canvas;
    }

    /**
     * Set Package name
     */
    public static void setPackageName(String pkg) {
        packageName = pkg;
    }

    /**
     * get color mode
     */
    public static int getColorMode() {
        return colorMode;
    }

    /**
     * Set Color Mode
     */
    public static void setColorMode(int mode) {
        // Not validated. Any value other than GRAY_MODE or BW_MODE draws in full colour in modify.
        colorMode = mode;
    }

    /**
     * Initialize ID
     */
    public static void reset() {
        nextID = 1;
        crntTime = nextID;
    }

    /**
      * Parameeter-Size for each DrawObject.
      * DrawObject needs points:
      *   line: 2,
      *   poly: usually variable,
      *   bezi: at least 2.
      *   It means number of points except then points in the control.
      */
    int param_size = 2;

    /**
      *   Serial number of the drawobject.
      */
    int id = -1;

    /**
      *   It is used for text file I/O.
      *   It should not be used for other file,
      *      because its value is not guaranteed
      *      for the other environment, especially in Network.
      *   If it is -1, it is created just now.
      */
    int xid = -1;

    /**
      *   Serial generation on the editing.
      */
    int generation;

    /**
      *   Time when the object is generated.
      */
    int genTime = -1;

    /**
      *   Time when the object is deleted.
      */
    int delTime = -1;

    /**
      * Type number.
      */
    transient int type = NONE;

    /**
      *  Status.
      */
    int status = NORMAL;

    /**
      *  Displaying Position.
      *  The bigger value, The earlyr Position is.
      */
    int level = 55;

    /**
      *  To flip Status of visible.
      */
    boolean visible = true;

    /**
      *  Information for other object.
      */
    Object aux = null;

    /**
      *  Script(one line). Usually info()
      */
    String script = "";

    /**
      *  Type name.
      */
    String typeName = "none";

    /**
    *  Class Name
    */
    String classname = this.getClass().getName();

    /**
      *  Bounds.
      */
    Rectangle bound;

    /**
      *  Bounds for previous status.
      *    It is used to draw XOR drawing.
      */
    Rectangle lastBound = null;

    //
    // Points.
    //
    DrawPointVector vp = new DrawPointVector();
    DrawPointVector vpSave = new DrawPointVector();
    // Canvas
    DrawCanvas can = null;
    DrawAttr attr = null;

    // Listener Refs.
    // When new listener is assigned, it enlarges buffer size
    Vector<DrawEventListener> listenerVector = new Vector<DrawEventListener>();

    GeneralPath path;

    // ********** Debug **********************
    int debugMode = 0;

    /**
     *  DrawObject constructor.
     *  <UL>
     *  <LI>[ObjectGeneration] Get Attr(from canvas)</LI>
     *  </UL>
     */
    public DrawObject() {
        if (can != null) {
            try {
                updateAttr(can.getDrawAttr());
            } catch (Exception e) {
                System.out.println("Error: DefaultValue is used.");
                updateAttr(new DrawAttr());
            }
        }
        // Width and height -1 mark the bounds as empty until points are set. The script below
        // records id -1, since ids come from setId.
        bound = new Rectangle(0, 0, -1, -1);

        // Script(default)
        setScript("Class = " + getClass().getName() + " ID = ["
                + id + "].");

        if (debugMode != 0) {
            DrawDebug.println("DrawObject created as id = " + id);
        }
    }

    /**
     * DrawObject constructor.
     *
     */
    public DrawObject(int n) {
        // The vector gets n null slots, which setPoint fills.
        vp.setSize(n);
    }

    /**
      *  DrawObject Constructor by DrawAttr.
      */
    public DrawObject(DrawAttr at) {
        updateAttr(at);
        // empty bounds, as in the constructor without attributes
        bound = new Rectangle(0, 0, -1, -1);
    }

    /**
     * Initialize vp(Vector of Points).
     */
    void initPoints(int dim) {
        // Fresh Point objects let setPoint update in place. Bound becomes zero-size at the origin.
        vp.clear();
        vp.setSize(dim);
        for (int i = 0; i < dim; i++) {
            vp.setElementAt(new Point(0, 0), i);
        }
        bound.x = bound.y = bound.width = bound.height = 0;
    }

    private void setVp(DrawPointVector v) {
        this.vp = v;
    }

    private DrawPointVector getVp() {
        return this.vp;
    }

    private void setId() {
        generation = can.getGeneration();
        id = ++crntID;
    }

    public int getGeneration() {
        return generation;
    }

    private void setAttr(DrawAttr a) {
        this.attr = a;
    }

    private void setBound(Rectangle r) {
        bound = new Rectangle(r);
    }

    /**
      *  Point Vector Copy.
      */
    private DrawPointVector cloneVp() {
        DrawPointVector cVp = null;
        // rebuild Vp
        try {
            // Vector.clone copies references only, so each Point is replaced by a copy; non-Point
            // elements stay shared. Returns null if cloning fails.
            cVp = (DrawPointVector) vp.clone();
            for (int i = 0; i < vp.size(); i++) {
                if (cVp.elementAt(i) instanceof Point) {
                    cVp.set(i, new Point(vp.elementAt(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cVp;
    }

    /**
     * @param c (Reference of canvas)
     */
    public Object clone(DrawCanvas c) {
        Object clone;
        try {
            // Object.clone is shallow, so listenerVector, vpSave, path and aux stay shared with
            // the original. Only canvas, id, attributes, points and bound are replaced below. Any
            // exception yields null.
            clone = super.clone();

            //
            // Object level
            ((DrawObject) clone).setCanvas(c);
            ((DrawObject) clone).setId();
            // Attribute
            ((DrawObject) clone).setAttr((DrawAttr) attr.clone());
            // object points
            ((DrawObject) clone).setVp(cloneVp());
            // bound
            ((DrawObject) clone).setBound(new Rectangle(bound));
            ((DrawObject) clone).adjustBounds();

        } catch (Exception e) {
            e.printStackTrace();
            clone = null;
        }
        return clone;
    }

    /**
      *  Update Attributes.
      */
    void updateAttr(DrawAttr at) {
        // The first call copies at into a new DrawAttr, so the caller's object is not kept. Later
        // calls update in place, so holders of getAttr() see the change. Passing the object's own
        // attr does nothing.
        if (attr == null) {
            attr = new DrawAttr(at);
        } else if (attr != at) {
            attr.update(at);
        }
    }

    /**
     *  Get DrawAttr.
     *
     * <PRE>
     *  DrawAttr attr = ascobj.getAttr();
     *  attr.setForeground(Color.blue);
     *  attr.setBackground(Color.yellow);
     * </PRE>
     */
    public DrawAttr getAttr() {
        return attr;
    }

    /**
     *  Create a vector of points.
     * <PRE>
     *  Duplicate Vp()
     * </PRE>
     */
    DrawPointVector duplicateVector() {
        DrawPointVector newDpv = new DrawPointVector();

        Point p;
        int i;
        int size = this.vp.size();

        for (i = 0; i < size; i++) {
            p = new Point(this.vp.elementAt(i));
            newDpv.add(p);
        }
        // Returns a deep copy, but adjusts the bounds of this object, not of the copy.
        adjustBounds();
        return newDpv;
    }

    /**
     * Set the debug mode for the object
     */
    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    /**
      *  Creation() is called from DrawCanvas when obj is created.
      */
    public void onCreation() {
        System.out.println("onCreation() called");
    }

    /**
      *  Set Option as a object.
      */
    static void setOptn(Object o) {
        genOptn = o;
    }

    /**
      *   Parameter Size: Number of points as Data.
      */
    public int getParamSize() {
        return param_size;
    }

    /**
      *   Previous Parameter index.
      */
    public int getPrevParam(int i) {
        // Returns i-1, or -1 when i is 0 or negative.
        if (--i < 0) {
            return -1;
        } else {
            return i;
        }
    }

    /**
     * Get new id
     */
    private int getNextID() {
        return nextID++;
    }

    /*
     * Level.
     *  The bigger value, The earlyr Position is.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
      *   Get the level of the drawobject.
      */
    public int getLevel() {
        return level;
    }

    /**
      *   Level of the editing mode
      */
    public void setEditLevel() {
        setLevel(can.getDrawLevelManager().getEditLevel());
    }

    /**
      *   Level of the moveing mode
      */
    public void setMoveLevel() {
        setLevel(can.getDrawLevelManager().getMoveLevel());
    }

    /**
      *   Level of the selecting mode
      */
    public void setSelectLevel() {
        setLevel(can.getDrawLevelManager().getSelectLevel());
    }

    /**
      *   Level of the picking mode
      */
    public void setPickLevel() {
        setLevel(can.getDrawLevelManager().getPickLevel());
    }

    /**
      *   Level for showing
      */
    public void setShowLevel() {
        setLevel(can.getDrawLevelManager().getShowLevel());
    }

    /**
     *  Get Id of the object
     *    It is a Serial no of the object.
     *    If it is only one object, it has no importance.
     *    When we save objects in a file,
     *       we get different files depend on its ID.
     */
    public int getId() {
        return id;
    }

    /**
     *    Store Aux information.
     */
    public void setAux(Object o) {
        aux = o;
    }

    /**
      *   Get Aux information.
      */
    public Object getAux() {
        return aux;
    }

    /**
      *  Script.
      */
    public void setScript(String script) {
        this.script = script;
    }

    /**
    *    Get Script.
    */
    public String getScript() {
        return script;
    }

    /**
      *    Set status.
      */
    public void setStatus(int st) {
        status = st;
    }

    /**
      *    Compare status;
      */
    public boolean matchStatus(int st) {
        if (status == st) {
            return true;
        } else {
            return false;
        }
    }

    /**
      *   Get status
      */
    public int getStatus() {
        return status;
    }

    /**
      *  Save Positions.
      *
      * <UL>
      * <LI>Positions -&gt; saveVector</LI>
      * </UL>
      */
    public void savePosition() {
        int osz;

        osz = vp.size();
        // Copies are saved, so later in-place edits of vp leave the saved positions intact.
        vpSave.removeAllElements();
        vpSave.setSize(osz);
        for (int i = 0; i < osz; i++) {
            vpSave.setElementAt(new Point(vp.elementAt(i)), i);
        }
    }

    /**
      *  Restore Positions.
      *
      *   <PRE>
      *   saveVector -&gt; Positions
      *   </PRE>
      */
    public void restorePosition() {
        int osz;

        // vp must hold at least as many elements as vpSave, since setElementAt does not grow a
        // Vector. With nothing saved, points stay as they are.
        osz = vpSave.size();

        System.out.println("restorePosition()");
        for (int i = 0; i < osz; i++) {
            vp.setElementAt(new Point(vpSave.elementAt(i)), i);
        }
        this.adjustBounds();
    }

    /**
     *  Create scale.
     */
    public static void setScale(Rectangle fm, Rectangle to) {
        orgR = new Rectangle(fm);
        newR = new Rectangle(to);
    }

    /**
     * insert scale
     */
    public static void setScaleSrc(Rectangle fm) {
        orgR = new Rectangle(fm);
    }

    /**
     * insert scale
     */
    public static void setScaleDst(Rectangle to) {
        newR = new Rectangle(to);
    }

    /**
     * insert scale
     */
    public static Rectangle getScaleSrc() {
        return orgR;
    }

    /**
     * insert scale
     */
    public static Rectangle getScaleDst() {
        return newR;
    }

    /**
     * scale
     */
    public void scale() {
        // Uses the static rectangles shared by all objects. It does nothing until both a source
        // and a destination have been set.
        if (orgR != null && newR != null) {
            scale(orgR, newR);
            adjustBounds();
        }
    }

    public void scale(Rectangle newBounds) {
        // bound must reflect the current points before it serves as the source rectangle. It is
        // passed itself and only changes in the adjustBounds call after the loop.
        adjustBounds();
        scale(bound, newBounds);
        adjustBounds();
    }

    public void scale(Rectangle curBounds, Rectangle newBounds) {
        int x, y;
        Point p;

        int osz = vp.size();

        if (curBounds.width != 0 && curBounds.height != 0) {
            for (int i = 0; i < osz; i++) {
                p = vp.elementAt(i);
                // Integer math, multiply before divide. x 15 in a source at x 10, width 20 mapped
                // to x 100, width 40 gives (5*40)/20+100 = 110. Large coordinates times width can
                // overflow int.
                x = (p.x - curBounds.x) * newBounds.width / curBounds.width + newBounds.x;
                y = (p.y - curBounds.y) * newBounds.height / curBounds.height + newBounds.y;
                vp.setElementAt(new Point(x, y), i);
            }
        } else if (curBounds.width == 0 && curBounds.height != 0) {
            for (int i = 0; i < osz; i++) {
                p = vp.elementAt(i);
                x = newBounds.x + newBounds.width / 2;
                y = (p.y - curBounds.y) * newBounds.height / curBounds.height + newBounds.y;
                vp.setElementAt(new Point(x, y), i);
            }
        } else if (curBounds.width != 0 && curBounds.height == 0) {
            for (int i = 0; i < osz; i++) {
                p = vp.elementAt(i);
                x = (p.x - curBounds.x) * newBounds.width / curBounds.width + newBounds.x;
                y = newBounds.y + newBounds.height / 2;
                vp.setElementAt(new Point(x, y), i);
            }
        } else {
            for (int i = 0; i < osz; i++) {
                p = vp.elementAt(i);
                x = newBounds.x + newBounds.width / 2;
                y = newBounds.y + newBounds.height / 2;
                vp.setElementAt(new Point(x, y), i);
            }
        }
    }

    /**
      *  Save the Bound.
      */
    public void saveBound() {
        lastBound = new Rectangle(bound);
    }

    /**
      *  Restore the saved Bounds (move object
      *     at the position of the lastBound).
      */
    public void restoreBound() {
        // saveBound must have run first. Only the location is restored; the size follows the
        // current points.
        moveTo(lastBound.x, lastBound.y);
    }

    //
    // Event Handlers
    //
    public void addDrawEventListener(DrawEventListener e) {
        // The listener is bound to this object before it is registered.
        e.setDrawObject(this);
        listenerVector.addElement(e);
    }

    public void removeDrawEventListener(DrawEventListener e) {
        listenerVector.removeElement(e);
    }

    /*
     * Event Processing.
     *   Dispatches the event to the listeners by event ID.
     */
    void handleEvent(DrawEvent e) {
        java.util.Enumeration<DrawEventListener> ee;
        DrawEventListener nextListener;

        // Drop, enter and click events go to onDrop, onEnter and onClick in registration order;
        // other ids are ignored.
        if (e.id == DrawEvent.DRAW_EVENT_ONDROP) {

            ee = listenerVector.elements();
            while (ee.hasMoreElements()) {
                nextListener = ee.nextElement();
                nextListener.onDrop(e);

            }
        } else if (e.id == DrawEvent.DRAW_EVENT_ONENTER) {
            ee = listenerVector.elements();
            if (ee == null) {
                System.out.println("e is null");
            } else {
                while (ee.hasMoreElements()) {
                    nextListener = ee.nextElement();
                    if (nextListener != null) {
                        nextListener.onEnter(e);
                    } else {
                        System.out.println("next is null");
                    }
                }
            }
        } else if (e.id == DrawEvent.DRAW_EVENT_ONCLICK) {
            ee = listenerVector.elements();
            if (ee == null) {
                System.out.println("e is null");
            } else {
                while (ee.hasMoreElements()) {
                    nextListener = ee.nextElement();
                    if (nextListener != null) {
                        nextListener.onClick(e);
                    } else {
                        System.out.println("next is null");
                    }
                }
            }
        }
    }

    /**
      *   Get information for debugging.
      */
    public String info() {

        String buf;
        int i, size;
        Point p;

        size = vp.size();

        buf = "Id: " + id + " gen: " + generation + " " + getTypeName();
        for (i = 0; i < size; i++) {
            p = vp.elementAt(i);
            buf += " [" + i + "] (" + p.x + ", " + p.y + ")";
        }

        buf += attrText();
        return buf;
    }

    /**
      *   Write attribute in Text format.
      */
    public String attrText() {
        return ("" + attr.toText());
    }

    /**
     *   Write points in Text format.
     *  <pre>
     *   Example:
     *
     *   [points]
     *     size:  2
     *     0  100 200
     *     1  300 200
     *  </pre>
     *
     * <UL>
     * <LI>Points -&gt; Text</LI>
     * </UL>
     */
    public String pointsText() {

        String buf = "";
        Point p;
        int i, size;

        size = vp.size();

        buf += "[points]" + "\n";
        buf += " " + "size: " + size + "\n";
        for (i = 0; i < size; i++) {
            p = vp.elementAt(i);
            buf += " " + i + " " + p.x + " " + p.y + "\n";
        }
        return buf;
    }

    /**
      *   Write object in Text format.
      */
    public String objectText() {
        String buf = "";
        buf += "[object]" + "\n";
        buf += " " + "type: " + this.getClassName() + " ";
        buf += " " + "id: " + id + " ";
        if (visible) {
            buf += " " + "visible: true ";
        } else {
            buf += " " + "visible: false ";
        }
        buf += " " + "level: " + level + " ";

        buf += "gen: " + generation + "\n";
        return buf;
    }

    /**
     *  Output as PS file
     */
    public static String setPSpath() {
        return "";
    }

    public String toPostScript() {
        String buf = "";
        buf += "%% id = " + id + "\n";
        return buf;
    }

    /**
      *  Output as Text.
      */
    public String toText() {
        String buf = "";
        buf += attrText();
        buf += pointsText();
        buf += objectText();
        return buf;
    }

    //
    //  Text -> Canvas
    //
    //    keyword/value
    //
    /**
     *  Generate DrawObject Object from Text file.
     *  Generate a Object and make it be a part of canvas.
     */
    public static DrawObject fromText(DrawCanvas can,
            String buf, DrawPointVector vpText) {
        String w;
        StringTokenizer st;
        DrawObject desdobj = null;

        st = new StringTokenizer(buf);
        // Only the [object] section is parsed here; points arrive separately in vpText. toText
        // writes that section last, so the caller must split it off.
        if (!buf.startsWith("[object]")) {
            return null;
        }

        while (st.hasMoreTokens()) {
            w = st.nextToken();
            if ((w.equals("type:")) && st.hasMoreTokens()) {
                w = st.nextToken();
                // The prefix "mima.tool.draw." is 15 characters, so substring(15) keeps the simple
                // name: "mima.tool.draw.DrawLine" becomes "sketch.tool.draw.DrawLine".
                if (w.startsWith("mima.tool.draw.")) {
                    System.out.println("Warning! Old Classname): " + w);
                    w = "sketch.tool.draw." + w.substring(15);
                }
                desdobj = create(can, w, vpText);
            } else if ((w.equals("id:")) && st.hasMoreTokens()) {
                w = st.nextToken();
            } else if ((w.equals("level:")) && st.hasMoreTokens()) {
                w = st.nextToken();
                desdobj.setLevel(Integer.valueOf(w).intValue());
            } else if ((w.equals("visible:")) && st.hasMoreTokens()) {
                w = st.nextToken();
                if (w.equals("false")) {
                    desdobj.visible = false;
                } else {
                    desdobj.visible = true;
                }
            }
        }
        return desdobj;
    }

    /**
      *  Hook for subclasses to adjust their size.
      */
    public void adjustSize() {
        ;
    }

    /**
      *  Move the shape by (dx, dy).
      */
    public void translate(int dx, int dy) {
        int i, sz;
        sz = vp.size();
        for (i = 0; i < sz; i++) {
            vp.elementAt(i).translate(dx, dy);
        }
        // Bound is shifted, not recomputed, so it stays right only if it matched the points
        // before.
        bound.translate(dx, dy);
    }

    /**
      *  Move the object so that the top-left corner of its bounds is at (newx, newy).
      */
    public void moveTo(int newx, int newy) {
        // Aligns the bound's top-left: bound at (10,20) with moveTo(50,50) translates by (40,30).
        translate(newx - bound.x, newy - bound.y);
    }

    /**
     *  Create Object.
     *  Defalut Attribute is Used.
     */
    public synchronized static DrawObject create(DrawCanvas can, String clsnm) {
        return create(can, genAttr, clsnm);
    }

    /**
     *  Create Object by Points Vector.
     *  Given Attribute is Used.
     */
    public synchronized static DrawObject create(DrawCanvas can, String clsnm, DrawAttr at, DrawPointVector pVp) {
        DrawObject cur;
        int sz;

        cur = create(can, at, clsnm);

        // param_size <= 0 marks a variable-length object, and vp takes the size of pVp. Otherwise
        // vp must already hold param_size slots. Missing input points become (0,0) and extras are
        // dropped.
        if ((sz = cur.getParamSize()) <= 0) {
            sz = pVp.size();
            cur.vp.setSize(sz);
        }

        for (int i = 0; i < sz; i++) {
            if (i < pVp.size()) {
                if (pVp.elementAt(i) instanceof Point) {
                    // Points are stored by reference, so the new object and pVp share Point
                    // instances; in-place moves show in both.
                    cur.vp.setElementAt(pVp.elementAt(i), i);
                } else {
                    cur.vp.setElementAt(new Point(0, 0), i);
                }
            } else {
                cur.vp.setElementAt(new Point(0, 0), i);
            }
        }

        cur.adjustBounds();
        return cur;
    }

    /**
     *  Generate a object as a part of the canvas.
     *  Depend on the classname.
     *  Defalut Attribute is Used.
     */
    public synchronized static DrawObject create(DrawCanvas can, String clsnm, DrawPointVector pVp) {
        return create(can, clsnm, genAttr, pVp);
    }

    /**
     * Create Object with an option.
     *
     * @param opt is an option for the object
     */
    public synchronized static DrawObject create(DrawCanvas can, DrawAttr at, String clsnm, Object opt) {
        // The option sits in the static genOptn before the instance is built and stays there for
        // later creations until replaced. All create methods lock DrawObject.class, so concurrent
        // calls do not mix options.
        genOptn = opt;
        return create(can, at, clsnm);
    }

    /**
      *  Generate a object as a part of the canvas.
      */
    public synchronized static DrawObject create(DrawCanvas can, DrawAttr at, String classname) {

        DrawObject cur = null;

        // "image" and "icon" are aliases, and a name without a dot gets packageName in front, so
        // setPackageName must be called first. With "sketch.tool.draw", "DrawLine" becomes
        // "sketch.tool.draw.DrawLine".
        if (classname.equals("image")) {
            classname = packageName + ".DrawImage";
        } else if (classname.equals("icon")) {
            classname = packageName + ".DrawIcon";
        } else {
            if (classname.indexOf(".") == -1) {
                classname = packageName + "." + classname;
            }
        }
        try {
            // newInstance needs an accessible no-argument constructor. Any failure prints and
            // returns null.
            cur = (DrawObject) Class.forName(classname).newInstance();

        } catch (Exception e) {
            System.out.println("Err create object: " + classname + " : " + e);
            e.printStackTrace();
            return null;
        }

        // The canvas must be set before setId, which reads the generation from it.
        cur.setCanvas(can);

        //
        //  set id and update
        //
        cur.setId();
        if (cur.can != null) {
            try {
                // Canvas defaults go in first and at is applied after, so at wins on every
                // attribute it carries.
                cur.updateAttr(cur.can.getDrawAttr());

            } catch (Exception e) {
                System.out.println("Error: DefaultValue is used.");
                cur.updateAttr(new DrawAttr());
            }

        } else {
            System.out.println("Create Object: " + cur.getId());
        }

        cur.updateAttr(at);
        cur.adjustBounds();

        return (cur);
    }

    /**
     * Object Create by Copy
     */
    public synchronized static DrawObject create(DrawCanvas can, String clsnm, DrawObject chng) {
        DrawObject copydobj;
        copydobj = create(can, clsnm);

        if (copydobj == null) {
            // The probe instance is built only to read its param_size. Copying is allowed when
            // both are variable-length or the sizes match; otherwise null.
            return null;
        } else if (copydobj.param_size <= 0 && chng.param_size <= 0) {
            ;
        } else if (copydobj.param_size == chng.param_size) {
            ;
        } else // not match
        {

            return null;
        }

        nextID--;
        // The copy takes chng's attributes and, through this overload, shares chng's Point
        // objects.
        return create(can, clsnm, chng.getAttr(), chng.getVp());
    }

    /**
     * Remove this object from the canvas.
     */
    public void unlink() {
        can.deleteObject(this);
    }

    /**
      *   Flip Status.
      *   Toggle between CONTROL and NORMAL.
      */
    public void flipStatus() {
        // HIGHLIGHT is left as it is.
        if (status == DrawObject.CONTROL) {
            status = DrawObject.NORMAL;
        } else if (status == DrawObject.NORMAL) {
            status = DrawObject.CONTROL;
        }
    }

    /**
      *  Flip visible.
      */
    public void flipVisible() {
        visible = !visible;
    }

    /**
     *  Get Visible status
     */
    public boolean getVisible() {
        return visible;
    }

    /**
     *  Set Visible status
     */
    public void setVisible(boolean v) {
        visible = v;
    }

    /**
      *  Get typeName.
      */
    public String getTypeName() {
        return typeName;
    }

    /**
     *  Get Class Name.
     */
    public String getClassName() {
        return this.getClass().getName();
    }

    /**
      *  Get center position of the object
      *   It is Bounds center.
      */
    public Point getCenter() {
        // Integer division: bound x 10, width 5 gives centre x 12.
        int mx = bound.x + bound.width / 2;
        int my = bound.y + bound.height / 2;
        return new Point(mx, my);
    }

    /**
      *  Get Size of the Points.
      */
    public int size() {
        return vp.size();
    }

    /**
     *  Get Bounds of the object.
     */
    public Rectangle getBounds() {
        // Live reference; changing it changes this object's bounds.
        return bound;
    }

    /**
      *  Bound Setter(local)
      */
    void setBounds(Rectangle r) {
        // Stored without a copy, unlike setBound.
        bound = r;
    }

    /**
      *  Get Width of the bounds
      */
    public int getWidth() {
        return bound.width;
    }

    /**
      * Get Height of the bound
      */
    public int getHeight() {
        return bound.height;
    }

    /**
      * Get Xposition of the Bound.
      */
    public int getX() {
        return bound.x;
    }

    /**
      * Get Yposition of the Bound.
      */
    public int getY() {
        return bound.y;
    }

    /**
      * Adjust bounds.
      */
    void adjustBounds() {
        int i, size;
        Point p;

        size = vp.size();
        // elementAt(0) needs at least one point; an empty vector throws
        // ArrayIndexOutOfBoundsException. A null first point leaves bound unchanged.
        if ((p = vp.elementAt(0)) == null) {
            return;
        }
        // recalc runs before the bounds are taken, so points a subclass recalculates are included.
        recalc();
        try {
            if (bound == null) {
                bound = new Rectangle(p);
            } else {

                // Bound restarts as zero-size at the first point and Rectangle.add grows it.
                // Points (10,20) and (30,5) give x 10, y 5, width 20, height 15.
                bound.setLocation(p);
                bound.setSize(0, 0);
            }
            for (i = 1; i < size; i++) {
                if ((p = vp.elementAt(i)) == null) {
                    // Null points after the first are reported and left out of the bounds.
                    System.out.print("[[null-ptr on " + i + "]");
                } else {
                    bound.add(p);
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
      *  Color Setter(global)
      */
    public void setColor(Color c) {
        attr.setForeground(c);
    }

    /**
      *  Color Getter(global)
      */
    public Color getColor() {
        return attr.getForeground();
    }

    /**
      *  Fill Setter(global)
      */
    public void setFill(int f) {
        attr.setFill(f);
    }

    /**
      *  Fill Getter(global)
      */
    public int getFill() {
        return attr.getFill();
    }

    /**
      *  Connect Setter(global)
      */
    public void setConnect(int connect) {
        attr.setConnect(connect);
    }

    /**
      *  Connect Getter(global)
      */
    public int getConnect() {
        return attr.getConnect();
    }

    /**
      *  Background Setter(global)
      */
    public void setBackground(Color c) {
        attr.setBackground(c);
    }

    /**
      *  Background Getter(global)
      */
    public Color getBackground() {
        return attr.getBackground();
    }

    /**
      *  LineWidth Setter
      */
    public void setLinewidth(int w) {
        attr.setLinewidth(w);
    }

    /**
      *  LineWidth Getter
      */
    public int getLinewidth() {
        return attr.getLinewidth();
    }

    /**
      *  Alpha Value (Transparency 0.0 - 1.0) Setter.
      */
    public void setAlpha(float alpha) {
        attr.setAlpha(alpha);
    }

    /**
      *  Alpha Value (Transparency 0.0 - 1.0) Getter.
      */
    public float getAlpha() {
        return attr.getAlpha();
    }

    /**
      *  Graphics using Alpha Value (Transparency 0.0 - 1.0).
      */
    public void drawAlpha(Graphics2D g) {
        // getInstance throws IllegalArgumentException for alpha outside 0.0 to 1.0.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, attr
                .getAlpha()));
    }

    /**
      * Check if the position is ON the control-point.
      *   input point is global position(canvas)
      */
    synchronized public int checkHitControl(int x, int y) {
        Rectangle r;
        int osz, i;

        // When several points lie in the 9x9 box, the first in vector order wins.
        r = new Rectangle(x - aptrSize, y - aptrSize, aptrW, aptrH);

        osz = vp.size();

        for (i = 0; i < osz; i++) {
            if (r.contains(vp.elementAt(i))) {
                return i; // hit on some control point
            }
        }

        return -1; // not concern with the control point
    }

    boolean recalc() {
        // Empty method for recalculation
        return false;
    }

    /**
     * Check if the position is ON the given point
     */
    public boolean checkHit(int x, int y) {
        // Invisible objects never hit.
        if (visible == false) {
            return false;
        }
        Graphics g;

        Image checkImage = this.can.getCheckImageBuffer();

        if ((g = checkImage.getGraphics()) == null) {
            System.out.println("g is null");
            return false;
        }

        g.setPaintMode();

        g.setColor(Color.black);
        g.clipRect(x - aptrSize, y - aptrSize, aptrW, aptrH);
        // Only the aperture is cleared, so earlier drawings there are not read as hits for this
        // object. The clip keeps the draw below inside the grabbed area.
        g.clearRect(x - aptrSize, y - aptrSize, aptrW, aptrH);

        draw(g);
        g.dispose();

        // A grabber is fixed to one aperture region when it is built. It is rebuilt when it is
        // null or the point differs from xLast/yLast; otherwise the previous grabber and its
        // region are reused.
        if (pg == null || (xLast != x || yLast != y)) {

            // Writes into the static pixels array with scansize aptrW, so aperture row r starts at
            // pixels[r * 9].
            pg = new PixelGrabber(checkImage, x - aptrSize, y - aptrSize,
                    aptrW, aptrH, pixels, 0, aptrW);
        }

        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            return (false);
        }

        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return (false);
        }

        // A miss needs all 81 aperture pixels to read back as -1, which is 0xFFFFFFFF, opaque
        // white in the default ARGB model. Any pixel the draw call changed counts as a hit.
        for (int i = 0; i < aptrW * aptrH; i++) {
          if (pixels[i] != -1) {
              return true;
          }
        }
        return false;

    }

    /**
     * Check if the position is ON the given point
     */
    public boolean checkHit(Image checkImage, PixelGrabber pg, int x, int y) {
        if (visible == false) {
            return false;
        }
        Graphics g;

        if ((g = checkImage.getGraphics()) == null) {
            System.out.println("g is null");
            return false;
        }

        g.setPaintMode();

        g.setColor(Color.black);
        g.clipRect(x - aptrSize, y - aptrSize, aptrW, aptrH);
        g.clearRect(x - aptrSize, y - aptrSize, aptrW, aptrH);

        draw(g);
        g.dispose();

        // The caller's grabber must cover the same aperture and write into DrawObject.pixels,
        // since only that array is scanned below.
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            return (false);
        }

        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return (false);
        }

        for (int i = 0; i < aptrW * aptrH; i++) {
          if (pixels[i] != -1) {
             return true;
          }
        }
        return false;

    }

    /**
      * get Point by Index.
      */
    public Point getPoint(int idx) {
        return vp.elementAt(idx);
    }

    /**
     * set Point by Index with using optimize Option.
     * @param idx Index of the Point.
     * @param newx New X
     * @param newy New Y
     * @return return error code(0; normal, 1; do nothing, 2; duplicate point,
     *   3; vertical replace, 4; horizontal replace, 5; oblique replace)
     */
    public int setPointWithOpt(int idx, int newx, int newy) {

        int ox0, oy0, ox1, oy1; // old positions of idx-2, idx-1
        Point op;
        // With fewer than two points, index 0 is never written here and 1 is returned. Any other
        // index goes through setPoint, which grows the vector.
        if (vp.size() < 2) {
            // set only one point
            if (idx > 0) {
                setPoint(idx, newx, newy);
                return 0;
            } else {
                return 1;
            }
        }
        // size larger than two
        if (idx >= 2) {
            op = vp.elementAt(idx - 2);
            ox0 = op.x;
            oy0 = op.y;
            op = vp.elementAt(idx - 1);
            ox1 = op.x;
            oy1 = op.y;
            // check the duplicate points
            if (ox1 == newx && oy1 == newy) {
                return 2;
            }
            // check the vertual replacement
            if (ox0 == newx && ox1 == newx) {
                // vertual replacement
                if ((oy0 < oy1 && oy1 < newy) || (oy0 > oy1 && oy1 > newy)) {
                    // need to adjust
                    setPoint(idx - 1, newx, newy);
                    return 3;
                }
                // check the horizontal replacement
            } else if (oy0 == newy && oy1 == newy) {
                // horizontal replacement
                if ((ox0 < ox1 && ox1 < newx) || (ox0 > ox1 && ox1 > newx)) {
                    // need to adjust
                    setPoint(idx - 1, newx, newy);
                    return 4;
                }
                // check the oblique replacement
            } else if (((newx - ox0) * (newy - oy1)) != 0
                    && ((newx - ox0) * (newy - oy1)) == ((newx - ox1) * (newy - oy0))) {
                // oblique replacement
                setPoint(idx - 1, newx, newy);
                return 5;
            }
        }

        setPoint(idx, new Point(newx, newy));
        return 0;
    }

    /**
      * set Point by Index.
      */
    public void setPoint(int idx, int x, int y) {
        Point p;
        if (vp.size() > idx) {
            // An existing Point is moved in place and the bounds recomputed. Other cases go
            // through setPoint(int, Point), which grows the vector as needed.
            if (vp.elementAt(idx) instanceof Point) {
                p = vp.elementAt(idx);
                p.x = x;
                p.y = y;
                adjustBounds();
            } else if (vp.elementAt(idx) == null) {
                setPoint(idx, new Point(x, y));

            } else // it is not a Point
            {
                setPoint(idx, new Point(x, y));
            }
        } else // over the top
        {
            setPoint(idx, new Point(x, y));
        }
    }

    /**
     * set Point by Index.
     */
    public void setPoint(int idx, Point p) {
        setPointNonAdjust(idx, p);
        adjustBounds(); // need only  once
    }

    /**
     * set Point by Index.
     * input must be Point
     */
    public void setPointNonAdjust(int idx, Point p) {
        Point newp;

        if (vp == null) {
            // Slots 0 to idx each get a copy of p. When param_size exceeds idx+1, the later slots
            // stay null.
            vp = new DrawPointVector();
            if (param_size > 0) {
                vp.setSize(param_size);
            } else {
                vp.setSize(idx + 1);
            }

            for (int i = 0; i <= idx; i++) {
                vp.setElementAt(new Point(p), i);
            }
            return;
        }

        // Fixed-size objects grow to param_size, or to idx+1 past it. Variable-size objects grow
        // to idx+1. New slots in between are null.
        if (param_size > 0) {
            // if idx is before param_size, vp.setSize
            if (idx < param_size) {
                if (vp.size() < param_size) {
                    vp.setSize(param_size);
                    System.out.println("unusual case 111");
                }
            } else if (vp.size() <= idx) {
                System.out.println("unusual case");
                vp.setSize(idx + 1);
            }
        } else if (vp.size() <= idx) {
            vp.setSize(idx + 1);
        }

        newp = vp.elementAt(idx);
        // An existing Point is updated in place, so every holder sees the move. An empty slot gets
        // a copy of p.
        if (newp == null) {
            vp.setElementAt(new Point(p), idx);
        } else {

            newp.x = p.x;
            newp.y = p.y;

        }
        if (vp.size() <= idx) {
            System.out.print("ERR vp.size = " + vp.size() + " idx = " + idx
                    + "\n");
        }
    }

    /**
      * set Point by Index.
      * Duplicate to all indexes.
      */
    public void setPoints(int idx, int x, int y) {
        Point p;

        if (param_size > 0) {
            // Each index from idx to param_size-1 gets its own Point at (x,y); bounds are
            // recomputed each time.
            for (int i = idx; i < param_size; i++) {
                setPoint(i, new Point(x, y));
            }
        } else {
            // Only idx changes, and an in-place update does not adjust the bounds. An idx past the
            // end throws.
            if ((p = vp.elementAt(idx)) == null) {
                setPoint(idx, new Point(x, y));
            } else {
                p.x = x;
                p.y = y;
            }
        }
    }

    /**
    *  Draw the object.
    */
    abstract public void draw(Graphics g);

    /**
     *  Notification.
     */
    public void notify(Graphics g, Object o) {
        ;
    }

    /**
     *  Modify graphics before drawing object.
     */
    public void modify(Graphics gg) {
        Graphics2D g = (Graphics2D) gg;
        if (colorMode == GRAY_MODE) {
            // Average of the channels: pure red (255,0,0) gives gray 85.
            int gray = (attr.fgColor.getRed() + attr.fgColor.getGreen() + attr.fgColor
                    .getBlue()) / 3;
            gg.setColor(new Color(gray, gray, gray));
        } else if (colorMode == BW_MODE) {
            // BW mode ignores the foreground colour.
            gg.setColor(Color.gray);
        } else {
            gg.setColor(attr.fgColor);
        }
        gg.setPaintMode();
        g.setStroke(new BasicStroke(attr.lineWidth));
    }

    /**
     *  Tic.
     */
    synchronized public void tic() {

    }

    /**
     * Display of the object.
     * <UL>
     * <LI>[ObjectGeneration] Draw itself on the graphics</LI>
     * <LI>[ObjectEdit]       Display: status control (control points)</LI>
     * <LI>[ObjectEdit]       Display: status highlight</LI>
     * </UL>
     */
    synchronized public void display(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // The hint is set on the caller's Graphics before the visibility check and stays set.
        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (visible == false) {
            return;
        }

        modify(g2);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, attr
                .getAlpha()));
        draw(g2);
        // Back to opaque so control points and highlight are not faded and later drawing is
        // unaffected.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F));

        if (status == CONTROL) {
            displayCtlPoints(g2);

        } else if (status == HIGHLIGHT) {
            displayHighlight(g2);
        }
    }

    /**
      *  Display by XOR for Rubber Band
      */
    public void displayXOR(Graphics g) {
        if (visible == false) {
            return;
        }
        modify(g);
        // XOR of white against white changes no pixels, so gray is drawn against white instead.
        // Drawing twice in XOR restores the pixels, which erases the rubber band.
        if (attr.fgColor.equals(Color.white)) {
            g.setColor(Color.gray); // any colot except White
            g.setXORMode(Color.white);
        } else {
            g.setColor(attr.fgColor);
            g.setXORMode(Color.white);
        }
        draw(g);

        if (status == CONTROL) {
            displayCtlPoints(g);
        } else {
            if (status == HIGHLIGHT) {
            }
        }
    }

    void displayHighlightPoint(Graphics g, Point p) {
        // A 5x5 oval centred on p.
        g.fillOval(p.x - ctlSize, p.y - ctlSize, ctlW, ctlH);
    }

    /**
     * Inset by 1 on each side. drawRect covers width+1 pixels, so the outline stays inside r.
     */
    void displayHighlightFrame(Graphics g, Rectangle r) {
        // Draw Frame(don't forget -1)
        g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    }

    /**
     * Highlight Mode(ON the Mouse-Cursor).
     * display(5+5) around the point.
     */
    public void displayHighlight(Graphics g) {
        int i, size;
        Point p;

        size = vp.size();
        for (i = 0; i < size; i++) {
            p = vp.elementAt(i);
            displayHighlightPoint(g, p);
        }
    }

    /**
     * Display as ControlMode.
     * display(5+5) around the point.
     */
    public void displayCtlPoints(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke((float) 1.0));
        int i, size;
        Point p;

        size = vp.size();
        for (i = 0; i < size; i++) {
            p = vp.elementAt(i);
            // drawRect covers width+1 pixels, so ctlW-1 gives a 5x5 outline centred on the point.
            g.drawRect(p.x - ctlSize, p.y - ctlSize, ctlW - 1, ctlH - 1);
        }
    }
}
