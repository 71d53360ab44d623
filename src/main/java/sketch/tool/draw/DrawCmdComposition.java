/*
 * Runs composition commands against a canvas through one DrawComposition that keeps its settings
 * between commands. Each input first has its leading '*' markers counted as a repeat level and
 * removed, and is then tokenized. Generating ops (arrange, imai, map, stella, cast, pollock) call
 * compo with a repeat count and direction words. Setting ops change grid, mirror, repeat, skip,
 * mask or size limits, and most of them return false. setDrawCanvas must be called before
 * onCommand, because both use can. fRedraw is true only when execution reaches the end of the try
 * block.
 */
package sketch.tool.draw;

import java.awt.Rectangle;

public class DrawCmdComposition extends DrawCmd {
  boolean debug = false;

  /**
   * Lives as long as the handler, so grid, mirror, repeat, skip and mask settings carry over to
   * later commands.
   */
  DrawComposition compo = new DrawComposition();
  /**
   * Remembered so that a bare "movemask" repeats the last shift.
   */
  int maskShiftX = 0;
  int maskShiftY = 0;

  public void setDrawCanvas(DrawCanvas can) {
    this.can = can;
    setName("composition");

    // The canvas must be non-null here. If the canvas reports an area, the composition uses it;
    // otherwise it initializes itself. It is randomized in either case.
    Rectangle rect = this.can.getRectArea();
    if (rect != null) {
      compo.setRectArea(rect);
    }
    else {
      compo.init();
    }
    compo.randomize();
  }

  int getHorizontalParam() {
    int hlnr = 0;
    // Counts direction words after the op, so opposite words cancel. For example, "map left l
    // right" gives 1.
    for(int i=1;i<cmd_size;i++) {
      if (match(i,"right")) hlnr--;
      if (match(i,"left")) hlnr++;
      if (match(i,"r")) hlnr--;
      if (match(i,"l")) hlnr++;
    }
    // left: positive, center: 0, right: negative
    return hlnr;
  }

  int getVerticalParam() {
    int vudt = 0;
    for(int i=1;i<cmd_size;i++) {
      if (match(i,"up")) vudt++;
      if (match(i,"down")) vudt--;
      if (match(i,"u")) vudt++;
      if (match(i,"d")) vudt--;
      if (match(i,"t")) vudt++;
      if (match(i,"b")) vudt--;
    }
    // top: positive, center: 0, bottom: negative
    return vudt;
  }

  public boolean onCommand(String str) {
    // For example, "**map left" gives repl 2 and continues as "map left".
    int repl = countOperators(str,'*');
    setRepeatLevel(repl);
    str = removeOperator(str,'*');

    DrawDebug.debug("# "+str+" rep " + compo.getRepeat(repl));

    int size;
    if ((size = tokenize(str)) < 1) return false;

    // Cleared first so that a failing or settings-only command does not report a redraw left over
    // from an earlier command.
    fRedraw = false;

    try {
      if (op.equals("arrange") || op.equals("aabon") || op.equals("compo")) {
        // Forces level 1 whatever number of '*' markers was given.
        setRepeatLevel(1); // aabon always 1 time
      	compo.generateAabon(can,false);
      }
    // imai
      else if (op.equals("imai")) {
        compo.imai(can,compo.getRepeat(repl));
      }
    // canvas::copy current state to source
      else if (op.equals("copy")) {
        can.copySource();
      }
    // map left up
      else if (op.equals("map")) {
        int h = getHorizontalParam();
        int v = getVerticalParam();
      	// map and cast always use repeat slot 1, while stella and imai use the slot chosen by the
      	// '*' count.
      	compo.map(can,compo.getRepeat(1),h,v);
      }
      else if (op.equals("stella")) {
        int h = getHorizontalParam();
        int v = getVerticalParam();
      	compo.map(can,compo.getRepeat(repl),h,v);
      }
      else if (op.equals("cast")) {
        int h = getHorizontalParam();
        int v = getVerticalParam();
      	compo.cast(can,compo.getRepeat(1),h,v);
      }
    // pollock A B C D / up down right left
      else if (op.equals("pollock")) {
        int h = getHorizontalParam();
        int v = getVerticalParam();
	// Four numeric arguments with no direction words, for example "pollock 1 5 1 3" (5 tokens, h =
	// v = 0), go to the four-value form. A direction letter such as "l" among the arguments makes
	// h or v non-zero and selects the direction form. A non-numeric argument that is not a
	// direction word becomes -1.
	if(size == 5 && h == 0 && v == 0) {
	  compo.pollock(can,compo.getRepeat(repl),vectorToInt(cmd,1),vectorToInt(cmd,2),vectorToInt(cmd,3),vectorToInt(cmd,4));
	} else {
	  compo.pollock(can,compo.getRepeat(repl),h,v);
	}
      }
    // cmd redirections for composition    ==> compo.* calls
    //  gridw pixels
      else if (op.equals("gridw")) {
      	// Grid settings return false, and fRedraw stays false.
      	compo.setGridWidth(cmdToInt(1));
	return false;
      }
    //  gridh pixels
      else if (op.equals("gridh")) {
      	compo.setGridHeight(cmdToInt(1));
	return false;
      }
    //  gridx pixels
      else if (op.equals("gridx")) {
      	compo.setGridShiftX(cmdToInt(1));
	return false;
      }
    //  gridy pixels
      else if (op.equals("gridy")) {
      	compo.setGridShiftY(cmdToInt(1));
	return false;
      }
      else if (op.equals("wmax")) {
      	// The size limits keep min ≤ max by moving the other bound. For example, "wmin 50" with
      	// wmax 40 raises wmax to 50. A missing value becomes -1.
      	wmax = vectorToInt(cmd,1);
	if(wmin > wmax) wmin = wmax;
      }
      else if (op.equals("hmax")) {
      	hmax = vectorToInt(cmd,1);
	if(hmin > hmax) hmin = hmax;
      }
      else if (op.equals("wmin")) {
      	wmin = vectorToInt(cmd,1);
	if(wmin > wmax) wmax = wmin;
      }
      else if (op.equals("hmin")) {
      	hmin = vectorToInt(cmd,1);
	if(hmin > hmax) hmax = hmin;
      }
    // mirror X Y
      else if (op.equals("mirror")) {
	// Two values set the mirror and re-randomize; otherwise the mirror resets to 1,1 without
	// randomizing.
	if(size > 2) {
	  compo.setMirror(cmdToInt(1),cmdToInt(2));
	  compo.randomize();
	  return false;
	}
	compo.setMirror(1,1);
	return false;
      }
    // repeat X Y Z
      else if (op.equals("repeat")) {
	if(size  >= 2) {
	  // Argument i fills repeat slot i, so "repeat 5 10" sets slot 1 to 5 and slot 2 to 10; a bare
	  // "repeat" calls setRepeat(1).
	  for (int i=1; i<size; i++)
      	    compo.setRepeat(i,cmdToInt(i));
	  return false;
	}
	compo.setRepeat(1);
	return false;
      }
    // skip R1 R2
      else if (op.equals("skip")) {
	// Needs both values; with fewer, nothing changes.
	if(size > 2) {
	  compo.setSkip(cmdToInt(1),cmdToInt(2));
	  compo.randomize();
	}
	return false;
      }


    // tone N
      else if (op.equals("tone")) {
        if(size > 1)
	  compo.colorTone(cmdToInt(1));
	else
	  compo.colorTone(0);
      }
    // copyalpha ALPHA
      else if (op.equals("copyalpha")) {
        if(size > 1)
	  compo.copyAlpha(cmdToFloat(1));
	else
	  compo.copyAlpha(1.0f);
      }
    // colord R G B        color distribution
      else if (op.equals("colord")) {
        // Three values set the channels separately. One or two values copy the first value to all
        // three, so "colord 100" gives 100,100,100.
        if(size > 3)
	  compo.colorDistribution(cmdToInt(1),cmdToInt(2),cmdToInt(3));
	else if(size > 1)
	  compo.colorDistribution(cmdToInt(1),cmdToInt(1),cmdToInt(1));
	else
	  compo.colorDistribution(0,0,0);
      }
    // frame X Y W H
    // mask X Y W H
      else if (op.equals("frame")) {
	// frame and mask do the same work and differ only in their result: frame returns false and
	// mask returns true. Both leave fRedraw false.
	if(size > 4)
	  compo.setMask(cmdToInt(1),cmdToInt(2),cmdToInt(3),cmdToInt(4));
	else {
	  compo.syncFrame(can);
	  compo.setMirror(1,1);
	}
	compo.randomize();
	return false;
      }
      else if (op.equals("mask")) {
	if(size > 4)
	  compo.setMask(cmdToInt(1),cmdToInt(2),cmdToInt(3),cmdToInt(4));
	else{
	  compo.syncFrame(can);
	  compo.setMirror(1,1);
	}
	compo.randomize();
	return true;
      }
    // movemask [X Y]
      else if (op.equals("movemask")) {
	// Without both values, the stored shift (initially 0,0) is applied again.
	if(size > 2) {
	  maskShiftX = cmdToInt(1);
	  maskShiftY = cmdToInt(2);
	}
	compo.moveMask(maskShiftX,maskShiftY);
	compo.randomize();
	return true;
      }
    // reset
      else if (op.equals("reset")) {
	compo.syncFrame(can);
	compo.setMirror(1,1);
	compo.randomize();
	return false;
      }
    // wipe: clear the generated composition
      else if (op.equals("wipe")) {
	compo.clear(can);
      }

      else return false;
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("# error: " + e);
      return false;
    }

    fRedraw = true;
    return true;
  }

}
