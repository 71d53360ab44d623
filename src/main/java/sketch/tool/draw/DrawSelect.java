/*
 * Builds a row of command buttons from a command list read from select.ini, one trimmed command
 * per line, or from a built-in menu when that file cannot be opened. init lays out N buttons, puts
 * the first two commands on the first two buttons as fixed paging controls, and shows a sliding
 * window of the remaining commands on the rest. shiftRight and shiftLeft move that window by one
 * command. A press either pages the window or maps its label through cmdHash and runs the result
 * on the attached DrawCanvas. Commands must be loaded before init, and presses reach a canvas only
 * after setDrawCanvas.
 */
package sketch.tool.draw;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

//
// 各display/frameの一番上の部分を実現
//

public class DrawSelect extends Container implements ActionListener {

	private static final long serialVersionUID = -1;

	/**
	 * init replaces this default with nrow*(ncolumn-1).
	 */
	int N = 16;   // ボタンの個数 （デフォルト） 
	/**
	 * Only addCommand changes cmdv, and it also increments this, so max always equals cmdv.size().
	 */
	int max = 0 ; // 最後のインデックス
	/**
	 * The cmdv index of the command on button 2, so buttons 2..N-1 show cmdv[index..index+N-3].
	 */
	int index = 2 ; // 左から２つ目のボタンのインデックス

	/**
	 * Only the level constructor sets this, and init(int) uses it to pick the row count; the
	 * no-arg constructor leaves it 0.
	 */
	int level;

	// ボタンのらべるの内容をキャッチするベクター
	Vector<Button>    butv = new Vector<Button>(); 
	Vector<String> cmdv = new Vector<String>(); 

	DrawCanvas can = null;

	DrawCmdHashtable cmdHash = new DrawCmdHashtable();

	public DrawSelect() {
		setButtons(null);
	}

	public DrawSelect(int level) {
		// The menu file is select.ini inside the directory DrawMode returns for this level.
		String dir = DrawMode.getDirName(level);
		String file = dir + File.separator + "select.ini";
		setButtons(file);
		this.level= level; 
	}

	public void setButtons(String file) {
		if (file == null) file = "select.ini";
		// readFile returns -1 only for a missing or unopenable file; an empty file gives 0
		// commands and no default menu.
		int nItems = readFile(file);
		if (nItems < 0) {
			System.out.print("default menu is specified \n");
			addMenuItems();
		}
		// The colour table is static in DrawSelectButton, so these entries are shared by every
		// button of every DrawSelect.
		setButtonColor();
	}

	public void setDrawCanvas(DrawCanvas c) {
		can = c;
	}

	/**
	 * Colours are matched by exact label: yellow for clearing, light blue for the starred
	 * commands, pink for repeat counts; any other label gets the default grey.
	 */
	void setButtonColor() {
		// command と関連色の設定
		Color cc   = new Color(255, 255,  40); // 黄色
		Color bg   = new Color(192, 255, 255); // 水色
		Color repc = new Color(255, 192, 255); // ピンク

		DrawSelectButton.addColorTable("clear", cc);
		DrawSelectButton.addColorTable("ぜんぶけす", cc);

		DrawSelectButton.addColorTable("*pollock", bg);
		DrawSelectButton.addColorTable("*stella", bg);
		DrawSelectButton.addColorTable("*matisse", bg);
		DrawSelectButton.addColorTable("*imai", bg);
		DrawSelectButton.addColorTable("*ぽろくる", bg);
		DrawSelectButton.addColorTable("*すてらる", bg);
		DrawSelectButton.addColorTable("*まちする", bg);
		DrawSelectButton.addColorTable("*いまいる", bg);

		DrawSelectButton.addColorTable("repeat 1", repc);
		DrawSelectButton.addColorTable("repeat 5", repc);
		DrawSelectButton.addColorTable("repeat 10", repc);
		DrawSelectButton.addColorTable("repeat 20", repc);

		DrawSelectButton.addColorTable("１つづつ", repc);
		DrawSelectButton.addColorTable("５つづつ", repc);
		DrawSelectButton.addColorTable("１０こづつ", repc);
		DrawSelectButton.addColorTable("２０こづつ", repc);
	}

	/**
	 * This adds 24 commands and no buttons; init puts the labels on buttons later, and the first
	 * two entries go to the fixed paging buttons.
	 */
	void addMenuItems() {

		// 便利メニュー
		addCommand("<=");
		addCommand("=>");
		addCommand("exit");
		addCommand("frame");
		addCommand("mask");
		addCommand("*pollock");
		addCommand("*stella");
		addCommand("*imai");
		addCommand("*matisse");
		addCommand("mondrian");
		addCommand("auto-export");
		addCommand("clear");
		addCommand("repeat 1");
		addCommand("repeat 5");
		addCommand("repeat 10");

		addCommand("colord 0 0 0");
		addCommand("colord 100 100 100");
		addCommand("colord 200 200 200");

		addCommand("exit");
		addCommand("next");
		addCommand("prev");
		addCommand("redraw");
		addCommand("redraw");
		addCommand("redraw");

	}

	/**
	 * The action command is the button label, because no separate action command is set. The four
	 * arrow labels page the window and return without reaching the canvas.
	 */
	public void actionPerformed(ActionEvent e) {
		String a = e.getActionCommand();

		if (a.equals("<=")) {
			shiftRight();
			return;
		} else if (a.equals("<==")) {
			shiftRight();
			shiftRight();
			return;
		} else if (a.equals("==>")) {
			shiftLeft();
			shiftLeft();
			return;
		} else if (a.equals("=>")) {
			shiftLeft();
			return;
		}

		String command = cmdHash.getCommand(a);

		if (can != null) {
			can.commandExec(command, true);
		}
	}

	// DrawCommand の内容をキューに積む
	void addCommand(String command) {
		cmdv.addElement(command);
		// shiftRight compares against max, so max must stay in step with cmdv.
		max++;
	}

	// ボタンを追加．直後に call back 関係の設定を実行
	void addButton(String label) {
		Button b = new DrawSelectButton(label);
		butv.addElement(b);
		add(b);
		b.addActionListener(this);
	}

	// ボタンを追加
	void setButton(int N) {
		// These are placeholders labelled exit; resetButtons relabels them, and any button left
		// without a command keeps that label.
		for (int i=0; i < N; i++) {
			Button b = new DrawSelectButton("exit");
			butv.addElement(b);
			add(b);
			b.addActionListener(this);
		}
	}

	/**
	 * Copies cmdv[cmdI..] onto buttons butI.. for at most nResets buttons; butI+nResets must not
	 * exceed the button count, because j is not bounded by the loop.
	 */
	void resetButtons(int cmdI, int butI, int nResets) {
		// A short command list leaves the remaining buttons as they are.
		for (int i = cmdI, j=butI, k = 0;  k< nResets && i < cmdv.size(); i++, j++, k++) {
			butv.elementAt(j).setLabel(cmdv.elementAt(i));
		}
	}

	// If 'pages' is positive, shiftRight is executed 'pages' times;
	// if 'pages' is negative, shiftLeft is executed -'pages' times.
	public void shiftButton(int pages){
		int i;
		if (pages > 0) {
			for (i=0;i<pages;i++)
				shiftRight();
		} else if (pages <0) {
			pages = -pages;
			for (i=0;i<pages;i++)
				shiftLeft();
		}
	}

	//
	// <=  を押したとき
	//
	public void shiftRight() {
		// Stops once the last command is on the last button. Example: with N=8 and the 24-command
		// default menu, index rises to at most 18, which shows cmdv[18..23].
		if (index+(N-2) >= max) return;
		index++;
		resetButtons(index, 2, N-2);
	}

	// 
	// =>  を押したとき
	//
	public void shiftLeft() {
		// 2 is the lowest index, because cmdv[0] and cmdv[1] stay on the two paging buttons.
		if (index-1 < 2) return;
		index--;
		resetButtons(index, 2, N-2);
	}
	/**
	 * Sets a one-row grid but creates no buttons and leaves N unchanged.
	 */
	public void init(Applet app) {
		int ncolumn = 1;
		setLayout(new GridLayout(ncolumn,10));
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}

	public void init(int ncolumn) {
		init(DrawMode.getSelectButtonRows(level), ncolumn);
	}

	public void init(int nrow, int ncolumn) {
		setLayout(new GridLayout(nrow, ncolumn));
		// One column per row is left out of the count. Example: 2 rows by 5 columns gives N=8.
		N = nrow*(ncolumn-1);
		setButton(N);
		// 便利メニュー
		resetButtons(0, 0, 2);
		// 他のコマンド
		index = 2;
		// Buttons 2..N-1, N-2 in all, show the commands starting at index 2.
		int rst = N-2;
		resetButtons(index,2,rst);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}


	/**
	 * Returns -1 for a null name or a file that will not open, otherwise the number of lines read.
	 * A blank line becomes an empty command.
	 */
	private int readFile(String fname) {

		if (fname == null) return -1;
		int nCms = 0;

		String cmd;
		// コマンドを読む
		DrawFileReader fp = new DrawFileReader(fname);
		if (!fp.open()) {
			DrawDebug.println(fname +" does not exist");
			return -1;
		}

		while ((cmd = fp.readLine()) != null) {
			cmd = cmd.trim();
			addCommand(cmd);
			nCms++;
		}
		fp.close();
		return nCms;
	}

	public static void main(String arg[]) { // for TEST
		Frame f = new Frame("DrawSelect: TEST");
		DrawSelect ms = new DrawSelect();
		ms.init(2,5);
		// init(2,5) made 8 buttons. With a fixed row count, GridLayout derives the number of
		// columns from the component count, so these two extra buttons, which have no listeners,
		// fill a fifth column.
		ms.add(new DrawSelectButton("こんにちは"));
		ms.add(new DrawSelectButton("さようなら"));
		f.add(ms);
		ms.setVisible(true);
		f.setBounds(0,0,800,80);
		f.setVisible(true);
	}

}
