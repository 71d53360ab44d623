package sketch.tool.draw;

/**
 * Connect styles for curves and lines: OPEN leaves the ends apart, CLOSE joins them into a loop.
 */
class DrawConnect
{
	static final int    OPEN = 1;
	static final int    CLOSE = 2;

	public static String toText(int connect) {
		return (connect == DrawConnect.CLOSE) ? "CLOSE" : "OPEN";
	}

	/**
	 * Case-insensitive: "CLOSE" gives CLOSE, any other word OPEN.
	 */
	public static int fromText(String connectTxt) {
		return connectTxt.equalsIgnoreCase("CLOSE") ? DrawConnect.CLOSE : DrawConnect.OPEN;
	}

}
