/*
 * Builds one labelled tool block: a small label on top, a component chosen by type in the centre
 * and a DrawFileList on the left. The type selects the centre component and the file extension and
 * directory given to the list. The directory comes from the mode, with an operation subdirectory
 * for OPE and a fixed ./record path for REC. The mode also picks the label text, with language 0
 * giving English.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.io.File;

/**
 * composition of card of DrawCtlCard. <br>
 * <ul>
 * <li>Container
 * <li>Label
 * <li>DrawColorPaletteCanvas
 * <li>DrawViewPanel
 * <li>DrawListCmd
 * <li>DrawFileList
 * <li>DrawImageControl
 * </ul>
 */
public class DrawCtlCompo extends Container {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Type codes that DrawControlPanel passes through DrawCtlCard; any value outside them falls to
	 * the default case and builds the colour palette.
	 */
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
	
	public DrawCtlCompo(DrawCanvas c, int ty, int md) {
		String text = "", dir = DrawMode.getDirName(md);
		int lang = DrawMode.language(md);
		setLayout(new BorderLayout());
		switch(ty) {
			case PLT:
			default:
				DrawColorPaletteCanvas dcpc = new DrawColorPaletteCanvas(c,false,true);
				// Each list is built over the component that sits beside it, or over that
				// component's getDrawCanvas(), so both parts of a block share one object.
				list = new DrawFileList(dcpc, dir, ".plt");
				if (lang == 0) {
					text = "Color Palette";
				} else {
					text = "いろ ぱれっと";
				}
				panel = dcpc;
				break;
			case JPG:
				DrawImageControl djpg = new DrawImageControl(new DrawImageCanvas());
				list = new DrawFileList(djpg.getDrawCanvas() , dir, ".jpg");
				if (lang == 0) {
					text = "JPG image";
				} else {
					text = "したえ ぱれっと(JPG)";
				}
				panel = djpg;
				break;
			case PNG:
				DrawImageControl dpng = new DrawImageControl(new DrawImageCanvas());
				list = new DrawFileList(dpng.getDrawCanvas() , dir, ".png");
				if (lang == 0) {
					text = "PNG image";
				} else {
					text = "したえ ぱれっと(PNG)";
				}
				panel = dpng;
				break;
			case GIF:
				DrawImageControl dgif = new DrawImageControl(new DrawImageCanvas());
				list = new DrawFileList(dgif.getDrawCanvas(), dir, ".gif");
				if (lang == 0) {
					text = "GIF image";
				} else {
					text = "したえ ぱれっと(GIF)";
				}
				panel = dgif;
				break;
			case OPE:
				DrawListCmd dlc = new DrawListCmd(c, false);
				list = new DrawFileList( dlc, dir + File.separator + "operation", ".ope");
				if (lang == 0) {
					text = "Operation";
				} else {
					text = "そうさ";
				}
				panel = dlc;
				break;
			case SED:
				DrawViewPanel dve = new DrawViewPanel(c,false);
				list = new DrawFileList( dve.getDrawCanvas(), dir, ".drw");
				if (lang == 0) {
					text = "Seed";
				} else {
					text = "たね";
				}
				panel = dve;
				break;
			case REC:
				String path = "." + File.separator + "record";
				DrawViewPanel rve = new DrawViewPanel(c,false);
				list = new DrawFileList( rve.getDrawCanvas(), path, ".drw");
				if (lang == 0) {
					text = "Storage";
				} else {
					text = "そうこ";
				}
				panel = rve;
				break;
		}
		label = makeLabel(FONT_SIZE, text);
		combine(label, panel, list);
	}
	/**
	 * Keeps the label's current font name and style, falling back to plain Monospaced when it has
	 * none, and only sets the size, 10 points from FONT_SIZE.
	 */
	Label makeLabel(int size, String str) {
		Label lb = new Label(str);
		lb.setBackground(Color.gray);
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
