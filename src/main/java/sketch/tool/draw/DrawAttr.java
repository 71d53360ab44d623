/*
 * Holds one shape's drawing attributes: foreground and background color, fill mode, line width,
 * alpha and connect mode. New instances copy the class-wide defaults, and update() copies all six
 * fields from another instance for the copy constructor and clone(). The attributes convert to a
 * labelled text form that fromText() parses by the same labels, and to PostScript color operators
 * and SVG attribute text.
 */
package sketch.tool.draw;

import java.awt.Color;
import java.util.StringTokenizer;

class DrawAttr implements Cloneable {

    /**
     * Instances copy these defaults when they are created, so changing a default affects only
     * instances made afterward.
     */
    static Color defFgColor = Color.black;
    static Color defBgColor = Color.white;
    static int defLineWidth = 1;
    static int defFill = DrawFill.OUTLINE;
    static float defAlpha = 1.0f;
    static int defConnect = DrawConnect.OPEN;

    int lineWidth = defLineWidth;
    int fill = defFill;
    Color fgColor = defFgColor;
    Color bgColor = defBgColor;
    float alpha = defAlpha;
    int connect = defConnect;

    public DrawAttr() {
        fgColor = defFgColor;
        bgColor = defBgColor;
        lineWidth = defLineWidth;
        fill = defFill;
        alpha = defAlpha;
        connect = defConnect;
    }

    /**
     * A null source leaves this copy at the class defaults set by the field initializers.
     */
    public DrawAttr(DrawAttr a) {
        if (a != null) {
            update(a);
        }
    }

    /**
     * super.clone() already copies each field, and update() copies the same references again, so
     * the clone and the source share their immutable Color objects; if anything throws, a default
     * instance is returned.
     */
    public Object clone() {
        try {
            DrawAttr a;

            a = (DrawAttr) super.clone();
            a.update(this);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new DrawAttr();
    }

    public void update(DrawAttr a) {
        if (a == null) {
            return;
        }
        fgColor = a.fgColor;
        bgColor = a.bgColor;
        fill = a.fill;
        lineWidth = a.lineWidth;
        alpha = a.alpha;
        connect = a.connect;
    }

    public void setForeground(Color c) {
        fgColor = c;
    }

    public Color getForeground() {
        return fgColor;
    }

    
    /**
     * Formats red, green and blue as two lowercase hex digits each, so Color(255, 128, 0) gives
     * "#ff8000"; the color's own alpha is not included.
     */
    public String getForegroundCss() {
        Color c = fgColor;
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }
    
    public void setBackground(Color c) {
        bgColor = c;
    }

    public String getBackgroundCss() {
        Color c = bgColor;
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    public Color getBackground() {
        return bgColor;
    }

    public void setFill(int f) {
        fill = f;
    }

    public int getFill() {
        return fill;
    }

    public void setLinewidth(int w) {
        lineWidth = w;
    }

    public int getLinewidth() {
        return lineWidth;
    }

    public void setAlpha(float f) {
        alpha = f;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setConnect(int c) {
        connect = c;
    }

    public int getConnect() {
        return connect;
    }

    /**
     * Scales each 0 to 255 component to a 0.0 to 1.0 float, so (255, 0, 51) gives "1.0 0.0 0.2
     * setrgbcolor"; a null color yields a PostScript comment line instead.
     */
    static public String getPScolor(Color c) {
        float r, g, b;

        if (c == null) {
            return "%% color value -- null";
        }
        r = (float) c.getRed() / 255.0f;
        g = (float) c.getGreen() / 255.0f;
        b = (float) c.getBlue() / 255.0f;
        return r + " " + g + " " + b + " setrgbcolor";
    }

    public String getPSFcolor() {
        if (fgColor == null) {
            return "%% color null";
        }
        return getPScolor(fgColor);
    }

    public String getPSBcolor() {
        if (bgColor == null) {
            return "%% color null";
        }
        return getPScolor(bgColor);
    }

    /**
     * Writes the components space-separated, e.g. "255 128 0", the form that colorFromString() and
     * fromText() read back.
     */
    static public String colorToString(Color c) {
        if (c == null) {
            return "null";
        }
        return c.getRed() + " " + c.getGreen() + " " + c.getBlue();
    }

    /**
     * Missing trailing components stay 0, so "255" gives (255, 0, 0). A string starting with
     * "null" returns null, and a non-numeric token or a component outside 0 to 255, which Color
     * rejects, is printed and also returns null.
     */
    static public Color colorFromString(String str) {
        StringTokenizer tok = new StringTokenizer(str);
        Color color = null;
        int r = 0;
        int g = 0;
        int b = 0;

        try {
            if (str.startsWith("null")) {
                return null;
            }
            if (tok.hasMoreTokens()) {
                r = Integer.valueOf(tok.nextToken()).intValue();
            }
            if (tok.hasMoreTokens()) {
                g = Integer.valueOf(tok.nextToken()).intValue();
            }
            if (tok.hasMoreTokens()) {
                b = Integer.valueOf(tok.nextToken()).intValue();
            }
            color = new Color(r, g, b);
        } catch (Exception e) {
            System.out.println("# " + e);
        }
        return color;
    }

    private String fillString() {
        return DrawFill.toText(fill);
    }

    /**
     * Produces "[attributes]" on its own line followed by labelled fields, e.g. " fgColor: 0 0 0
     * bgColor: 255 255 255 ... width: 1 alpha: 1.0 connect: ...".
     */
    public String toString() {
        String str;

        str = "[attributes]\n"
                + " fgColor: " + colorToString(fgColor)
                + " bgColor: " + colorToString(bgColor)
                + " fill: " + fillString()
                + " width: " + lineWidth
                + " alpha: " + alpha
                + " connect: " + DrawConnect.toText(connect);
        return str;
    }

    public String toText() {
        return toString() + "\n";
    }

    /**
     * Both fill and stroke take the foreground color, and fill is "none" unless the mode is FILL
     * or FILL_OUTLINE; a filled black shape of width 2 gives opacity "1.0", fill "#000000", stroke
     * "#000000" and stroke-width "2".
     */
    public String toSvg() {

        String str = "";
        str += "opacity" + " = \"" + getAlpha() + "\" ";
        if (fill == DrawFill.FILL || fill == DrawFill.FILL_OUTLINE) {
            str += "fill" + " = \"" + getForegroundCss() + "\" ";
        } else {
            str += "fill" + " = \"" + "none" + "\" ";
        }
        str += "stroke" + " = \"" + getForegroundCss() + "\" ";
        str += "stroke-width" + " = \"" + getLinewidth() + "\" ";
        return str;
    }

    /**
     * Text not starting with "[attributes]" changes nothing. Otherwise each label sets its field
     * from the tokens after it, labels may come in any order, and absent labels keep their current
     * values. A malformed number throws NumberFormatException out of the method, and fields parsed
     * before it stay set.
     */
    public void fromText(String str) {
        StringTokenizer tok;
        String token;

        tok = new StringTokenizer(str);
        if (!str.startsWith("[attributes]")) {
            return;
        }
        while (tok.hasMoreTokens()) {
            token = tok.nextToken();
            if (token.equals("fgColor:")) {
                // Missing color components default to 0; a null color is written as "null".
                int r = 0, g = 0, b = 0;
                // Three numbers or "null" must follow the label, as colorToString() writes; with
                // fewer, the next label is parsed as a number and throws.
                if (tok.hasMoreTokens()) {
                    token = tok.nextToken();
                    if (token.equals("null")) {
                        fgColor = null;
                        continue;
                    }
                    r = Integer.valueOf(token).intValue();
                }
                if (tok.hasMoreTokens()) {
                    g = Integer.valueOf(tok.nextToken()).intValue();
                }
                if (tok.hasMoreTokens()) {
                    b = Integer.valueOf(tok.nextToken()).intValue();
                }
                fgColor = new Color(r, g, b);
            }
            if (token.equals("bgColor:")) {
                int r = 0, g = 0, b = 0;
                if (tok.hasMoreTokens()) {
                    token = tok.nextToken();
                    if (token.equals("null")) {
                        bgColor = null;
                        continue;
                    }
                    r = Integer.valueOf(token).intValue();
                }
                if (tok.hasMoreTokens()) {
                    g = Integer.valueOf(tok.nextToken()).intValue();
                }
                if (tok.hasMoreTokens()) {
                    b = Integer.valueOf(tok.nextToken()).intValue();
                }
                bgColor = new Color(r, g, b);
            }
            if (token.equals("fill:")) {
                if (tok.hasMoreTokens()) {
                    fill = DrawFill.fromText(tok.nextToken());
                }
            }
            if (token.equals("width:")) {
                if (tok.hasMoreTokens()) {
                    lineWidth = Integer.valueOf(tok.nextToken()).intValue();
                }
            }
            if (token.equals("alpha:")) {
                if (tok.hasMoreTokens()) {
                    // Alpha is parsed as a float such as "0.5", while width must be a plain
                    // integer.
                    alpha = Float.valueOf(tok.nextToken()).floatValue();
                }
            }
            if (token.equals("connect:")) {
                if (tok.hasMoreTokens()) {
                    connect = DrawConnect.fromText(tok.nextToken());
                }
            }
        }
    }
}
