/*
 * Stacks a DrawPanelMain above a control area in a GridBagLayout and shows, hides or switches the
 * controls according to a mode. The constructor picks the control area from the mode. WORKSHOP and
 * CAMP get prev/next buttons beside a CardLayout of five DrawCtlCard sets. KANAZAWA gets one card
 * with palette, operation and seed, and any other mode one with palette, JPG and seed.
 * setLayout(int) later adds or removes that area and passes the mode on to the main panel, and
 * actionPerformed turns the cards.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is Container composed with DrawPanelMain and DrawCtlCard. <br>
 * Controls are shown or hidden by mode. <br>
 * <ul>
 * <li>setLayout(int md)
 * </ul>
 */
public class DrawControlPanel extends Panel implements ActionListener {
	private static final long serialVersionUID = -1L;

	Frame frame = null;
	DrawCanvas can = null;
	GridBagLayout gbLayout = null;
	GridBagConstraints gbc1=null, gbc2=null;
	DrawPanelMain mainPanel = null;
	Container card = null;
	CardLayout cardLayout = null;
	Button nxt= null, prv = null;
	Container cnt = null;
	Container bc = null;
	boolean fCnt = false;
	
	public DrawControlPanel(DrawCanvas canvas, Frame f, int md) {
		can = canvas;
		frame = f;
		gbLayout = new GridBagLayout();
		this.setLayout(gbLayout);
		if (gbc1 == null) {
			gbc1 = new GridBagConstraints();
			gbc1.fill = GridBagConstraints.BOTH;
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.weightx = 1.0;
			// Row weights of 4 against 1 give the main panel four fifths of any extra height.
			gbc1.weighty = 4.0;
			gbc1.gridwidth = GridBagConstraints.REMAINDER;
			gbc1.gridheight = 2;
		}
		if (gbc2 == null) {
			gbc2 = new GridBagConstraints();
			gbc2.fill = GridBagConstraints.BOTH;
			gbc2.gridx = 0;
			gbc2.gridy = 2;
			gbc2.weightx = 1.0;
			gbc2.weighty = 1.0;
		}
		mainPanel = new DrawPanelMain(can, frame);
		mainPanel.init();
		gbLayout.setConstraints(mainPanel, gbc1);
		this.add(mainPanel);
		//
		cnt = new Container();
		cnt.setLayout(new BorderLayout());
		if (md == DrawMode.WORKSHOP || md == DrawMode.CAMP) {
			bc = new Container();
			bc.setLayout(new GridLayout(2,1));
			// Language 0 selects English button labels, anything else the Japanese ones.
			if (DrawMode.language(md) == 0) {
				bc.add(prv = new Button("prev"));
				bc.add(nxt = new Button("next"));
			} else {
				bc.add(prv = new Button("まえ"));
				bc.add(nxt = new Button("つぎ"));
			}
			nxt.addActionListener(this);
			prv.addActionListener(this);
			cnt.add("West", bc);
			//
			card = new Container();
			card.setLayout(cardLayout = new CardLayout());
			card.add("ope-sed", new DrawCtlCard(can, md,
					DrawCtlCompo.PLT, DrawCtlCompo.OPE, DrawCtlCompo.SED));
			card.add("ope-rec", new DrawCtlCard(can, md,
					DrawCtlCompo.PLT, DrawCtlCompo.OPE, DrawCtlCompo.REC));
			card.add("jpg-rec", new DrawCtlCard(can, md,
					DrawCtlCompo.PLT, DrawCtlCompo.JPG, DrawCtlCompo.SED));
			card.add("png-rec", new DrawCtlCard(can, md,
					DrawCtlCompo.PLT, DrawCtlCompo.PNG, DrawCtlCompo.SED));
			card.add("gif-rec", new DrawCtlCard(can, md,
					DrawCtlCompo.PLT, DrawCtlCompo.GIF, DrawCtlCompo.SED));
			cnt.add("Center", card);
			cardLayout.first(card);
		} else if (md == DrawMode.KANAZAWA) {
			cnt.add("Center", new DrawCtlCard(can, md,
					DrawCtlCompo.PLT, DrawCtlCompo.OPE, DrawCtlCompo.SED));
		} else {
			cnt.add("Center", new DrawCtlCard(can, md,
					DrawCtlCompo.PLT, DrawCtlCompo.JPG, DrawCtlCompo.SED));
		}
		gbLayout.setConstraints(cnt, gbc2);
		this.add(cnt);
		// fCnt records whether cnt is currently a child, so setLayout(int) adds or removes it only
		// when its state changes.
		fCnt = true;
		this.validate();
	}
	
	/**
	 * Overloads Container.setLayout with a mode instead of a layout manager; gbc2 puts the control
	 * area back in row 2 wherever it lands in the child list.
	 */
	public void setLayout(int md) {
		if (DrawMode.showControls(md)) {
			if (!fCnt) {
				this.add(cnt, gbc2);
				fCnt = true;
			}
		} else {
			if (fCnt) {
				this.remove(cnt);
				fCnt = false;
			}
		}
		mainPanel.setDrawSelect(md);
		this.validate();
	}
	//
	// ActionListener
	//
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		Object target = e.getSource();
		// nxt and prv stay null outside WORKSHOP and CAMP, so no event matches them there;
		// CardLayout wraps from the last card to the first and back.
		if (nxt == target) {
			CardLayout nc = (CardLayout)(card.getLayout());
			nc.next(card);
		} else if (prv == target) {
			CardLayout pc = (CardLayout)(card.getLayout());
			pc.previous(card);
		}
	}
	//
	public DrawCanvas getDrawCanvas() { return can; }
	public DrawPanelMain getDrawPanelMain() { return mainPanel; }
}
