package sketch.tool.draw;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Lists the bounds of all screens.
 */
public class DrawScreen {
    /**
     * Returns one copied bounds rectangle per distinct screen, in device order. The several
     * configurations that a device has with the same bounds give one entry.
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
                if (vrc.contains(rect)) {
                    continue;
                }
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
