/*
 * Prints the position and size of each screen reported by DrawScreen, then checks the arguments
 * and starts either the text-field client, when fClient is set, or a front end chosen by the
 * screen count.
 */
package sketch.tool.draw;

import java.awt.Rectangle;
import java.util.Vector;

public class Draw {

    public static void main(String[] arg) {
        Vector<Rectangle> vrectangle = DrawScreen.getScreens();
        int i = 0;
        for (Rectangle r : vrectangle) {
            System.out.print("screen " + i++);
            System.out.print(" x: " + r.x + " y: " + r.y);
            System.out.print(" w: " + r.width + " h: " + r.height + "\n");
        }
        DrawOptions option = new DrawOptions();
        DrawHelp.chkArgs(arg);
        if (option.fClient) {
            try {
            DrawClientTextField.main(arg);
            } catch (Exception ex) {
                System.out.println(ex);
            }
        } else {
            // Any screen count other than one or two starts nothing.
            switch  (vrectangle.size()) {
            case 1:
                DrawFrame.launch(arg);
                break;
            case 2:
                DrawConsole.main(arg);
                break;
            }
        }
    }
}
