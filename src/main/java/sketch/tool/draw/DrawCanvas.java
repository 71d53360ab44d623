/*
 * Keeps named buffers of drawing objects under one root group, shows the current buffer on an AWT
 * canvas and lets the user build, select, move and edit objects by mouse and key. Text commands go
 * to cmdCanvas or to every registered DrawCmd, whose redraw requests and generation numbers drive
 * repainting and undo. Pointer positions pass through the inverse of the affine transform at, and
 * objects are painted through at, either as XOR previews on screen or via an offscreen image. The
 * mouse handlers share gesture state such as crntObject, pointObject, pointIndex, xl, yl and
 * firstDrag, and rely on the press, drag, release order of events.
 */
package sketch.tool.draw;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.PixelGrabber;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

/**
 * Registers itself as its own mouse, motion and key listener in the constructor, and is the
 * Printable handed to the printer job in print().
 */
public class DrawCanvas extends DrawControlCanvas implements Printable, MouseListener, MouseMotionListener, KeyListener {
	private static final long serialVersionUID = -1L;

	/**
	 * Half the side of the square probe used in hit checking; with apSize 4 the probe is apW by
	 * apH, which is 9 by 9 pixels around the pointer.
	 */
	public static final int apSize = 4;
	public static final int apW = 2 * apSize + 1;
	public static final int apH = 2 * apSize + 1;
	/**
	 * Receives the probe pixels for PixelGrabber in hitCheckOnVector; because it is static, one
	 * buffer of apW * apH = 81 ints is shared by every canvas instance.
	 */
	static int[] pixels = new int[apW * apH];

	/**
	 * The debug flags are powers of two so that checkDebugMode can test them as bits, but
	 * draw_back compares debugMode with DEBUG_CLIP by equality, so its clip painting only runs
	 * when the value is exactly 1.
	 */
	final static int DEBUG_NONE = 0;
	final static int DEBUG_CLIP = 1;
	final static int DEBUG_PRNT = 2;
	final static int DEBUG_OPRT = 4;
	/**
	 * CLIP_CLEAR is consumed by draw_back, which sets clipMode back to CLIP_NORMAL after using it
	 * once; the redraw paths also set CLIP_NORMAL before painting.
	 */
	final static int CLIP_NORMAL = 0;
	final static int CLIP_CLEAR = 2;

	Color defaultBackColor = Color.lightGray;
	Color defaultHideColor = Color.gray;
	Color rectFrameColor = Color.white;
	Color wallColor = Color.pink;
	int clipMode = CLIP_NORMAL;
	int debugMode = DEBUG_NONE;
	//
	Graphics chkGra;
	/**
	 * Built lazily by getCheckImageBuffer. createImage returns null while the canvas is not
	 * displayable, so the image is first made on a call after the canvas is shown, and it is not
	 * rebuilt when the canvas is resized.
	 */
	transient Image chkImage = null;
	private DrawAttr drawAttr = new DrawAttr();
	//
	DrawGroup drawObjects = null;
	/**
	 * The buffer that getNext and copySource read from; it is set by setSource and skipped by
	 * visitBuffer(int).
	 */
	DrawGroup drawSource = null;
	/**
	 * Root group whose elements are the buffers themselves, each a DrawGroup that is looked up by
	 * its name.
	 */
	DrawGroup drawRoot = null;
	/**
	 * Painted before the buffer objects; setBackObject only ever fills slot 0.
	 */
	Vector<DrawObject> backObjects = new Vector<DrawObject>();
	/**
	 * When true, drawObjects is painted from first to last, so the last element lands on top; when
	 * false, the order is reversed. The hit checks scan in the matching order so that the top-most
	 * object wins.
	 */
	boolean fNormalOrder = true;
	boolean clipPaint = false;
	TextField textField = null;
	TextField statField = null;
	String resultMsg = "";
	//
	DrawObject crntObject = null;
	/**
	 * The object pressed in pointing mode; it is cleared on release.
	 */
	DrawObject pointObject = null;
	DrawObject focusObject = null;
	DrawObject lastMoveObject = null;
	/**
	 * Index of the control point being set or dragged, or -1 when a drag moves the selected
	 * objects instead.
	 */
	int pointIndex = -1;
	int lastMoveIndex = -1;
	/**
	 * The position where getNext last found an object, which lets the next call skip its linear
	 * search.
	 */
	int nextIndexHint = -1;
	//
	Rectangle rectFrame = null;
	Rectangle updateRect = null;
	Rectangle lastBounds = null;
	Rectangle compBound = null;
	//
	DrawLevelManager levelMgr;

	//
	Vector<String> cmdRecord = new Vector<String>();
	Vector<String> cmdHistory = new Vector<String>();
	/**
	 * Index into cmdHistory that the Up and Down keys show; it may equal the history size, which
	 * means a blank line after the last entry.
	 */
	int cmdCurrent = 0;
	//
	static String crntObjClass = null;
	/**
	 * Per-gesture copy of crntObjClass. mousePressed and a key press with Control held copy it in,
	 * while a key release without Control and the Escape key clear it. The handlers test it to
	 * choose drawing or pointing behaviour.
	 */
	static String drawClass = crntObjClass;
	/**
	 * Last pointer position in model coordinates, after the inverse transform; xl becomes -1 once
	 * an object is completed.
	 */
	int xl, yl;
	int x1, y1, x2, y2;
	/**
	 * True right after a press; it tells the next drag or move handler to skip the
	 * displayObjectXOR call that comes before changing a point.
	 */
	boolean firstDrag = false;
	boolean fDrawOpMsg = true;
	boolean fControlKey = false;
	boolean fShiftKey = false;
	int clickCount;
	//
	transient Image defaultImage; 
	Vector<DrawCmd> cmdVector = new Vector<DrawCmd>();
	DrawPointVector argPoints = new DrawPointVector();
	static String packageName = "";
	
	int redrawCount = 1;
	int drawMode = 0;
	PopupMenu popup = null;
	

	DrawPalette dp;
	DrawColorPaletteCanvas pc;
	DrawCmdCanvas cmdCanvas = new DrawCmdCanvas(this);
	public boolean fRedraw = false;
	

	DrawDataConv conv = null;
	String nameOfRoot = null;
	/**
	 * Model-to-screen transform used for painting. It is null when setTransform received a matrix
	 * that cannot be inverted, and inverseTransform and normalTransform then pass points through
	 * unchanged.
	 */
	AffineTransform at = null;
	AffineTransform it = null;
	//----------------------------------------------------------
	// G e n e r a t i o n     M a n a g e m e n t   M o d u l e
	//----------------------------------------------------------
	int dispGeneration = 1;
	int nextGeneration = 1;
	boolean genDirty = false;
	/**
	 * Set by command while it dispatches; a second call that arrives meanwhile gets the string
	 * busy back and does nothing else.
	 */
	boolean fBusy = false;
	double transX = 0.0;
	double transY = 0.0;
	double scaleX = 1.0;
	double scaleY = 1.0;
	DrawKeyMap keyMap = new DrawKeyMap();

	/**
	 * Toggles the visibility of every top-level object in the current buffer tagged with gen, so
	 * calling it twice with the same number restores the picture. Only the top-level elements of
	 * the current buffer are scanned.
	 */
	public void flipGeneration(int gen) {
		int objSize = drawObjects.size();
		for (int i = 0; i < objSize; i++) {
			DrawObject obj = (DrawObject) drawObjects.elementAt(i);
			if (obj.getGeneration() == gen) {
				obj.flipVisible();
			}
		}
	}

	/**
	 * Decrements before flipping. Example: after one command whose objects got generation 1,
	 * incGeneration leaves dispGeneration at 2. undo drops it to 1 and hides those objects, and
	 * redo flips generation 1 back and restores 2.
	 */
	public void undo() {
		flipGeneration(--dispGeneration);
	}

	public void undo(int gen) {
		flipGeneration(gen);
	}

	/**
	 * Flips the generation that dispGeneration names, the one the last undo hid, and then
	 * increments dispGeneration.
	 */
	public void redo() {
		flipGeneration(dispGeneration++);
	}

	/**
	 * Flips the objects of generation dispGeneration without moving the counter.
	 */
	public void nop() {
		flipGeneration(dispGeneration);
	}

	/**
	 * Advances only when getGeneration was called since the last advance, so a command that tags
	 * no object uses up no number; dispGeneration then jumps to the new value. Example:
	 * nextGeneration 3 with genDirty set gives 4 for both counters.
	 */
	public void incGeneration() {
		if (genDirty) {
			dispGeneration = ++nextGeneration;
			genDirty = false;
		}
	}

	/**
	 * Marks the generation as used. The caller tags new objects with the returned number, which
	 * stays the same until incGeneration runs.
	 */
	public int getGeneration() {
		genDirty = true;
		return nextGeneration;
	}
	//

	public DrawCanvas() {
		// Takes the package from the runtime class name, so a subclass in another package sets its
		// own; for sketch.tool.draw.DrawCanvas the result is sketch.tool.draw. The field is
		// static, so the last canvas constructed decides it for all of them.
		packageName = this.getClass().getName();
		int index = packageName.lastIndexOf(".");
		if (index != -1) {
			packageName = packageName.substring(0, index);
			if (debugMode != DEBUG_NONE)
				System.out.println("packageName = " + packageName);
			DrawObject.setPackageName(packageName);
		}

		// Starts from the identity matrix, because the scale fields are 1.0 and the translation
		// fields are 0.0.
		setTransform(scaleX, 0.0, 0.0, scaleY, transX, transY);
		/////////system/////////
		setBackground(defaultBackColor);
		// Usually yields null at this point because the canvas is not yet displayable;
		// getCheckImageBuffer tries again on later calls.
		getCheckImageBuffer(); //make chkImage;
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		levelMgr = new DrawLevelManager();
		//////////Drawing//////////
		crntObject = null;
		//////////CMD//////////
		addDrawCmd("sketch.tool.draw.DrawCmdPlain");
		addDrawCmd("sketch.tool.draw.DrawCmdImage");
		// Seeds the history so that the Up key has entries before anything is typed.
		cmdHistory.addElement("source source");
		cmdHistory.addElement("mondrian");
		cmdHistory.addElement("clear");
		////////////////////

		setRectAreaParent();
		setDrawMode(null);
		//
		drawObjects = new DrawGroup();
		drawRoot = new DrawGroup();
		nameOfRoot = "home";
		drawObjects.setName(nameOfRoot);
		reset();
		makeBuffer("source");
		setSource("source");
		this.visitBuffer("home");
	}

	public int getMode() {
		return drawMode;
	}

	public void setMode(int drawMode) {
		this.drawMode = drawMode;
	}

	public DrawGroup getRoot() {
		return drawRoot;
	}

	public void setRoot(DrawGroup root) {
		drawRoot = root;
	}

	public String getCurrent() {
		return drawObjects.getName();
	}

	public DrawGroup getCrntRoot() {
		return drawObjects;
	}

	//-------------------------------------------------------------------------
	boolean setSource(String bufName) {
		int num = drawRoot.size();
		DrawGroup buf = null;
		if (bufName == null) {
			drawSource = null;
			return true;
		}
		for (int i = 0; i < num; i++) {
			buf = (DrawGroup) drawRoot.elementAt(i);
			if (buf.getName().equals(bufName)) {
				drawSource = buf;
				return true;
			}
		}
		drawSource = null;
		return false;
	}

	/**
	 * Finds the current buffer in the root, then steps by dir with wraparound, skipping the source
	 * buffer. Example: with a root of home, source and a, and home current, dir 1 tries index 1,
	 * skips source and lands on a; dir -1 from home goes straight to a. Returns false when the
	 * current buffer is not in the root.
	 */
	boolean visitBuffer(int dir) { //"-1"(prev)/"1"(next)
		int num = drawRoot.size();
		DrawGroup buf = null;
		int i;
		for (i = 0; i < num; i++) {
			buf = (DrawGroup) drawRoot.elementAt(i);
			if (this.drawObjects == buf) {
				break;
			}
		}
		if (i >= num) {
			return false;
		}
		// A dir of 0 takes the prev branch, whose first candidate is the current buffer itself.
		if (dir > 0) { //next
			for (int iNext = 0; iNext < num; iNext++) {
				int iNow = ((i + dir) + iNext) % num;
				this.drawObjects = (DrawGroup) drawRoot.elementAt(iNow);
				if (this.drawObjects != this.drawSource) {
					nameOfRoot = this.drawObjects.getName();
					return true;
				}
			}
		} else { //prev
			for (int iNext = 0; iNext < num; iNext++) {
				int iNow = (((i + dir) - iNext) + num) % num;
				this.drawObjects = (DrawGroup) drawRoot.elementAt(iNow);
				if (this.drawObjects != this.drawSource) {
					nameOfRoot = this.drawObjects.getName();
					return true;
				}
			}
		}
		// Reached only when every buffer is the source group; drawObjects is then left on the last
		// buffer tried.
		return false;
	}

	/**
	 * Builds the current name, the source name in brackets and every buffer name in parentheses,
	 * for example home[sourece: source](home)(source) right after construction.
	 */
	String listBuffer() {
		int num = drawRoot.size();
		DrawGroup buf = null;
		String msg = "" + nameOfRoot;
		if (drawSource != null) {
			msg += "[sourece: " + drawSource.getName() + "]";
		} else {
			msg += "[sourece: " + "null" + "]";
		}
		for (int i = 0; i < num; i++) {
			buf = (DrawGroup) drawRoot.elementAt(i);
			msg += "(" + buf.getName() + ")";
		}
		return msg;
	}

	/**
	 * Shows a wait cursor during the linear search and restores the earlier cursor on both the
	 * found and the not-found path. A null name matches nothing.
	 */
	boolean visitBuffer(String bufName) {
		int num = drawRoot.size();
		DrawGroup buf = null;
		Cursor holdCursor = this.getCursor();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		for (int i = 0; i < num; i++) {
			buf = (DrawGroup) drawRoot.elementAt(i);
			if (buf.getName().equals(bufName)) {
				this.drawObjects = buf;
				nameOfRoot = new String(bufName);
				setCursor(holdCursor);
				return true;
			}
		}
		setCursor(holdCursor);
		return false;
	}

	/**
	 * When the name already exists, this switches to that buffer and returns false. Otherwise a
	 * new group is inserted into the root and made current, and the result of the second lookup is
	 * returned.
	 */
	public boolean makeBuffer(String vsName) {
		if (visitBuffer(vsName)) {
			return false;
		}
		this.drawObjects = new DrawGroup();
		drawObjects.setName(vsName);
		drawRoot.insertObject(drawObjects);
		//
		return visitBuffer(vsName);
	}

	public String getCurrentBufferName() {
		return new String(nameOfRoot);
	}

	/**
	 * Requires a source buffer to be set; with drawSource null, the getName call fails.
	 */
	public String getSourceBufferName() {
		return new String(drawSource.getName());
	}

	/**
	 * Reuses the existing Rectangle so that holders of getRectArea see the change. With
	 * expandInset, the frame shrinks by 12 pixels on the left and right and by 10 on the top and
	 * bottom: a 400 by 300 canvas gives x 12, y 10, width 376, height 280.
	 */
	void setDefaultFrame(boolean expandInset) {
		int top = 0;
		int left = 0;
		int width = getWidth();
		int height = getHeight();
		rectFrame = rectFrame == null ? new Rectangle() : rectFrame;
		if (expandInset) {
			top += 10;
			left += 12;
			width -= 12 * 2;
			height -= 10 * 2;
		}
		rectFrame.setBounds(left, top, width, height);
	}

	// 
	public void setTranslate(int dx, int dy) {
		double m[] = new double[6];
		if (at != null) {
			at.getMatrix(m);
		} else {
			m[0] = 1;
			m[1] = 0;
			m[2] = 0;
			m[3] = 1; //identity matrix(No-Transform)
		}
		m[4] = dx;
		m[5] = dy;
		setTransform(m[0], m[1], m[2], m[3], m[4], m[5]);
	}

	/**
	 * Replaces only the diagonal entries and keeps shear and translation. With no transform, the
	 * other entries start at zero, so the result is a pure scale. A zero scale makes the matrix
	 * singular, and setTransform then sets at to null.
	 */
	public void setScale(double dsx, double dsy) {
		double m[] = new double[6];
		if (at != null) {
			at.getMatrix(m);
		} else {
			m[0] = 0;
			m[1] = 0;
			m[2] = 0;
			m[3] = 0;
			m[4] = 0;
			m[5] = 0;
		}
		m[0] = dsx;
		m[3] = dsy;
		setTransform(m[0], m[1], m[2], m[3], m[4], m[5]);
	}

	/**
	 * The arguments follow the AffineTransform constructor order: m00, m10, m01, m11, m02, m12.
	 * The translation is kept in transX and transY, and an equal matrix keeps the existing object.
	 */
	public AffineTransform setTransform(double m00, double m10, double m01,
			double m11, double m02, double m12) {
		this.transX = m02;
		this.transY = m12;
		AffineTransform tmp = null;
		if (at == null) {
			at = new AffineTransform(m00, m10, m01, m11, m02, m12);
		} else {
			tmp = new AffineTransform(m00, m10, m01, m11, m02, m12);
			if (!at.equals(tmp)) {
				at = tmp;
			}
		}
		// The inverse is recomputed on every call. When the matrix cannot be inverted, at becomes
		// null, and inverseTransform and normalTransform then pass points through unchanged.
		try {
			it = at.createInverse();
		} catch (NoninvertibleTransformException nte) {
			at = null; //reset AffineTransform if non-invertible
		}
		return at;
	}

	//
	public void setDataConv(DrawDataConv conv) {
		this.conv = conv;
	}

	/**
	 * Skips a class name that is already registered. The class is loaded by name and built with
	 * its no-argument constructor; any failure is printed and nothing is added. Commands added
	 * later are offered strings first, because command scans cmdVector from the end.
	 */
	void addDrawCmd(String className) {
		int num = cmdVector.size();
		for (int i = 0; i < num; i++) {
			if (cmdVector.elementAt(i).getClass().getName().equals(className)) {
				DrawDebug.serious("# " + className + " already registered");
				return;
			}
		}
		try {
			Class cls = Class.forName(className);
			DrawCmd cmd = (DrawCmd) cls.newInstance();
			cmd.setDrawCanvas(this);
			cmdVector.addElement(cmd);
			if (debugMode != DEBUG_NONE) {
				DrawDebug.serious("Add DrawCmd: " + className);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a command that is already built, with no duplicate check.
	 */
	void addDrawCmdStatic(DrawCmd drawCmd) {
		try {
			drawCmd.setDrawCanvas(this);
			cmdVector.addElement(drawCmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PopupMenu getPopupMenu() {
		return popup;
	}

	public void setPopupMenu(PopupMenu popup) {
		this.popup = popup;
	}

	/**
	 * Walks up the parents until a Frame is found, and returns null otherwise. When the canvas has
	 * a parent, compBound ends up holding the bounds of the last ancestor visited, which is the
	 * Frame or the topmost container.
	 */
	public Frame getFrame() {
		Component comp = getParent();
		if (comp != null) {
			compBound = comp.getBounds();
		}
		while (comp != null) {
			if (comp instanceof Frame) {
				return (Frame) comp;
			}
			comp = comp.getParent();
			if (comp != null) {
				compBound = comp.getBounds();
			}
		}
		return null;
	}

	public Vector<String> getCmdHistory() {
		return cmdHistory;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * Unlike addDrawCmd and addDrawCmdStatic, this does not call setDrawCanvas.
	 */
	public void addCmd(DrawCmd cmd) {
		cmdVector.addElement(cmd);
	}

	/**
	 * Count of callers currently inside commandWait; checkIn lets one in at a time.
	 */
	int waitCount = 0;

	/**
	 * The first caller enters at once. A later caller sleeps with a doubling delay and retries:
	 * starting at 10 ms, it sleeps 10, 20, 40 and so on up to 5120 ms, then stops because the
	 * delay has reached 5000. That is about ten seconds in total, after which it returns false.
	 */
	boolean checkIn(long millis) {
		if (waitCount == 0) {
			DrawDebug.debug("check-in: " + waitCount);
			waitCount++;
			return true;
		}
		do {
			try {
				Thread.sleep(millis);
				if (waitCount == 0) {
					DrawDebug.debug("check-in after waiting");
					waitCount++;
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (millis >= 5000) {
				break;
			}
			millis *= 2;
		} while (waitCount > 0);
		DrawDebug.debug("check-in time out!: " + waitCount);
		return false;
	}

	/**
	 * Never drops the count below zero, so an extra call does nothing.
	 */
	synchronized void checkOut() {
		if (waitCount > 0) {
			waitCount--;
			DrawDebug.debug("check-out:" + waitCount);
		}
	}

	/**
	 * The command runs on a new DrawCmdThread; the value returned is whatever getResult reports
	 * right after start.
	 */
	public boolean commandExec(String cmdStr, boolean fRecord) {
		DrawCmdThread cmdThread = new DrawCmdThread(this);
		cmdThread.setCommand(cmdStr, fRecord);
		try {
			cmdThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmdThread.getResult();
	}

	//-------------------------------------------------------------------------
	public boolean commandWait(String cmdStr, boolean fRecord) {
		String result = null;
		if (!checkIn(10)) {
			return false;
		}
		DrawDebug.debug("wait start:");
		result = command(cmdStr, fRecord);
		DrawDebug.debug("wait end");
		checkOut();
		return result != null ? true : false;
	}

	//------+--------------+----+-----
	public String command(String rawCmd, boolean fRecord) {
		int index = 0;
		int foundIndex = -1;
		boolean fMatched = false;
		int size = 0;
		String cmdStr = rawCmd.trim();

		//////comment lines are skipped/////
		if (cmdStr.startsWith("#") || cmdStr.startsWith("//")) {
			return null;
		}
		if (fBusy) {
			DrawDebug.debug("busy...");
			return "busy";
		}
		fBusy = true;
		// Recording appends to cmdRecord and moves cmdCurrent to the string in cmdHistory, adding
		// it only if it is new. Example: with a history of source source, mondrian, clear,
		// recording clear sets cmdCurrent to 2, and a new string foo is appended at 3.
		if (fRecord) {
			cmdRecord.addElement(cmdStr);
			size = cmdHistory.size();
			foundIndex = cmdHistory.indexOf(cmdStr);
			if (foundIndex == -1) {
				cmdHistory.addElement(cmdStr);
				cmdCurrent = cmdHistory.size() - 1;
			} else {
				cmdCurrent = foundIndex;
			}
		}
		fRedraw = false;
		// cmdCanvas gets the first chance. When it takes the string, no DrawCmd runs, nothing is
		// redrawn, incGeneration is not called, and null is returned because fMatched stays false.
		if (!cmdCanvas.onCommand(cmdStr)) {
			// Every command is offered the string, newest first, and more than one may match; the
			// canvas is redrawn if any matching command asks for it.
			for (index = cmdVector.size() - 1; index >= 0; index--) {
				DrawCmd drawCmd = cmdVector.elementAt(index);
				DrawDebug.check("onCommand " + index + " " + drawCmd.getName());
				if (drawCmd != null) {
					try {
						if (drawCmd.onCommand(cmdStr)) {
							fMatched = true;
							if (drawCmd.checkRedraw()) {
								fRedraw = true;
							}
						}
					} catch (RuntimeException | Error e) {
						// An exception or Error from one command is printed and the remaining
						// commands still run.
						e.printStackTrace();
					}
				}
			}
			DrawDebug.check("+++: redrawUpdate start");
			// Repaints only when fRedraw was set, then closes the generation if objects were
			// tagged during this command.
			redrawUpdate();
			DrawDebug.check("+++: redrawUpdate end");
			incGeneration();
		}
		System.out.println(cmdStr);
		fBusy = false;
		if (fMatched) {
			// Returns a copy of resultMsg, the text that setStatus last stored, which a command
			// may have set while it ran.
			return new String(resultMsg);
		} else {
			return null;
		}
	}

	/**
	 * Differs from command: there is no busy check, no cmdCanvas step, no exception handling and
	 * no redraw, though it still clears fBusy and closes the generation. fRedraw is left for the
	 * caller.
	 */
	public String command2(String _cmdStr, boolean fRecord) {
		int index = 0;
		int foundIndex = -1;
		boolean fMatched = false;
		int size = 0;
		String cmdStr = _cmdStr.trim();
		//
		if (cmdStr.startsWith("#") || cmdStr.startsWith("//")) {
			return null;
		}
		if (fRecord) {
			cmdRecord.addElement(cmdStr);
			size = cmdHistory.size();
			foundIndex = cmdHistory.indexOf(cmdStr);
			if (foundIndex == -1) { //new command
				cmdHistory.addElement(cmdStr);
				cmdCurrent = cmdHistory.size() - 1;
			} else {
				cmdCurrent = foundIndex;
			}
		}
		fRedraw = false;
		for (index = cmdVector.size() - 1; index >= 0; index--) {
			DrawCmd drawCmd = cmdVector.elementAt(index);
			if (drawCmd != null) {
				if (drawCmd.onCommand(cmdStr)) {
					fMatched = true;
					if (drawCmd.checkRedraw()) {
						fRedraw = true;
					}
				}
			}
		}
		incGeneration();
		fBusy = false;
		if (fMatched) {
			return new String(resultMsg);
		} else {
			return null;
		}
	}

	/**
	 * Created once at the size the canvas has at that moment and not rebuilt on resize; it stays
	 * null, and is tried again on the next call, while createImage returns null.
	 */
	public Image getCheckImageBuffer() {
		Dimension d = getSize();
		if (chkImage == null) {
			chkImage = createImage(d.width, d.height);
		}
		return chkImage;
	}

	/**
	 * Slot 0 is replaced rather than appended, so at most one object is set through this method. A
	 * DrawImage is sized to rectFrame.
	 */
	public synchronized DrawObject setBackObject(DrawObject obj) {
		if (backObjects.size() > 0) {
			backObjects.setElementAt(obj, 0);
		} else {
			backObjects.addElement(obj);
		}
		if (obj instanceof DrawImage) {
			((DrawImage) obj).resetSize(rectFrame, 0, 0, 0);
		}
		return obj;
	}

	public Vector<DrawObject> getObjectTree() {
		return drawObjects.getObjects();
	}

	// ----+----------------+----
	public synchronized void reset() {
		visitBuffer("home");
		drawRoot.removeAllElements();
		drawRoot.insertObject(drawObjects);
		//
		crntObject = null;
		redraw();
	}

	public synchronized void resetBuffer() {
		drawObjects.removeAllElements();
		crntObject = null;
		redraw();
	}

	/**
	 * Removes only visible top-level objects, so objects hidden by undo remain. Walking backward
	 * keeps the indices still to be visited valid after each removal.
	 */
	public synchronized void clear() {
		Dimension d = getSize();
		for (int i = drawObjects.size() - 1; i >= 0; i--) {
			if (((DrawObject) drawObjects.elementAt(i)).getVisible()) {
				drawObjects.remove(i);
			}
		}
		crntObject = null;
		redraw();
	}

	/**
	 * Shows a wait cursor around a single fade pass.
	 */
	public synchronized void redraw() {
		Cursor holdCursor = this.getCursor();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.redraw(1);
		setCursor(holdCursor);
	}

	/**
	 * Paints through desolve on the screen Graphics; timeout shapes the fade, and a value of 1
	 * gives a single frame at full alpha.
	 */
	public synchronized void redraw(int timeout) {
		clipMode = CLIP_NORMAL;
		desolve(getGraphics(), timeout);
		this.fRedraw = false;
	}

	public void redrawUpdate() {
		if (fRedraw) {
			redraw();
		}
	}

	public void redrawUpdate(int timeout) {
		clipMode = CLIP_NORMAL;
		if (fRedraw) {
			redraw(timeout);
		}
	}

	//---------------------------------------------------------
	public DrawLevelManager getDrawLevelManager() {
		return levelMgr;
	}

	public void setDebugMode(int df) {
		debugMode = df;
	}

	/**
	 * null returns to pointing mode and clears all gesture state. A name without a dot is
	 * qualified with packageName, so DrawLine becomes sketch.tool.draw.DrawLine when that is the
	 * package. drawClass is cleared here and picked up again on the next press.
	 */
	public void setDrawMode(String objClass) {
		if (objClass == null) {
			crntObject = null;
			pointObject = null;
			lastMoveObject = null;
			pointIndex = -1;
			lastMoveIndex = -1;
			crntObjClass = null;
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else {
			if (objClass.indexOf(".") < 0) {
				objClass = packageName + "." + objClass;
			}
			crntObjClass = objClass;
			drawClass = null;
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public String getDrawMode() {
		return crntObjClass;
	}

	public void clearArgPoints() {
		argPoints.clear();
	}

	/**
	 * Returns the new count; generateObject hands the collected points to DrawObject.create.
	 */
	public int addArgPoint(int x, int y) {
		argPoints.add(new Point(x, y));
		return argPoints.size();
	}

	public DrawPointVector getArgPoints() {
		return argPoints;
	}

	public synchronized DrawAttr getDrawAttr() {
		return drawAttr;
	}

	public void setDefaultLinewidth(int wd) {
		drawAttr.setLinewidth(wd);
	}

	public int getDefaultLinewidth() {
		return drawAttr.getLinewidth();
	}

	public void setDefaultFill(int mode) {
		drawAttr.setFill(mode);
	}

	public int getDefaultFill() {
		return drawAttr.getFill();
	}

	public void setDefaultConnect(int mode) {
		drawAttr.setConnect(mode);
	}

	public int getDefaultConnect() {
		return drawAttr.getConnect();
	}

	public void setDefaultForeground(Color col) {
		drawAttr.setForeground(col);
	}

	public synchronized Color getDefaultForeground() {
		return drawAttr.getForeground();
	}

	public Color getDefaultBackground() {
		return drawAttr.getBackground();
	}

	public void setDefaultAlpha(float alpha) {
		drawAttr.setAlpha(alpha);
	}

	public float getDefaultAlpha() {
		return drawAttr.getAlpha();
	}

	public void setDefaultBackground(Color col) {
		drawAttr.setBackground(col);
	}

	public void setDefaultImage(String fName) {
		defaultImage = DrawImage.setDefaultImage(fName);
	}

	//---------[rect-area set methods]---------//
	public void setRectArea(int x, int y, int w, int h, Color col) {
		setRectArea(x, y, w, h);
		setRectAreaColor(col);
	}

	/**
	 * Updates the existing Rectangle in place, so references obtained from getRectArea stay
	 * current.
	 */
	public void setRectArea(int x, int y, int w, int h) {
		if (rectFrame == null) {
			rectFrame = new Rectangle(x, y, w, h);
		} else {
			rectFrame.setBounds(x, y, w, h);
		}
	}

	/**
	 * Copies the argument. A null frame also switches the background to white, and draw_back then
	 * fills the clip area white instead of a frame.
	 */
	public void setRectArea(Rectangle rect) {
		if (rect == null) {
			rectFrame = null;
		} else {
			if (rectFrame == null) {
				rectFrame = new Rectangle(rect);
			} else {
				rectFrame.setBounds(rect);
			}
		}
		if (rectFrame == null) {
			setBackground(Color.white);
		} else {
			setBackground(defaultBackColor);
		}
	} //setRectArea(Rect-)
	
	/**
	 * Every layout resets the frame to the full screen size, replacing any frame set earlier.
	 */
	@Override
	public void doLayout(){
		setRectAreaScreen();
		super.doLayout();
	}

	/**
	 * Normalizes two corners given in any order: 50, 80, 10, 20 gives x 10, y 20, width 40, height
	 * 60.
	 */
	public void setFrame(int left, int top, int right, int bottom) {
		setRectArea(Math.min(left, right), Math.min(top, bottom), Math.abs(right
				- left), Math.abs(bottom - top));
	}

	/**
	 * Sets the frame to the size of the parent at origin 0, 0; without a parent, nothing changes.
	 */
	public void setRectAreaParent() {
		Component parent = getParent();
		Dimension d = null;
		if (parent == null) {
			return;
		} else {
			d = parent.getSize();
		}
		if (rectFrame == null) {
			rectFrame = new Rectangle(0, 0, d.width, d.height);
		} else {
			rectFrame.x = 0;
			rectFrame.y = 0;
			rectFrame.width = d.width;
			rectFrame.height = d.height;
		}
	}
	public void setRectAreaScreen() {
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();
		if (rectFrame == null) {
			rectFrame = new Rectangle(0, 0, screenSize.width,
					screenSize.height);
		} else {
			rectFrame.x = 0;
			rectFrame.y = 0;
			rectFrame.width = screenSize.width;
			rectFrame.height = screenSize.height;
		}
	}

	/**
	 * The new color is taken only while the current one is non-null, so passing null once stops
	 * frame filling in draw_back, and later calls are ignored.
	 */
	public void setRectAreaColor(Color col) {
		if (rectFrameColor != null) {
			rectFrameColor = col;
		}
	}

	public Rectangle getRectArea() {
		return rectFrame;
	}

	public Color getRectAreaColor() {
		return rectFrameColor;
	}

	public void setTextField(TextField tfield) {
		textField = tfield;
	}
	
	public void requestTextFocus() {
		if (textField != null) {
			textField.requestFocus();
		}
	}

	public synchronized void setText(String text) {
		if (textField != null) {
			textField.setText(text);
			textField.enableInputMethods(true);
		}
	}

	/**
	 * Requires a non-null field. The field is made read-only for the user, and setStatus writes to
	 * it.
	 */
	public void setStatusField(TextField tfield) {
		statField = tfield;
		statField.setEditable(false);
	}

	/**
	 * Builds resultMsg from the generation, buffer, source and message, for example 1: home:
	 * source: clear, or 1: home: - : clear when there is no source.
	 */
	public synchronized void setStatus(String msg) {
		String src;
		if (drawSource != null) {
			src = drawSource.getName();
		} else {
			src = "- ";
		}
		resultMsg = nextGeneration + ": " + nameOfRoot + ": " + src + ": "
				+ msg;
		if (statField != null) {
			statField.setText(resultMsg);
		}
	}

	/**
	 * Bit test: with debugMode 3, DEBUG_PRNT (2) gives 3 & 2 = 2 and so true, while DEBUG_OPRT (4)
	 * gives 0 and so false.
	 */
	boolean checkDebugMode(int mode) {
		return (debugMode & mode) != DEBUG_NONE;
	}

	public DrawColorPaletteCanvas getColorPaletteCanvas() {
		return pc;
	}

	public boolean exportColorPalette0(String fileName) {
		if (fileName == null) {
			return false;
		}
		return (pc.getDrawColorVector().exportFile(fileName));
	}

	/**
	 * Writes the palette text in one call; closing the BufferedWriter flushes it to the file.
	 * Returns false when there is no palette canvas or on any I/O failure.
	 */
	public boolean exportColorPalette(String fileName) {
		if (fileName == null) {
			return false;
		}
		if (pc == null) {
			return false;
		}
		String palString=pc.getDrawColorVector().toText();
		//---------------------
		try{
			FileWriter fWriter=new FileWriter(fileName);
			BufferedWriter writer=new BufferedWriter(fWriter);
			writer.write(palString,0,palString.length());
			writer.close();
			fWriter.close();
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		//---------------------
		return true;
	}

	public boolean importColorPalette0(String fileName) {
		if (fileName == null) {
			return false;
		}
		if (dp == null) {
			dp = new DrawPalette(getFrame()); //only once
			pc = new DrawColorPaletteCanvas();
			dp.setCanvas(pc);
			pc.setDrawCanvas(this);
		}
		DrawColorVector dcv = pc.getDrawColorVector();
		dp.setVisible(false);
		return (dcv.importFile(fileName));
	}

	/**
	 * Reads the file line by line, drops lines that start with #, joins the rest with newlines and
	 * hands the text to the color vector of the palette.
	 */
	public boolean importColorPalette(String fileName) {
		if (fileName == null) {
			return false;
		}
		String palString="";
		if (dp == null) {
			dp = new DrawPalette(getFrame()); //only once
			// setCanvas shows the palette, so it must already know the canvas it paints from.
			pc = new DrawColorPaletteCanvas(this);
			dp.setCanvas(pc);
			pc.setDrawCanvas(this);
		}
		DrawColorVector dcv = pc.getDrawColorVector();
		//---------------------
		try{
			FileReader fReader=new FileReader(fileName);
			BufferedReader reader=new BufferedReader(fReader);
			String line=null;
			StringBuffer sBuf=new StringBuffer();
			while((line=reader.readLine())!=null){
				if(line.startsWith("#")) continue;
				sBuf.append(line+"\n");
			}
			reader.close();
			fReader.close();
			dcv.fromText(sBuf.toString());
		} catch (Exception e) {
			// A failure while reading or in fromText returns false before the palette window is
			// hidden.
			e.printStackTrace();
			return false;
		}
		
		//---------------------
		
		dp.setVisible(false);
		return true;
	}

	//---------------------------------------------------
	// Event handlers
	//---------------------------------------------------
	//------[ ActionListener ]------
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Dispatches on the action string. The palette windows are created on first use and shown
		// at xl, yl, the last press position in model coordinates. Unknown actions go to cmdCanvas
		// and then to command with recording.
		String action = evt.getActionCommand();
		if (action.equals("color-palette")) {
			if (dp == null) {
				pc = new DrawColorPaletteCanvas(this);
				dp = new DrawPalette(getFrame(), pc);
			} else {
				pc.resetVector();
			}
			dp.setLocation(xl, yl);
			dp.setVisible(true);
		} else if (action.equals("update-palette")) {
			if (dp == null) {
				pc = new DrawColorPaletteCanvas(this);
				dp = new DrawPalette(getFrame(), pc);
			}
			pc.setMode(DrawColorPaletteCanvas.UPDATE);
			dp.setVisible(false);
		} else if (action.equals("image-palette")) {
			if (dp == null) {
				pc = new DrawColorPaletteCanvas(this);
				dp = new DrawPalette(getFrame(), pc);
			}
			pc.setMode(DrawColorPaletteCanvas.IMAGE);
			dp.setLocation(this.xl, this.yl);
			dp.setVisible(true);
		} else if (action.equals("color-check")) {
			DrawColorMap cmap = new DrawColorMap();
			cmap.setDrawCanvas(this);
			cmap.updateMap();
			cmap.createMap(10, 20, 300, 200);
		} else if (action.equals("primitive-palette")) {
			setDrawMode(null);
			if (dp == null) {
				dp = new DrawPalette(getFrame());
				pc = new DrawColorPaletteCanvas(this);
				dp.setCanvas(pc);
				pc.setDrawCanvas(this);
			}
			dp.setLocation(this.xl, this.yl);
			dp.setVisible(true);
		} else if (action.equals("debug")) {
			// Requires the enclosing Frame to be a DrawFrame.
			DrawFrame draw = (DrawFrame) this.getFrame();
			draw.actionPerformed(evt);
		} else if (action.equals("---")) {
			return;
		} else if (action.equals("redraw")) {
			this.command(action, true);
			this.redrawUpdate();
		} else if (action.equals("pro") || action.equals("plain") || action.equals("semipro")) {
			ActionListener draw = (ActionListener) this.getFrame();
			draw.actionPerformed(evt);
		} else if (action.equals("junior")) {
			ActionListener draw = (ActionListener) this.getFrame();
			draw.actionPerformed(evt);
		} else if (action.equals("exit")) {
			System.exit(0);
		} else if (cmdCanvas.onCommand(action))
			;
		else {
			// Recorded like a typed command, then repainted if a command asked for it.
			this.command(action, true);
			this.redrawUpdate();
		}
	}

	//------[ MouseListener ]------
	@Override
	public void mouseClicked(MouseEvent evt) {
	}

	/**
	 * Takes key focus when the pointer enters, so key commands reach this canvas, and raises the
	 * palette if it is showing.
	 */
	@Override
	public void mouseEntered(MouseEvent evt) {
		Object source = evt.getSource();
		if (!(source instanceof PopupMenu)) {
			this.requestFocus();
			if (dp != null) {
				if (dp.isShowing()) {
					dp.toFront();
				}
			}
		}
	}

	@Override
	public void mouseExited(MouseEvent evt) {
	}

	/**
	 * Maps a screen point to model coordinates. Point.setLocation rounds the double result, so
	 * with a scale of 2 the point 101, 60 becomes 51, 30, because 50.5 rounds up. Without a
	 * transform, or on failure, the argument itself is returned.
	 */
	Point inverseTransform(Point src) {
		Point dst = new Point();
		if (at != null) {
			try {
				at.inverseTransform(src, dst);
			} catch (Exception exp) {
				return src;
			}
			return dst;
		} else {
			return src;
		}
	}

	/**
	 * Maps a model point to screen coordinates, the reverse of inverseTransform, with the same
	 * fallback.
	 */
	Point normalTransform(Point src) {
		Point dst = new Point();
		if (at != null) {
			try {
				at.transform(src, dst);
			} catch (Exception exp) {
				return src;
			}
			return dst;
		} else {
			return src;
		}
	}

	// object status: 0 = unselected, 1 = moving, 2 = selected
	@Override
	public void mousePressed(MouseEvent evt) {
		// Converts the press position to model coordinates first and keeps it in xl, yl, the
		// reference point from which mouseDragged measures moves.
		Point res = null;
		xl = evt.getX();
		yl = evt.getY();
		res = inverseTransform(new Point(xl, yl));
		xl = res.x;
		yl = res.y;
		// A press without the left button only opens the popup menu, if one is set, and leaves the
		// rest of the gesture state untouched.
		if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
			if (popup != null) {
				popup.show(this, xl, yl);
			}
			return;
		}
		//--------------------------------------------
		try {
			Graphics g = getGraphics();
			clickCount = evt.getClickCount();
			// Chooses drawing or pointing mode for this whole gesture from crntObjClass.
			drawClass = crntObjClass;
			if (drawClass == null) { //Not-Drawing-Mode
				int matchIndex = -1;
				matchIndex = hitCheckOnVector(xl, yl);
				if (matchIndex != -1) {
					pointObject = (DrawObject) drawObjects.elementAt(matchIndex);
					pointIndex = -1;
					int stat = pointObject.getStatus();
					// A copy of the bounds taken before the gesture changes the object;
					// mouseReleased repaints this area.
					lastBounds = new Rectangle(pointObject.getBounds()); //copied
					// A single click on an unselected object highlights it and sends it a click
					// event. A double click selects it (CONTROL).
					if (stat == DrawObject.NORMAL) {
						if (clickCount == 1) {
							pointObject.setStatus(DrawObject.HIGHLIGHT);
							drawOpMsg("click: " + pointObject.getId());
							pointObject.handleEvent(new DrawEvent(pointObject,
									DrawEvent.DRAW_EVENT_ONCLICK, new Point(xl, yl), null));
							pointObject.saveBound();
						} else {
							displayObjectXOR(pointObject);
							pointObject.setStatus(DrawObject.CONTROL);
						}
						displayObject(pointObject);
					} else if (stat == DrawObject.CONTROL) {
						if (clickCount == 1) {
							pointIndex = pointObject.checkHitControl(xl, yl);
							if (pointIndex >= 0) {
								lastBounds = new Rectangle(pointObject.getBounds()); //copied
							}
						} else {
							displayObjectXOR(pointObject);
							pointObject.setStatus(DrawObject.NORMAL);
						}
						displayObject(pointObject);
					}
				} else { // matchIndex < 0 : Normal Drag
					// Pressing empty space clears pointObject and records the start point in x1,
					// y1.
					pointObject = null;
					x1 = xl;
					y1 = yl;
					firstDrag = true;
				}
			} else { //Drawing-Mode
				if (drawAttr == null) {
					drawAttr = new DrawAttr();
				}
				// The first press creates the object from drawClass with the current attributes
				// and stores point 0, leaving pointIndex at 1. A failed creation throws, and the
				// catch below prints it.
				if (crntObject == null) { //first point
					crntObject = DrawObject.create(this, drawAttr, drawClass);
					if (crntObject == null) {
						throw new Exception("Creation Failed: " + drawClass);
					}
					pointIndex = 0;
					crntObject.setPoints(pointIndex++, xl, yl);
				} else if (clickCount > 1) {
					if (!firstDrag) {
						displayObjectXOR(crntObject);
					} // 1st Drag
					crntObject.setPoint(pointIndex, xl, yl);
displayObjectXOR(crntObject);
drawObjects.insertObject(crntObject);
					displayObject(crntObject);
					lastBounds = new Rectangle(crntObject.getBounds()); //copied
					update(g, lastBounds);
					crntObject = null;
					xl = -1;
				} else {
					if (!firstDrag) {
						displayObjectXOR(crntObject);
					} // 1st Drag
					crntObject.setPoint(pointIndex++, xl, yl);
displayObjectXOR(crntObject);
				} //multi-click of drawMode 
			} //drawMode
			// Tells the next drag or move handler to skip its first displayObjectXOR call.
			firstDrag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//------[ MouseMotionListener ]------
	@Override
	public void mouseDragged(MouseEvent evt) {
		// An object that the level manager marks as not movable blocks the whole drag.
		if (crntObject != null) {
			if (!levelMgr.isMovable(crntObject)) {
				return;
			}
		}
		// Each step calls displayObjectXOR before and after changing a point, skipping the first
		// call when firstDrag is set.
		if (drawClass != null) { //drawingMode
			xl = evt.getX();
			yl = evt.getY();
			Point res = inverseTransform(new Point(xl, yl));
			xl = res.x;
			yl = res.y;
			if (crntObject != null) { //lastPointDrag
				Graphics g = getGraphics();
				if (!firstDrag) {
					displayObjectXOR(crntObject);
				}
				int szParam = 0;
				// getParamSize selects how the drag changes points. A positive fixed count sets
				// point pointIndex; 0 lets setPointWithOpt decide and advances pointIndex when it
				// returns 0; -1 overwrites the current point.
				if ((szParam = crntObject.getParamSize()) > 0) { //FIXEDparameter
					crntObject.setPoints(pointIndex, xl, yl);
				} else if (szParam == 0) { //variableParameter
					if (crntObject.setPointWithOpt(pointIndex, xl, yl) == 0) {
						pointIndex++;
					}
				} else if (szParam == -1) { //OpenParameter
					crntObject.setPoint(pointIndex, xl, yl);
				}
displayObjectXOR(crntObject); 
			}
		} else { //nonDrawingMode
			int x = evt.getX(); //raw(not-inverseTransform)
			int y = evt.getY();
			Point res = inverseTransform(new Point(x, y));
			x = res.x;
			y = res.y;
			// Without a control point, the drag moves every selected object by the change since
			// the last event, under the canvas lock, and then stores the new position. Example:
			// with xl at 50 and the pointer at 53, the objects move 3 units right.
			if (pointIndex < 0) { //no control point: move selected objects
				synchronized (this) {
					paintControlXOR(); //erase all anchor-point
					if (pointObject != null) {
						if (!levelMgr.isMovable(pointObject)) {
							return;
						}
					}
					if (pointObject != null) {
if (pointObject.matchStatus(1)) {
	displayObjectXOR(pointObject);
}
					}
					translateXOR(drawObjects.getObjects(), x - xl, y - yl);
					xl = x;
					yl = y; //last-drag-point
					paintControlXOR(); //redraw all anchor-point
					if (pointObject != null) {
if (pointObject.matchStatus(1)) {
	displayObjectXOR(pointObject);
}
					}
				} //synchronized
				// Looks for an object under the pointer other than the dragged one, to report a
				// possible drop target.
				int indx = hitCheckOnVector(x, y, pointObject);
				if (indx != -1) {
					DrawObject obj = (DrawObject) drawObjects.elementAt(indx);
					drawOpMsg("hitCheckOnVector: " + obj.getId() + " at [x: " + x + " y: "
							+ y + "]");
				} else {
					drawOpMsg("hitCheckOnVector: " + "(null)");
				}
				lastMoveIndex = indx;
			} else { //control-point drag
				Graphics g = getGraphics();
				xl = x;
				yl = y;
				if (pointObject != null) {
displayObjectXOR(pointObject);
pointObject.setPoint(pointIndex, x, y);
displayObjectXOR(pointObject);
				}
			}
		}
		// From here on, the drag and move handlers make the erasing displayObjectXOR call before
		// redrawing.
		firstDrag = false;
	}

	@Override
	public void mouseMoved(MouseEvent evt) {
		// In drawing mode, the preview follows the pointer. In pointing mode, the handler tracks
		// the object under the pointer, sends exit and enter events when that object changes, and
		// sets the cursor.
		Cursor cursor;
		int x = evt.getX();
		int y = evt.getY();
		Point res = inverseTransform(new Point(x, y));
		x = res.x;
		y = res.y;
		if (drawClass != null) { //drawingMode
			if (crntObject != null) {
				Graphics g = getGraphics();
				if (!firstDrag) {
					displayObjectXOR(crntObject);
				}
				// Only objects with a variable or open point count follow the pointer while it
				// moves; fixed-count shapes change only while dragging.
				if (crntObject.getParamSize() <= 0) {
					crntObject.setPoint(pointIndex, x, y);
				}
displayObjectXOR(crntObject);
			}
			firstDrag = false;
			cursor = new Cursor(Cursor.DEFAULT_CURSOR);
			this.setCursor(cursor);
		} else { //only pointing
			int matchIndex = hitCheckOnVector(x, y);
			DrawObject obj = null;
			if (matchIndex != -1) {
				obj = (DrawObject) drawObjects.elementAt(matchIndex);
				drawOpMsg("pointing: object id:" + obj.getId() + " at [x: " + x + " y: "
						+ y + "]");
			} else {
				obj = null;
				drawOpMsg("pointing: [non-object]");
			}
			// The old object gets its exit event before the new one gets its enter event.
			if (focusObject != obj) { //Focus will move
				if (focusObject != null) {
					drawOpMsg("focus exit: " + focusObject.getId());
					focusObject.handleEvent(new DrawEvent(focusObject, DrawEvent.DRAW_EVENT_ONEXIT,
							new Point(x, y), null));
					cursor = new Cursor(Cursor.DEFAULT_CURSOR);
					this.setCursor(cursor);
				}
				if (obj != null) {
					// Hidden objects get no enter event and no cursor change, although they still
					// become focusObject below.
					if (obj.visible) {
						drawOpMsg("focus enter: " + obj.getId() + " at [x: " + x
								+ " y: " + y + "]");
						DrawObject tmpObject = obj;
						obj.handleEvent(new DrawEvent(obj, DrawEvent.DRAW_EVENT_ONENTER, new Point(x, y),
								obj));
						// Over a selected object, the cursor shows a crosshair on a control point
						// and a move cursor elsewhere; pointIndex keeps the control point that was
						// found.
						if (obj.getStatus() == DrawObject.CONTROL) {
							pointIndex = obj.checkHitControl(x, y);
							if (pointIndex >= 0) { //present-statusSelectedControlPoint
								drawOpMsg("pointing: " + obj.getId() + " at [x: " + x
										+ " y: " + y + "]" + " as control point ["
										+ pointIndex + "]");
								cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
								this.setCursor(cursor);
							} else {
								drawOpMsg("pointing: " + obj.getId() + " at [x: " + x
										+ " y: " + y + "]" + " as control point [-]");
								cursor = new Cursor(Cursor.MOVE_CURSOR);
								this.setCursor(cursor);
							}
						} else {
							drawOpMsg("pointing: " + obj.getId() + " at [x: " + x + " y: "
									+ y + "]");
							cursor = new Cursor(Cursor.MOVE_CURSOR);
							this.setCursor(cursor);
						}
					}
				}
			} else { //focus stays on the pointed object
				// Focus is unchanged, so only the message and the cursor are refreshed, showing
				// the text of an icon or the script of the object.
				if (obj != null) {
					if (obj.visible) {
						if (obj instanceof DrawIcon) {
							drawOpMsg("pointing: " + ((DrawIcon) obj).getText());
						} else {
							drawOpMsg("pointing: " + obj.getScript());
						}
						if (obj.getStatus() == DrawObject.CONTROL) {
							pointIndex = obj.checkHitControl(x, y);
							if (pointIndex >= 0) //present-statusSelectedControlPoint
							{
								drawOpMsg("pointing: " + obj.getId() + " at [x: " + x
										+ " y: " + y + "]" + " as control point ["
										+ pointIndex + "]");
								cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
								this.setCursor(cursor);
							} else {
								drawOpMsg("pointing= " + obj.getId() + " at [x: " + x
										+ " y: " + y + "]" + " as control point [-]");
								cursor = new Cursor(Cursor.MOVE_CURSOR);
								this.setCursor(cursor);
							}
						} else {
							if (obj.visible) { //present
								drawOpMsg("pointing= " + obj.getId() + " at [x: " + x + " y: "
										+ y + "]");
								cursor = new Cursor(Cursor.MOVE_CURSOR);
								this.setCursor(cursor);
							}
						}
					}
				} else { //no object pointed
					cursor = new Cursor(Cursor.DEFAULT_CURSOR);
					this.setCursor(cursor);
				}
			}
			// Remembered on every move so that the next move can tell whether focus changed.
			focusObject = obj;
			lastMoveIndex = matchIndex;
		}
	}

	//------[ MouseListener ]------
	@Override
	public void mouseReleased(MouseEvent evt) {
		// Converts the release point and completes or updates the gesture that mousePressed
		// started.
		Graphics g = null;
		if (dp != null) { //turn back palette
			dp.toFront();
		}
		int x = evt.getX();
		int y = evt.getY();
		Point res = inverseTransform(new Point(x, y));
		x = res.x;
		y = res.y;
		g = getGraphics();
		if (drawClass != null) { //Drawing-Mode 
			if (crntObject != null) { //lastPointDrag
				int szParam = crntObject.getParamSize();
				// Completion rule: a fixed-count object finishes once pointIndex + 1 reaches its
				// count, a variable one on every release, and an open one only on a multi-click.
				// Example: a 3-point shape is not done after the first release, since 3 <= 2
				// fails. The next press sets point 1 and raises pointIndex to 2, and the next
				// release passes 3 <= 3.
				if ((szParam > 0 && szParam <= pointIndex + 1) ||
						(szParam == 0) || ((szParam < 0 && clickCount > 1))) {
					if (!firstDrag) {
						displayObjectXOR(crntObject);
					}
					crntObject.setPoint(pointIndex, x, y);
displayObjectXOR(crntObject); 
					crntObject.adjustSize();
					// Appended with addElement here, while the double-click path in mousePressed
					// uses insertObject.
					drawObjects.addElement(crntObject);
					displayObject(crntObject);
					lastBounds = new Rectangle(crntObject.getBounds()); //copied
					update(g, lastBounds);
					// Plays the sound only when it can be loaded.
					if(DrawSound.getSound("sound/drip.au")!=null){
						DrawSound.getSound("sound/drip.au").play();
					}
					crntObject = null;
					xl = -1;
				} else {
					if (!firstDrag) {
						displayObjectXOR(crntObject);
					}
					crntObject.setPoint(pointIndex, x, y);
displayObjectXOR(crntObject); 
					crntObject.adjustSize();
				}
			}
		} else { //-----NORMAL NON-DRAWING-MODE-----
			if (pointObject != null) {
				// A control-point edit repaints the area of the bounds saved at press time.
				if (pointIndex >= 0) {
displayObject(pointObject);
update(g, lastBounds);
				} else {
					// An object highlighted by a single click returns to normal on release, so the
					// highlight lasts only while the button is held.
					if (pointObject.getStatus() == DrawObject.HIGHLIGHT) {
						displayObjectXOR(pointObject);
						if (clickCount == 1) {
							pointObject.setStatus(DrawObject.NORMAL);
						}
displayObject(pointObject);
						update(g, lastBounds);
					}
					if (pointObject == lastMoveObject) {
						lastMoveObject = pointObject;
					}
					// DROP-detect
					int indx = hitCheckOnVector(x, y, pointObject); // exclude-pointObject
					// Drop detection: the top object under the release point, other than the
					// dragged one, gets an ONDROP event that carries the dragged object.
					if (indx != -1) {
						DrawObject obj = (DrawObject) drawObjects.elementAt(indx);
						obj.handleEvent(new DrawEvent(obj, DrawEvent.DRAW_EVENT_ONDROP, new Point(x, y),
								pointObject));
						drawOpMsg("dropped: " + pointObject.getId() + " onto "
								+ obj.getId() + " at [x: " + x + " y: " + y + "]");
					}
				}
				pointObject = null;
			}
			xl = x;
			yl = y;
		}
	} //~mouseReleased


	/**
	 * These flags make key auto-repeat run each F1 to F3 command only once per press; releasing
	 * any of the three resets all three.
	 */
	boolean fUnpressedF1=true;
	boolean fUnpressedF2=true;
	boolean fUnpressedF3=true;
	public void keyTyped(KeyEvent evt) {
	}

	/**
	 * Hides the palette on any key. Commands run here are not recorded, and a non-null result,
	 * which includes busy, triggers a one-frame redraw and a status update.
	 */
	public void keyPressed(KeyEvent evt) {
		int keyCode = evt.getKeyCode();
		String cmd=null;
		if (dp != null) {
			dp.setVisible(false);
		}
		// Holding Control restores drawClass from crntObjClass after a key release cleared it.
		if (evt.isControlDown()) {
			fControlKey = true;
			drawClass = crntObjClass;
		}
		if (evt.isShiftDown()) {
			fShiftKey = true;
		} else {
			fShiftKey = false;
		}
		// F9 runs the contents of the text field, so a text field must be set.
		if (keyCode == KeyEvent.VK_F9) {
			cmd = textField.getText();
			if (this.command(cmd, false) != null) {
				redrawUpdate(1);
				setStatus(cmd);
			}
		}else if (keyCode == KeyEvent.VK_F1) {
			if(fUnpressedF1){
				fUnpressedF1=false;
				cmd=keyMap.getCommand(keyCode);
				if(cmd!=null){
					if (this.command(cmd, false) != null) {
						redrawUpdate(1);
						setStatus(cmd);
					}
				}
			}
		}else if (keyCode == KeyEvent.VK_F2) {
			if(fUnpressedF2){
				fUnpressedF2=false;
				cmd=keyMap.getCommand(keyCode);
				if(cmd!=null){
					if (this.command(cmd, false) != null) {
						redrawUpdate(1);
						setStatus(cmd);
					}
				}
			}
		}else if (keyCode == KeyEvent.VK_F3) {
			if(fUnpressedF3){
				fUnpressedF3=false;
				cmd=keyMap.getCommand(keyCode);
				if(cmd!=null){
					if (this.command(cmd, false) != null) {
						redrawUpdate(1);
						setStatus(cmd);
					}
				}
			}
		}
		else{
			// Any other key runs the command mapped to its code, if there is one.
			cmd=keyMap.getCommand(keyCode);
			if(cmd!=null){
				if (this.command(cmd, false) != null) {
					redrawUpdate(1);
					setStatus(cmd);
				}
			}
		}
	} //keyPressed
	/**
	 * Most key actions happen on release: select all, delete, escape, Enter, history navigation
	 * and the F-key return.
	 */
	public void keyReleased(KeyEvent evt) {
		String cmd=null;
		int keyCode = evt.getKeyCode();
		// Releasing a key while Control is up clears drawClass for the current gesture.
		if (!evt.isControlDown()) { /*ctrl-up*/
			fControlKey = false;
			drawClass = null;
		} else { /*ctrl-down*/
			// Control+A selects every visible object; with Shift held, it deselects them.
			if (keyCode == KeyEvent.VK_A) {
				if (evt.isShiftDown()) {
					deselectAll(drawObjects.getObjects());
				} else {
					selectAll(drawObjects.getObjects());
				}
				redraw();
				return;
			}
		}
		// Removes every selected object and repaints.
		if (keyCode == KeyEvent.VK_DELETE) {
			deleteSelected();
			redraw();
			return;
		} else if (keyCode == KeyEvent.VK_ESCAPE) {
			// Leaves drawing mode for all canvases, since crntObjClass is static.
			crntObjClass = null;
			drawClass = null;
			return;
			//
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (textField != null) {
				String msg = textField.getText();
				if (fBusy) {
					setStatus("not-processed: " + "busy");
					return;
				}
				// Runs the typed command on a separate thread with recording. A true result is
				// reported as not processed and a false one as processed, followed by a repaint
				// check.
				if (commandExec(msg, true)) {
					setStatus("not-processed: " + msg);
				} else {
					setStatus("processed: " + msg);
					redrawUpdate();
				}
			} else {
				System.out.println("textField on DrawCanvas is null");
			}
			return;
			//
		} else if (keyCode == KeyEvent.VK_UP) {
			// Up moves back through the history and stops at the first entry.
			int size = cmdHistory.size();
			if (size > 0) {
				cmdCurrent--;
				if (cmdCurrent < 0) {
					cmdCurrent = 0;
				}
				setText(cmdHistory.elementAt(cmdCurrent));
			}
			return;
			//
		} else if (keyCode == KeyEvent.VK_DOWN) {
			int size = cmdHistory.size();
			if (size > 0) {
				// Moving Down past the last entry sets cmdCurrent to the size and blanks the
				// field, so the next Up shows the last entry again. Example: with size 3 and
				// cmdCurrent 2, Down gives 3 and an empty line.
				cmdCurrent++;
				if (cmdCurrent >= size) {
					cmdCurrent = size;
					setText("");
				} else {
					setText(cmdHistory.elementAt(cmdCurrent));
				}
			}
			return;
			//
		} else if (keyCode == KeyEvent.VK_CLEAR || keyCode == KeyEvent.VK_PAUSE) {
			setText("");
		}		
		else if (keyCode == KeyEvent.VK_F1||keyCode == KeyEvent.VK_F2||keyCode == KeyEvent.VK_F3) {
					// Releasing any of F1 to F3 re-arms all three and runs visit home, so every
					// such key press is followed by a return to the home buffer.
					fUnpressedF1=true;
					fUnpressedF2=true;
					fUnpressedF3=true;
				cmd="visit home";
				if(this.command(cmd,false)!=null){
					redrawUpdate(1);	
					this.setStatus("vist home");
				}
		}
	} /*keyReleased*/
	// **********************************	
	// 	common		
	// **********************************
	void drawOpMsg(String msg) {
		if (fDrawOpMsg == true) {
			setStatus(msg);
		}
	}

	// **********************************
	// drawObjects
	// **********************************
	public synchronized DrawObject getObject(int beId) {
		DrawObject obj = null;
		int size = drawObjects.size();
		// Linear search by id over the top-level objects. It stops at the first null element and
		// returns null, so objects after a null are not searched.
		for (int i = 0; i < size; i++) {
			obj = (DrawObject) drawObjects.elementAt(i);
			if (obj != null) {
				if (obj.getId() == beId) {
					return obj;
				}
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds the object from the points gathered by addArgPoint and inserts it into the current
	 * buffer.
	 */
	public synchronized DrawObject createObject(String className) {
		DrawObject obj = generateObject(className);
		drawObjects.insertObject(obj);
		return obj;
	}

	public synchronized DrawObject generateObject(String className) {
		return DrawObject.create(this, className, argPoints);
	}

	/**
	 * Draws straight onto the screen under at and restores the previous Graphics transform
	 * afterwards. When the canvas has no Graphics yet, it prints a debug message and returns.
	 */
	public void displayObject(DrawObject obj) {
		Graphics2D g2=(Graphics2D)getGraphics();
		if(g2==null){
			DrawDebug.println("Graphics is null: "+this); 
			return;
		}
		AffineTransform tmp=g2.getTransform();
		g2.setTransform(at);
		obj.display(g2);
		g2.setTransform(tmp);
	}

	/**
	 * Same as displayObject, but through displayXOR; the mouse handlers call it before and after
	 * each point change to erase and redraw previews.
	 */
	public void displayObjectXOR(DrawObject obj) {
		Graphics2D g2=(Graphics2D)getGraphics();
		if(g2==null){
			DrawDebug.println("Graphics is null: "+this); 
			return;
		}
		AffineTransform tmp=g2.getTransform();
		g2.setTransform(at);
		obj.displayXOR(g2);
		g2.setTransform(tmp);
	}

	public int addObject(DrawObject obj) {
		return drawObjects.insertObject(obj);
	}
	
	public int addObject(DrawObject obj,DrawObject parent) {
		return drawObjects.insertObject(obj,parent);
	}
	
	/**
	 * Only adds the bounds of the removed object to updateRect; no repaint happens here.
	 */
	public boolean deleteObject(DrawObject obj) {
		boolean result = false;
		if (obj != null) {
			result = drawObjects.removeElement(obj);
			updateClip(obj.getBounds());
		}
		return result;
	}
	public synchronized boolean deleteObject(int beId) {
		DrawObject obj = null;
		boolean result = false;
		if ((obj = getObject(beId)) != null) {
			result = deleteObject(obj);
		}
		return result;
	}
	
	/**
	 * Deselects before hiding, so a hidden object no longer counts as selected.
	 */
	public void hideObject(DrawObject obj) {
		if (obj != null) {
			obj.setStatus(DrawObject.NORMAL);
			obj.setVisible(false);
		}
	}

	public void hideObject(int beId) {
		DrawObject obj = null;
		if ((obj = getObject(beId)) != null) {
			obj.setStatus(DrawObject.NORMAL);
			obj.setVisible(false);
		}
	}

	/**
	 * Hides every object for which matchStatus(0) is false, whether visible or not, walking
	 * backward like the other selection loops.
	 */
	synchronized void hideSelected(Vector<DrawObject> objects) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (!drawObjectArg.matchStatus(0)) {
					hideObject(drawObjectArg);
				}
			}
		}
	}

	/**
	 * Applies to every visible object with that id, not just the first.
	 */
	synchronized void selectObj(int beId, boolean fStatus) {
		DrawObject drawObjectArg;
		for (int i = drawObjects.size() - 1; i >= 0; i--) {
			drawObjectArg = (DrawObject) drawObjects.elementAt(i);
			if (drawObjectArg != null && drawObjectArg.getId() == beId) {
				if (drawObjectArg.visible) {
					if (fStatus) {
						drawObjectArg.setStatus(DrawObject.CONTROL);
					} else {
						drawObjectArg.setStatus(DrawObject.NORMAL);
					}
				}
			}
		}
	}

	public void selectAll() {
		selectAll(drawObjects.getObjects());
	}

	/**
	 * Hidden objects are left unselected.
	 */
	synchronized void selectAll(Vector<DrawObject> objects) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (drawObjectArg.visible) {
					drawObjectArg.setStatus(DrawObject.CONTROL);
				}
			}
		}
	}

	public void deselectAll() {
		deselectAll(drawObjects.getObjects());
	}

	synchronized void deselectAll(Vector<DrawObject> objects) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (drawObjectArg.visible) {
					drawObjectArg.setStatus(DrawObject.NORMAL);
				}
			}
		}
	}

	public Vector<DrawObject> getSelected() {
		return getSelected(drawObjects.getObjects());
	}

	/**
	 * Unlike hideSelected and deleteSelected, this returns only the visible selected objects, in
	 * list order, in a new Vector.
	 */
	synchronized Vector<DrawObject> getSelected(Vector<DrawObject> objects) {
		int size = objects.size();
		DrawObject drawObjectArg;
		Vector<DrawObject> v = new Vector<DrawObject>();
		for (int i = 0; i < size; i++) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (drawObjectArg.visible) {
					if (!drawObjectArg.matchStatus(0)) {
						v.add(drawObjectArg);
					}
				}
			}
		}
		return v;
	}

	public void ticAll() {
		ticTree(drawObjects);
	}

	/**
	 * The parameter shadows the field of the same name; only visible objects are ticked.
	 */
	public synchronized void ticTree(DrawGroup drawObjects) {
		DrawObject drawObjectArg;
		int size = drawObjects.size();
		for (int i = 0; i < size; i++) {
			drawObjectArg = (DrawObject)drawObjects.elementAt(i);
			if (drawObjectArg != null) {
				if (drawObjectArg.visible) {
					drawObjectArg.tic();
				}
			}
		}
	}

	public void hideSelected() {
		hideSelected(drawObjects.getObjects());
	}

	public synchronized void flipVisible() {
		flipVisible(drawObjects.getObjects());
	}

	/**
	 * Deselects every top-level object and toggles its visibility, so a second call restores
	 * visibility but not the selection.
	 */
	synchronized void flipVisible(Vector<DrawObject> objects) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				drawObjectArg.setStatus(DrawObject.NORMAL);
				drawObjectArg.flipVisible();
			}
		}
	}

	/**
	 * With a source buffer, this steps through its visible objects; without one, it steps through
	 * the hidden objects of the current buffer.
	 */
	public DrawObject getNext(DrawObject currentObjectArg) {
		if (drawSource == null) {
			return getNextHide(currentObjectArg); //use-Current to make source
		}
		return getNext(drawSource.getObjects(), currentObjectArg); //use-Source
	}

	public synchronized DrawObject getNextHide(DrawObject currentObjectArg) {
		return getNextHide(drawObjects.getObjects(), currentObjectArg);
	}

	/**
	 * Returns the next hidden object after currentObjectArg, wrapping to the start and ending with
	 * the current object itself. Example: with A hidden, B current and C visible, the call returns
	 * A. A current object that is not in the list gives null, and a null one gives the first
	 * hidden object.
	 */
	synchronized DrawObject getNextHide(Vector<DrawObject> objects,
			DrawObject currentObjectArg) {
		DrawObject objectArg = null;
		int currentIdx = -1;
		int nextIdx = -1;
		int size = -1;
		if (objects == null) {
			return null;
		} else if ((size = objects.size()) == 0) {
			return null; //NoData
		} else if (currentObjectArg != null) { //currentObj-Exist 
			for (nextIdx = 0; nextIdx < size; nextIdx++) {
				if (currentObjectArg == objects.elementAt(nextIdx)) {
					currentIdx = nextIdx;
					break;
				}
			}
			if (nextIdx >= size) {
				return null;
			}
			nextIdx = currentIdx + 1;
			while (nextIdx < size) {
				objectArg = objects.elementAt(nextIdx);
				if (objectArg != null) {
					if (objectArg.visible == false) {
						return objectArg;
					}
				}
				nextIdx++;
			} //wrap around to top of list
			nextIdx = 0;
			while (nextIdx <= currentIdx) {
				objectArg = objects.elementAt(nextIdx);
				if (objectArg != null) {
					if (objectArg.visible == false) {
						return objectArg;
					}
				}
				nextIdx++;
			}
			return null;
		}
		//no-current-obj-exist
		for (nextIdx = 0; nextIdx < size; nextIdx++) {
			objectArg = objects.elementAt(nextIdx);
			if (objectArg != null) {
				if (objectArg.visible == false) {
					return objectArg;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the next visible object after currentObjectArg, wrapping around, and remembers its
	 * position in nextIndexHint. A null current object gives the first visible object without
	 * updating the hint.
	 */
	synchronized DrawObject getNext(Vector<DrawObject> objects,
			DrawObject currentObjectArg) {
		DrawObject objectArg = null;
		int currentIdx = -1;
		int nextIdx = -1;
		int size = -1;
		if (objects == null) {
			return null;
		} else if ((size = objects.size()) == 0) {
			return null; //NoData
		} else if (currentObjectArg == null) { //no-current-obj-exist
			for (nextIdx = 0; nextIdx < size; nextIdx++) {
				objectArg = objects.elementAt(nextIdx);
				if (objectArg != null) {
					if (objectArg.visible == true) {
						return objectArg;
					}
				}
			}
		} else { //currentObjArg-Exist
			//search and save currentIndex
			if (0 <= nextIndexHint && nextIndexHint < size &&
					currentObjectArg == objects.elementAt(nextIndexHint)) {
				// The hint is trusted only if that slot still holds currentObjectArg, so changes
				// to the list between calls fall back to the search.
				nextIdx = currentIdx = nextIndexHint;
			} else {
				nextIdx = 0;
				while (nextIdx < size) {
					if (currentObjectArg == objects.elementAt(nextIdx)) {
						currentIdx = nextIdx;
						break;
					}
					nextIdx++;
				}
			}
			// When the current object is missing, currentIdx stays -1: the scan runs from index 0
			// and the wrap loop is skipped.
			nextIdx = currentIdx == -1 ? -1 : currentIdx;
			nextIdx++;
			while (nextIdx < size) {
				objectArg = objects.elementAt(nextIdx);
				if (objectArg != null) {
					if (objectArg.visible == true) {
						nextIndexHint = nextIdx;
						return objectArg;
					}
				}
				nextIdx++;
			} //wrap around to top of list
			nextIdx = 0;
			while (nextIdx <= currentIdx) {
				objectArg = objects.elementAt(nextIdx);
				if (objectArg != null) {
					if (objectArg.visible == true) {
						nextIndexHint = nextIdx;
						return objectArg;
					}
				}
				nextIdx++;
			}
		}
		return null;
	}

	/**
	 * Appends a clone of each visible source object to the current buffer, in source order;
	 * nothing happens without a source or when the source is empty.
	 */
	public void copySource() {
		Vector<DrawObject> objects = null;
		DrawObject objectArg = null;
		int currentIdx = -1;
		int nextIdx = -1;
		int size = -1;
		if (drawSource != null) {
			objects = drawSource.getObjects();
		}
		if (objects == null) {
			return;
		} else if ((size = objects.size()) == 0) {
			return; //NoData
		} else if (objectArg == null) {
			for (nextIdx = 0; nextIdx < size; nextIdx++) {
				objectArg = objects.elementAt(nextIdx);
				if (objectArg != null) {
					if (objectArg.visible == true) {
						drawObjects.addElement((DrawObject) objectArg.clone(this));
					}
				}
			}
		}
		return;
	}

	/**
	 * Index 0 is painted first in normal order, so moving an object there puts it beneath the
	 * others.
	 */
	public synchronized boolean toBottom(DrawObject obj) {
		int index = 0;
		boolean stat = false;
		if ((index = drawObjects.indexOf(obj)) != -1) {
			stat = drawObjects.removeElement(obj);
			drawObjects.insertElementAt(obj, 0);
			return stat;
		} else {
			return false;
		}
	}

	public synchronized boolean toBottom(int beId) {
		DrawObject obj = null;
		boolean result = false;
		if ((obj = getObject(beId)) != null) {
			toBottom(obj);
			updateClip(obj.getBounds());
			result = true;
		}
		return result;
	}

	/**
	 * Appending makes the object the last one painted, which is on top in normal order.
	 */
	public synchronized boolean toTop(DrawObject obj) {
		int index = 0;
		if ((index = drawObjects.indexOf(obj)) != -1) {
			drawObjects.removeElement(obj);
			drawObjects.addElement(obj);
			return true;
		} else {
			return false;
		}
	}

	public synchronized boolean toTop(int beId) {
		DrawObject obj = null;
		boolean result = false;
		if ((obj = getObject(beId)) != null) {
			toTop(obj);
			updateClip(obj.getBounds());
			result = true;
		}
		return result;
	}

	////////
	void redrawObject(Graphics g, DrawObject obj) {
		updateClip(obj.getBounds());
		displayObject(obj);
		this.repaint(100);
	}

	/**
	 * Zero offsets return early. The old bounds are copied before translate, and then the old area
	 * and the new one are each repainted.
	 */
	public synchronized void moveObject(DrawObject obj, int offx, int offy) {
		Graphics g = getGraphics();
		if (offx == 0 && offy == 0) {
			return;
		}
		Rectangle old = new Rectangle(obj.getBounds());
		obj.translate(offx, offy);
		update(g, old); //erase old area first
		update(g, obj.getBounds());
	}

	/**
	 * Moves every object for which matchStatus(0) is false by the offset without drawing anything;
	 * the caller handles screen updates.
	 */
	void translateXOR( //shift selected
			Vector<DrawObject> objects, int offx, int offy) {
		DrawObject vObj;
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			vObj = objects.elementAt(i);
			if (vObj != null) {
				if (!vObj.matchStatus(0)) {
					vObj.translate(offx, offy);
				}
			}
		}
	}

	/**
	 * Walks backward so that removing an element does not shift the ones still to be checked.
	 */
	synchronized void deleteSelected(Vector<DrawObject> objects) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (!drawObjectArg.matchStatus(0)) {
					deleteObject(drawObjectArg);
				}
			}
		}
	}

	public void deleteSelected() {
		deleteSelected(drawObjects.getObjects());
	}

	synchronized boolean checkAnySelected(Vector<DrawObject> objects) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (!drawObjectArg.matchStatus(0)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean checkAnySelected() {
		return checkAnySelected(drawObjects.getObjects());
	}

	/**
	 * Returns true if at least one selected object received the color.
	 */
	synchronized boolean changeColorSelected(Vector<DrawObject> objects,
			Color col) {
		boolean success = false;
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (!drawObjectArg.matchStatus(0)) {
					drawObjectArg.setColor(col);
					success = true;
				}
			}
		}
		return success;
	}

	public boolean changeColorSelected(Color col) {
		return changeColorSelected(drawObjects.getObjects(), col);
	}

	synchronized void changeFillSelected(Vector<DrawObject> objects, int mode) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (!drawObjectArg.matchStatus(0)) {
					drawObjectArg.setFill(mode);
				}
			}
		}
	}

	public void changeFillSelected(int mode) {
		changeFillSelected(drawObjects.getObjects(), mode);
	}

	synchronized void changeConnectSelected(
			Vector<DrawObject> objects, int mode) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (!drawObjectArg.matchStatus(0)) {
					drawObjectArg.setConnect(mode);
				}
			}
		}
	}

	public void changeConnectSelected(int mode) {
		changeConnectSelected(drawObjects.getObjects(), mode);
	}

	synchronized void changeLinewidthSelected(Vector<DrawObject> objects, int wd) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (!drawObjectArg.matchStatus(0)) {
					drawObjectArg.setLinewidth(wd);
				}
			}
		}
	}

	public void changeLinewidthSelected(int wd) {
		changeLinewidthSelected(drawObjects.getObjects(), wd);
	}

	synchronized void changeAlphaSelected(
			Vector<DrawObject> objects, float alpha) {
		DrawObject drawObjectArg;
		for (int i = objects.size() - 1; i >= 0; i--) {
			drawObjectArg = objects.elementAt(i);
			if (drawObjectArg != null) {
				if (!drawObjectArg.matchStatus(0)) {
					drawObjectArg.setAlpha(alpha);
				}
			}
		}
	}

	public void changeAlphaSelected(float alpha) {
		changeAlphaSelected(drawObjects.getObjects(), alpha);
	}

	/////////
	void updateClip(Rectangle rect) {
		if (rect != null) {
			if (updateRect == null) {
				updateRect = rect;
			} else {
				updateRect = updateRect.union(rect);
			}
		}
	}

	/**
	 * Counts each update call in redrawCount for the debug message.
	 */
	@Override
	public void update(Graphics g) {
		super.update(g); //--> work paint(g);
		DrawDebug.check("# update(Graphics g) " + redrawCount++);
	}

	/**
	 * Repaints the whole canvas. In debug mode, the clip is narrowed to the area plus a 4-pixel
	 * margin, the area is filled with wallColor before painting and outlined after it. Example: an
	 * area of 10, 10, 20, 20 clips to 6, 6, 28, 28. A null Graphics does nothing.
	 */
	public synchronized void update(Graphics g, Rectangle clipArea) {
		Shape tmpClip = null;
			int clipX = 0;
			int clipY = 0;
		if (g != null) {
			if (debugMode != DEBUG_NONE) {
				tmpClip = g.getClip();
				g.clipRect(clipArea.x - 4 - clipX, clipArea.y - 4 - clipY,
						clipArea.width + 8, clipArea.height + 8);
				g.setColor(wallColor);
				g.fillRect(clipArea.x - clipX, clipArea.y - clipY, clipArea.width, clipArea.height);
				g.fillRect(clipArea.x - 4 - clipX, clipArea.y - 4 - clipY,
						clipArea.width + 8, clipArea.height + 8);
			}
			paint(g);
			if (debugMode != DEBUG_NONE) {
				g.setColor(wallColor);
				g.drawRect(clipArea.x - clipX, clipArea.y - clipY, clipArea.width, clipArea.height);
				g.setClip(tmpClip);
			}
		}
	}

	/**
	 * Builds a fresh offscreen image at the canvas size on every call, draws the background and
	 * the objects with antialiasing, and copies the image to the screen at full alpha. Nothing is
	 * painted while createImage returns null.
	 */
	@Override
	public synchronized void paint(Graphics gc) {
		Graphics2D g = (Graphics2D) gc;
		float a = 1.0f;
		Dimension d = getSize();
		Image offscreenImage = createImage(d.width, d.height);
		Graphics2D offscreenGraphics; 
		if (offscreenImage != null) {
			offscreenGraphics = (Graphics2D) offscreenImage.getGraphics();
			offscreenGraphics.setRenderingHints(
					new RenderingHints(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON));
			draw_back(offscreenGraphics);
			draw_fore(offscreenGraphics, a);
			setComposit(g, a);
			g.drawImage(offscreenImage, 0, 0, this);
			offscreenGraphics.dispose();
		}
	}

	/**
	 * An overload of notify that takes an argument, separate from Object.notify(); it passes arg
	 * and the screen Graphics to each top-level object.
	 */
	synchronized void notify(Object arg) { //MESSAGES-SENDER(command-form)
		int size = drawObjects.size();
		Graphics g = getGraphics();
		DrawObject drawObjectArg;
		for (int i = 0; i < size; i++) {
			drawObjectArg = (DrawObject) drawObjects.elementAt(i);
			if (drawObjectArg != null) {
				drawObjectArg.notify(g, arg);
			}
		}
	}

	/**
	 * The background color shows which draw order is active.
	 */
	public void setDrawOrder(boolean fNormal) {
		fNormalOrder = fNormal;
		if (fNormalOrder == true) {
			setBackground(defaultBackColor);
		} else {
			setBackground(defaultHideColor);
		}
	}

	// fades the offscreen image in with increasing alpha
	private synchronized void desolve(Graphics gc, int timeout) {
		// Draws the full scene offscreen on each frame and blends it over the screen with alpha a,
		// raising a by steps that grow as a rises until it reaches 1. Example: timeout 1 gives v =
		// 1, so a passes 0.7 in the first step and one frame is drawn at alpha 1; timeout 2 takes
		// ten frames. A timeout of 0 makes v infinite and also gives one frame.
		Graphics2D g = (Graphics2D) gc;
		float a = 0.0f;
					double sx=1;
					double sy=1;
		Dimension d = getSize();
		Image offscreenImage = createImage(d.width, d.height);
		Graphics2D offscreenGraphics;
		if (offscreenImage != null) {
			offscreenGraphics = (Graphics2D) offscreenImage.getGraphics();
			float v = (float) 1 / timeout;
			do {
				a += v * v * v * v * v * v;
				if (a < 0.005) {
					a += 0.006;
				}
				if (a > 0.03) {
					a += 0.01f * v * v;
				}
				if (a > 0.05) {
					a += 0.05f * v * v;
				}
				if (a > 0.18) {
					a += 0.10f * v;
				}
				if (a > 0.3f) {
					a += 0.30f * v;
				}
				// Once a passes 0.7, the last frame jumps to full opacity, which also ends the
				// loop.
				if (a > 0.7f) {
					a = 1.0f;
				}
				this.setStatus("alphaComposite: " + a);
				draw_back(offscreenGraphics);
				// Objects are drawn opaque offscreen; the fade comes only from the alpha used when
				// copying to the screen.
				draw_fore(offscreenGraphics, 1.0f);
				setComposit(g, a);
				g.drawImage(offscreenImage, 0, 0, this);
			} while (a < 1.0f);
			offscreenGraphics.dispose();
			offscreenGraphics = null;
		}
	}

	public Image exportPaint() {
		return drawImage(1.0f);
	}

	/**
	 * Draws the scene offscreen at full alpha, copies it to the screen with alpha a and returns
	 * the offscreen image, which holds the unblended scene. Returns null while createImage returns
	 * null.
	 */
	public synchronized Image drawImage(float a) {
		Graphics2D g = (Graphics2D) getGraphics();
		if (at != null && g != null) {
			g.setTransform(at);
		}
					double sx=1;
					double sy=1;
		Dimension d = getSize();
		Image offscreenImage = createImage(d.width, d.height);
		Graphics2D offscreenGraphics;
		if (offscreenImage != null) {
			offscreenGraphics = (Graphics2D) offscreenImage.getGraphics();
			draw_back(offscreenGraphics);
			draw_fore(offscreenGraphics, 1.0f);
			setComposit(g, a);
			g.drawImage(offscreenImage, 0, 0, this);
			offscreenGraphics.dispose();
		}
		return offscreenImage;
	}

	/**
	 * Source-over blending with a constant alpha; AlphaComposite.getInstance rejects values
	 * outside the range 0 to 1.
	 */
	void setComposit(Graphics2D g, float a) {
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a));
	}

	/**
	 * Sets the alpha on g before drawing, so it applies to every object drawn through it.
	 */
	public synchronized void draw_fore(Graphics g, float a) {
		Graphics2D g1 = (Graphics2D) g;
		setComposit(g1, a);
		draw(g1);
	}

	/**
	 * Fills the area behind the objects under at and restores the Graphics transform at the end. A
	 * CLIP_CLEAR request is honoured once and then reset; DEBUG_CLIP paints the clip in wallColor;
	 * otherwise the frame is filled with its color, or, with no frame, the clip area is filled
	 * white.
	 */
	public synchronized void draw_back(Graphics g) {
		// CLIP
		Rectangle rect = null;
					double sx=1;
					double sy=1;
		Graphics2D g2 = (Graphics2D) g;
		setComposit(g2, 1.0f);
AffineTransform tmp=g2.getTransform();
g2.setTransform(at);
		if (clipMode == CLIP_CLEAR) {
			rect = g2.getClipBounds();
			if (debugMode == DEBUG_CLIP) {
				g2.setColor(Color.yellow); //visibleClip
				g2.fillRect(rect.x, rect.y, rect.width, rect.height);
			}
			clipMode = CLIP_NORMAL; //once-enter-this-section
		} else if (debugMode == DEBUG_CLIP) {
			rect = g2.getClipBounds();
			g2.setColor(wallColor);
			g2.fillRect(rect.x, rect.y, rect.width, rect.height);
		} else {
			try {
				// When there is a frame but no frame color, nothing is filled here.
				if (rectFrame != null && rectFrameColor != null) {
					g2.setColor(rectFrameColor);
					g2.fill(rectFrame);
				} else if (rectFrame == null) {
					rect = g2.getClipBounds();
					// Without a clip, a rectangle is built from the canvas size divided by 0.4,
					// for example 1000 by 750 for a 400 by 300 canvas, and set as the clip.
					if (rect == null) {
						Dimension d=getSize();
						AffineTransform at=g2.getTransform();
						at.getScaleX();
						at.getScaleY();
						rect=new Rectangle(0,0,(int)(d.width/0.4),(int)(d.height/0.4));
						g2.setClip(rect);
					}
					g2.setColor(Color.white);
					g2.fill(rect);
				}
			} catch (Exception e) {
				e.printStackTrace();
				DrawDebug.check("CLIP " + rect);
			}
		}
g2.setTransform(tmp);
	}

	/**
	 * Paints the background objects first, then the buffer in the chosen order, then the object
	 * under construction, so the preview ends up on top. An exception from one buffer object stops
	 * the loop and is reported, and the preview is still drawn.
	 */
	public synchronized void draw(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		AffineTransform tmp=g2.getTransform();
g2.setTransform(at);
		int sizeObj = drawObjects.size();
		int sizeBackObj = backObjects.size();
		DrawObject obj;
		try {
			for (int i = 0; i < sizeBackObj; i++) {
				obj = backObjects.elementAt(i);
				if (obj != null) {
					obj.display(g);
				}
			}
			if (fNormalOrder) {
				for (int i = 0; i < sizeObj; i++) {
					obj = (DrawObject) drawObjects.elementAt(i);
					if (obj != null) {
						obj.display(g);
					}
				}
			} else {
				for (int i = sizeObj - 1; i >= 0; i--) {
					obj = (DrawObject) drawObjects.elementAt(i);
					if (obj != null) {
						obj.display(g);
					}
				}
			}
		} catch (Exception e) {
			DrawDebug.report("error in Paint() " + e);
			e.printStackTrace();
		}
		if (crntObject != null) {
			crntObject.display(g);
		}
g2.setTransform(tmp);
	}

	/**
	 * Calls displayXOR on every object for which matchStatus(2) is true, in paint order.
	 * mouseDragged calls this before moving objects and again after, around the move.
	 */
	void paintControlXOR() {
		int sizeObj = drawObjects.size(); //dataSize
		Graphics2D g = (Graphics2D) getGraphics();
        AffineTransform tmp=g.getTransform();
        g.setTransform(at);

		if (fNormalOrder) {
			for (int i = 0; i < sizeObj; i++) {
				DrawObject obj = (DrawObject) drawObjects.elementAt(i);
				if (obj.matchStatus(2)) {
					obj.displayXOR(g);
				}
			}
		} else {
			for (int i = sizeObj - 1; i >= 0; i--) {
				DrawObject obj = (DrawObject) drawObjects.elementAt(i);
				if (obj.matchStatus(2)) {
					obj.displayXOR(g);
				}
			}
		}
		g.setTransform(tmp);
	}

	/**
	 * Prints one page. The canvas is resized to the imageable area for the duration and its size
	 * is restored afterwards; rectFrame must be set. Paper wider than it is tall takes the scaling
	 * branch; otherwise the Graphics is translated by the imageable width and rotated, without
	 * scaling.
	 */
	public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
		int nDPIScreen = getToolkit().getScreenResolution();
		int nDPIPrinter = 600; 
		double nDPIScale = (double)nDPIScreen / (double)nDPIPrinter;
		double nPaperX = 0.0;
		double nPaperY = 0.0;
		int nPageSizeX = getSize().width;
		int nPageSizeY = getSize().height;
		// Any page index above 0 reports NO_SUCH_PAGE, so the job has one page.
		if (pi > 0) { //only one page
			return NO_SUCH_PAGE;
		}
		DrawDebug.debug("PRINTING "+10.0);
				if(pf.getOrientation()==PageFormat.PORTRAIT){
					DrawDebug.report("PROTRAIT***");
					pf.getImageableWidth();
					pf.getImageableHeight();
					pf.getImageableX();
					pf.getImageableY();
				}
				else{
					DrawDebug.report("LANDSCAPE***");
					pf.getImageableWidth();
					pf.getImageableHeight();
					pf.getImageableX();
					pf.getImageableY();
				}
				//-----------
				int fmFrameProtrait=0;
					double width=rectFrame.width;
					double height=rectFrame.height;
				if(width>height){
					fmFrameProtrait=0;
					pf.getImageableWidth();
					pf.getImageableHeight();
					pf.getImageableX();
					pf.getImageableY();
				}
				else{
					fmFrameProtrait=1;
					pf.getImageableWidth();
					pf.getImageableHeight();
					pf.getImageableX();
					pf.getImageableY();
				}
				//-----------
				double m_nPaperSizeX = pf.getImageableWidth();
				double m_nPaperSizeY = pf.getImageableHeight();
				nPaperX = pf.getImageableX();
				nPaperY = pf.getImageableY();
				//
				int imgW=(int)m_nPaperSizeX;
				int imgH=(int)m_nPaperSizeY;
		this.setSize(imgW, imgH);
					double minScale=1;
				System.out.println(" paper w: "+m_nPaperSizeX+" paper h: "+m_nPaperSizeY);
				System.out.println(" paper x: "+nPaperX+" paper y: "+nPaperY);
				System.out.println(" frame w: "+width+" frame h: "+height);
				int fmTarget=0;
				if(m_nPaperSizeX>m_nPaperSizeY){
					fmTarget=0;
					DrawDebug.report("LANDSCAPE:::");
				}
				else{
					fmTarget=1;
					DrawDebug.report("PORTRATE:::");
				}
				
				// Picks the scale that fits the frame inside the paper. Example: paper of 700 by
				// 500 and a frame of 1000 by 500 give ratios of 0.714 and 0.5, so minScale is 700
				// / 1000 = 0.7 and the width is the limit.
				double targetRatio=m_nPaperSizeY/m_nPaperSizeX;
				double frameRatio=height/width;
				if(targetRatio>frameRatio){
					minScale=m_nPaperSizeX/width;
				}else{
					minScale=m_nPaperSizeY/height;
				}
			if(fmTarget!=0){
				DrawDebug.report("LANDSCAPE===");
				((Graphics2D)g).translate(imgW,0);
				double[]mx={1,0,0, 0,1,0};
				((Graphics2D)g).rotate(1.57);
				
			}else{
				DrawDebug.report("PORTRATE===");
				((Graphics2D)g).scale(minScale,minScale);
			}
		((Graphics2D)g).translate(nPaperX,nPaperY);
		((Graphics2D)g).translate(-rectFrame.x,-rectFrame.y+10);
		// print(g) draws the canvas into the prepared page Graphics; afterwards, the size saved
		// before resizing is restored.
		this.print(g);
		//
		this.setSize(nPageSizeX,nPageSizeY);
		return PAGE_EXISTS;
	} //print

	// Entry point for printing   
	//-------------------------------------------------------------------------
	public void print() {
		// Opens the print dialog. A cancelled dialog prints nothing, and printing failures are
		// printed as stack traces.
		Printable printable = this;
		// Get a PrinterJob
		PrinterJob printJob = PrinterJob.getPrinterJob();
		// Tell it which Printable to print
		printJob.setPrintable(printable);
		// Put up the dialog box
		if (printJob.printDialog()) {
			try {
				// Print the job if the user didn't cancel printing
				printJob.print();
			} catch (Exception PrintException) {
				PrintException.printStackTrace();
			}
		}
	}

	//-------------------------------------------------------------------------
	//--------------------------
	//-   H i t     C h e c k  |
	//--------------------------
	/**
	     * Hit Checking:
	     *   Finds the object at location (x,y)
	     *   in 2 phases:
	     *   {1:Border-Check,
	     *    2:HitCheck}
	     */
	public int hitCheckOnVector(int x, int y) {
		// Returns the index of the top-most object under x, y in the current buffer, or -1, which
		// is also returned when the check image is not available yet.
		int indx = -1;
		if (getCheckImageBuffer() != null) {
			Graphics g = chkImage.getGraphics();
			indx = hitCheckOnVector(g, x, y, null);
			g.dispose();
		}
		return indx;
	}

	/**
	 * The same search, but skipping exclObj, as used for drop targets.
	 */
	public int hitCheckOnVector(int x, int y, DrawObject exclObj) {
		int indx = -1;
		if (getCheckImageBuffer() != null) {
			Graphics g = chkImage.getGraphics();
			indx = hitCheckOnVector(g, x, y, exclObj);
			g.dispose();
		}
		return indx;
	}

	int hitCheckOnVector(Graphics g, int x, int y, DrawObject exclObj) {
		int sizeOfCow = drawObjects.size();
		int index = 0;
		int lastIndex = sizeOfCow;
		// The probe square starts apSize + 1 above and to the left of the point: for 100, 100 it
		// covers 95, 95 with a size of 9 by 9.
		int adjustX = x - apSize - 1;
		int adjustY = y - apSize - 1;
		int step = 1;
		PixelGrabber pg = null;
		Rectangle rect = new Rectangle(adjustX, adjustY, apW, apH);
		Image img = getCheckImageBuffer();
		pg = new PixelGrabber(img, adjustX, adjustY, apW, apH, pixels, 0, apW);
		DrawObject obj = null;
		// Normal order scans from the last element, the one painted on top; reverse order scans
		// from index 0, which is then on top. An empty buffer skips the loop in both cases.
		if (fNormalOrder) {
			index = sizeOfCow - 1;
			lastIndex = -1;
			step = -1;
		}
		try {
			while (index != lastIndex) {
				obj = (DrawObject) drawObjects.elementAt(index);
				if (obj != null && obj != exclObj) {
					if (levelMgr.isPickable(obj)) { //Ignore otherLevel-Objects
						// A selected object is first tested through its control points, before the
						// bounds and pixel test.
						if (obj.getStatus() == DrawObject.CONTROL) {
							int len = obj.checkHitControl(x, y);
							if (len >= 0) {
								return index;
							}
						}
						// Bounds that meet the probe square only pre-filter the candidates;
						// checkHit makes the final decision using the check image and the grabber.
						if (obj.getBounds() != null) {
							if (obj.getBounds().intersects(rect)) {
								if (obj.checkHit(img, pg, x, y)) {
									return index;
								}
							}
						}
					}
				}
				index = index + step;
			} //while
		} catch (ArrayIndexOutOfBoundsException e) {
			// An index failure during the scan ends it with -1.
			DrawDebug.report(e + " at hitCheckOnVector()");
			return -1;
		}
		return -1;
	}

	/**
	 * A bounds-only test in the same top-most-first order; visibility and level are not checked.
	 */
	public int checkBorderContains(int x, int y) {
		int indx = 0;
		DrawObject obj = null;
		int sizeOfCow = drawObjects.size();
		if (fNormalOrder) {
			for (indx = sizeOfCow - 1; indx >= 0; indx--) {
				obj = (DrawObject) drawObjects.elementAt(indx);
				if (obj != null) {
					if (obj.getBounds().contains(x, y)) {
						return indx;
					}
				}
			}
		} else {
			for (indx = 0; indx < sizeOfCow; indx++) {
				obj = (DrawObject) drawObjects.elementAt(indx);
				if (obj != null) {
					if (obj.getBounds().contains(x, y)) {
						return indx;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Finds the top-most object whose bounds contain the whole rectangle.
	 */
	public int checkBorderContains(Rectangle rect) {
		int indx = 0;
		DrawObject obj = null;
		int sizeOfCow = drawObjects.size();
		if (fNormalOrder) {
			for (indx = sizeOfCow - 1; indx >= 0; indx--) {
				obj = (DrawObject) drawObjects.elementAt(indx);
				if (obj != null) {
					if (obj.getBounds().contains(rect)) {
						return indx;
					}
				}
			}
		} else {
			for (indx = 0; indx < sizeOfCow; indx++) {
				obj = (DrawObject) drawObjects.elementAt(indx);
				if (obj != null) {
					if (obj.getBounds().contains(rect)) {
						return indx;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Finds the top-most object whose bounds lie entirely inside rect.
	 */
	public int checkBorderContained(Rectangle rect) {
		int indx = 0;
		DrawObject obj = null;
		int sizeOfCow = drawObjects.size();
		if (fNormalOrder) {
			for (indx = sizeOfCow - 1; indx >= 0; indx--) {
				obj = (DrawObject) drawObjects.elementAt(indx);
				if (obj != null) {
					if (rect.contains(obj.getBounds())) {
						return indx;
					}
				}
			}
		} else {
			for (indx = 0; indx < sizeOfCow; indx++) {
				obj = (DrawObject) drawObjects.elementAt(indx);
				if (obj != null) {
					if (rect.contains(obj.getBounds())) {
						return indx;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Finds the top-most object whose bounds overlap rect at all.
	 */
	public int checkBorderIntersects(Rectangle rect) {
		int indx = 0;
		DrawObject obj = null;
		int sizeOfCow = drawObjects.size();
		if (fNormalOrder) {
			for (indx = sizeOfCow - 1; indx >= 0; indx--) {
				obj = (DrawObject) drawObjects.elementAt(indx);
				if (obj != null) {
					if (rect.intersects(obj.getBounds())) {
						return indx;
					}
				}
			}
		} else {
			for (indx = 0; indx < sizeOfCow; indx++) {
				obj = (DrawObject) drawObjects.elementAt(indx);
				if (obj != null) {
					if (rect.intersects(obj.getBounds())) {
						return indx;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Lists the buffer in paint order. The loop condition covers both directions, counting up from
	 * 0 or down from size - 1 until the index leaves the range. Always returns -1.
	 */
	public int printInfo() {
		int sizeOfCow = drawObjects.size();
		int toI = 0;
		int indx = 0;
		int lastIndx = sizeOfCow;
		int step = 1;
		if (fNormalOrder) {
			indx = 0;
			toI = 1;
		} else {
			indx = sizeOfCow - 1;
			toI = -1;
		}
		System.out.println("objects in buffer: " + drawObjects.getName());
		while (lastIndx > indx && indx >= 0) {
			DrawObject obj = (DrawObject) drawObjects.elementAt(indx);
			if (obj == null) {
				System.out.println(indx + ": null");
			} else {
				System.out.println(indx + ": " + obj.info());
			}
			indx = indx + toI;
		}
		return -1;
	} //printInfo

	//------+---------------+--------------
	public boolean execFile(String fName) {
		// All file and text conversion is delegated to conv; without one, these methods report
		// false or null.
		if (conv != null) {
			return conv.execFile(fName);
		}
		return false;
	}

	public boolean exportData(String fName) {
		if (conv != null) {
			return conv.exportData(fName);
		}
		return false;
	}

	//-----------------
	public boolean exportData(String bufName, String fName) {
		if (conv != null) {
			return conv.exportData(bufName, fName);
		}
		return false;
	}

	public String toText() {
		if (conv != null) {
			return conv.toText();
		}
		return null;
	}

	//-----------------
	public boolean importData(String pName, String fName, boolean fClear) {
		// fClear only decides whether a successful import repaints; nothing is removed here.
		boolean result;
		if (conv != null) {
			result = conv.importData(pName, fName);
			if (result && fClear) {
				redraw();
			}
			return result;
		}
		return false;
	}

	public boolean importData(String fName, boolean fClear) {
		boolean result = false;
		if (conv != null) {
			result = conv.importData(fName);
			if (result && fClear) {
				redraw();
			}
		}
		return result;
	}

	//------+---------------+----------------------//	
	@Override
	public void triggerFile(String fName) {
		this.visitBuffer("source");
		this.clear();
		this.importData(fName, true);
	}
} //class DrawCanvas
