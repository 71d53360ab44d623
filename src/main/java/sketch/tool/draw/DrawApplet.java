/*
 * Builds a drawing panel inside an applet and registers three static drawing commands on its
 * canvas; start() then sizes a frame to the applet and loads command history from applet
 * parameters.
 */
package sketch.tool.draw;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class DrawApplet extends Applet implements KeyListener {
    private static final long serialVersionUID = -1L;
    DrawPanel dp = null;
    DrawCanvas can = null;
    DrawCmdRain rain = new DrawCmdRain();
    DrawCmdComposition comp = new DrawCmdComposition();
    DrawCmdMondrian mond = new DrawCmdMondrian();
    DrawTextField input = null;

    public DrawApplet() {
        int type = 10;
        setLayout(new BorderLayout());
        dp = new DrawPanel(null, null);
        can = dp.getDrawCanvas();
        dp.changeLayout(type);
        add("Center", dp);
        input = dp.getInputTextField();
        dp.init();
        dp.add(can);
        can.setDataConv(new DrawDataConv(can));
        DrawDebug.setLevel(DrawDebug.SeriousLevel);
        dp.setVisible(true);
        can.addDrawCmdStatic(mond);
        can.addDrawCmdStatic(rain);
        can.addDrawCmdStatic(comp);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        setFocusable(true);
        // When the panel supplies no input field, the key listener and the focus request are
        // skipped.
        if (input != null) {
            input.addKeyListener(this);
            input.requestFocus();
        }
    }

    public void keyPressed(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
      }

      public void keyTyped(KeyEvent e) {
      }

    public void init() {
        System.out.println("ThinkingSketch Applet Initiated");
    }

    public void start() {
        int width = getSize().width;
        int height = getSize().height;
        // For a 400 by 300 applet this sends "frame 0 0 400 300".
        String cmd = "frame 0 0 " + width + " " + height;
        int i = 0;
        String str = null;

        can.setDefaultFill(DrawFill.FILL);
        can.command(cmd, true);
        input.clearCmd();
        try {
            // Reads history0, history1 and so on, stopping at the first missing index, so entries
            // after a gap are never loaded.
            str = getParameter("history" + i);
            while (str != null) {
                System.out.println("add history: " + str);
                input.addCmd(str);
                i++;
                str = getParameter("history" + i);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Runs the constructor, init() and start() in order, without an applet container.
     */
    public static void main(String[] args) {
        DrawApplet applet = new DrawApplet();

        applet.init();
        applet.start();
    }

}
