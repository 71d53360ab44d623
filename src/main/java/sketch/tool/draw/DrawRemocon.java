/*
 * Shows a small window of command buttons that send text commands over a DrawClient connection.
 * init connects to a host and port; only on success does it show the window and hook up key and
 * window events. Each button sends its own label as the command. Key presses send commands chosen
 * by fixed rules and by a DrawKeyMap. main reads at most one host or port option before calling
 * init.
 */
package sketch.tool.draw;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class DrawRemocon extends Frame implements KeyListener,
ActionListener, WindowListener {
  private static final long serialVersionUID = -1L;

  DrawClient client = null;
  DrawKeyMap keyMap = new DrawKeyMap();

  /** WindowListener */
  public void windowClosed(WindowEvent evt) {
    System.out.println("windowClosed:"+evt);
  }
  public void windowDeiconified(WindowEvent evt) {}
  public void windowIconified(WindowEvent evt) {}
  public void windowActivated(WindowEvent evt) {}
  public void windowDeactivated(WindowEvent evt) {}
  public void windowOpened(WindowEvent evt) {}
  public void windowClosing(WindowEvent evt) {
    System.exit(0);
  }

  /**
   * The command reaches the client before the exit check, so "bye" is sent to the server and then
   * the program ends.
   */
  public void actionPerformed(ActionEvent evt) {
    String act = evt.getActionCommand();
    client.command(act);
    if(act.equals("bye"))System.exit(0);
  }

  public void keyReleased(KeyEvent evt) {}
  public void keyPressed(KeyEvent evt) {
    int code = evt.getKeyCode();
    String command = null;

    // map letter keys to the shortcut codes handled below
    if(code == KeyEvent.VK_A) code = 't';
    if(code == KeyEvent.VK_B) code = 't';
    if(code == KeyEvent.VK_C) code = 't';
    if(code == KeyEvent.VK_I) code = 'u';
    if(code == KeyEvent.VK_S) code = 'r';
    if(code == KeyEvent.VK_P) code = 's';
    if(code == KeyEvent.VK_Q) code = 'q';

    // The rewritten code goes through this fixed chain and also through keyMap, so a single key
    // can send two commands.
    if(code == 't') client.command("mondrian");
    if(code == 'r') client.command("*stella");
    if(code == 's') client.command("*pollock");
    if(code == 'p') client.command("*imai");
    if(code == 'q') client.command("clear");
    if(code == 'u') client.command("*imai");

    command = keyMap.getCommand(code);
    if(command != null) client.command(command);
  }

  public void keyTyped(KeyEvent evt) {}


  // Constructor
  public DrawRemocon() {
    // The sixteen buttons fill the 8 by 2 grid row by row.
    setSize(200, 300);
    setLayout(new GridLayout(8,2));
    addButton("mondrian");
    addButton("*matisse");
    addButton("*pollock");
    addButton("bye");
    addButton("color red");
    addButton("*imai");
    addButton("clear");
    addButton("visit home");
    addButton("repeat 10");
    addButton("repeat 5");
    addButton("repeat 2");
    addButton("repeat 1");
    addButton("color green");
    addButton("color blue");
    addButton("rect 10 20 50 60");
    addButton("color black");
  }

  // private methods
  private Button addButton(String label) {
    Button btn;
    add(btn = new Button(label));
    btn.addActionListener(this);
    btn.addKeyListener(this);
    return btn;
  }

  /** public methods */
  public boolean init(String h, int p) {
    // If the connection fails, init returns false before setVisible, so the window stays hidden
    // and no listeners are added.
    client = new DrawClient(h, p);
    client.setVerbose(true);
    if(client.isConnected() == false) {
      System.out.println("Socket connection failed.");return false;
    }
    setVisible(true);
    enableEvents(AWTEvent.KEY_EVENT_MASK);
    addWindowListener(this);
    addKeyListener(this);
    requestFocus();
    return true;
  }

  /** main */
  public static void main(String[] args) throws Exception {
    String host = "localhost";
    int port = 10023;
    int i = 0;
    DrawRemocon remocon = new DrawRemocon();
    // Only args[0] is checked for an option. With no arguments, init is never called and no window
    // appears. A port that does not parse falls back to 10023.
    if (args.length > 0) {
      //first arg is optional server host address
      if (args[i].equals("-host") || args[i].equals("-h")) {
	host = args[++i];
	i++;
      } else if (args[i].equals("-p") || args[i].equals("-port")) {
	try {
	  port = Integer.parseInt(args[++i]);
	} catch (Exception e) {
	  port = 10023;
	}
	i++;
      }
      remocon.init(host, port);
    }
  }
}
