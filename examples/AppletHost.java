/*
 * Does a browser's part for the applets, and no more: a window that holds the applet named on
 * the command line, shown and laid out, then init() and start().
 *
 *   java -cp target/classes examples/AppletHost.java sketch.tool.draw.DrawApplet
 */
import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletHost {
    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Frame frame = new Frame(args[0]);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(applet);
        frame.setSize(640, 480);
        frame.setVisible(true);
        frame.validate();
        applet.init();
        applet.start();
    }
}
