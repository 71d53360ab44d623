/*
 * A text field that records entered lines in a history: Enter stores the text, the up and down
 * arrows recall entries into the field, and control keys clear the field, delete the selected
 * entry or print the history. All methods share the history vector and the index cmdCurrent, which
 * is -1 when nothing is selected.
 */
package sketch.tool.draw;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class DrawTextField extends TextField 
implements ActionListener, KeyListener
{
	private static final long serialVersionUID = -1L;
	Vector<String> cmdHistory  = new Vector<String> ();
	/**
	 * Stays -1 or a valid index into cmdHistory, as each method that changes it keeps it in that
	 * range.
	 */
	int cmdCurrent = -1;	
	// Action event comes when enter key is pressed.
	public void actionPerformed(ActionEvent ev) 
	{
		String action = ev.getActionCommand();
		if (action.equals ("clear-history"))
		{
			clearCmd ();
		}
	}
	
	public void clearCmd ()
	{
		cmdHistory.clear();
		cmdCurrent = -1;
	}
	public void addCmd (String c)
	{
		// Only the selected entry is compared, so repeats elsewhere are kept: with [a, b] at index
		// 1, adding "a" gives [a, b, a] at index 2.
		if (c.equals (getCmd ()))
			return;
		cmdHistory.add (c);
		cmdCurrent = cmdHistory.size()-1;
	}
	String getCmd ()
	{
		if (cmdCurrent == -1)
			return "";
		return cmdHistory.elementAt (cmdCurrent);
	}
	// offset +/-1
	String changeCrnt (int offset)
	{
		if (cmdHistory.size() == 0)
			return null;
		cmdCurrent += offset; 
		// The index is clamped to the ends, so Up at index 0 stays at 0.
		if (cmdCurrent <= 0)
			cmdCurrent = 0;
		else
		if (cmdCurrent >= cmdHistory.size())
			cmdCurrent = cmdHistory.size()-1;
		String result = cmdHistory.elementAt (cmdCurrent);
		setText (result);
		return result;
	}
	void deleteCrnt ()
	{
		if (cmdHistory.size() == 0 || cmdCurrent < 0)
			return;
		cmdHistory.remove (cmdCurrent);
		// Deleting index 0 leaves -1, so getCmd gives "" and the field empties.
		cmdCurrent--;
		setText (getCmd ());
	}
	public void keyPressed (KeyEvent ev)
	{
		int code = ev.getKeyCode ();
		if (code == KeyEvent.VK_ENTER)
			addCmd (getText ());
		else
		if (code == KeyEvent.VK_UP)
			changeCrnt (-1);
		else
		if (code == KeyEvent.VK_DOWN)
			changeCrnt (1);
		else
		if (	
			code == KeyEvent.VK_CLEAR
			|| code == KeyEvent.VK_PAUSE
			)
		{
			setText ("");
		}
		else
		if (code == KeyEvent.VK_D)
		{
			if (ev.isControlDown())
			{
				setText ("");
				deleteCrnt ();
			}
		}
		else
		if (code == KeyEvent.VK_U)
		{
			if (ev.isControlDown ())
				setText ("");
		}
		else
		if (ev.getKeyCode () == KeyEvent.VK_L && ev.isControlDown())
		{
			for (int i = 0; i < cmdHistory.size (); i++)
				System.out.println (i + ":" + cmdHistory.elementAt (i));
		}
	}
	public void keyReleased (KeyEvent ev)
	{
	}
	public void keyTyped (KeyEvent ev)
	{
	}
	public DrawTextField ()
	{
		// Key events must reach this component so that keyPressed below is called.
		enableEvents (AWTEvent.KEY_EVENT_MASK);
		addKeyListener (this);
	}
	public DrawTextField (String ini)
	{
		this ();
		addCmd (ini);
	}
	public static void launch ()
	{
		Frame frm = new Frame ();
		frm.setLayout (new BorderLayout ());
		DrawTextField tf = new DrawTextField ();

		frm.add (tf, BorderLayout.CENTER);
		frm.setBounds (0, 0, 200, 50);
		frm.setVisible (true);
		tf.addCmd ("exit");
	}
	public static void main (String arg[]) 
	{
		launch ();
	}
}
