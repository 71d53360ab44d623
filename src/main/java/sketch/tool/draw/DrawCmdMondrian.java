/*
 * Routes text commands for Mondrian-style drawing to one DrawMondrian2 object, which keeps its
 * frame, mask and random state between calls. setDrawCanvas must run before onCommand: it stores
 * the canvas that every drawing branch passes on, and it syncs the generator's frame to that
 * canvas. onCommand tokenizes the line, picks a branch by the first token, and reports through its
 * return value and fRedraw whether the canvas should be redrawn.
 */
package sketch.tool.draw;

import java.awt.Rectangle;

public class DrawCmdMondrian extends DrawCmd {
	DrawMondrian2 drawMond = new DrawMondrian2();
	boolean debug = false;

	Rectangle lastRect;
	Rectangle rectArea;
	int maskShiftX = 0;
	int maskShiftY = 0;
	public void setDrawCanvas(DrawCanvas can) {
		this.can = can;

		setName("mondrian");
		drawMond.syncFrame(this.can);
		drawMond.randomize();
	}


	public boolean onCommand(String str) {
		int size = 0;
		// tokenize returns the token count, so an empty line is rejected here before op is read.
		if ((size = tokenize(str)) < 1) return false;
		setRepeatLevel(countOperators(str, '*'));
		// Cleared first so that only the branches that fall through to the end set it back to
		// true; every early return leaves it false.
		fRedraw = false;
		try {
			if (op.equals("generate")){
				drawMond.randomize();
				drawMond.generate(can, debug);
				return true;
			}
			if (op.equals("frame") || op.equals("mask")){
				// More than four tokens means the op plus four numbers, as in "mask 10 10 200
				// 100"; with fewer, the frame is synced to the canvas instead.
				if (size > 4)
					drawMond.setMask(cmdToInt(1),cmdToInt(2),cmdToInt(3),cmdToInt(4));
				else
					drawMond.syncFrame(can);
				drawMond.randomize();
				return false;
			}
			if (op.equals("movemask")){
				if (size > 2){
					maskShiftX = cmdToInt(1);
					maskShiftY = cmdToInt(2);
				}
				// With no numbers given, the shift stored by the last "movemask" is applied again.
				drawMond.moveMask(maskShiftX, maskShiftY);
				drawMond.randomize();
				return false;
			}
			if (op.equals("reset")){
				drawMond.syncFrame(can);
				drawMond.randomize();
				return false;
			}
			if (op.equals("mondrian")){
				drawMond.randomize();
				drawMond.generate(can, false);
			}
			else if (op.equals("mond")){
				drawMond.randomize();
				drawMond.generate(can, true);
			}
			else if (op.equals("replace")){
				drawMond.clear(can);
				drawMond.randomize();
				drawMond.generate(can, debug);
			}
			else if (op.equals("wipe")) { drawMond.clear(can); }
			else if (op.equals("fix")) { drawMond.fix(); }
			else if (op.equals("mond_frame")){
				if (arg.equals("false")){ drawMond.setFrame(false); return true; }
				drawMond.setFrame(true);
				return true;
			}
			else if (op.equals("mond_back")){
				if (arg.equals("false")){ drawMond.setBack(false); return true; }
				drawMond.setBack(true);
				return true;
			}
			else if (op.equals("mond_front")){
				if (arg.equals("false")){ drawMond.setFront(false); return true; }
				drawMond.setFront(true);
				return true;
			}
			else if (op.equals("debug")){
				if (arg.equals("true")){ debug = true; return true; }
				debug = false;
				return true;
			}
			else if (op.equals("debugcolor")){
				DrawDebug.debug("debugColor()");
				drawMond.debugColor();
				return true;
			}
			else return false;
		}
		catch (Exception e){
			DrawDebug.debug(e.toString());
			return false;
		}
		fRedraw = true;
		return true;
	}
}
