/*
 * Builds the console window that drives a separate drawing frame. The constructor copies the
 * options, takes screen rectangles from getGraphicDevice, may show a timed intro, creates the
 * DrawJFrame and its canvas, builds the menus and panels, and then points System.out at the stdout
 * list before running the startup command files. actionPerformed picks an action by the exact menu
 * label and passes any label it does not know to the drawing frame. The stdout list is also the
 * recorded command list: the newest line sits at index 0, saves write it oldest first, and "exec
 * genome" replays it. main reads the arguments and either starts the client text field or builds
 * the console.
 */
package sketch.tool.draw;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class DrawConsole extends JFrame implements ActionListener, WindowListener, KeyListener {

	private static final long serialVersionUID = -1;

	final static float version = 2.1f; /** version */

	/**
	 * Holds this console's own copy of the options; the constructor copies the given options in
	 * and later writes the chosen window bounds back into it.
	 */
	public DrawOptions opt = new DrawOptions();

	/**
	 * The 640x480 default is replaced in the constructor by the first device rectangle or the
	 * option window bounds; the maximize and printing commands use it.
	 */
	Rectangle screen = new Rectangle(0, 0, 640, 480);

	DrawJFrame jfm = null;

	DrawCanvas can = null;

	FileDialog fdImage = null;

	FileDialog fdExchange = null;

	/**
	 * Pressing Enter in this field sends its text to the canvas through keyReleased.
	 */
	TextField input = new TextField("exit");

	TextField output = new TextField("console output");

	/**
	 * Once System.out is redirected, each println(String) line is inserted here at index 0, so the
	 * list runs newest first; the recording panel gets this same list.
	 */
	List stdout = new List(10, true);

	List stderr = new List(10);

	DrawSelect select = null;

	/**
	 * Closing the console ends the whole VM, so the drawing frame closes with it.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The command is the menu item label, so each branch matches one label exactly.
		String s = ae.getActionCommand();
		if (s.equals("backdoor")) {
			jfm.setVisible(false);
		} else if (s.equals("Exit")) {
			System.exit(0);
		} else if (s.equals("exec genome")) {
			// Items are replayed from index 0 up. Since new output is inserted at the top, this
			// runs the newest entry first, and "exec genome" entries are skipped so the replay
			// cannot recurse. The copy is replayed: each replayed line is printed into the list.
			Vector<String> vec = new Vector<String>();
			for (int i = 0; i < stdout.getItemCount(); i++) {
				vec.add(stdout.getItem(i));
			}
			for (int i = 0; i < vec.size(); i++) {
				String str = vec.elementAt(i);
				if (str.equals("exec genome")) {
				} else {
					can.command(str, false);
				}
			}
		} else if (s.equals("clear genome")) {
			// Clearing drops the whole record, so a later save or replay only sees lines printed
			// after this.
			stdout.removeAll();
		} else if (s.equals("Hide Frame")) {
			setVisible(false);
		} else if (s.equals("Show Frame")) {
			setVisible(true);
		} else if (s.equals("Hide Console")) {
			jfm.setVisible(false);
		} else if (s.equals("Show Console")) {
			jfm.setVisible(true);
		} else if (s.equals("Window Maximize")) {
			// Frame bounds and canvas area are both set to the screen rectangle, so the drawing
			// area matches the resized frame.
			jfm.setBounds(screen);
			can.setRectArea(screen);
			jfm.setVisible(true);
		} else if (s.equals("Window for Printing")) {
			// The console takes the canvas rectangle's bounds, while the drawing frame fills the
			// screen rectangle and is brought to the front.
			setBounds(can.getRectArea());
			setVisible(true);
			jfm.setBounds(screen);
			jfm.setVisible(true);
			jfm.toFront();
		} else if (s.equals("print")) {
			can.print();
		} else if (s.equals("plain")) {
			// These mode labels get the same forwarding as the final else branch.
			jfm.actionPerformed(ae);
		} else if (s.equals("pro")) {
			jfm.actionPerformed(ae);
		} else if (s.equals("junior")) {
			jfm.actionPerformed(ae);
		} else if (s.equals("debuglevel 0")) {
			// The numbers in the labels pick DrawDebug constants; only "debuglevel 0" passes a
			// literal.
			DrawDebug.setLevel(0);
		} else if (s.equals("debuglevel 100")) {
			DrawDebug.setLevel(DrawDebug.VerboseLevel);
		} else if (s.equals("debuglevel 200")) {
			DrawDebug.setLevel(DrawDebug.DebugLevel);
		} else if (s.equals("debuglevel 300")) {
			DrawDebug.setLevel(DrawDebug.CheckLevel);
		} else if (s.equals("debuglevel 400")) {
			DrawDebug.setLevel(DrawDebug.NormalLevel);
		} else if (s.equals("debuglevel 500")) {
			DrawDebug.setLevel(DrawDebug.TerseLevel);
		} else if (s.equals("load-image")) {
			AudioClip ac = DrawSound.getSound("sound/drip.au");
			// The drip sound plays only when a clip was found; without one the dialog still opens.
			if (ac != null) {
				ac.play();
			}
			// AWT FileDialog.setVisible(true) blocks until the dialog is closed; getFile() is null
			// when the user cancels.
			fdImage.setVisible(true);
			if (fdImage.getFile() == null) return; // cancelled
			String fname = fdImage.getDirectory() + fdImage.getFile();
			can.setDefaultImage(fname);
		} else if (s.equals("load-wall-image")) {
			fdImage.setVisible(true);
			if (fdImage.getFile() == null) return; // cancelled
			String fname = fdImage.getDirectory() + fdImage.getFile();
			can.setDefaultImage(fname);
			// After the default image is set, a DrawImage object is made from the two points (0,0)
			// and (1,1) and set as the canvas background object.
			DrawPointVector pv = new DrawPointVector();
			pv.addElement(new Point(0, 0));
			pv.addElement(new Point(1, 1));
			DrawObject obj = DrawObject.create(can, "DrawImage", pv);
			can.setBackObject(obj);
		} else if (s.equals("save genome")) {
			// The one fdExchange dialog serves both saving and loading, so every branch sets its
			// mode before showing it.
			fdExchange.setMode(FileDialog.SAVE);
			fdExchange.setVisible(true);
			String dir = fdExchange.getDirectory();
			// A null directory or file name means the dialog was cancelled, and the method returns
			// without writing.
			if (dir == null) {
				return;
			}
			String fname = fdExchange.getFile();
			if (fname == null) {
				return;
			}

			String file = dir + fname;
			if (file == null) {
				return;
			}

			StringBuffer sb = new StringBuffer();
			// The list is walked from the last index down to 0, so the file comes out oldest
			// first: the list [c, b, a] is written as "a\nb\nc\n".
			for (int i = stdout.getItemCount() - 1; i >= 0; i--) {
				sb.append(stdout.getItem(i)).append("\n");
			}
			String s2 = sb.toString();
			try {
				// FileWriter replaces any existing file. The "Error:" line goes through the
				// redirected System.out, so it lands at the top of the recorded list.
				FileWriter fw = new FileWriter(file);
				BufferedWriter bw = new BufferedWriter(fw);

				bw.write(s2, 0, s2.length());
				bw.close();
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error: " + e);
			}

		} else if (s.equals("save genome w/o comment")) {
			fdExchange.setMode(FileDialog.SAVE);
			fdExchange.setVisible(true);
			String dir = fdExchange.getDirectory();
			if (dir == null) {
				return;
			}
			String fname = fdExchange.getFile();
			if (fname == null) {
				return;
			}

			String file = dir + fname;
			if (file == null) {
				return;
			}

			StringBuffer sb = new StringBuffer();
			for (int i = stdout.getItemCount() - 1; i >= 0; i--) {
				String tmps = stdout.getItem(i);
				// Lines that start with '#' or ':' are left out: "# note" and ": x" are dropped
				// and "reset" is kept; apart from that filter this branch matches "save genome".
				if (tmps.startsWith("#") || tmps.startsWith(":")) {
				} else {
					sb.append(tmps).append("\n");
				}
			}

			String s2 = sb.toString();
			try {
				FileWriter fw = new FileWriter(file);
				BufferedWriter bw = new BufferedWriter(fw);

				bw.write(s2, 0, s2.length());
				bw.close();
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error: " + e);
			}

		} else if (s.equals("export")) {
			fdExchange.setMode(FileDialog.SAVE);
			fdExchange.setVisible(true);
			String dir = fdExchange.getDirectory();
			if (dir == null) {
				return;
			}
			String fname = fdExchange.getFile();
			if (fname == null) {
				return;
			}

			String file = dir + fname;
			// The chosen path goes straight to the canvas, which does the writing.
			can.exportData(file);
		} else if (s.equals("export-color-palette")) {
			fdExchange.setMode(FileDialog.SAVE);
			fdExchange.setVisible(true);
			String dir = fdExchange.getDirectory();
			if (dir == null) {
				return;
			}
			String fname = fdExchange.getFile();
			if (fname == null) {
				return;
			}

			String file = dir + fname;
			can.exportColorPalette(file);
		} else if (s.equals("import")) {
			fdExchange.setMode(FileDialog.LOAD);
			fdExchange.setVisible(true);
			String dir = fdExchange.getDirectory();
			if (dir == null) {
				return;
			}
			String fname = fdExchange.getFile();
			if (fname == null) {
				return;
			}

			String file = dir + fname;
			can.importData(file, true);

		} else if (s.equals("import-color-palette")) {
			fdExchange.setMode(FileDialog.LOAD);
			fdExchange.setVisible(true);
			String dir = fdExchange.getDirectory();
			if (dir == null) {
				return;
			}
			String fname = fdExchange.getFile();
			if (fname == null) {
				return;
			}

			String file = dir + fname;
			can.importColorPalette(file);
		} else {
			// Labels handled nowhere above, such as "Redraw", "Hide JFrame" and "Show JFrame", go
			// to the drawing frame's handler.
			jfm.actionPerformed(ae);
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// The command runs when Enter is released, and the field text is left in place so the same
		// line can be sent again.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			String str = input.getText();
			can.commandExec(str, true);
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	public DrawConsole() {
	}

	/**
	 * Returns one rectangle per distinct screen; configurations with the same bounds give one
	 * entry. The last one found at 0,0 is swapped to index 0. For example, [(1920,0), (0,0)]
	 * becomes [(0,0), (1920,0)].
	 */
	public Vector<Rectangle> getGraphicDevice() {
		Rectangle rect = new Rectangle();

		Vector<Rectangle> vec = new Vector<Rectangle>();
		int idx = -1;
		int cnt = 0;
		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsDevice gd[] = ge.getScreenDevices();

		for (int i = 0; i < gd.length; i++) {
			GraphicsConfiguration gc[] = gd[i].getConfigurations();
			for (int j = 0; j < gc.length; j++) {

				rect = gc[j].getBounds();
				// Rectangle.equals compares x, y, width and height, so a second configuration with
				// the same bounds adds nothing.
				if (vec.contains(rect)) {
					continue;
				}
				vec.add(new Rectangle(rect));
				// If more than one rectangle sits at the origin, the one added last wins.
				if (rect.x == 0 && rect.y == 0) {
					idx = cnt;
				}
				cnt++;
			}
		}
		// The swap is skipped when the origin screen is already first.
		if (idx != 0) {
			System.out.println("base " + idx); /** 0 should be primary display */
			Rectangle r = vec.elementAt(idx);
			vec.setElementAt(vec.elementAt(0), idx);
			vec.setElementAt(r, 0);
		}
		return vec;
	}

	public DrawConsole(DrawOptions opt) {

		super("ThinkingSketch");

		int base_x = 0;

		int base_y = 0;

		int base_w = 640;

		int base_h = 480;

		int cnt = 0;

		int pri = 0; /** primary display */

		int sub = 1; /** secondary display */

		DrawIntroFrame frm = null;

		if (opt != null) {
			// With a null argument the defaults built into this.opt stay in place.
			opt.duplicate(this.opt);
		}

		Vector devices = getGraphicDevice();
		Rectangle rect = new Rectangle();

		// print is used rather than println, so every screen's numbers run together on one output
		// line.
		for (Iterator<Rectangle> iterator = devices.iterator(); iterator.hasNext();) {
			rect = iterator.next();
			System.out.print("screen: " + cnt++);
			System.out.print(" x: " + rect.x);
			System.out.print(" y: " + rect.y);
			System.out.print(" w: " + rect.width);
			System.out.print(" h: " + rect.height);
		}

		// screen is the same Rectangle object that is in the device vector, so the assignments
		// below change that element too.
		screen = (Rectangle) devices.elementAt(pri);

		// When fWin is set, the option window bounds override the primary screen; otherwise the
		// screen bounds are written into the options, because jfm is built from and placed with
		// them later.
		if (this.opt.fWin) {
			screen.x = this.opt.win_x;
			screen.y = this.opt.win_y;
			screen.width = this.opt.win_w;
			screen.height = this.opt.win_h;
		} else {
			this.opt.win_x = screen.x;
			this.opt.win_y = screen.y;
			this.opt.win_w = screen.width;
			this.opt.win_h = screen.height;

			/***************** to get base console location **********/
			// with a single display the default console bounds are kept
			if (devices.size() > sub) {
				// With a second screen the console takes that screen's bounds; for example, a
				// second screen at (1920, 0, 1280, 1024) gives the console exactly those bounds.
				base_x = ((Rectangle) devices.elementAt(sub)).x;
				base_y = ((Rectangle) devices.elementAt(sub)).y;
				base_w = ((Rectangle) devices.elementAt(sub)).width;
				base_h = ((Rectangle) devices.elementAt(sub)).height;
			}
		}

		// The global sound flag is set before the intro asks for its clip.
		DrawSound.on = this.opt.fSound;
		if (this.opt.fIntro) {
			String strintro = null;
			AudioClip ac;
			frm = new DrawIntroFrame();
			frm.setVisible(true);
			// The intro runs to the end either way, but if the key picture failed to load the
			// program then exits.
			boolean flag = DrawIntroFrame.loadImage("ts_key.gif");
			strintro = "ThinkingSketch Version 2.1. You need Key picure 'ts_key.gif'!";
			frm.setString(strintro);
			frm.setSize(512, 180);
			frm.setLocation(10, 10);
			frm.toFront();
			frm.setVisible(true);

			ac = DrawSound.getSound("sound/short8mono.wav");

			// This runs on the constructing thread: with a clip it loops for 3 seconds and then
			// stops, without one it pauses for 0.5 seconds; interruptions are ignored.
			try {
				if (ac != null) {
					ac.loop();
					Thread.sleep(3000); /** 3 second intro */
				} else {
					Thread.sleep(500);
				}

				frm.setVisible(false);
				if (ac != null) {
					ac.stop();
				}
			} catch (Exception e) {
			}
			frm = null;
			if (!flag) {
				System.exit(0);
			}
		}

		if (this.opt.fDebug) {
			DrawDebug.setLevel(0);
		}

		// fCommand is forced off before the drawing frame is built from these options.
		this.opt.fCommand = false;

		jfm = new DrawJFrame(this.opt);

		can = jfm.getDrawCanvas();

		jfm.setMode(this.opt.UIlevel);

		can.setDataConv(new DrawDataConv(can));

		// The canvas is registered with DrawObject here, before any object such as the wall image
		// is created through DrawObject.create.
		DrawObject.setDrawCanvas(can);

		fdImage = new FileDialog(this, "Set Default Image", FileDialog.LOAD);

		fdExchange = new FileDialog(this, "Data Exchange");

		// Each Menu has this console as its listener, so every item's label reaches
		// actionPerformed as the command.
		MenuBar mbar = new MenuBar();
		Menu menu = new Menu("File");
		menu.add("Exit");
		mbar.add(menu);
		menu.add("Hide Frame");
		mbar.add(menu);
		menu.add("debuglevel 0");
		mbar.add(menu);
		menu.add("debuglevel 100");
		mbar.add(menu);
		menu.add("debuglevel 200");
		mbar.add(menu);
		menu.add("debuglevel 300");
		mbar.add(menu);
		menu.add("debuglevel 400");
		mbar.add(menu);
		menu.add("debuglevel 500");
		mbar.add(menu);
		setMenuBar(mbar);
		menu.addActionListener(this);

		Menu menu2 = new Menu("List");
		menu2.add("exec genome");
		mbar.add(menu2);
		menu2.add("save genome");
		mbar.add(menu2);
		menu2.add("save genome w/o comment");
		mbar.add(menu2);
		menu2.add("clear genome");
		mbar.add(menu2);
		setMenuBar(mbar);
		menu2.addActionListener(this);

		Menu menu5 = new Menu("Window");
		menu5.add("Redraw");
		mbar.add(menu5);
		menu5.add("Hide Console");
		mbar.add(menu5);
		menu5.add("Show Console");
		mbar.add(menu5);
		mbar.add(menu5);
		menu5.add("Hide JFrame");
		mbar.add(menu5);
		menu5.add("Show JFrame");
		mbar.add(menu5);

		menu5.add("Window Maximize");
		mbar.add(menu5);

		menu5.add("Window for Printing");
		mbar.add(menu5);

		menu5.add("plain");
		mbar.add(menu5);
		menu5.add("pro");
		mbar.add(menu5);
		menu5.add("junior");
		mbar.add(menu5);

		setMenuBar(mbar);
		menu5.addActionListener(this);

		Panel pBase = new Panel();
		Panel pBtt1 = new Panel();
		Panel pBtt3 = new Panel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints cs1 = new GridBagConstraints();
		GridBagConstraints cs2 = new GridBagConstraints();

		// *** Control Panel **/
		Container con1 = new Container();
		Container con2 = new Container();
		GridLayout g;
		con1.setLayout(g = new GridLayout(1, 3));
		con2.setLayout(new GridLayout(1, 3));

		g.setHgap(5);
		g.setVgap(5);
		con1.setBackground(Color.LIGHT_GRAY);

		DrawCtlPalette bx1 = new DrawCtlPalette(can, 12, 30);
		DrawCtlPalette bx2 = new DrawCtlPalette(can, 13, 30);
		DrawCtlPalette bx3 = new DrawCtlPalette(can, 11, 30);

		pBtt3.setLayout(new BorderLayout());
		pBtt3.add("Center", con2);
		// The recording panel shares the stdout list, and the first and third panels both send
		// their output to the second panel's list.
		DrawCmdPanel bt1 = new DrawCmdPanel(DrawCmdPanel.REC, stdout, can);
		con2.add(bt1);
		DrawCmdPanel bt2 = new DrawCmdPanel(DrawCmdPanel.EXE, null, can);
		con2.add(bt2);
		DrawCmdPanel bt3 = new DrawCmdPanel(DrawCmdPanel.EDT, null, can);

		con2.add(bt3);
		bt1.setDestList(bt2.getList()); // first panel -> second panel
		bt3.setDestList(bt2.getList()); // third panel -> second panel

		con1.add(bx1);
		con1.add(bx2);
		con1.add(bx3);

		pBtt1.setLayout(new BorderLayout());
		pBtt1.add("Center", con1);

		// *** LAYOUT OF ALL **/
		select = new DrawSelect(this.opt.UIlevel);
		select.init(9);
		select.setDrawCanvas(can);
		pBtt1.add("South", select);

		// Extra height is shared 1:4 between the control area in row 0 and the command area, which
		// starts in row sPCtr.
		double sPCtr = 1.0d;
		double sPCommand = 4.0d;
		// set up layout
		cs1.fill = GridBagConstraints.BOTH;
		cs1.gridx = 0;
		cs1.gridy = 0;
		cs1.weightx = 1.0d;
		cs1.weighty = sPCtr;
		cs1.gridwidth = GridBagConstraints.REMAINDER;
		cs1.gridheight = (int) sPCtr;
		cs2.fill = GridBagConstraints.BOTH;
		cs2.gridx = 0;
		cs2.gridy = (int) sPCtr;
		cs2.weightx = 1.0d;
		cs2.weighty = sPCommand;
		pBase.setLayout(layout);
		// set layout components
		layout.setConstraints(pBtt1, cs1);
		layout.setConstraints(pBtt3, cs2);

		// add panels to the base panel
		pBase.add(pBtt1);
		pBase.add(pBtt3);

		Panel base = new Panel();
		base.setLayout(new BorderLayout());

		base.add("North", output);
		base.add("Center", pBase);
		base.add("South", input);

		// set layout
		add(base);

		// Only a positive fontSize resizes the input field; the font name and style are kept and
		// the height becomes size + 2, so 14 gives 16.
		if (this.opt.fontSize > 0) {
			Font font = input.getFont();
			int size = this.opt.fontSize;

			if (font != null) {
				input.setFont(new Font(font.getName(), font.getStyle(), size));
			} else {
				input
						.setFont(new Font(Font.MONOSPACED, Font.PLAIN,
								size));
			}

			Dimension dim = input.getSize();
			dim.height = size + 2;
			input.setSize(dim.width, dim.height);
		}

		addWindowListener(this);
		validate();
		// These lines are printed before System.out is replaced, so they go to the original stream
		// rather than the list.
		System.out.print("ThinkingSketch-Version: " + version + " ");
		System.out.print("OS: " + System.getProperty("os.name") + " ");
		System.out.println("CPU: " + System.getProperty("os.arch"));

		DrawConsoleOut ps2 = new DrawConsoleOut(System.out);
		ps2.setList(stdout);
		// From here on, println(String) only adds to the stdout list, including the messages of
		// the commands below.
		System.setOut(ps2);

		// The canvas frame gets the window size at the origin before the drawing frame is placed
		// at the window position.
		can.setFrame(0, 0, this.opt.win_w, this.opt.win_h); // original size

		jfm.setBounds(this.opt.win_x, this.opt.win_y, this.opt.win_w,
				this.opt.win_h);
		jfm.setVisible(true);
		// The console stays at 0,0 and 640x480 unless a second screen supplied its bounds above.
		setBounds(base_x, base_y, base_w, base_h);
		setVisible(true);

		/***********************************************************************
		 * Embedded commands for the controller
		 **********************************************************************/
		if (this.opt.fController) {
			// In controller mode the canvas command history is replaced with this fixed list,
			// blank entries included.
			Vector vec = can.getCmdHistory();
			vec.clear();
			vec.addElement("! kanazawa/macro/load-matisse.mac");
			vec.addElement("! kanazawa/macro/load-seed1.mac");
			vec.addElement("! kanazawa/macro/load-seed2.mac");
			vec.addElement("! kanazawa/macro/load-seed3.mac");
			vec.addElement("! kanazawa/macro/load-seed4.mac");
			vec.addElement("*pollock");
			vec.addElement("*stella");
			vec.addElement("*rain");
			vec.addElement("*boxer");
			vec.addElement("repeat 10");
			vec.addElement("repeat 5");
			vec.addElement("repeat 2");
			vec.addElement("alpha 0.3");
			vec.addElement("alpha 1.0");
			vec.addElement("reset");
			vec.addElement("");
			vec.addElement("");
			vec.addElement("");
			vec.addElement("exit");
		}

		can.setDefaultFrame(false);

		// The built-in commands and the "paint" buffer are used only when execFile reports that
		// draw.ini was not run.
		if (!can.execFile("draw.ini")) {
			/** default commands when no draw.ini was executed */
			can.addDrawCmd("sketch.tool.draw.DrawCmdComposition");
			can.addDrawCmd("sketch.tool.draw.DrawCmdRain");
			can.visitBuffer("paint");
		}

		// These two commands run after whichever start-up path was taken.
		can.command("frame", false);
		can.command("repeat 5", false);

		/***************************************************************
		 * Mode-specific initialization files
		 **************************************************************/
		String MODE_DIR = DrawMode.getDirName(this.opt.UIlevel)
				+ File.separator;
		// Only these three modes run a draw.ini from their mode directory, after the general
		// draw.ini.
		if (this.opt.UIlevel == DrawMode.JUNI
				|| this.opt.UIlevel == DrawMode.WORKSHOP
				|| this.opt.UIlevel == DrawMode.KANAZAWA) {
			String path = MODE_DIR + "draw.ini";
			can.execFile(path);
		}

		if (this.opt.fTest) {
			String path = MODE_DIR + "test.ini";
			can.execFile(path);
		}

		// The file from the options is imported last, after every ini file has run.
		if (this.opt.filename != null) {
			can.importData(this.opt.filename, true);
		}
		setFocusable(true);
		// The key listener is attached only at the end, so Enter does nothing while the
		// constructor is still running.
		input.addKeyListener(this);
		can.requestTextFocus();
	}

	public static void showHelp() {

		System.out.println("-cmd      Command line");
		System.out.println("-debug    Debug Window");
		System.out.println("-fontsize [size] Change fontsize");
		System.out.println("-intro    Suppress Intro Window");
		System.out.println("-skip     SkipCity (Japanese Museum mode)");
		System.out.println("-kanazawa 21th Museum(Japanese Museum mode II)");
		System.out.println("-camp     CAMP(Japanese Workshop mode)");
		System.out.println("-f        Specify a file name to import");
		System.out.println("-plain    Shows only display");
		System.out.println("-museum   Visual Museum mode");
		System.out.println("-workshop Workshop mode");
		System.out.println("-junior   Junior mode");
		System.out.println("-pro      Professional mode");
		System.out.println("-window   Window location");
	}

	public static void chkHelp(String[] args) {
		// "-help" anywhere in the arguments prints the help and exits before any option is read.
		for (String arg : args) {
			if (arg.equals("-help")) {
				showHelp();
				System.exit(0);
			}
		}
	}

	public static void main(String[] args) {
		DrawOptions opts = new DrawOptions();

		chkHelp(args);

		opts.UIlevel = DrawMode.WORKSHOP; /** TO UI level */

		// The later assignment wins, so PRO is the level before setArguments may change it.
		opts.UIlevel = DrawMode.PRO; /** TO UI level */

		opts.setArguments(args);

		// In client mode the client text field's main gets the same arguments, and no console is
		// built.
		if (opts.fClient) {
			try {
				DrawClientTextField.main(args);
			} catch (Exception e) {
				System.out.println(e);
			}
		} else {
			DrawPopupMenu.setDebug(opts.fDebug);
			new DrawConsole(opts);
		}

	}

}
