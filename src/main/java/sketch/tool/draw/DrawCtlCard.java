/*
 * Lays out three DrawCtlCompo blocks side by side on a light gray panel with 5-pixel gaps. The
 * block built from pal sits in the first cell, inside its own CardLayout container under the name
 * "color". The blocks built from ctl1 and ctl2 fill the other two cells.
 */
package sketch.tool.draw;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * main container components for DrawControlPanel. <br>
 * 1 x 3 GridLayout, the first cell holds a CardLayout.
 */
public class DrawCtlCard extends Panel {

	private static final long serialVersionUID = -1L;
	
	Container con = null;
	int lang = 0;
	String dir = ".";

	public DrawCtlCard(DrawCanvas c, int md, int pal, int ctl1, int ctl2) {
		setBackground(Color.LIGHT_GRAY);
		GridLayout gl = null;
		setLayout(gl = new GridLayout(1,3));
		gl.setHgap(5);	gl.setVgap(5);

		DrawCtlCompo p = new DrawCtlCompo(c, pal, md);
		DrawCtlCompo c1 = new DrawCtlCompo(c, ctl1, md);
		DrawCtlCompo c2 = new DrawCtlCompo(c, ctl2, md);
		
		con = new Container();
		CardLayout cl = new CardLayout();
		con.setLayout(cl);
		add(con);
		add(c1);
		add(c2);
		
		con.add("color", p);
		cl.layoutContainer(con);
		cl.show( con, "color");
	}
}
