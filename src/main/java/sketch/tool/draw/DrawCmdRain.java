/*
 * Routes text commands for shape placement to a single DrawRules object. setDrawCanvas must be
 * called first: it stores the canvas and sets the rules' area from the canvas rectangle, or calls
 * init when the canvas has none. onCommand counts '*' markers as the repeat level, strips them,
 * tokenizes, and then takes one of three paths. Placing shapes returns true with fRedraw false.
 * Setting a parameter falls through and sets fRedraw true. Changing frame, mask, mirror, repeat or
 * skip state returns false.
 */
package sketch.tool.draw;

import java.awt.Rectangle;

public class DrawCmdRain extends DrawCmd {
	boolean debug = false;
	DrawRules rain = new DrawRules();
	int maskShiftX = 0;
	int maskShiftY = 0;

	public void setDrawCanvas(DrawCanvas can) {
		this.can = can;
		setName("rain");
		Rectangle rect = this.can.getRectArea();
		if (rect == null)
			rain.init();
		else
			rain.setRectArea(rect);
	}

	/**
	 * Size ranges go back to 20–40 wide and 30–60 high, and the grid to 1 by 1 with no shift;
	 * "reset" and "reset_grid" both call this.
	 */
	void resetParam() {
		rain.setMinWidth(20);
		rain.setMaxWidth(40);
		rain.setMinHeight(30);
		rain.setMaxHeight(60);
		rain.setGridWidth(1);
		rain.setGridHeight(1);
		rain.setGridShiftX(0);
		rain.setGridShiftY(0);
	}

	public boolean onCommand(String str) {
		int size = 0;
		// The count is taken before the stars are removed, so "**boxer" gives repeat level 2 and
		// op "boxer".
		int len = countOperators(str, '*');
		setRepeatLevel(len);
		str = removeOperator(str, '*');
		DrawDebug.debug("# " + str + " repeat: " + rain.getRepeat(len));
		if ((size = tokenize(str)) < 1)
			return false;
		try {
			if (op.equals("transfer") || op.equals("matisse")) {
				String arg;
				// A second token names the shape class handed to place, as in "transfer DrawOval";
				// without one, generate runs with only the canvas.
				if (size > 1) {
					arg = cmd.elementAt(1);
					rain.place(can, arg);
				} else {
					rain.generate(can);
				}
				fRedraw = false;
				return true;
			}
			if (op.equals("rain") || op.equals("rain")) {
				rain.place(can, "DrawLine");
				fRedraw = false;
				return true;
			}
			if (op.equals("boxer") || op.equals("*boxer")) {
				rain.place(can, "DrawRect");
				fRedraw = false;
				return true;
			}
			if (op.equals("cooler") || op.equals("*cooler")) {
				rain.place(can, "DrawFan");
				fRedraw = false;
				return true;
			}
			if (op.equals("bubble") || op.equals("*bubble")) {
				rain.place(can, "DrawOval");
				fRedraw = false;
				return true;
			}
			if (op.equals("wmax"))
				rain.setMaxWidth(cmdToInt(1));
			else if (op.equals("hmax"))
				rain.setMaxHeight(cmdToInt(1));
			else if (op.equals("wmin"))
				rain.setMinWidth(cmdToInt(1));
			else if (op.equals("hmin"))
				rain.setMinHeight(cmdToInt(1));
			else if (op.equals("gridw"))
				rain.setGridWidth(cmdToInt(1));
			else if (op.equals("gridh"))
				rain.setGridHeight(cmdToInt(1));
			else if (op.equals("gridx"))
				rain.setGridShiftX(cmdToInt(1));
			else if (op.equals("gridy"))
				rain.setGridShiftY(cmdToInt(1));

			else if (op.equals("mode11")) {
				rain.setIntersectFlag(true);
				rain.setNonIntersectFlag(true);
			} else if (op.equals("mode10")) {
				rain.setIntersectFlag(true);
				rain.setNonIntersectFlag(false);
			} else if (op.equals("mode01")) {
				rain.setIntersectFlag(false);
				rain.setNonIntersectFlag(true);
			} else if (op.equals("mode00")) {
				rain.setIntersectFlag(false);
				rain.setNonIntersectFlag(false);
			} else if (op.equals("colord")) {
				// Three numbers set all three values, one number is used for all three ("colord 5"
				// gives 5, 5, 5), and none gives zeros. Two numbers fall into the middle case,
				// which uses only the first.
				if (size > 3) {
					rain.colorDistribution(cmdToInt(1), cmdToInt(2),
							cmdToInt(3));
				} else if (size > 1) {
					rain.colorDistribution(cmdToInt(1), cmdToInt(1),
							cmdToInt(1));
				} else {
					rain.colorDistribution(0, 0, 0);
				}
			}

			else if (op.equals("frame")) {
				if (size > 4) {
					rain.setMask(cmdToInt(1), cmdToInt(2), cmdToInt(3),
							cmdToInt(4));
					return false;
				}
				rain.syncFrame(can);
				return false;
			} else if (op.equals("mask")) {
				if (size > 4) {
					rain.setMask(cmdToInt(1), cmdToInt(2), cmdToInt(3),
							cmdToInt(4));
					return false;
				}
				rain.syncFrame(can);
				return false;
			}

			else if (op.equals("movemask")) {
				// The shift is kept in fields, so a bare "movemask" repeats the last one;
				// randomize follows every move.
				if (size > 2) {
					maskShiftX = cmdToInt(1);
					maskShiftY = cmdToInt(2);
					rain.moveMask(maskShiftX, maskShiftY);
					rain.randomize();
					return false;
				}
				rain.moveMask(maskShiftX, maskShiftY);
				rain.randomize();
				return false;
			} else if (op.equals("mirror")) {
				// "mirror" and "multiply" behave alike: two numbers are passed on, otherwise 1, 1.
				if (size > 2) {
					rain.setMirror(cmdToInt(1), cmdToInt(2));
					return false;
				}
				rain.setMirror(1, 1);
				return false;
			} else if (op.equals("multiply")) {
				if (size > 2) {
					rain.setMirror(cmdToInt(1), cmdToInt(2));
					return false;
				}
				rain.setMirror(1, 1);
				return false;
			} else if (op.equals("repeat")) {
				// Each number fills the next slot, so "repeat 3 2" calls setRepeat(0, 3) and
				// setRepeat(1, 2); with no numbers, setRepeat(1) runs and mirror goes back to 1,
				// 1.
				if (size > 1) {
					for (int i = 0; i < size - 1; ++i) {
						rain.setRepeat(i, cmdToInt(i + 1));
					}
					return false;
				}
				rain.setRepeat(1);
				rain.setMirror(1, 1);
				return false;
			} else if (op.equals("skip")) {
				// With fewer than two numbers this changes nothing but still returns false.
				if (size > 2) {
					rain.setSkip(cmdToInt(1), cmdToInt(2));
				}
				return false;
			} else if (op.equals("wipe")) {
				rain.clear(can);
			}

			else if (op.equals("fix")) {
				rain.fix();
			} else if (op.equals("reset_grid")) {
				resetParam();
			}

			else if (op.equals("reset")) {
				resetParam();
			} else
				return false;

		} catch (Exception e) {
			System.out.println("error: " + e);
			return false;
		}
		// Reached only by the parameter setters, colord, wipe, fix and the two resets.
		fRedraw = true;
		return true;
	}
}
