/*
 * Shows, as an AWT list, the files in one directory whose names end in a given extension, with
 * that extension cut off. Selecting or activating an entry passes the directory plus the file name
 * to the control canvas's triggerFile. It then relists the directory and rebuilds the entries if
 * the names changed.
 */
package sketch.tool.draw;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;

// System command list

public class DrawCommandList extends List implements FilenameFilter,ActionListener,ItemListener {
	private static final long serialVersionUID = -1L;
	DrawCanvas		can		= null;		// callee
	DrawControlCanvas	ctl		= null;

	String ls[],list1[],list2[];	// file list
	String	ext	= "";
	String dn	= null;
	File	dir	= null;

	public DrawCommandList() {
		super();
		addItemListener(this);
		addActionListener(this);
	}
	
	/**
	 * dn and the extension must be set before init, since init lists the directory through accept,
	 * which reads ext.
	 */
	public DrawCommandList(DrawControlCanvas ctl, String dir, String ext) {
		this();
		this.dn	= dir;
		addExtension(ext);
		init();
		if( ctl instanceof DrawCanvas ) this.can = (DrawCanvas)ctl;
		this.ctl = ctl;
	}

	public void addExtension(String ext)  {
		this.ext = ext;
	}
	
	boolean checkItems(String l1[], String l2[]) {
		// Lists match only when they hold the same names in the same order.
		if( l1==null || l2==null ) return l1==l2;	// a directory that cannot be listed
		if( l1.length!=l2.length ) return false;
		for(int k=0;k<l1.length;k++) {
			if(l1[k].equals(l2[k])==false) return false;
		}
		return true;
	}
	
	void updateItems() {
		String str;

		// Both list1 and ls are replaced, so later comparisons run against the refreshed listing.
		list1	= dir.list(this);
		if( list1==null ) list1 = new String[0];
		
		ls	= new String[list1.length];

		this.removeAll();
		
		for(int k=0; k<list1.length; k++) {
			str	= list1[k];
			ls[k]	= str;
			this.add(
				str.substring(0, str.length() -ext.length())
			);
		}
	}

	public void updateFile(String fn) {
		Cursor cur = getCursor();
		
		// The wait cursor shows only while triggerFile runs; with no control canvas nothing is
		// opened.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		if(ctl!=null) {
			if(dn==null) ctl.triggerFile(fn);
			else	     ctl.triggerFile(dn + "/" + fn);
		}
		setCursor(cur);
	}
	
	// Callbacks, overrides
	// item select
	public void itemStateChanged(ItemEvent iev) {
		String fn;
		
		fn	= this.getSelectedItem() + ext;
		updateFile(fn);

		list2	= dir.list(this);
		if( !this.checkItems(ls,list2) )updateItems();
	}
	// button
	public void actionPerformed(ActionEvent ev) {
		String fn;
		fn	= ev.getActionCommand() + ext;
		updateFile(fn);
		
		list2	= dir.list(this);
		if( !this.checkItems(list1,list2) )updateItems();
	}
	
	// filter
	public boolean accept(File f,String name) {
		// With an empty extension every name is accepted, as in main.
		return name.endsWith(ext);
	}

	public Dimension getPreferredSize() {
		Dimension nd = super.getPreferredSize();
		// Caps the width at 56 pixels, whatever the item lengths.
		if( nd.width >=12*4+8 ) nd.width = 12*4+8;
		return nd;
	}

	// Test & Initialize
	public void init() {
		
		String str;

		// A null directory means the working directory; entries are appended to whatever the list
		// already holds.
		if(dn==null) dn=".";
		dir = new File(dn);
		list1 = dir.list(this);
		if( list1==null ) list1 = new String[0];	// no such directory: an empty list
		ls    = new String[list1.length];

		for(int k=0; k<list1.length; k++) {
			str = list1[k];
			ls[k] = str;
			this.add(str.substring(0,str.length()-ext.length()));
		}
		setVisible(true);
	}
	
	static public void main(String args[]) {
		Frame f;
		DrawCommandList ctl;

		f = new Frame("DrawCommandList: TEST");
		ctl = new DrawCommandList();
		ctl.init();
		f.add(ctl);
		ctl.setVisible(true);
		f.setBounds(0,0,300,100);
		f.setVisible(true);
	}
}
