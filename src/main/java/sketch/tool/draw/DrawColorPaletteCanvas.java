/*
 * Shows a 12-by-8 grid palette and turns mouse releases on it into commands for a DrawCanvas. With
 * iconFlag set, the top six rows are color boxes, the seventh row is a tool row, and the last row
 * holds a close box and ten opacity boxes; without it all 96 boxes are colors. paint recomputes
 * box sizes from the component size and draws every box into an offscreen image. execute maps a
 * click through those same sizes to a box index, updates the palette state, and forwards an
 * ActionEvent such as "color 255 0 0" or "line" to the canvas. Two tables are kept: vs holds the
 * colors taken from the default image, and vp is the table actually shown and clicked.
 */
package sketch.tool.draw;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * Receives mouse releases through MouseListener and parent visibility changes through
 * ComponentListener; the component listener is registered by setDrawCanvas.
 */
public class DrawColorPaletteCanvas extends DrawPaletteCanvas implements MouseListener, ComponentListener {
    private static final long serialVersionUID = -1L;

    /**
     * Mode values accepted by setMode; any value other than IMAGE or UPDATE is handled as DEFAULT.
     */
    static final int DEFAULT = 0;
    static final int IMAGE = 1;
    static final int UPDATE = 2;

    /**
     * Icon images are loaded on the first paint of their boxes and kept; imgPrim is shared by the
     * image box and both wall boxes, and imgSpoit by both spoit boxes.
     */
    Image imgPrim = null;
    Image imgSpoit = null;

    /**
     * Initial component size in pixels; with the 12-by-8 grid it gives 20-by-20 boxes.
     */
    int sizew = 240;
    int sizeh = 160;
    /**
     * Grid columns and rows; every box index is row-major, index = W * row + column, so box 74 is
     * row 6, column 2.
     */
    int W = 12;
    int H = 8;
    int TABLE_SIZE = W * H;    //number of color boxes
    int P = W * (H - 2);    //beginning of property buttons
    int Q = W * (H - 1);    //beginning of quit button
    /**
     * Index into vp of the highlighted current color; setCrntColor only ever stores values inside
     * 0..TABLE_SIZE-1.
     */
    int current = 0;

    /**
     * Offset within the tool row of the last clicked tool, 0..11; paint uses it to frame the
     * selected tool.
     */
    int crntCmd = 0;

    int w, h;     //width of window, height of window
    /**
     * Recomputed by each paint from the component size; convToIndex divides by them, so clicks are
     * mapped only after a paint has made them non-zero.
     */
    int b_w, b_h;    //width of one box, height of one box
    int b_x, b_y;

    /**
     * Last mode accepted by setMode; it starts as DEFAULT.
     */
    int mode = 0;

    /**
     * vp is the table that is painted and clicked; vs holds the colors read from the default image
     * and is what getDrawColorVector hands out.
     */
    DrawColorVector vp = new DrawColorVector(TABLE_SIZE);
    DrawColorVector vs = new DrawColorVector(TABLE_SIZE);
    /**
     * fExit enables the close box, both its drawing and its click; iconFlag reserves the bottom
     * two rows for tools and opacity instead of colors.
     */
    boolean fExit = true;
    boolean iconFlag = true;

    /**
     * Canvas that receives the commands; while it is null, tool and opacity clicks return early
     * and no event is sent.
     */
    DrawCanvas can;


    /**
     * Starts from the reset table and the default 240-by-160 size; the other constructors chain
     * down to this one.
     */
    public DrawColorPaletteCanvas() {
        resetVector();
        setSize(sizew, sizeh);
    }

    public DrawColorPaletteCanvas(DrawCanvas can) {
        this();
        this.can = can;
    }

    public DrawColorPaletteCanvas(DrawCanvas can, boolean fExit) {
        this(can);
        this.fExit = fExit;
    }

    public DrawColorPaletteCanvas(DrawCanvas can, boolean fExit, boolean iconFlag) {
        this(can, fExit);
        this.iconFlag = iconFlag;
    }

    /**
     * Hands out vs, the image-derived table, not the shown table vp.
     */
    public DrawColorVector getDrawColorVector() {
        return vs;
    }

    /**
     * Switches the palette source and returns the mode in effect afterwards, which after a failed
     * UPDATE is still the previous mode.
     */
    public int setMode(int mode) {

        if (mode == UPDATE) {    //update mode
            // UPDATE is entered only when the default image vector could be read.
            if (updatePalette()) {
                this.mode = mode;
            }
        } else if (mode == IMAGE) {    //IMAGE Mode
            if (vs == null) {
                resetVector();
            } else {
                // IMAGE mode shows a copy of vs in a separate table, so later edits to vp such as
                // setCrntColor leave vs unchanged.
                vp.clear();
                for (int i = 0; i < vs.size(); i++) {
                    vp.add(vs.elementAt(i));
                }
                //boxes for properties and operations
                for (int i = 0; i < W; i++) {
                    vs.add(null);
                }

                vs.add(Color.white);
                for (int i = 1; i < W; i++) {
                    vs.add(Color.lightGray);
                }

                vs.setSize(TABLE_SIZE);
            }
            this.mode = mode;
        } else {    //DEFAULT Mode
            // DEFAULT goes back to the reset table.
            resetVector();
            this.mode = mode;
        }
        repaint();
        return this.mode;

    }

    public int getMode() {
        return mode;
    }

    public void setExit(boolean fExit) {
        this.fExit = fExit;
    }


    /**
     * Empties the shown table before calling reset on it; current is left as it is.
     */
    public void resetVector() {
        vp.clear();
        vp.reset();
    }

    /**
     * Rebuilds vs from the default image: with iconFlag it takes 6 rows of 12 colors, otherwise 8,
     * read row by row, so the image vector must hold at least W times that many entries. Returns
     * false and leaves vs untouched when no image vector is available.
     */
    public boolean updateVector() {
        int h = (iconFlag) ? (H - 2) : H;
        Vector<Color> vim = DrawImage.getDefaultImageVector(W, h);
        if (vim == null) {
            return false;
        }

        int index = 0;
        if (vs == null) {
            vs = new DrawColorVector(TABLE_SIZE);
        } else {
            vs.clear();
        }

        for (int i = 0; i < h; i++) {
            for (int j = 0; j < W; j++) {
                vs.add(vim.elementAt(index++));
            }
        }
        // The two reserved rows get null tool placeholders, then white at the close box index Q
        // and light gray for the rest, matching the layout paint and execute expect at P and Q.
        if (iconFlag) {
            for (int i = 0; i < W; i++) {
                vs.add(null);
            }

            vs.add(Color.white);
            for (int i = 1; i < W; i++) {
                vs.add(Color.lightGray);
            }
        }
        vs.setSize(TABLE_SIZE);
        return true;
    }

    /**
     * Loads the shown table from a palette file and reports whether the import worked; vs is not
     * touched.
     */
    boolean updateVector(String filename) {
        return vp.importFile(filename);
    }

    /**
     * Refreshes vs from the default image, then copies its color rows into vp and adds the same
     * reserved rows; when updateVector fails, vp keeps its old contents and false is returned.
     */
    public boolean updatePalette() {
        int h = (iconFlag) ? (H - 2) : H;
        if (updateVector()) {
            int index = 0;
            vp.clear();
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < W; j++) {
                    vp.add(vs.elementAt(index++));
                }
            }
            if (iconFlag) {
                for (int i = 0; i < W; i++) {
                    vp.add(null);
                }
                vp.add(Color.white);
                for (int i = 1; i < W; i++) {
                    vp.add(Color.lightGray);
                }
            }
            vp.setSize(TABLE_SIZE);
            return true;
        }
        return false;
    }

    /**
     * Returns the color at the current index of the shown table.
     */
    public Color getCrntColor() {
        return vp.elementAt(current);
    }

    /**
     * Selects c as the current color without duplicating it: if any box already holds an equal
     * color, that box becomes current; otherwise c is stored in the last box. A null color, an
     * out-of-range current index or a color equal to the current one changes nothing.
     */
    public void setCrntColor(Color c) {
        if (c == null) {
            return;
        }
        if (current < 0 || current >= vp.size()) {
            return;
        }
        if (c.equals(vp.elementAt(current))) {
            return;
        }

        // len1 is the first index of the last row, 84 for the 12-by-8 grid.
        int len = TABLE_SIZE;
        int len1 = len - W;
        vp.setSize(len);

        // The first equal entry in row-major order wins, so a color present twice selects the
        // lower index.
        for (int i = 0; i < len; i++) {
            Color c1 = vp.elementAt(i);
            if (c1 != null && c.equals(c1)) {
                current = i;
                repaint();
                return;
            }
        }
        // Worked case: with 96 entries, removing index 84 shifts boxes 85..95 down one place, and
        // adding c puts it back at 95, the index just stored in current.
        current = len - 1;

        // drop the first box of the last row and append the new color at the end
        vp.removeElementAt(len1);
        vp.add(c);

        repaint();
    }

    /**
     * Also registers for the parent's component events so that showing the parent syncs the
     * current color; the palette must already have a parent when this is called.
     */
    public void setDrawCanvas(DrawCanvas c) {
        can = c;
        getParent().addComponentListener(this);
    }

    /**
     * Sets the target canvas only, without the parent listener that setDrawCanvas adds.
     */
    public void setCanvas(DrawCanvas c) {
        can = c;
    }

    /**
     * Loads an image file by path and blocks until MediaTracker has finished with it, retrying
     * every 100 ms while the wait throws; a null path gives null.
     */
    Image loadImage(String imagePath) {
        if (imagePath == null) {
            return null;
        }

        Image image = Toolkit.getDefaultToolkit().getImage(imagePath);
        if (image == null) {
            System.out.println("Failed in Image Loading: " + imagePath);
            return null;
        }

        // The loop ends only once waitForID returns normally, so an exception such as an interrupt
        // leads to a fresh tracker and another wait.
        boolean check = false;
        do {
            try {
                MediaTracker tracker = new MediaTracker(this);
                tracker.addImage(image, 0);
                tracker.waitForID(0);
                check = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                System.err.println("Err: " + ex);
            }
        } while (!check);
        return image;
    }

    /**
     * Replaces the stroke with a round-capped one of the given width; callers that need a thin
     * line again must set it back.
     */
    void setLineWidth(Graphics2D g, float penWidth) {
        BasicStroke bs = new BasicStroke(penWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        g.setStroke(bs);
    }

    /**
     * Maps a pixel to a box index, first clamping x and y into the grid so clicks in the margin
     * land on the nearest edge box. Example with 20-pixel boxes: (45, 130) gives row 6, column 2,
     * index 74, and (300, -5) clamps to (239, 0), index 11.
     */
    int convToIndex(int x, int y) {
        if (x < 0) {
            x = 0;
        } else if (x >= b_w * W) {
            x = b_w * W - 1;
        }
        if (y < 0) {
            y = 0;
        } else if (y >= b_h * H) {
            y = b_h * H - 1;
        }
        return W * (y / b_h) + (x / b_w);
    }

    /**
     * Acts on a released click: depending on the box index it picks a color, selects a tool, sets
     * the canvas opacity or hides the parent, and finally forwards any event it built to the
     * canvas.
     */
    void execute(int x, int y) {
        Color c = null;
        String cmd = null;
        ActionEvent e = null;

        int index = convToIndex(x, y);
        // Without iconFlag every box, including the bottom two rows, is a color box.
        if (!iconFlag) {
            c = vp.elementAt(index);
            // Empty boxes send no event, and setCrntColor then ignores the null.
            if (c != null) {
                cmd = "color " + c.getRed() + " " + c.getGreen() + " " + c.getBlue();
                e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cmd);
            }

            setCrntColor(c);
            repaint();
        } else if (index == Q) {    //end of this program (or close property view)
            // With fExit off the close box is blank and its click does nothing.
            if (fExit) {
                getParent().setVisible(false);
            }
        } else if (P <= index && index < P + W) {
            if (can == null) {
                return;
            }

            crntCmd = index - P;
            switch (index - P) {
                case 0:
                    cmd = "edit";
                    break;           //draw point
                case 1:
                    cmd = "line";
                    break;            //draw line
                case 2:
                    cmd = "curv";
                    break;            //draw poly line
                case 3:
                    cmd = "oval";
                    break;           //draw oval
                case 4:
                    cmd = "rect";
                    break;            //draw rectangle
                case 5:
                    cmd = "image";
                    break;
                case 6:
                    cmd = "wall";
                    break;
                case 7:
                    cmd = "wall off";
                    break;
                // Offsets 8 and 9 change the palette itself and leave cmd null, so no event
                // reaches the canvas.
                case 8:
                    updatePalette();
                    break;
                case 9:
                    resetVector();
                    break;
                case 10:
                    cmd = "fill fill";
                    break;
                case 11:
                    cmd = "fill outline";
                    break;
                default:
                    crntCmd = 0;
                    cmd = "edit";
            }
            repaint();
            if (cmd != null) {
                e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cmd);
            }
        } else if (P + W < index && index < P + W * 2) {
            // Like the tool row, the alpha boxes do nothing without a canvas.
            if (can == null) {
                return;
            }
            // Opacity row, indices Q+1 to Q+11: offsets 1..9 set alpha in tenths, so index 87
            // gives 0.1f * 3, offset 10 sets full opacity and offset 11 does nothing.
            switch (index - (P + W)) {
                case 1:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 2:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 3:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 4:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 5:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 6:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 7:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 8:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 9:
                    can.setDefaultAlpha(0.1f * (index - P - W));
                    break;
                case 10:
                    can.setDefaultAlpha(1.0f);
                    break;
                default:
                    return;
            }
            // Returns here so no ActionEvent is sent; the alpha goes to the canvas directly.
            repaint();
            return;
        } else {

            // Remaining indices are the color rows above P.
            c = vp.elementAt(index);
            if (c != null) {
                cmd = "color " + c.getRed() + " " + c.getGreen() + " " + c.getBlue();
                e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cmd);
            }
            setCrntColor(c);
            repaint();
        }
        // Single dispatch point for color and tool commands; nothing is sent while can is null.
        if (e != null && can != null) {
            can.actionPerformed(e);
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Commands fire on release only; press and click are ignored, so one gesture runs execute
     * once.
     */
    public void mouseReleased(MouseEvent e) {
        execute(e.getX(), e.getY());
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void update(Graphics g) {
        super.update(g);
    }

    /**
     * Draws the whole grid into an offscreen image sized to the component and copies it to the
     * screen, recomputing box sizes first so that execute later maps clicks with the same sizes.
     */
    public void paint(Graphics g) {
        Image offScImg = null;
        Graphics og = null;
        Graphics2D g2 = (Graphics2D) og;
        int add = 0;
        Dimension dim = getSize();
        offScImg = createImage(dim.width, dim.height);
        if (offScImg != null) {
            og = offScImg.getGraphics();
            g2 = (Graphics2D) og;
        }

        Color c;
        boolean b;

        w = getWidth();
        h = getHeight();

        // Integer division: a 245-pixel width gives 20-pixel boxes, and the 5 pixels past column
        // 12 lie outside the grid lines.
        b_w = w / W;
        b_h = h / H;
        // A missing or short table is rebuilt before the loop reads all TABLE_SIZE entries.
        if (vp == null) {
            vp = new DrawColorVector();
        } else if (vp.size() < TABLE_SIZE) {
            vp.reset();
        }
        for (int i = 0; i < TABLE_SIZE; i++) {
            // Null entries, such as the tool-row placeholders, are painted light gray and stored
            // back as light gray, so after a paint vp has no nulls in its first TABLE_SIZE
            // entries.
            if (vp.elementAt(i) == null) {
                c = Color.lightGray;
                vp.set(i, c);
            } else {
                c = vp.elementAt(i);
            }
            og.setColor(c);

            b_x = b_w * (i % W);
            b_y = b_h * (i / W);

            // Color rows, and every box when iconFlag is off, are plain color swatches.
            if ((i < P) || !iconFlag) {
                drawColorBox(g2, b_x, b_y, b_w, b_h, c);
                continue;
            }

            // The first six tools are framed black when crntCmd equals their offset; the wall and
            // spoit boxes always get the unselected frame.
            if (i == P) {
                b = (crntCmd == 0);
                drawPointBox(g2, b_x, b_y, b_w, b_h, b);
            } else if (i == P + 1) {
                b = (crntCmd == 1);
                drawLineBox(g2, b_x, b_y, b_w, b_h, b);
            } else if (i == P + 2) {
                b = (crntCmd == 2);
                drawPlineBox(g2, b_x, b_y, b_w, b_h, b);
            } else if (i == P + 3) {
                b = (crntCmd == 3);
                drawOvalBox(g2, b_x, b_y, b_w, b_h, b);
            } else if (i == P + 4) {
                b = (crntCmd == 4);
                drawRectBox(g2, b_x, b_y, b_w, b_h, b);
            } else if (i == P + 5) {
                b = (crntCmd == 5);
                drawImageBox(g2, b_x, b_y, b_w, b_h, b);
            } else if (i == P + 6) {
                b = (crntCmd == 6);
                drawWallBox(g2, b_x, b_y, b_w, b_h);
            } else if (i == P + 7) {
                b = (crntCmd == 7);
                drawWallOffBox(g2, b_x, b_y, b_w, b_h);
            } else if (i == P + 8) {
                b = (crntCmd == 8);
                drawSpoitBox(g2, b_x, b_y, b_w, b_h);
            } else if (i == P + 9) {
                b = (crntCmd == 9);
                drawSpoitOffBox(g2, b_x, b_y, b_w, b_h);
            } else if (i == Q - 2) {
                b = (crntCmd == 1);
                drawFillBox(g2, b_x, b_y, b_w, b_h, c, DrawFill.FILL);
            } else if (i == Q - 1) {
                b = (crntCmd == 2);
                drawFillBox(g2, b_x, b_y, b_w, b_h, c, DrawFill.OUTLINE);
            } else if (i == Q) {
                og.setColor(Color.gray);
                b = false;
                drawCloseBox(g2, b_x, b_y, b_w, b_h);
            } else if (i > Q && i <= Q + 10) {
                drawAlphaBox(g2, b_x, b_y, b_w, b_h, (i - Q) / 10.0f);
            }
        }
        // Grid lines are drawn last at 1 pixel so they lie over the edges of every box.
        g2.setStroke(new BasicStroke(1.0f));
        og.setColor(Color.black);
        for (int i = 0; i <= H; i++) {
            og.drawLine(0, add + (i * b_h), b_w * W, add + (i * b_h));
        }
        for (int i = 0; i <= W; i++) {
            og.drawLine(i * b_w, add, i * b_w, add + (b_h * H));
        }
        og.drawRect(0, add, w - 1, h - 1);

        // The offscreen image reaches the screen in a single call, so partly drawn boxes are never
        // shown.
        g.drawImage(offScImg, 0, 0, this);
        g2.dispose();
    }

    /**
     * Frames a tool box 2 pixels inside its edges, black when selected and light gray otherwise.
     */
    void drawStateBox(Graphics2D g, int x, int y, int w, int h, boolean b) {
        setLineWidth(g, 1f);
        if (b) {
            g.setColor(Color.black);
        } else {
            g.setColor(Color.gray);
            g.setColor(new Color(220, 220, 220));
        }
        g.drawRect(x + 2, y + 2, w - 4, h - 4);
    }

    /**
     * Like the other turtle icons, starts from a white box and traces its glyph with turtle steps
     * from the box's top-left corner, then adds the state frame.
     */
    void drawPointBox(Graphics2D g, int x, int y, int w, int h, boolean b) {
        DrawTurtle turtle = new DrawTurtle(can);
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        g.setColor(Color.black);
        setLineWidth(g, 2.0f);
        turtle.setPoint(new Point(x, y));
        turtle.move(g, 5, 6);
        turtle.forward(g, 4, 8);
        turtle.forward(g, 7, 2);
        turtle.forward(g, 5, 10);
        turtle.forward(g, 7, 4);
        turtle.forward(g, 1, 10);
        turtle.forward(g, 7, 2);
        turtle.forward(g, 2, 8);
        drawStateBox(g, x, y, w, h, b);

    }

    /**
     * Draws one 3-pixel stroke and restores a 1-pixel round stroke before the frame.
     */
    void drawLineBox(Graphics2D g, int x, int y, int w, int h, boolean b) {
        DrawTurtle turtle = new DrawTurtle(can);
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        turtle.setPoint(new Point(x, y));
        turtle.move(g, 5, 8);
        turtle.forward(g, 5, 12);
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        drawStateBox(g, x, y, w, h, b);
    }

    void drawPlineBox(Graphics2D g, int x, int y, int w, int h, boolean b) {
        DrawTurtle turtle = new DrawTurtle(can);
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        g.setColor(Color.black);
        setLineWidth(g, 2.0f);
        turtle.setPoint(new Point(x, y));
        turtle.move(g, 5, 6);
        turtle.forward(g, 4, 2);
        turtle.forward(g, 7, 2);
        turtle.forward(g, 4, 2);
        turtle.forward(g, 1, 2);
        turtle.forward(g, 5, 5);
        turtle.forward(g, 7, 2);
        turtle.forward(g, 4, 2);
        turtle.forward(g, 5, 5);
        turtle.forward(g, 7, 4);
        turtle.forward(g, 7, 2);
        turtle.forward(g, 2, 8);
        drawStateBox(g, x, y, w, h, b);
    }

    /**
     * The shape is inset 6 pixels and is 12 pixels smaller than the box; for a 20-by-20 box it
     * spans x+6 to x+14.
     */
    void drawRectBox(Graphics2D g, int x, int y, int w, int h, boolean b) {
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g.draw(new Rectangle2D.Double((double) x + 6, (double) y + 6, w - 10.0 - 2.0, h - 10.0 - 2.0));
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        drawStateBox(g, x, y, w, h, b);
    }

    void drawOvalBox(Graphics2D g, int x, int y, int w, int h, boolean b) {
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(3.0f));
        g.draw(new Ellipse2D.Double((double) x + 6, (double) y + 6, w - 10.0 - 2.0, h - 10.0 - 2.0));
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        drawStateBox(g, x, y, w, h, b);
    }

    /**
     * The image is scaled into the box with a 6-pixel margin; it is loaded once from image.gif and
     * shared with the wall boxes.
     */
    void drawImageBox(Graphics2D g, int x, int y, int w, int h, boolean b) {
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);

        // A failed load leaves imgPrim null, so the load is tried again on the next paint.
        if (imgPrim == null) {
            try {
                imgPrim = loadImage("image.gif");
            } catch (Exception e) {
            }
        }
        if (imgPrim == null) {
            System.out.println("image is not available");
        } else {
            g.drawImage(imgPrim, x + 6, y + 6, w - 12, h - 12, DrawImage.getDefaultObserver());
        }
        drawStateBox(g, x, y, w, h, b);
    }

    /**
     * Shows the same image at full box size and always draws the unselected frame.
     */
    void drawWallBox(Graphics2D g, int x, int y, int w, int h) {
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);

        if (imgPrim == null) {
            try {
                imgPrim = loadImage("image.gif");
            } catch (Exception e) {
            }
        }
        if (imgPrim == null) {
            System.out.println("image is not available");
        } else {
            g.drawImage(imgPrim, x, y, w, h, DrawImage.getDefaultObserver());
        }
        drawStateBox(g, x, y, w, h, false);
    }

    /**
     * Wall icon crossed out with both diagonals.
     */
    void drawWallOffBox(Graphics2D g, int x, int y, int w, int h) {
        drawWallBox(g, x, y, w, h);
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g.drawLine(x, y + h, x + w, y);
        g.drawLine(x, y, x + w, y + h);
        drawStateBox(g, x, y, w, h, false);
    }

    /**
     * Same pattern as the wall box, using spoit.gif cached in imgSpoit.
     */
    void drawSpoitBox(Graphics2D g, int x, int y, int w, int h) {
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);

        if (imgSpoit == null) {
            try {
                imgSpoit = loadImage("spoit.gif");
            } catch (Exception e) {
            }
        }
        if (imgSpoit == null) {
            System.out.println("image is not available");
        } else {
            g.drawImage(imgSpoit, x, y, w, h, DrawImage.getDefaultObserver());
        }
        drawStateBox(g, x, y, w, h, false);
    }

    /**
     * Spoit icon crossed out with both diagonals.
     */
    void drawSpoitOffBox(Graphics2D g, int x, int y, int w, int h) {
        drawSpoitBox(g, x, y, w, h);
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g.drawLine(x, y + h, x + w, y);
        g.drawLine(x, y, x + w, y + h);
        drawStateBox(g, x, y, w, h, false);
    }

    /**
     * Drawn only while fExit is set, as execute also ignores the close box otherwise: a 3-pixel
     * frame 4 pixels in, with an X inset 10 pixels.
     */
    void drawCloseBox(Graphics2D g, int x, int y, int w, int h) {
        if (!fExit) {
            return;
        }
        g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
        g.draw(new Rectangle2D.Double((double) x + 4, (double) y + 4, w - 8.0, h - 8.0));
        g.draw(new Line2D.Double((double) x + 10, (double) y + 10, (double) x + w - 10, (double) y + h - 10));
        g.draw(new Line2D.Double((double) x + 10, (double) y + h - 10, (double) x + w - 10, (double) y + 10));
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    }

    /**
     * Paints white at full opacity, then three overlapping green, blue and red rectangles at the
     * given alpha so their overlaps show the translucency; the composite is reset to opaque
     * afterwards so later boxes are unaffected.
     */
    void drawAlphaBox(Graphics2D g, int x, int y, int w, int h, float alpha) {
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g.setColor(Color.white);
        g.fill(new Rectangle2D.Double((double) x + 1, (double) y + 1, w - 2.0, h - 2.0));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g.setColor(Color.green);
        g.fill(new Rectangle2D.Double((double) x + 8, (double) y + 8, w - 12.0, h - 12.0));
        g.setColor(Color.blue);
        g.fill(new Rectangle2D.Double((double) x + 4, (double) y + 4, w - 12.0, h - 12.0));
        g.setColor(Color.red);
        g.fill(new Rectangle2D.Double((double) x + 10, (double) y + 6, w - 12.0, h - 14.0));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        // The frame is black only when the canvas default alpha equals this box's value exactly.
        if (can.getDefaultAlpha() == alpha) {
            g.setColor(Color.black);
        } else {
            g.setColor(Color.gray);
        }
        g.drawRect(x + 2, y + 2, w - 4, h - 4);
    }

    /**
     * Fills a swatch and frames it only when it holds the current color, choosing the frame from
     * the RGB sum: above 384, as with yellow at 510, it is black; at or below, as with navy at
     * 128, it is white.
     */
    void drawColorBox(Graphics2D g, int x, int y, int w, int h, Color c) {
        Color crntC = getCrntColor();
        int i = (crntC == null) ? 0 : crntC.getRed() + crntC.getGreen() + crntC.getBlue();
        g.setColor(c);
        g.fillRect(x, y, w, h);
        if (crntC != null && crntC.equals(c)) {
            if (c.equals(Color.lightGray)) {
                g.setColor(Color.white);
            } else {
                g.setColor(Color.gray);
            }
            if (i > 128 * 3) {
                g.setColor(Color.black);
            } else {
                g.setColor(Color.white);
            }
            g.drawRect(x + 2, y + 2, w - 4, h - 4);
        }
    }

    /**
     * Previews a fill mode: FILL shows the canvas foreground filled and outlined, OUTLINE only the
     * black outline, and the outer frame is black when the canvas default fill equals this box's
     * type.
     */
    void drawFillBox(Graphics2D g, int x, int y, int w, int h, Color c, int fillType) {//fillType: outline=1, fill=2
        int fillMode = can.getDefaultFill(); //outline=1, fill=2
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        if (fillType == DrawFill.OUTLINE) {
            g.setColor(Color.black);
            g.drawRect(x + 6, y + 6, w - 12, h - 12);
        } else if (fillType == DrawFill.FILL) {
            g.setColor(can.getDefaultForeground());
            g.fillRect(x + 6, y + 6, w - 12, h - 12);
            g.setColor(Color.black);
            g.drawRect(x + 6, y + 6, w - 12, h - 12);
        }
        if (fillMode == fillType) {
            g.setColor(Color.black);
        } else {
            g.setColor(Color.gray);
        }
        g.drawRect(x + 2, y + 2, w - 4, h - 4);
    }

    /**
     * Imports a palette file into both the canvas and the shown table, then repaints.
     */
    public void triggerFile(String filename) {
        can.importColorPalette(filename);
        updateVector(filename);
        repaint();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    /**
     * When the parent becomes visible, the canvas foreground becomes the current color, placed in
     * the last box if no box already holds it.
     */
    public void componentShown(ComponentEvent e) {
        if (can != null) {
            setCrntColor(can.getDefaultForeground());
        }
    }

    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }

    /**
     * Only the update command is handled; it reloads the palette from the default image.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals("update")) {
            updatePalette();
        }
    }

    /**
     * Creates a palette with no canvas, so its tool and opacity boxes do nothing when clicked.
     */
    public static void main(String[] args) {
        DrawColorPaletteCanvas pp = new DrawColorPaletteCanvas();
        pp.setVisible(true);
    }
}
