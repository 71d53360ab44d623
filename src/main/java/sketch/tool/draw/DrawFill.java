/*
 * Integer codes for fill style, with conversion to and from their text names.
 */
package sketch.tool.draw;

class DrawFill
{
	static final int    OUTLINE = 1;
	static final int    FILL = 2;
	static final int    FILL_OUTLINE = 3;
	static final int    CLOSE = 4;

	/**
	 * Any other value, including CLOSE (4), is rendered as "OUTLINE".
	 */
	public static String toText(int fill) {
		String fillStr;
		switch(fill) {
			case DrawFill.OUTLINE:          fillStr = "OUTLINE";      break;
			case DrawFill.FILL:             fillStr = "FILL";         break;
			case DrawFill.FILL_OUTLINE:     fillStr = "FILL_OUTLINE";     break;
			default:                        fillStr = "OUTLINE";      break;
		}
		return fillStr;
	}

	/**
	 * Matching ignores case. "OUT_LINE" and "OFF" map to OUTLINE, "ON" maps to FILL, and anything
	 * unrecognized falls back to OUTLINE; fillTxt must be non-null.
	 */
	public static int fromText(String fillTxt) {
		int fill;
        String fillUp = fillTxt.toUpperCase();
        if (fillUp.equals("OUTLINE")) { fill = DrawFill.OUTLINE; } 
        else if (fillUp.equals("OUT_LINE")) { fill = DrawFill.OUTLINE; } 
        else if (fillUp.equals("FILL"))    { fill = DrawFill.FILL; } 
        else if (fillUp.equals("OFF"))    { fill = DrawFill.OUTLINE; } 
        else if (fillUp.equals("ON"))    { fill = DrawFill.FILL; } 
        else if (fillUp.equals("FILL_OUTLINE"))    { fill = DrawFill.FILL_OUTLINE; } 
        else { fill = DrawFill.OUTLINE; }
        return fill;
	}

}
