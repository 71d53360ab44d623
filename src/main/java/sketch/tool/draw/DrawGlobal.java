/*
 * Holds the version number that DrawFrame prints at startup.
 */
package sketch.tool.draw;

public class DrawGlobal {
    public final static float version = 3.01f;
}
