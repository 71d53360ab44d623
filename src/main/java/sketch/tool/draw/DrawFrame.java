/*
 * Builds the sketch tool's main frame. It has a console panel whose list collects the program's
 * printed output, a menu bar, and a separate DrawWindow that holds the DrawCanvas where commands
 * run. The constructor sizes everything from the primary screen and the UI level, redirects
 * System.out through a DrawConsoleOut bound to that list, and then runs the startup scripts. Menu
 * items, the Enter key and DrawFrameCmdListener calls all reach actionPerformed. It handles frame,
 * file and debug-level commands itself and forwards everything else to the window. The genome
 * items replay, save and clear the list's lines, so the list also serves as a command log.
 */
package sketch.tool.draw;

import java.io.File;

public class DrawFrame
    extends java.awt.Frame
    implements DrawFrameCmdListener,
	       java.awt.event.KeyListener,
	       java.awt.event.ActionListener,
	       java.awt.event.WindowListener
{
    private final static long serialVersionUID = -1;

    /**
     * The constructor writes opt.win back into these options, and its layout choices read UIlevel
     * and the option flags.
     */
    public DrawOptions opt;

    /**
     * These start as defaults and are replaced in the constructor by the primary screen's size.
     * The maximize, printing and debug layouts size the window from them.
     */
    int screen_w = 640;
    int screen_h = 480;

    /**
     * Only the option constructor sets these, and every action and the Enter key rely on them.
     */
    DrawWindow win = null;
    DrawCanvas can = null;

    java.awt.FileDialog fdImage = null;
    java.awt.FileDialog fdExchange = null;

    /**
     * The field is placed in the panel only when opt.fCommand is set. Pressing Enter in it runs
     * its text through keyReleased.
     */
    DrawTextField input = new DrawTextField("console input");
    java.awt.TextField output = new java.awt.TextField("console output");
    /**
     * This multi-select list is the one DrawConsoleOut is bound to. The genome menu items read,
     * replay, save and clear its items.
     */
    java.awt.List stdout = new java.awt.List(10,true);
    java.awt.List stderr = new java.awt.List(10);

    public void keyTyped(java.awt.event.KeyEvent ev) {
    }

    public void keyPressed(java.awt.event.KeyEvent ev) {
    }

    public void keyReleased(java.awt.event.KeyEvent ev) {
	// The whole input line goes to the canvas with the flag true, whereas replay and startup calls
	// pass false.
	if (ev.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
	    can.commandExec(input.getText(), true);
	}
    }

    public void windowClosed(java.awt.event.WindowEvent ev) {
    }

    public void windowDeiconified(java.awt.event.WindowEvent ev) {
    }

    public void windowIconified(java.awt.event.WindowEvent ev) {
    }

    public void windowActivated(java.awt.event.WindowEvent ev) {
    }

    public void windowDeactivated(java.awt.event.WindowEvent ev) {
    }

    public void windowOpened(java.awt.event.WindowEvent ev) {
    }

    public void windowClosing(java.awt.event.WindowEvent ev) {
	// Closing the frame ends the whole program, including the drawing window.
	System.exit(0);
    }

    public void frameCmdPerformed(java.awt.event.ActionEvent ev) 
    {
	// Listener calls go through the same dispatch as menu items.
	actionPerformed(ev);
    }

    public void actionPerformed(java.awt.event.ActionEvent ev)
    {
	String c = ev.getActionCommand();
	// Every command is echoed here. After the constructor redirects System.out, the echo reaches
	// the DrawConsoleOut bound to stdout, which is why replay must skip its own trigger line.
	System.out.println(c);
	if (c.equals("backdoor")) {
	    win.setVisible(false);
	} else if (c.equals("Exit")) {
	    System.exit(0);
	} else if (c.equals("exec genome")) {
            // The items are copied first, so lines added during the replay are not replayed again
            // in this pass.
            java.util.Vector<String> cmds = new java.util.Vector<String>();
	    System.out.println(stdout.getItemCount());
	    for (int i=0; i < stdout.getItemCount(); i++) {
		cmds.add(stdout.getItem(i));
	    }
	    
	    // Every line of the copy is replayed in list order, except the trigger line itself; each
	    // replayed line is printed into the list, so the list itself keeps growing.
	    for (int i=0; i < cmds.size(); i++) {
		String cmd = cmds.elementAt(i);
		if (!cmd.equals("exec genome")) {
		    can.command(cmd, false);
		}
	    }
	} else if (c.equals("clear genome")) {
	    stdout.removeAll();
        } else if (c.equals("Hide Frame")) {
            setVisible(false);
        } else if (c.equals("Window Hide")) {
            win.setVisible(false);
        } else if (c.equals("Window Show")) {
            win.setVisible(true);
        } else if (c.equals("Window Maximize")) {
            // The window and the canvas area fill the primary screen. For example, a 1280x800
            // screen gives both a 1280x800 area at 0,0.
            win.setBounds(0, 0, screen_w, screen_h);
	    can.setRectArea(0, 0, screen_w, screen_h);
            win.setVisible(true);
	} else if (c.equals("Window for Printing")) {
	    // The frame takes the canvas area's bounds, while the window is reset to full screen and
	    // raised above it.
	    java.awt.Rectangle r = can.getRectArea();
	    setBounds(r);
	    setVisible(true);
	    win.setBounds(0, 0, screen_w, screen_h);
	    win.setVisible(true);
	    win.toFront();
	} else if ((c.equals("Window for Debug")) ||
		   (c.equals("debug"))) {
	    // The window shifts right by a quarter of the screen width and the frame covers the top
	    // half. For example, a 1280x800 screen puts the window at x 320 and makes the frame
	    // 1280x400.
	    win.setBounds(screen_w/4,0, screen_w, screen_h);
	    win.setVisible(true);
	    win.toFront();
	    setBounds(0, 0, screen_w, screen_h/2);
        } else if (c.equals("print")) {
	    can.print();
        } else if (c.equals("pro") || c.equals("plain") || c.equals("semipro")) {
	    win.actionPerformed(ev);
        } else if (c.equals("junior")) {
	    win.actionPerformed(ev);
        } else if (c.equals("debuglevel 0")) {
            // Level 0 is given as a literal, while the other entries map onto DrawDebug's named
            // levels.
            DrawDebug.setLevel(0);
        } else if (c.equals("debuglevel 100")) {
            DrawDebug.setLevel(DrawDebug.VerboseLevel);
        } else if (c.equals("debuglevel 200")) {
            DrawDebug.setLevel(DrawDebug.DebugLevel);
        } else if (c.equals("debuglevel 300")) {
            DrawDebug.setLevel(DrawDebug.CheckLevel);
        } else if (c.equals("debuglevel 400")) {
            DrawDebug.setLevel(DrawDebug.NormalLevel);
        } else if (c.equals("debuglevel 500")) {
            DrawDebug.setLevel(DrawDebug.TerseLevel);

	} else if (c.equals("load-image")) {
	    // The sound is optional, and a missing clip only skips the cue.
	    java.applet.AudioClip clip1 = DrawSound.getSound("sound/drip.au");
	    if (clip1 != null) {
		clip1.play();
	    }
	    fdImage.setVisible(true);
	    // setVisible blocks until the dialog closes, and getFile is null if the user cancels.
	    if (fdImage.getFile() == null) return; // cancelled
	    can.setDefaultImage(fdImage.getDirectory() + fdImage.getFile());
	} else if (c.equals("load-wall-image")) {
	    fdImage.setVisible(true);
	    if (fdImage.getFile() == null) return; // cancelled
	    can.setDefaultImage(fdImage.getDirectory() + fdImage.getFile());
	    // The chosen image and the points (0,0) and (1,1) build a DrawImage object, which becomes
	    // the canvas back object.
	    DrawPointVector v = new DrawPointVector();
	    v.addElement(new java.awt.Point(0, 0));
	    v.addElement(new java.awt.Point(1, 1));
	    DrawObject obj = DrawObject.create(can, "DrawImage", v);
	    can.setBackObject(obj);
	} else if (c.equals("save genome")) {
	    // The mode is set each time because the import branches switch this shared dialog to LOAD.
	    fdExchange.setMode(java.awt.FileDialog.SAVE);
	    fdExchange.setVisible(true);
	    String dir = fdExchange.getDirectory();
	    if (dir == null) return;
	    String fn = fdExchange.getFile();
	    if (fn == null) return;
	    fn = dir + fn;
	    if (fn == null) return;
	    StringBuffer sb = new StringBuffer();
	    // Items are written from the last to the first, one per line.
	    for (int i=stdout.getItemCount()-1; i >= 0; i--) {
		sb.append(stdout.getItem(i)).append("\n");
	    }
	    String savedata = sb.toString();

	    try {
		java.io.FileWriter fw = new java.io.FileWriter(fn);
		java.io.BufferedWriter bf = new java.io.BufferedWriter(fw);
		bf.write(savedata, 0, savedata.length());
		bf.close();
		fw.close();
	    } catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error: " + e);
	    }
	} else if (c.equals("save genome w/o comment")) {
	    fdExchange.setMode(java.awt.FileDialog.SAVE);
	    fdExchange.setVisible(true);
	    String dir = fdExchange.getDirectory();
	    if (dir == null) return;
	    String fn = fdExchange.getFile();
	    if (fn == null) return;
	    fn = dir + fn;
	    if (fn == null) return;
	    StringBuffer sb = new StringBuffer();
	    for (int i=stdout.getItemCount()-1; i >= 0; i--) {
		String it = stdout.getItem(i);
		// Lines starting with # or : are dropped, and all other lines are kept in the same
		// last-to-first order.
		if (!it.startsWith("#")) {
		    if (!it.startsWith(":")) {
			sb.append(it).append("\n");
		    }
		}
	    }
	    String savedata = sb.toString();

	    // Write errors are printed and otherwise ignored, so the menu action simply ends.
	    try {
		java.io.FileWriter fw = new java.io.FileWriter(fn);
		java.io.BufferedWriter bf = new java.io.BufferedWriter(fw);
		bf.write(savedata, 0, savedata.length());
		bf.close();
		fw.close();
	    } catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error: " + e);
	    }
	} else if (c.equals("export")) {
	    fdExchange.setMode(java.awt.FileDialog.SAVE);
	    fdExchange.setVisible(true);
	    String dir = fdExchange.getDirectory();
	    if (dir == null) return;
	    String fn = fdExchange.getFile();
	    if (fn == null) return;
	    fn = dir + fn;
	    // Each export and import builds a fresh DrawConvNative on the canvas.
	    DrawConvNative conv = new DrawConvNative(can);
	    conv.exportData(fn);
	} else if (c.equals("export-color-palette")) {
	    fdExchange.setMode(java.awt.FileDialog.SAVE);
	    fdExchange.setVisible(true);
	    String dir = fdExchange.getDirectory();
	    if (dir == null) return;
	    String fn = fdExchange.getFile();
	    if (fn == null) return;
	    fn = dir + fn;
	    can.exportColorPalette(fn);
	} else if (c.equals("import")) {
	    fdExchange.setMode(java.awt.FileDialog.LOAD);
	    fdExchange.setVisible(true);
	    String dir = fdExchange.getDirectory();
	    if (dir == null) return;
	    String fn = fdExchange.getFile();
	    if (fn == null) return;
	    fn = dir + fn;
	    DrawConvNative conv = new DrawConvNative(can);
	    conv.importData(fn, true);
	} else if (c.equals("import-color-palette")) {
	    fdExchange.setMode(java.awt.FileDialog.LOAD);
	    fdExchange.setVisible(true);
	    String dir = fdExchange.getDirectory();
	    if (dir == null) return;
	    String fn = fdExchange.getFile();
	    if (fn == null) return;
	    fn = dir + fn;
	    can.importColorPalette(fn);
	} else {
	    // Unmatched commands go to the drawing window, for example Redraw from the Window menu.
	    win.actionPerformed(ev);
	}
    }

    /**
     * This constructor leaves win, can and the dialogs null, while actionPerformed and keyReleased
     * need the option constructor.
     */
    public DrawFrame() {
    }

    public DrawFrame(DrawOptions opt) {
        super ("ThinkingSketch");
        int x=0, y=0, width=640, height=480;
        int primary = 0;
        int index = 0;
	int fullwidth = 0;
	int fullheight = 0;

        this.opt = opt;
        DrawSound.on = opt.fSound;

        // The primary screen is the last one that contains 0,0, or index 0 if none does.
        java.util.Vector<java.awt.Rectangle> v = DrawScreen.getScreens();
        java.util.Enumeration<java.awt.Rectangle> e = v.elements();
        while (e.hasMoreElements()) {
            java.awt.Rectangle r = e.nextElement();
            if (r.contains(0, 0)) {
                primary = index;
            }
            index++;
        }

        java.awt.Rectangle win0 = v.elementAt(primary);
        screen_w = win0.width;
        screen_h = win0.height;
	// With fWin, the frame keeps its 640x480 default and the window later takes opt.win as given.
	if (opt.fWin) {
	    if (win0.intersects(opt.win)) {
		win0 = opt.win;
	    }
	}
	else {
	    if ((opt.UIlevel == DrawMode.JUNI) ||
		(opt.UIlevel == DrawMode.CAMP) ||
		(opt.UIlevel == DrawMode.WORKSHOP)) {
		opt.win = win0;
		// The junior, workshop and camp levels put the frame in a top strip, e.g. a 768-high screen gives
		// 768*2/3-37 = 475. Other levels take the left half. With fWin the defaults 0,0,640,480
		// stay.
		x = 0; y = 23; width = opt.win.width; height = opt.win.height * 2/3 - 37;
	    }
	    else {
		// Other levels give the window the whole primary screen and the frame its left half. For
		// example, a 1280-wide screen gives a 640-wide frame.
		opt.win = win0;
		x = 0; y = 0; width = opt.win.width / 2; height = opt.win.height;
	    }
	}

	// The intro blocks the constructor for 5 seconds while a looping clip plays, or for 0.5
	// seconds without sound. Any exception just ends the intro early.
	if (opt.fIntro) {
	    DrawIntroFrame intro = new DrawIntroFrame();
	    intro.setSize(512, 180);
	    intro.setLocation(10, 10);
	    intro.setVisible(true);
	    java.applet.AudioClip clip2 =
		DrawSound.getSound("sound/short8mono.wav");
	    try {
		if (clip2 != null) {
		    clip2.loop();
		    Thread.sleep(5000);
		} else {
		    Thread.sleep(500);
		}
		intro.setVisible(false);
		intro = null;
		if (clip2 != null) {
		    clip2.stop();
		}
	    } catch (Exception ex) {
	    }
	}
	// fDebug forces the debug level to 0 before any window exists.
	if (opt.fDebug) {
	    DrawDebug.setLevel(0);
	}

	// The order matters: the canvas comes from the window, and it gets its data converter and
	// becomes DrawObject's canvas before the menus, dialogs or startup scripts can use it.
	win = new DrawWindow(this, opt);

	can = win.getDrawCanvas();
        win.setMode(opt.UIlevel);
	can.setDataConv(new DrawDataConv(can));
	DrawObject.setDrawCanvas(can);


	fdImage = new java.awt.FileDialog(this, "Set Default Image", java.awt.FileDialog.LOAD);
	fdExchange = new java.awt.FileDialog(this, "Data Exchange");

        java.awt.MenuBar mb1;
	java.awt.Menu m1;

        mb1 = new java.awt.MenuBar();
        m1 = new java.awt.Menu("File");
        m1.add("Exit");
        mb1.add(m1);
        m1.add("Hide Frame");
        mb1.add(m1);

        m1.add("debuglevel 0");
        mb1.add(m1);
        m1.add("debuglevel 100");
        mb1.add(m1);
        m1.add("debuglevel 200");
        mb1.add(m1);
        m1.add("debuglevel 300");
        mb1.add(m1);
        m1.add("debuglevel 400");
        mb1.add(m1);
        m1.add("debuglevel 500");
        mb1.add(m1);

        setMenuBar(mb1);
	// Each menu gets this frame as its listener, so its items arrive in actionPerformed with their
	// label as the command.
	m1.addActionListener(this);

	java.awt.Menu m2;

        m2 = new java.awt.Menu("List");
        m2.add("exec genome");
        mb1.add(m2);
        m2.add("save genome");
        mb1.add(m2);
        m2.add("save genome w/o comment");
        mb1.add(m2);
	m2.add("clear genome");
	mb1.add(m2);

	
	setMenuBar(mb1);
	m2.addActionListener(this);

	java.awt.Menu m3;
        m3 = new java.awt.Menu("Window");
	m3.add("Redraw");
	mb1.add(m3);
        m3.add("Window Hide");
        mb1.add(m3);
        m3.add("Window Show");
        mb1.add(m3);
        m3.add("Window Maximize");
        mb1.add(m3);
        m3.add("Window for Printing");
        mb1.add(m3);
        m3.add("Window for Debug");
        mb1.add(m3);
	m3.add("pro");
	mb1.add(m3);
	m3.add("junior");
	mb1.add(m3);

        setMenuBar(mb1);
	m3.addActionListener(this);

        java.awt.Panel p = new java.awt.Panel();
        p.setLayout(new java.awt.BorderLayout());
	// The output and input fields appear only with fCommand, while the list always fills the
	// centre.
	if (opt.fCommand) {
	    p.add("North", output);
	    p.add("South", input);

	    input.addKeyListener(this);
	}
	p.add("Center", stdout);

	this.add(p);

	// A positive fontSize refonts input, keeping its family and style, or falls back to plain
	// Monospaced. Its height becomes fontSize+2, so a size of 14 gives 16.
	if(opt.fontSize > 0){
	    java.awt.Font ft = null;
	    java.awt.Dimension dim = null;
	    ft = input.getFont();
	    int fontSize = opt.fontSize;
	    if (ft != null) {
		ft = new java.awt.Font(ft.getName(), ft.getStyle(), fontSize);
	    }
	    else {
		ft = new java.awt.Font("Monospaced", java.awt.Font.PLAIN, fontSize);
	    }
	    input.setFont(ft);
	    dim = input.getSize();
	    dim.height = fontSize + 2;
	    input.setSize(dim.width, dim.height);
	}

	addWindowListener(this);
        this.validate();

	// This line prints before the redirect below, so it goes to the original console.
	System.out.print("ThinkingSketch-Version: " + DrawGlobal.version);
	System.out.print(" OS: " + System.getProperty("os.name") + " ");
	System.out.println("CPU: " + System.getProperty("os.arch"));

        // From here on, System.out is a DrawConsoleOut bound to stdout, the list that the genome
        // commands use.
        DrawConsoleOut dout = new DrawConsoleOut(System.out);
        dout.setList(stdout);
        System.setOut(dout);

	
	// The canvas frame and the window both take opt.win, which was set from the screen above
	// unless fWin supplied it.
	can.setFrame(opt.win.x,opt.win.y,opt.win.width,opt.win.height);
	win.setBounds(opt.win);
        win.setVisible(true);

        this.setBounds(x,y,width,height);
	// The plain level keeps the frame hidden while the drawing window is shown.
	if (opt.UIlevel != DrawMode.PLAIN) {
	    this.setVisible(true);
	}

	// fController adds a fixed series of commands to the input field through addCmd, ending with
	// exit.
	if (opt.fController) {
	    input.clearCmd();
	    input.addCmd("! kanazawa/macro/load-matisse.mac");
	    input.addCmd("! kanazawa/macro/load-seed1.mac");
	    input.addCmd("! kanazawa/macro/load-seed2.mac");
	    input.addCmd("! kanazawa/macro/load-seed3.mac");
	    input.addCmd("! kanazawa/macro/load-seed4.mac");
	    input.addCmd("*pollock");
	    input.addCmd("*stella");
	    input.addCmd("*rain");
	    input.addCmd("*boxer");
	    input.addCmd("repeat 10");
	    input.addCmd("repeat 5");
	    input.addCmd("repeat 2");
	    input.addCmd("alpha 0.3");
	    input.addCmd("alpha 1.0");
	    input.addCmd("reset");
	    input.addCmd("");
	    input.addCmd("");
	    input.addCmd("");
	    input.addCmd("exit");
	}

	can.setDefaultFrame(false);
	// If draw.ini cannot be run, two drawing commands are registered and the paint buffer is
	// visited instead.
	if (!can.execFile("draw.ini")) {
	    can.addDrawCmd("sketch.tool.draw.DrawCmdComposition");
	    can.addDrawCmd("sketch.tool.draw.DrawCmdRain");
	    can.visitBuffer("paint");
	}

	// This runs for every level, after the shared draw.ini.
	can.command("repeat 5", false);

	String dirname = DrawMode.getDirName(opt.UIlevel) + File.separator;
	// The junior, workshop and kanazawa levels also run their own draw.ini after the shared one.
	if ((opt.UIlevel == DrawMode.JUNI) ||
	    (opt.UIlevel == DrawMode.WORKSHOP) ||
	    (opt.UIlevel == DrawMode.KANAZAWA)) {
	    can.execFile(dirname + "draw.ini");
	}

	// test.ini runs next if requested, and then any file named in the options is imported.
	if (opt.fTest) {
	    can.execFile("test.ini");
	}

	if (opt.filename != null) {
	    DrawConvNative conv = new DrawConvNative(can);
	    conv.importData(opt.filename, true);
	}

	// The input field is always set, so focus goes to it even when fCommand left it out of the
	// panel.
	if (input != null) {
	    input.requestFocus();
	}
    }

    public static void launch(String[] args) {
	DrawOptions opt = new DrawOptions();
	// WORKSHOP is only a default, and setArguments runs after it and may change it.
	opt.UIlevel = DrawMode.WORKSHOP;
	opt.setArguments(args);
	// Client mode starts DrawClientTextField instead of the frame.
	if (opt.fClient) {
	    try {
		DrawClientTextField.main(args);
	    } catch (Exception e) {
		System.out.println(e);
	    }
	} else {
	    try {
		new DrawFrame(opt);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public static void main(String[] args) {
	// DrawHelp checks the arguments before launch.
	DrawHelp.chkArgs(args);
	launch(args);
    }
}
