/*
 * Handles image-related commands on the canvas: setting the default image, a background image
 * object, the icon size, and a colormap. The colormap samples colors from the default image into a
 * grid and draws each sample as a filled rectangle. Bad input, including a missing argument, is
 * caught and returns false. Only the wall and debug branches reach the end, where fRedraw is set.
 */
package sketch.tool.draw;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

public class DrawCmdImage extends DrawCmd {
  boolean debug = false;

  public void setDrawCanvas(DrawCanvas can) {
    this.can = can;
    setName("image");
  }




  public boolean onCommand(String str) {
    int size;
    if ((size = tokenize(str)) < 1) return false;

    int i, j;

    try {

      if (op.equals("loadimage")) {
	// arg = filename : it SHOULD NOT have space word.
	can.setDefaultImage(cmd.elementAt(1));
        return true;
      }
      else if (op.equals("wall")) {
	// "wall clear" or "wall off" removes the background; any other argument installs a DrawImage
	// background built from the points (0,0) and (1,1).
	if (arg.equals("clear") || arg.equals("off")) {
	  can.setBackObject(null);
	}
	else {
	  DrawPointVector pv = new DrawPointVector();
	  pv.addElement(new Point(0,0));
	  pv.addElement(new Point(1,1));
	  DrawObject o = DrawObject.create(can,"DrawImage",pv);
	  can.setBackObject(o);
	}
      }
      else if (op.equals("debug")) {
        // nothing.
      }
      else if (op.equals("iconsize")) {
        int w = 32, h = 32;
	// Needs both width and height; otherwise the icon size is left alone.
	if (size >= 3) {
	  DrawIcon.setIconSize(cmdToInt(1),cmdToInt(2));
      	}
        return false;
      }
      else if (op.equals("colormap")) {
        int pixel_w = 6, pixel_h = 6;
        // Each cell is 6×6 pixels followed by a 1-pixel gap, so cells repeat every 7 pixels.
        int block_w = pixel_w + 1, block_h = pixel_h + 1;

        int map_block_w, map_block_h;
	if (size >= 3) {
	  map_block_w = cmdToInt(1);
	  map_block_h = cmdToInt(2);
      	}
        else {
          map_block_w = 72;
          map_block_h = 48;
        }
        int orig_w = DrawImage.getDefaultImageWidth();
        int orig_h = DrawImage.getDefaultImageHeight();
        // Shrinks one grid dimension to match the image's aspect ratio. For example, with a
        // 640×480 image and the default 72×48 grid, 640·48 < 480·72, so the width becomes
        // 48·640/480 = 64.
        if (orig_w * map_block_h > orig_h * map_block_w) {
          // width first
          map_block_h = map_block_w * orig_h / orig_w;
        }
        else {
          // height first
          map_block_w = map_block_h * orig_w / orig_h;
        }

        // Holds one color per cell in row-major order, which the loop reads as j·map_block_w + i.
        Vector<Color> bitmap = DrawImage.getDefaultImageVector(map_block_w, map_block_h);
        // vector of Colors

        DrawPointVector pv = new DrawPointVector();

        int left_margin = 60, top_margin = 20;

        int first_x = pixel_w;
        int first_y = top_margin + pixel_h;
        

        // Set before the loop so that every rectangle is created filled; it also remains the
        // canvas default afterwards.
        can.setDefaultFill(DrawFill.FILL);

        for (j = 0; j < map_block_h; j++) {

          // Both edges advance before the first row is drawn, so row 0 spans y 27 to 33 and column
          // 0 spans x 7 to 13.
          top_margin += block_h; // for height
          first_y += block_h;

          int x1 = 0;
          int x2 = x1 + pixel_w;

          for (i = 0; i < map_block_w; i++) {

            x1 += block_w; // for width
            x2 += block_w;

            pv = new DrawPointVector();
            pv.addElement(new Point(x1, top_margin));
            pv.addElement(new Point(x2, first_y));

            // The foreground must be set before create, so that each rectangle takes its own
            // sampled color.
            can.setDefaultForeground(bitmap.elementAt(j * map_block_w + i));
            DrawObject o = DrawObject.create(can, "DrawRect", pv);
            can.addObject(o);
            can.displayObject(o);
          }
        }

        // Returns without setting fRedraw, because each rectangle has already been shown through
        // displayObject.
        return true;
      }
      else {
        return false;
      }

    } catch ( Exception e ) {
      System.out.println ("error: " + e);
      return false;
    }

    fRedraw = true;
    return true;
  }

}
