package sketch.tool.draw;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Lists the bounds of all screen configurations.
 */
public class DrawScreen {
    /**
     * Returns one copied bounds rectangle per configuration of every screen device, in device
     * order. A device can contribute several entries.
     */
    public static Vector<Rectangle> getScreens() {
        GraphicsDevice gds[];
        Vector<Rectangle> vrc;
        int i, n, j;
        int m = -1;

        Rectangle scr = new Rectangle();
        vrc = new Vector<Rectangle>();
        GraphicsEnvironment ge = GraphicsEnvironment
                .getLocalGraphicsEnvironment();
        gds = ge.getScreenDevices();
        i = 0;

        for (n = 0; n < gds.length; n++) {
            GraphicsConfiguration ga[] = gds[n].getConfigurations();

            for (j = 0; j < ga.length; j++) {
                Rectangle rect = ga[j].getBounds();
                vrc.add(new Rectangle(rect));

                if ((rect.x == 0) && (rect.y == 0)) {
                    m = i;
                }

                i++;
            }
        }

        return vrc;
    }
}
