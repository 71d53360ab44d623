/*
 * Places objects with random sizes at grid-snapped random positions inside the composer's area,
 * keeping each candidate or not by the result of checkBorderIntersects and the two flags. The
 * generate method rescales objects taken from getNextObject, while place builds new ones by name
 * from two corner points. Each accepted object goes onto the canvas and into objects, then to
 * placeObjects.
 */
package sketch.tool.draw;

import java.awt.Rectangle;

/**
 * (Rules)The automatic placement class.
 */
public class DrawRules extends DrawComposer {
    static final int TRIES = 100; // candidates tried for each object, on average
    /**
     * Accepts candidates for which checkBorderIntersects returns -1.
     */
    boolean fIntersect = true;
    /**
     * Accepts candidates for which checkBorderIntersects returns anything other than -1.
     */
    boolean fNonIntersect = true;
    /**
     * Size bounds; a random size runs from the minimum to one below the maximum, or is the minimum
     * when both are equal.
     */
    int wmin = 20;
    int wmax = 40;
    int hmin = 30;
    int hmax = 60;

    /**
     * Raising the minimum past the maximum drags the maximum along: with 20 and 40,
     * setMinWidth(50) leaves both at 50.
     */
    public void setMinWidth(int n) {
        wmin = n;

        if (wmin > wmax) {
            wmax = wmin;
        }
    }

    /**
     * Lowering the maximum below the minimum pulls the minimum down to match.
     */
    public void setMaxWidth(int n) {
        wmax = n;

        if (wmax < wmin) {
            wmin = wmax;
        }
    }

    public void setMinHeight(int n) {
        hmin = n;

        if (hmin > hmax) {
            hmax = hmin;
        }
    }

    public void setMaxHeight(int n) {
        hmax = n;

        if (hmax < hmin) {
            hmin = hmax;
        }
    }

    public void setIntersectFlag(boolean f) {
        fIntersect = f;
    }

    public void setNonIntersectFlag(boolean f) {
        fNonIntersect = f;
    }

    /**
     * Returns how many objects were placed, which can be fewer than repeat when getNextObject
     * returns null or the TRIES * repeat limit on candidates is reached.
     */
    public int generate(DrawCanvas canvas) {
        DrawObject nobj = null;
        double dwmaxR = (double) (wmax - wmin);
        double dhmaxR = (double) (hmax - hmin);
        int i = 0;
        int tries = 0;

        while (i < repeat && tries++ < TRIES * repeat) {
            if ((nobj = getNextObject(canvas)) == null) {
                break;
            }

            // With wmin 20 and wmax 40, widths run from 20 to 39, because Math.random() stays
            // below 1.
            int wobj = (int) (dwmaxR * Math.random()) + wmin;
            int hobj = (int) (dhmaxR * Math.random()) + hmin;
            double dx = (double) (w - wobj);
            double dy = (double) (h - hobj);
            int xt = (int) (dx * Math.random()) + x;
            int yt = (int) (dy * Math.random()) + y;
            // Snaps down to the grid, then adds the offset: xt 57, gridw 10 and gridx 3 give 53;
            // gridw and gridh must be nonzero.
            int xs = (xt / gridw) * gridw + gridx;
            int ys = (yt / gridh) * gridh + gridy;
            Rectangle recNobj = new Rectangle(xs, ys, wobj, hobj);
            int pos = canvas.checkBorderIntersects(recNobj);

            // With both flags set, every candidate is accepted. With one flag set, rejected
            // candidates are retried, up to TRIES times per object. With neither, the loop stops
            // after one try.
            if ((fIntersect && (pos == -1)) ||
                (fNonIntersect && (pos != -1))) {
                nobj.scale(recNobj);
                nobj.setVisible(true);
                canvas.addObject(nobj);
                objects.addElement(nobj);

                placeObjects(canvas, nobj);
                i++;
            }

            if (!fIntersect && !fNonIntersect) {
                break;
            }
        }

        return i;
    }

    /**
     * Works like generate, but each accepted rectangle becomes a new object built by
     * canvas.generateObject from its top-left and bottom-right corners.
     */
    public int place(DrawCanvas canvas, String name) {
        DrawObject nobj = null;
        double dwmaxR = (double) (wmax - wmin);
        double dhmaxR = (double) (hmax - hmin);
        int i = 0;
        int tries = 0;

        while (i < repeat && tries++ < TRIES * repeat) {
            int wobj = (int) (dwmaxR * Math.random()) + wmin;
            int hobj = (int) (dhmaxR * Math.random()) + hmin;
            double dx = (double) (w - wobj);
            double dy = (double) (h - hobj);
            int xt = (int) (dx * Math.random()) + x;
            int yt = (int) (dy * Math.random()) + y;
            int xs = (xt / gridw) * gridw + gridx;
            int ys = (yt / gridh) * gridh + gridy;
            int pos = canvas.checkBorderIntersects(new Rectangle(xs, ys, wobj,
                                                                 hobj));

            if ((fIntersect && (pos == -1)) ||
                (fNonIntersect && (pos != -1))) {
                // Clearing first leaves exactly the two corner points for generateObject.
                canvas.clearArgPoints();
                canvas.addArgPoint(xs, ys);
                canvas.addArgPoint(xs + wobj, ys + hobj);
                nobj = canvas.generateObject(name);
                canvas.displayObject(nobj);
                canvas.addObject(nobj);
                objects.addElement(nobj);
                placeObjects(canvas, nobj);
                i++;
            }

            if (!fIntersect && !fNonIntersect) {
                break;
            }
        }

        return i;
    }
}
