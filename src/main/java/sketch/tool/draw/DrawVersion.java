/*
 * Holds the drawing tool's version number as a constant.
 */
package sketch.tool.draw;

public class DrawVersion
{
    public static final float version = 2.11f;
}
