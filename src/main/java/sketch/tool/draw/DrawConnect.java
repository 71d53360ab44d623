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
	 * Case-insensitive. "CLOSE", "CLOSED" and "ON" give CLOSE; any other word gives OPEN.
	 */
	public static int fromText(String connectTxt) {
		String connectUp = connectTxt.toUpperCase();
		if (connectUp.equals("CLOSE") || connectUp.equals("CLOSED") || connectUp.equals("ON")) {
			return DrawConnect.CLOSE;
		}
		return DrawConnect.OPEN;
	}

}
