/*
 * Builds an AWT panel in one of three layouts chosen by typ: a text editor, a command history
 * list, or a command executer. Each button's label is also its action command, and actionPerformed
 * dispatches on that label. The panel reads from lst (or from ta in the editor) and writes into
 * the destination list that setDestList supplies, while the executer sends items to the canvas
 * through commandExec. New items always go in at index 0, so the top of a list is the newest, and
 * the loops walk from the last index down to keep order.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DrawCmdPanel extends Panel implements ActionListener {
    private static final long serialVersionUID = -1L;
    public static final int REC = 0;
    public static final int EDT = 1;
    public static final int EXE = 2;

    List lst = null;
    List dst = null;
    Container con = null;
    TextField txt = null;
    TextArea ta = null;
    Button b1 = null;
    Button b2 = null;
    Button b3 = null;
    Button b4 = null;

    DrawCanvas can = null;
    int typ = REC;

    public DrawCmdPanel(int typ, List lst, DrawCanvas can) {
	BorderLayout lout = new BorderLayout();
	GridLayout lout2 = new GridLayout(2, 4);

	this.can = can;
	setLayout(lout);

	this.typ = typ;
	con = new Container();
	con.setLayout(lout2);
	add("South", con);
	txt = new TextField("filename");

	// default falls into EDT, so any typ other than REC or EXE gives the editor. The editor never
	// assigns lst, which stays null; "save" uses that null to choose the text area.
	switch (this.typ) {
	default:
	case EDT:
	    add("North", new Label("Command Sequence Editor"));
	    ta = new TextArea(10, 40);
	    add("Center", ta);
	    con.add(addButton("get-data"));
	    con.add(addButton("put-data"));
	    // Empty-label buttons only fill grid cells; their action command "" matches no branch.
	    con.add(addButton(""));
	    con.add(addButton(""));
	    con.add(addButton("save"));
	    con.add(txt);
	    break;
	case REC:
	    add("North", new Label("Command History List"));
	    if (lst == null) {
		this.lst = new List(10, true);
	    } else {
		this.lst = lst;
	    }
	    add("Center", this.lst);
	    con.add(addButton("copy-all"));
	    con.add(addButton("clear"));
	    con.add(addButton("remove"));
	    con.add(addButton("erase-comment"));
	    con.add(addButton(""));
	    con.add(addButton("copy"));
	    con.add(txt);
	    con.add(addButton("save"));
	    break;
	case EXE:
	    add("North", new Label("Command Executer"));
	    if (lst == null) {
		this.lst = new List(10, true);
	    } else {
		this.lst = lst;
	    }
	    add("Center", this.lst);
	    con.add(addButton("flash-exe"));
	    con.add(addButton("suffle"));
	    con.add(addButton("remove"));
	    con.add(addButton("execute"));
	    con.add(addButton("save"));
	    con.add(txt);
	    break;
	}
    }

    public Button addButton(String str) {
	Button bt = new Button(str);
	bt.addActionListener(this);
	return bt;
    }

    public List getList() {
	return lst;
    }

    public void setDestList(List lst) {
	dst = lst;
    }

    public TextArea getDestTextArea(TextArea lst) {
	return ta;
    }

    public void setDestTextArea(TextArea lst) {
	ta = lst;
    }

    public void actionPerformed(ActionEvent evt) {
	String str = evt.getActionCommand();

	if (str.equals("clear")) {
	    lst.removeAll();
	} else if (str.equals("remove")) {
	    // Walking downward means removing index i never shifts an index that is still to be
	    // checked.
	    for (int i = lst.getItemCount() - 1; i >= 0; --i) {
		if (lst.isIndexSelected(i))
		    lst.remove(i);
	    }
	} else if (str.equals("copy-all")) {
	    for (int i = lst.getItemCount() - 1; i >= 0; --i) {
		// Reading from last to first and inserting each item at 0 puts lst's items at the top of
		// dst in their own order; for a, b, c the inserts are c, then b, then a.
		dst.add(lst.getItem(i), 0);
	    }
	} else if (str.equals("erase-comment")) {
	    for (int i = lst.getItemCount() - 1; i >= 0; --i) {
		String s = lst.getItem(i);
		if (s.startsWith("#"))
		    lst.remove(i);
	    }
	} else if (str.equals("get-data")) {
	    if (dst == null)
		return;
	    if (ta == null)
		return;
	    // The same reverse insert at position 0 writes the list into the text area one line per
	    // item, in list order, ahead of any existing text.
	    for (int i = dst.getItemCount() - 1; i >= 0; --i) {
		String s = dst.getItem(i) + "\n";
		ta.insert(s, 0);
	    }
	} else if (str.equals("put-data")) {
	    if (dst == null)
		return;
	    if (ta == null)
		return;
	    // split drops trailing empty strings, so "a\nb\n" gives a and b. dst is then emptied and
	    // refilled in that order.
	    String[] text = ta.getText().split("\\n");
	    dst.removeAll();
	    for (int i = text.length - 1; i >= 0; --i) {
		dst.add(text[i], 0);
	    }
	} else if (str.equals("copy")) {
	    if (dst == null)
		return;
	    for (int i = lst.getItemCount() - 1; i >= 0; --i) {
		if (lst.isIndexSelected(i)) {
		    dst.add(lst.getItem(i), 0);
		}
	    }
	} else if (str.equals("flash-exe")) {
	    // Clears the canvas, then replays every item from the bottom up with a 50 ms pause before
	    // each; the sleeps run inside actionPerformed on the AWT event thread.
	    can.commandExec("clear", true);
	    for (int i = lst.getItemCount() - 1; i >= 0; --i) {
		try {
		    Thread.sleep(50);
		} catch (Exception e) {
		    System.out.println(e);
		}
		can.commandExec(lst.getItem(i), true);
	    }
	} else if (str.equals("execute")) {
	    // Only selected items run, but the 50 ms pause comes after every item, selected or not.
	    for (int i = lst.getItemCount() - 1; i >= 0; --i) {
		if (lst.isIndexSelected(i)) {
		    can.commandExec(lst.getItem(i), true);
		}
		try {
		    Thread.sleep(50);
		} catch (Exception e) {
		    System.out.println(e);
		}
	    }
	} else if (str.equals("suffle")) {
	    // move random items to the top, ten times the list length
	    int j = 10 * lst.getItemCount();
	    for (int i = 0; i < j; i++) {
		// k is drawn uniformly from 0 to count minus 1. A 3-item list gets 30 moves, and an empty
		// list gets j = 0 and no moves.
		int k = (int) (Math.random() * lst.getItemCount());
		String t = lst.getItem(k);
		lst.remove(k);
		lst.add(t, 0);
	    }

	} else if (str.equals("save")) {
	    // The list is written from the last item to the first, the order it runs in; the editor
	    // (no list) writes its text as it stands.
	    StringBuffer sb = new StringBuffer();
	    if (lst == null) {
		sb.append(ta.getText());
	    } else {
		for (int i = lst.getItemCount() - 1; i >= 0; --i) {
		    sb.append(lst.getItem(i)).append("\n");
		}
	    }
	    try {
		// The file name is whatever the text field holds. FileWriter replaces an existing file,
		// and failures are only printed.
		java.io.FileWriter fw = new java.io.FileWriter(txt.getText());
		fw.write(sb.toString());
		fw.close();
	    } catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error: " + e);
	    }
	}
    }
}
