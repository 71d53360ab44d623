/*
 * Lays out a drawing panel as a main canvas area above a control strip whose cards depend on the
 * mode given to the constructor. The constructor builds everything once, and setLayout(int) later
 * only detaches or reattaches the strip and passes the mode on to the main panel. In the workshop
 * and camp modes the strip holds a deck of cards cycled by prev/next buttons, which this panel
 * listens to itself.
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

public class DrawPanelJunior
	extends Panel 
	implements ActionListener
{
	private static final long serialVersionUID = -1L;

	Frame frame = null;
	DrawCanvas can = null;
	GridBagLayout gbLayout = null;
	GridBagConstraints gbc1 = null;
	GridBagConstraints gbc2 = null;

	DrawPanelMain mainPanel = null;
	Container card = null;
	CardLayout cardLayout = null;
	Button nxt = null;
	Button prv = null;
	Container cnt = null;
	Container bc = null;
	/**
	 * True while cnt is a child of this panel; setLayout relies on it so the strip is never added
	 * twice or removed when absent.
	 */
	boolean fCnt = false;

	public DrawPanelJunior(DrawCanvas can, Frame frame, int mode) {

		this.can = can;
		this.frame = frame;

		gbLayout = new GridBagLayout();
		setLayout(gbLayout);

		if (gbc1 == null) {
			gbc1 = new GridBagConstraints();
			gbc1.fill = GridBagConstraints.BOTH;
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.weightx = 1.0;
			// The main panel weighs 4 against the strip's 1, so spare height is split four to one:
			// 100 spare pixels give 80 to the canvas area and 20 to the controls.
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

		mainPanel = new DrawPanelMain(this.can, this.frame);
		// init() puts the canvas, and a selector when enabled, inside mainPanel before mainPanel
		// is placed here.
		mainPanel.init();
		gbLayout.setConstraints(mainPanel, gbc1);
		add(mainPanel);

		cnt = new Container();
		cnt.setLayout(new BorderLayout());
		if (mode == DrawMode.WORKSHOP || mode == DrawMode.CAMP )	{
			// BorderLayout doesn't allow several components to be added to a single
			// region, so the buttons share a container
			bc = new Container();
			bc.setLayout(new GridLayout(2, 1));
			// Language 0 gives English button labels; any other value gives Japanese ones.
			if (DrawMode.language(mode) == 0)	{
				bc.add(prv = new Button("prev"));
				bc.add(nxt = new Button("next"));
			} else	{
				bc.add(prv = new Button("まえ"));
				bc.add(nxt = new Button("つぎ"));
			}
			nxt.addActionListener(this);
			prv.addActionListener(this);
			cnt.add("West", bc);
			card = new Container();
			card.setLayout(cardLayout = new CardLayout());
			card.add("ope-sed", new DrawCtlCard(this.can, mode,
					DrawCtlCompo.PLT, DrawCtlCompo.OPE, DrawCtlCompo.SED));
			card.add("ope-rec", new DrawCtlCard(this.can, mode,
					DrawCtlCompo.PLT, DrawCtlCompo.OPE, DrawCtlCompo.REC));
			card.add("jpg-rec", new DrawCtlCard(this.can, mode,
					DrawCtlCompo.PLT, DrawCtlCompo.JPG, DrawCtlCompo.SED));
			card.add("png-rec", new DrawCtlCard(this.can, mode,
					DrawCtlCompo.PLT, DrawCtlCompo.PNG, DrawCtlCompo.SED));
			card.add("gif-rec", new DrawCtlCard(this.can, mode,
					DrawCtlCompo.PLT, DrawCtlCompo.GIF, DrawCtlCompo.SED));
			cnt.add("Center", card);
			// Starts on the first card added, "ope-sed"; CardLayout wraps around, so next on the
			// fifth card returns to the first.
			cardLayout.first(card);
		} else if (mode == DrawMode.KANAZAWA) {
			cnt.add("Center", new DrawCtlCard(this.can, mode,
					DrawCtlCompo.PLT, DrawCtlCompo.OPE, DrawCtlCompo.SED));
		} else
		{
			cnt.add("Center", new DrawCtlCard(this.can, mode,
					DrawCtlCompo.PLT, DrawCtlCompo.JPG, DrawCtlCompo.SED));
		}

		gbLayout.setConstraints(cnt, gbc2);
		add(cnt);
		fCnt = true;

		validate();

	}

	public void setLayout(int mode)	{
		// show or hide the control container depending on the mode
		if (DrawMode.showControls(mode))	{
			if (!fCnt)	{
				// Reattaching with gbc2 puts the strip back into the grid cell it had at
				// construction.
				add(cnt, gbc2);
				fCnt = true;
			}
		} else	if (fCnt)	{
			remove(cnt);
			fCnt = false;
		}
		mainPanel.setDrawSelect(mode);
		validate();
	}	// setLayout (int)

	// action listener
	@Override
	public void actionPerformed(ActionEvent ev)	{
		String cmd = ev.getActionCommand();
		Object src = ev.getSource();

		// Buttons are matched by identity with the event source; in modes without the card deck
		// both fields stay null, so neither branch is taken.
		if (nxt == src)	{
			((CardLayout) (card.getLayout())).next(card);
		} else if (prv == src)	{
			((CardLayout) (card.getLayout())).previous(card);
		}
	}

	// utility
	public DrawCanvas getDrawCanvas() {
		return can;
	}

	public DrawPanelMain getDrawPanelMain() {
		return mainPanel;
	}
}
