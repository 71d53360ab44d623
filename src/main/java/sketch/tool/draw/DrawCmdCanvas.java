/*
 * Switches a canvas between drawing modes and applies canvas-wide actions. Each action is selected
 * by an exact, case-sensitive match on the whole untokenized string. Style commands set the
 * default for new objects, apply it to the current selection and then redraw. Every recognized
 * command is logged and returns true; an unknown string, or a handler with no canvas, returns
 * false.
 */
package sketch.tool.draw;

public class DrawCmdCanvas extends DrawCmd {

  public DrawCmdCanvas() {
  }

  public DrawCmdCanvas(DrawCanvas can) {
    setDrawCanvas(can);
  }

  /**
   * Also sets the handler name, so an instance built with the no-argument constructor keeps the
   * name "_" until a canvas is attached.
   */
  public void setDrawCanvas(DrawCanvas can) {
    this.can = can;
    setName("canvas");
  }


  public boolean onCommand(String str) {
    if (can == null) return false; // no canvas selected
    // Compares the raw string without trimming or lower-casing, so "Line" or "line " is not
    // recognized.
    if (str.equals("line")) {
      can.setDrawMode("DrawLine");
    }
    else if (str.equals("polyline")) {
      can.setDrawMode("DrawPline");
    }
    else if (str.equals("polygon")) {
      can.setDrawMode("DrawPgon");
    }
    else if (str.equals("clickline")) {
      can.setDrawMode("DrawCline");
    }
    else if (str.equals("rect")) {
      can.setDrawMode("DrawRect");
    }
    else if (str.equals("roundrect")) {
      can.setDrawMode("DrawRoundRect");
    }
    else if (str.equals("image")) {
      can.setDrawMode("DrawImage");
    }
    else if (str.equals("icon")) {
      can.setDrawMode("DrawIcon");
    }
    else if (str.equals("oval")) {
      can.setDrawMode("DrawOval");
    }
    else if (str.equals("string")) {
      can.setDrawMode("DrawString");
    }
    else if (str.equals("group")) {
      can.setDrawMode("DrawGroup");
    }
    else if (str.equals("curv")) {
      can.setDrawMode("DrawCurv");
    }
    else if (str.equals("picasso-curve")) {
      can.setDrawMode("DrawCcurv");
    }
    else if (str.equals("pine")) {
      can.setDrawMode("DrawPine");
    }
    else if (str.equals("pine2")) {
      can.setDrawMode("DrawPine2");
    }
    else if (str.equals("fan")) {
      can.setDrawMode("DrawFan");
    }
    else if (str.equals("plug-in")) {
      // The "plug-in" entry selects the mode string "extension" instead of a shape mode.
      can.setDrawMode("extension");
    }
    else if (str.equals("fill")) {
      // Sets the default for new objects and applies it to the current selection.
      can.setDefaultFill(DrawFill.FILL);
      can.changeFillSelected(DrawFill.FILL);
      can.redraw();
    }
    else if (str.equals("outline")) {
      can.setDefaultFill(DrawFill.OUTLINE);
      can.changeFillSelected(DrawFill.OUTLINE);
      can.redraw();
    }
    else if (str.equals("open")) {
      // Sets the default connection (open or closed) and applies it to the selected objects, in
      // the same pattern as fill/outline.
      can.setDefaultConnect(DrawConnect.OPEN);
      can.changeConnectSelected(DrawConnect.OPEN);
      can.redraw();
    }
    else if (str.equals("close")) {
      can.setDefaultConnect(DrawConnect.CLOSE);
      can.changeConnectSelected(DrawConnect.CLOSE);
      can.redraw();
    }
    else if (str.equals("delete")) {
      can.deleteSelected();
      can.redraw();
    }
    else if (str.equals("hide")) {
      can.hideSelected();
      can.redraw();
    }
    else if (str.equals("normal")) {
      // true selects normal drawing order and false selects reverse.
      can.setDrawOrder(true);
      can.redraw();
    }
    else if (str.equals("reverse")) {
      can.setDrawOrder(false);
      can.redraw();
    }
    else if (str.equals("flip show/hide")) {
      can.flipVisible();
      can.redraw();
    }
    else if (str.equals("parts-box")) {
      // "parts-box" performs the same visibility flip as "flip show/hide".
      can.flipVisible();
      can.redraw();
    }
    // color mode effects
    else if (str.equals("color-mode")) {
      // Called on the DrawObject class, not on this canvas; 0, 1 and 2 select color, gray and
      // black-and-white.
      DrawObject.setColorMode(0);
      can.redraw();
    }
    else if (str.equals("gray-mode")) {
      DrawObject.setColorMode(1);
      can.redraw();
    }
    else if (str.equals("bw-mode")) {
      DrawObject.setColorMode(2);
      can.redraw();
    }
    else if (str.equals("edit-mode")) {
      // A null draw mode selects edit mode.
      can.setDrawMode(null);
    }
    else if (str.equals("clear")) {
      // clear and redraw call their own canvas methods and are not followed by can.redraw().
      can.clear();
    }
    else if (str.equals("redraw")) {
      can.redrawUpdate();
    }
    else return false;
    DrawDebug.log(str);
    return true;
  }
}
