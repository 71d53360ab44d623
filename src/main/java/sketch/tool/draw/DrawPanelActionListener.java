/*
 * Handles action commands for the drawing panel by printing each command and, on "Quit", switching
 * the canvas to line drawing; key events are accepted but do nothing. A shared static instance is
 * built with the no-argument constructor, so it holds no canvas.
 */
package sketch.tool.draw;

import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * ActionListener and KeyListener for the draw panel.
 */
public class DrawPanelActionListener implements KeyListener, ActionListener{

	/* Shared default instance */
	static DrawPanelActionListener listener = new DrawPanelActionListener();

	DrawCanvas can;

	PopupMenu popup = null;

	DrawPalette dp;
	DrawColorPaletteCanvas pc;

	//Constructors with(out) given variables
	public DrawPanelActionListener (){};
	public DrawPanelActionListener (DrawCanvas can) {
		this.can = can;

	}

	@Override
	public void actionPerformed(ActionEvent ev){

		String cmd = ev.getActionCommand();

		System.out.println("Action: "+cmd);

		// Only the exact command string "Quit" changes anything; every other command is just
		// logged.
		if (cmd.equals("Quit")) {
		    can.setDrawMode("DrawLine");
		}

	}// actionPerformed(ActionEvent)

	@Override
	public void keyTyped( KeyEvent ev) {}
	@Override
	public void keyPressed( KeyEvent ev) {}
	@Override
	public void keyReleased( KeyEvent ev) {}

}
