/*
 * Stacks several labelled tool blocks in a CardLayout and shows one at a time, starting with the
 * card named "1". The constructor's pal argument picks the set: DAT gives seed and storage, and
 * TOL gives colour palette and operation. Any other value gives operation plus JPG, GIF and PNG
 * images. genContainer builds each block the same way DrawCtlCompo does. Every block's label
 * reports mouse presses back here, so a press on a label moves to the next card.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

/**
 * Container class to display several cards.
 */
public class DrawCtlPalette extends Container implements MouseListener {
	
	private static final long serialVersionUID = -1L;
	
	/**
	 * Set selectors for the constructor; their values lie outside the 1 to 7 type codes below, and
	 * any unmatched value, OTR included, takes the default four-card set.
	 */
	static final int DAT	= 11; // SED - REC
	static final int TOL	= 12; // PLT - OPE
	static final int OTR	= 13;
	
	static final int JPG = 1;
	static final int PNG = 2;
	static final int GIF = 3;
	static final int OPE = 4;
	static final int SED = 5;
	static final int REC = 6;
	static final int PLT = 7;
	static final int FONT_SIZE = 10;
	
	Label label = null;
	Component panel = null;
	Component list = null;
	CardLayout card = null;

	/**
	 * Registers the new block with the CardLayout under str before adding it as a child; cards are
	 * named "1", "2" and so on in the order they are added.
	 */
	public void addCard(DrawCanvas c, int ty, int md, String str) {
		Container con = genContainer(c, ty, md);
		card.addLayoutComponent(con, str);	
		this.add(con);
	}
	public DrawCtlPalette(DrawCanvas c, int pal, int md) {
		card = new CardLayout();
		this.setLayout(card);
		card.layoutContainer(this);
		switch (pal) {
			case DAT:
				addCard(c,SED,md,"1");
				addCard(c,REC,md,"2");
				break;
			case TOL:
				addCard(c,PLT,md,"1");
				addCard(c,OPE,md,"2");
				break;
			default:
				addCard(c,OPE,md,"1");
				addCard(c,JPG,md,"2");
				addCard(c,GIF,md,"3");
				addCard(c,PNG,md,"4");
				break;
		}
		card.show( this, "1");
	}
	
	public Container genContainer(DrawCanvas c, int ty, int md) {
		String text = "", dir = DrawMode.getDirName(md);
		int lang = DrawMode.language(md);
		Container con = new Container();
		con.setLayout(new BorderLayout());
		// The fields label, panel and list are overwritten on every call, so after construction
		// they refer to the parts of the last card built.
		switch(ty) {
			case PLT:
			default:
				DrawColorPaletteCanvas dcpc = new DrawColorPaletteCanvas(c,false,true);
				list = new DrawFileList(dcpc, dir, ".plt");
				if (lang == 0) { text = "Color Palette";
				} else {         text = "いろ ぱれっと"; 
				}
				panel = dcpc;
				break;
			case JPG:
				DrawImageControl djpg = new DrawImageControl(new DrawImageCanvas());
				list = new DrawFileList(djpg.getDrawCanvas() , dir, ".jpg");
				if (lang == 0) { text = "JPG image";
				} else {         text = "したえ ぱれっと(JPG)"; 
				}
				panel = djpg;
				break;
			case PNG:
				DrawImageControl dpng = new DrawImageControl(new DrawImageCanvas());
				list = new DrawFileList(dpng.getDrawCanvas() , dir, ".png");
				if (lang == 0) { text = "PNG image";
				} else {         text = "したえ ぱれっと(PNG)"; 
				}
				panel = dpng;
				break;
			case GIF:
				DrawImageControl dgif = new DrawImageControl(new DrawImageCanvas());
				list = new DrawFileList(dgif.getDrawCanvas(), dir, ".gif");
				if (lang == 0) { text = "GIF image";
				} else {         text = "したえ ぱれっと(GIF)"; 
				}
				panel = dgif;
				break;
			case OPE:
				DrawListCmd dlc = new DrawListCmd(c, false);
				// Operation lists use an operation subdirectory of the mode's directory, while REC
				// below always uses ./record.
				list = new DrawFileList( dlc, dir + File.separator + "operation", ".ope");
				if (lang == 0) { text = "Operation";
				} else {         text = "そうさ"; 
				}
				panel = dlc;
				break;
			case SED:
				DrawViewPanel dve = new DrawViewPanel(c,false);
				list = new DrawFileList( dve.getDrawCanvas(), dir, ".drw");
				if (lang == 0) { text = "Seed";
				} else {         text = "たね"; 
				}
				panel = dve;
				break;
			case REC:
				String path = "." + File.separator + "record";
				DrawViewPanel rve = new DrawViewPanel(c,false);
				list = new DrawFileList( rve.getDrawCanvas(), path, ".drw");
				if (lang == 0) { text = "Storage";
				} else {         text = "そうこ"; 
				}
				panel = rve;
				break;
		}
		label = makeLabel(FONT_SIZE, text);
		con.add("North", label);
		con.add("Center", panel);
		con.add("West", list);
		return con;
	}
	//
	// MouseListener
	//
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	/**
	 * Fires from any card's label, because makeLabel registers this listener on each one;
	 * CardLayout.next wraps from the last card back to "1".
	 */
	public void mousePressed(MouseEvent e) {
		card.next(this);
	}
	public void mouseReleased(MouseEvent e) {}
	
	/**
	 * Unlike the DrawCtlCompo version, this label is light gray and carries the card-switching
	 * mouse listener; the font keeps its name and style at size FONT_SIZE.
	 */
	Label makeLabel(int size, String str) {
		Label lb = new Label(str);
		lb.addMouseListener(this);
		lb.setBackground(Color.lightGray);
		Font f=null, lbf=null;
		if ((f = lb.getFont()) != null) {
			lbf = new Font(f.getName(), f.getStyle(), size);
		} else {
			lbf = new Font("Monospaced", Font.PLAIN, size);
		}
		lb.setFont(lbf);
		
		return lb;
	}
	void combine(Component l, Component c, Component r) {
		add(BorderLayout.NORTH, l);
		add(BorderLayout.CENTER, c);
		add(BorderLayout.WEST, r);
	}		
}
