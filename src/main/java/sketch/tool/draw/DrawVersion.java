package sketch.tool.draw;

public class DrawVersion
{
    public static final float version = (float)2.11;
}
