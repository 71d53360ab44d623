/*
 * Turns one line of command text into an action on a DrawCanvas: onCommand tokenizes the text,
 * compares op against each command word in turn, and runs the matching branch against the canvas
 * stored by setDrawCanvas. Shape commands go through createObject, which either switches the
 * canvas draw mode, converts an existing object with convertObject, or builds a new object from
 * point tokens. Other branches edit groups, selection, scaling, default attributes, buffers and
 * files, and several write a rendered image to disk and post it with the canvas text over HTTP,
 * using the login id that net-login stores. The result tells the caller whether the command was
 * handled, and most branches also leave fRedraw set to ask for a repaint.
 */
package sketch.tool.draw;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Vector;

import javax.imageio.ImageIO;

/** ドローコマンド plain */
public class DrawCmdPlain extends DrawCmd {
    /**
     * Token count returned by tokenize for the current command, including op itself; createObject
     * and most branches choose their form from it, and ungroup overwrites it with a child count.
     */
    int size;
    /**
     * Timer created lazily by "tic start" or "tic <n>" and dropped by "tic stop", so a later start
     * builds a fresh one.
     */
    DrawTic drawTic = null;
    /**
     * host1 and host2 are the two server locations; only host2 is used, as the default of host
     * below.
     */
    static String host1 = "draw-lab.example";
    static String host2 = "draw-museum.example/sketch/museum";
    String host = DrawCmdPlain.host2;
    /**
     * Static, so one login id is shared by all instances; it is set from the reply to net-login
     * and sent with net-export, and stays null (sent as the text "null") until a login succeeds.
     */
    static String login_id;

    /**
     * Must be called before onCommand, which reads can in most branches; also names this command
     * set "plain".
     */
    @Override
    public void setDrawCanvas(DrawCanvas c) {
        can = c;
        this.setName("plain");
    }

    private void setDefaultCanvasColor(DrawCanvas can, String colorName) {
        // An unrecognized color name gives null and leaves the canvas foreground unchanged.
        Color color = DrawColorManager.toColor(colorName);
	if( color != null )
	    can.setDefaultForeground(color);
    }

    //---------------------------------------------------
    private DrawObject createObject(Vector<String> v, String oname) {
	// Token layout decides the action: one token only sets the draw mode and returns null, two
	// tokens convert object id to this type, three tokens give one point, and more give four
	// points read from token pairs starting at 1, 3, 5 and 7.
	DrawObject obj;
	DrawPointVector dp = new DrawPointVector();

	if (size == 1) { // object
	    can.setDrawMode(oname);
	    // Callers must not use the result in this case; the polyline, curv and roundrect branches
	    // only touch it when size is above 3.
	    return null;
	} else if (size == 2) { // object id
            obj = convertObject(cmdToInt(1), oname);
	} else if (size == 3) { // object p0
	    dp.addElement(vectorToPoint(v, 1));
            obj = DrawObject.create(can, oname, dp);
            // The new object is registered on the canvas before it is returned, so callers
            // adjusting its points change an object that is already drawn.
            can.addObject(obj);
	} else { // object p0 p1 p2 p3
	    dp.addElement(vectorToPoint(v, 1));
	    dp.addElement(vectorToPoint(v, 3));
	    dp.addElement(vectorToPoint(v, 5));
	    dp.addElement(vectorToPoint(v, 7));
            obj = DrawObject.create(can, oname, dp);
            can.addObject(obj);
	}
        DrawDebug.println("# create obj (ID:"+obj.getId()+
                          "Param_size:"+obj.getParamSize()+")");
        return obj;
    }

    //---------------------------------------------------
    private DrawObject convertObject(int id, String dest_name) {
	// Returns null when no object has that id, so a bad id in "convert" or "<shape> id" does
	// nothing.
	DrawObject src_obj = can.getObject(id);
        if( src_obj != null ) {
            DrawObject obj = DrawObject.create(can, dest_name, src_obj);
	    // The replacement is inserted at the old object's place in the current root before the old
	    // one is deleted, so its position in the drawing order is kept.
	    can.getCrntRoot().insertObject(src_obj, obj);
            can.deleteObject(src_obj);

            DrawDebug.check("# convert obj (ID:"+obj.getId()+")");
            return obj;
        } else
            return null;
    }

    //---------------------------------------------------
    @Override
    public boolean onCommand(String cmdStr) {
	// Every branch first runs through tokenize, which fills op, cmd and arg; unknown ops and any
	// exception give false, early returns give their own value, and all other handled branches end
	// with fRedraw set to true.
	int i, xi, yi, xo, yo;
	double xd, yd;
	Rectangle ro, ri;

	// tokenize command
	if ((size = tokenize(cmdStr)) < 1)
	    return false;
	// Cleared here so branches that return early report no redraw unless they set it themselves.
	fRedraw = false;
        try {
	    // A) obj
	    if (op.equals("convert")) {
		if (size == 3) {
                    // Needs exactly "convert id type"; any other token count is accepted but has
                    // no effect.
                    convertObject(cmdToInt(1), cmd.elementAt(2));
		}
	    } else if (op.equals("polyline")) {
                DrawObject obj = createObject(cmd, "DrawPline");
		// Points past the first four are set from every following x y pair: for "polyline 0 0 10 0
		// 10 10 0 10 5 5" (size 11) xi runs 1, 3, 5, 7, 9 and fills points 0 to 4.
		if (size > 3)
		for (i = 0, xi = 1; xi + 1 < size; xi += 2) {
		    obj.setPoint(i++, cmdToInt(xi), cmdToInt(xi + 1));
		}
	    } else if (op.equals("curv")) {
                DrawObject obj = createObject(cmd, "DrawCurv");
		if (size > 3)
		for (i = 0, xi = 1; xi + 1 < size; xi += 2) {
		    obj.setPoint(i++, cmdToInt(xi), cmdToInt(xi + 1));
		}
	    } else if (op.equals("roundrect")) {
                DrawObject obj = createObject(cmd, "DrawRoundRect");
		if (size > 3)
		for (i = 0, xi = 1; xi + 1 < size; xi += 2) {
		    obj.setPoint(i++, cmdToInt(xi), cmdToInt(xi + 1));
		}
	    }else if (op.equals("line")) {
		createObject(cmd, "DrawLine");
            } else if (op.equals("hline")) {
		createObject(cmd, "DrawHLine");
            } else if (op.equals("line2")) {
		createObject(cmd, "DrawLine2");
                DrawDebug.debug("DrawLine2");
	    } else if (op.equals("rect")) {
		createObject(cmd, "DrawRect");
            } else if (op.equals("complex")) {
		createObject(cmd, "DrawComplex");
            } else if (op.equals("image")) {
		createObject(cmd, "DrawImage");
            } else if (op.equals("oval")) {
		createObject(cmd, "DrawOval");
            } else if (op.equals("heart")) {
		createObject(cmd, "DrawHeart");
	    } else if (op.equals("string")) {
		createObject(cmd, "DrawString");
	    } else if (op.equals("text")) {
		// Takes the raw text after the command word and one separator, so "text hello world"
		// stores "hello world" with its spaces kept.
		DrawString.setDefaultString(cmdStr.substring(op.length() + 1));
            } else if (op.equals("edit")) {
		can.setDrawMode(null);
            } else if (op.equals("print")) {
		can.print();
	    } else if (op.equals("tostring")) {
                // Prints each listed object and its attributes to standard output; ids with no
                // object are skipped.
                if( size > 1 ) {
                    for( i = 1; i < size; i++ ) {
                        int id = cmdToInt(i);
                        DrawObject obj = can.getObject(id);
                        if( obj != null ) {
                            System.out.println(obj.toString());
                            System.out.println(obj.getAttr().toString());
                        }
                    }
                }
            } // group
	    else if (op.equals("group")) {
		// The new group is attached to the current root before any members move, so the members
		// listed after it end up inside a group that is already on the canvas.
		DrawGroup groupObj = (DrawGroup)DrawObject.create(can, "DrawGroup");
                can.getCrntRoot().addObject(groupObj);
                if( size > 1 ) {
                    for( i = 1; i < size; i++ ) {
                        int id = cmdToInt(i);
                        DrawObject obj = can.getObject(id);
                        if( obj != null ) {
                            groupObj.addObject(obj);
                            // Each member is added to the group and then removed from the canvas
                            // list, so it exists only inside the group afterwards.
                            can.deleteObject(obj);
                        }
                    }
                }
                else if( size == 1 ) {
                    // With no ids the current selection is grouped; the canvas is deselected first
                    // so the grouped objects do not stay selected.
                    Vector<DrawObject> selectedObjs = can.getSelected();
                    can.deselectAll();
                    for( i = 0; i < selectedObjs.size(); i++ ) {
                        DrawObject obj = selectedObjs.elementAt(i);
                        if( obj != null ) {
                            groupObj.addObject(obj);
                            can.deleteObject(obj);
                        }
                    }
                }
            } else if (op.equals("ungroup")) {
                if( size > 1 ) {
                    int id = cmdToInt(1);
                    DrawObject obj = can.getObject(id);

                    if( obj instanceof DrawGroup ) {
                        DrawGroup groupObj = (DrawGroup)obj;
                        // Each child is handed back to the canvas with the group passed along, and
                        // the group itself is deleted only after all children have been placed.
                        Vector<DrawObject> children = groupObj.getChildren();
                        size = children.size();
                        for( i = 0; i < size; i++ ) {
                            DrawObject child = children.elementAt(i);
                            if( child != null )
                                can.addObject(groupObj,child);
                        }
                        can.deleteObject(groupObj);
                    }
                }

            } else if (op.equals("group-add")) {
                // Expects "group-add groupId objId"; a missing token throws and is caught below,
                // giving false.
                int groupID = cmdToInt(1);
                int objID = cmdToInt(2);
                DrawObject obj;

                if( (obj = can.getObject(objID)) != null ) {
                    if( obj instanceof DrawObject ) {
                        DrawGroup groupObj = (DrawGroup)can.getObject(groupID);
                        groupObj.addObject(obj);
                        can.deleteObject(obj);
                    }
                }
            } // B) sel
	    else if (op.equals("select")) {
                if( size > 1 ) {
                    String selId = cmd.elementAt(1);
                    // "all" and "off" are keywords; any other first token starts a list of ids,
                    // each of which is selected.
                    if( selId.equals("all") ) {
	                can.selectAll();
                    } else if( selId.equals("off") ) {
	                can.deselectAll();
                    } else {
                        for( i = 1; i < size; i++ ) {
                            int id = cmdToInt(i);
                            can.selectObj(id,true);
                        }
                    }
                }
	    } // C)
	    else if (op.equals("debuglevel")) {
                if( size > 1 ) {
                    DrawDebug.setLevel(cmdToInt(1));
                }
	    } else if (op.equals("scale")) {
		// "scale id" applies the stored source-to-destination scale to one object and needs both
		// rectangles to have been set before.
		if (size == 2) {// Rect1
		    // op id
		    ro = DrawObject.getScaleSrc();
		    ri = DrawObject.getScaleDst();
		    if (ro == null || ri == null) {
			System.out.println("# scaling factor is not defined");
			return true;
		    }
		    DrawObject obj = can.getObject(vectorToInt(cmd, 1));
		    if( obj != null ) {
			obj.scale();
			fRedraw = true;
		    }
		    return true;
		} else if (size == 9) { // Rect1 Rect2
		    // op x0 y0 x1 y1 x2 y2 x3 y3
		    xi = cmdToInt(1);
		    yi = vectorToInt(cmd, 2);
		    xo = vectorToInt(cmd, 3);
		    yo = vectorToInt(cmd, 4);
		    // Corners may come in any order: x0=10 y0=40 x1=30 y1=20 gives Rectangle(10, 20, 20,
		    // 20), because min picks the top-left and abs gives a positive size.
		    ro = new Rectangle(Math.min(xi, xo), Math
			    .min(yi, yo), Math.abs(xo - xi), Math.abs(yo
			    - yi));
		    xi = vectorToInt(cmd, 5);
		    yi = vectorToInt(cmd, 6);
		    xo = vectorToInt(cmd, 7);
		    yo = vectorToInt(cmd, 8);
		    ri = new Rectangle(Math.min(xi, xo), Math
			    .min(yi, yo), Math.abs(xo - xi), Math.abs(yo
			    - yi));
		    DrawObject.setScale(ro, ri);
		    return true;
		} else { // print scale
		    // Prints the stored pair in the same nine-token form that "scale x0 y0 x1 y1 x2 y2 x3
		    // y3" accepts, so the output can be fed back as a command.
		    ro = DrawObject.getScaleSrc();
		    ri = DrawObject.getScaleDst();
		    if (ro == null || ri == null) {
			System.out.println("# scaling factor is not defined");
		    } else {
			System.out.print("scale");
			System.out.print(" " + ro.x);
			System.out.print(" " + ro.y);
			System.out.print(" " + (ro.x + ro.width));
			System.out.print(" " + (ro.y + ro.height));
			System.out.print(" " + ri.x);
			System.out.print(" " + ri.y);
			System.out.print(" " + (ri.x + ri.width));
			System.out.print(" " + (ri.y + ri.height));
			System.out.println();
		    }
		    return true;
		}
	    }else if (op.equals("colorcheck")) {
		DrawColorMap	colorMap = new DrawColorMap();
		colorMap.setDrawCanvas(can);
		colorMap.updateMap();
		colorMap.createMap( 40, 50, 300, 200);
	    } else if (op.equals("move")) { // op x0 y0 x1 y1
		// "move id" behaves exactly like "scale id", applying the stored rectangle pair to one
		// object.
		if (size == 2) { // Rect1
		    // op id
		    ro = DrawObject.getScaleSrc();
		    ri = DrawObject.getScaleDst();
		    if (ro == null || ri == null) {
			System.out.println("# scaling factor is not defined");
			return true;
		    }
		    DrawObject obj = can.getObject(vectorToInt(cmd, 1));
		    if( obj != null ) {
			obj.scale();
			fRedraw = true;
		    }
		    return true;
		} else if (size == 3) { // Rect1Point
		    xi = vectorToInt(cmd, 1);
		    yi = vectorToInt(cmd, 2);
		    // One point sets a 1x1 source rectangle at the origin and a 1x1 destination at (x, y);
		    // the two differ only in position.
		    DrawObject.setScale(new Rectangle(0, 0, 1, 1), 
		                        new Rectangle(xi, yi, 1, 1));
		    return true;
		} else if (size == 5) {// Rect1Point Rect2Point
		    // op x0 y0 x1 y1
		    xi = vectorToInt(cmd, 1);
		    yi = vectorToInt(cmd, 2);
                    // Two points set 1x1 rectangles at (x0, y0) and (x1, y1), so the stored pair
                    // encodes the offset between them, for example (5,5) to (25,15) differs by 20
                    // and 10.
                    ro = new Rectangle(xi, yi, 1, 1);
		    xi = vectorToInt(cmd, 3);
		    yi = vectorToInt(cmd, 4);
                    ri = new Rectangle(xi, yi, 1, 1);
		    DrawObject.setScale(ro, ri);
		    return true;
		} else { // print scale
		    ro = DrawObject.getScaleSrc();
		    ri = DrawObject.getScaleDst();
		    if (ro == null || ri == null) {
			System.out.println("# scaling factor is not defined");
		    } else {
			System.out.print("scale");
			System.out.print(" " + ro.x);
			System.out.print(" " + ro.y);
			System.out.print(" " + (ro.x + ro.width));
			System.out.print(" " + (ro.y + ro.height));
			System.out.print(" " + ri.x);
			System.out.print(" " + ri.y);
			System.out.print(" " + (ri.x + ri.width));
			System.out.print(" " + (ri.y + ri.height));
			System.out.println();
		    }
		    return true;
		}

	    } else if (op.equals("sleep")) {
	        if (size >= 2) {
                    int msec = vectorToInt(cmd, 1);
                    // Blocks the thread that runs commands; an interrupt ends the wait early and
                    // is otherwise ignored.
                    try { Thread.sleep(msec); } catch (InterruptedException e) {}
                }
            }
	    
	    else if (op.equals("nop")) {
            	can.nop();
            } 
	    // D) undo
	    else if (op.equals("undo")) {
            	if (size >= 2) {
                    // With a count, undo(n) is used; without one, a single undo.
                    int n = vectorToInt(cmd, 1);
		    can.undo(n);
            	} else {
		    can.undo();
		}

            } else if (op.equals("redo") || op.equals("again")) {
                if (size >= 2) {
                    i = vectorToInt(cmd, 1);
		    can.redo();
		} else {
		    can.redo();
		}

            } else if (op.equals("incgen")) {
                 if (size >= 1) {
                   can.incGeneration();
                }

            } else if (op.equals("list-buffer")) {
                 System.out.println(can.listBuffer());

            } else if (op.equals("dup")) {
                 if (size >= 2) {
                    // The copy is shifted by 10 in x and y before being added, so it does not sit
                    // exactly over its original; an unknown id throws and is caught below.
                    int id = vectorToInt(cmd, 1);
                    DrawObject obj = (DrawObject)can.getObject(id).clone(can);
                    obj.translate(10,10);
		    can.addObject(obj);
                 }

            } else if (op.equals("set-debug-mode")) {
                 if (size >= 2) {
                    int id = vectorToInt(cmd, 1);
                    int mode = vectorToInt(cmd, 2);
                    can.getObject(id).setDebugMode(mode);
                }

	    } else if (op.equals("color") ) {
		Color c = null;
		// One or two tokens go by color name through arg, and c then holds the resulting default
		// color, unchanged if the name is unknown.
		if( size <= 2 ) {
		    // color (set current)
		    // color $color (title, string)
		    setDefaultCanvasColor(can, arg);
		    c = can.getDefaultForeground();
		} else {
		    //color $r $g $b
		    if( size == 4 ) {
			// Each channel is clamped to 0..255, so "color 300 -5 128" sets Color(255, 0, 128).
			int r = Math.min(Math.max(vectorToInt(cmd, 1), 0),255);
			int g = Math.min(Math.max(vectorToInt(cmd, 2), 0),255);
			int b = Math.min(Math.max(vectorToInt(cmd, 3), 0),255);
			c = new Color(r,g,b);
			can.setDefaultForeground(c);
		    }
		}
		// Returns at once, so the redraw flag here comes from whether changing the selected
		// objects' color reported a change.
		fRedraw = can.changeColorSelected(c);
		return true;

            } else if (op.equals("linewidth")) {
                if (size <= 1) {
                    // linewidth
	            i = can.getDefaultLinewidth();
		} else if ( size <= 2) {
                    // linewidth i
		    double w = vectorToDouble(cmd, 1);
		    // The value is parsed as a double and truncated, so "linewidth 2.7" sets width 2 for
		    // the default and for selected objects.
		    can.setDefaultLinewidth((int)w);
		    can.changeLinewidthSelected((int)w);
                }

            } else if (op.equals("alpha")) {
                if (size <= 1) {
                    // alpha
	            float alpha = can.getDefaultAlpha();
		} else if ( size <= 2) {
                    // alpha float
		    float alpha = vectorToFloat(cmd, 1);
		    // Sets the default alpha and applies the same value to the selected objects.
		    can.setDefaultAlpha(alpha);
		    can.changeAlphaSelected(alpha);
                }


            } else if (op.equals("fill")) {
                 // fill and connect both turn arg into a code with fromText, then set it as the
                 // default and apply it to the selection.
                 i = DrawFill.fromText(arg);
		 can.setDefaultFill(i);
		 can.changeFillSelected(i);

            } else if (op.equals("connect")) {
                 i = DrawConnect.fromText(arg);
		 can.setDefaultConnect(i);
		 can.changeConnectSelected(i);

            } else if (op.equals("list")) {
                 // debug info
                 can.printInfo();
		 return true;
            } else if (op.equals("tic")) {
                // A bare "tic" steps everything once; "tic start" and "tic stop" control the
                // timer, and any other argument is read as an interval, creating the timer if
                // needed without starting it.
                if (size == 1) // tic
                    can.ticAll();
                else if (size >= 2) { // tic xxx
                    if (arg.equals("start")) { // tic start
			if( drawTic == null )
			    drawTic = new DrawTic(can);
                        drawTic.start();
                    } else if (arg.equals("stop")) { // tic stop
			if( drawTic != null ) {
                            // The reference is dropped after the interrupt, so the next "tic
                            // start" creates a new timer.
                            drawTic.interrupt();
			    drawTic = null;
			}
                    } else { // tic i
                        i = vectorToInt(cmd, 1);
			if( drawTic == null )
			    drawTic = new DrawTic(can);
                        drawTic.setInterval(i);
                    }
                }
            } else if (op.equals("redraw")) {
                int msec = 0;
                if (size >= 2) {
                    msec = vectorToInt(cmd, 1);
                }

                try {
                    // Delays are accepted only from 0 to 9999 ms; anything outside returns false
                    // without redrawing.
                    if( msec >= 0 && msec < 10000) {
                        DrawDebug.debug("Sleep1: "+msec);
                        Thread.sleep(msec);
			DrawDebug.debug("Sleep2: "+msec);
		    } else {
                        return false;
		    }
                } catch (Exception e) {
                }
                can.redraw();
            } else if (op.equals("debug")) {
                // no effect
                return true;

            } else if (op.equals("info")) {
                // Prints details of one object to standard error; with no id the lookup throws and
                // the command returns false.
                DrawObject obj = can.getObject(vectorToInt(cmd, 1));
                if( obj != null )
                     System.err.println(obj.info());

            } else if (op.equals("hide")) {
                // hide and delete act on one id when given, otherwise on every selected object.
                if (size >= 2)
                     can.hideObject(vectorToInt(cmd, 1));
                else can.hideSelected();

            } else if (op.equals("delete")) {
                if (size >= 2)
                     can.deleteObject(vectorToInt(cmd, 1));
                else can.deleteSelected();
            // E)
	    } else if (op.equals("view") || op.equals("frame")) {
		// Five or more tokens set the frame from four integers; otherwise the area is taken from
		// the parent.
		if( size > 4 )
			can.setFrame(cmdToInt(1), cmdToInt(2), cmdToInt(3), cmdToInt(4));
		else can.setRectAreaParent();
            } else if (op.equals("zoom")) {
                if (size > 3) {
		    xd = cmdToDouble(1);
		    // "zoom s x y" scales by s and shifts by -x*s and -y*s: "zoom 2 100 50" calls
		    // setTransform(2, 0, 0, 2, -200, -100).
		    can.setTransform(xd, 0.0, 0.0, xd, -cmdToDouble(2)*xd, -cmdToDouble(3)*xd);
		} else if (size > 2) {
		    xd = cmdToDouble(1);
		    yd = cmdToDouble(2);
		    can.setScale(xd, yd);
	        } else if (size > 1) {
		    xd = cmdToDouble(1);
		    can.setScale(xd, xd);
		}
            } else if (op.equals("translate")) {
		if (size > 2) {
		    xi = cmdToInt(1);
		    yi = cmdToInt(2);
                    // Offsets are negated before use, so "translate 30 40" calls setTranslate(-30,
                    // -40).
                    can.setTranslate(-xi, -yi);
                } else if (size > 1) {
                    can.setTranslate(-cmdToInt(1), 0);
                }
            } else if (op.equals("top")) {
                can.toTop(vectorToInt(cmd, 1));
            } else if (op.equals("bottom")) {
                can.toBottom(vectorToInt(cmd, 1));
            } else if (op.equals("clear")) {
                can.clear();
            } else if (op.equals("reset")) {
                can.resetBuffer();
            } else if (op.equals("reset-all")) {
                can.reset();
            } else if (op.equals("showhide")) {
		// showhide, store-parts, parts-box and storage all do the same thing and just call
		// flipVisible.
		can.flipVisible();
	    } else if (op.equals("store-parts")) {
		can.flipVisible();
	    } else if (op.equals("parts-box")) {
		can.flipVisible();
            } else if (op.equals("postscript") || op.equals("ps")) {
                DrawPostScript drawPS = new DrawPostScript(can);
		if( size >= 2 ) {
                    boolean ret = false;
		    for( i = 1; i < size; i++ ) {
                        // Each argument becomes "<name>.ps"; the non-short-circuit | runs generate
                        // for every name, and the result is true if any file was written.
                        ret = ret | drawPS.generate(cmd.elementAt(i) + ".ps");
		    }
                    return ret;
		}
		// With no names the default output of generate() is used.
		return drawPS.generate();
            } else if (op.equals("storage")) {
		can.flipVisible();
            } else if (op.equals("cmdadd")) {
	    	can.addDrawCmd( cmd.elementAt(1) );
            } else if (op.equals("exec") || op.equals("!")) {
		if( size >= 2 ) {
		    // exec and import need a file name and return false without one.
		    can.execFile( cmd.elementAt(1) );
		    return true;
		}
		return false;
            } else if (op.equals("import") || op.equals("<")) {
		if( size >= 2 ) {
		    can.importData( cmd.elementAt(1), true );
		    return true;
                }
		return false;
            } else if (op.equals("import-buffer")) {
		if( size >= 3 ) {
		    // The current buffer name is kept so that, after making the named buffer and importing
		    // into it, visitBuffer can return to it; the redraw is done here, so fRedraw is
		    // cleared.
		    String buf = can.getCurrentBufferName();
		    System.out.println("## current buffer:"+buf);
		    can.makeBuffer( cmd.elementAt(1) );
		    can.importData( cmd.elementAt(2), false );
		    can.visitBuffer( buf );
		    can.redraw();
		    fRedraw = false;
                }
		// Returns true even when too few tokens were given and nothing happened.
		return true;
            } else if (op.equals("import-source-buffer")) {
		if( size >= 3 ) {
		    String buf = can.getCurrentBufferName();
		    System.out.println("## current buffer:"+buf);
		    can.makeBuffer( cmd.elementAt(1) );
		    can.importData( cmd.elementAt(2), false );
	            // Same as import-buffer, but the new buffer is also made the source before
	            // returning to the original buffer.
	            can.setSource( cmd.elementAt(1) );
		    can.visitBuffer( buf );
		    can.redraw();
		    fRedraw = false;
                }
		return true;
            } else if (op.equals("export") || op.equals(">")) {
		if( size >= 2 ) {
		    // An explicit name exports there; without one, the target depends on the canvas mode.
		    can.exportData( cmd.elementAt(1) );
		    return true;
                }
		// タイムタグをとり
		time = new DrawTime();
		// Mode 41 writes a time-named record file and overwrites the same fixed seed file in
		// "skip" each time.
		if(can.getMode()==41){ // "record"に、たね.drwは"skip"に
		    can.exportData( "record",time.genName()+".drw" );
		    can.exportData( "skip", "たね.drw"  );//同じタネを上書き
		    return true;
		} else if(can.getMode()==43){//金沢
		    can.exportData( "record",time.genName()+".drw" );
		    can.exportData( "kanazawa", "たね.drw"  );
		    return true;
		} else if(can.getMode()==40){
		    can.exportData( "museum", "seed.drw" );//名前、seedで統一
                    return true;
		}else{
		    can.exportData( "record",time.genName()+".drw" );
		    return true;
		}
            } else if (op.equals("net-export")) {
			DrawDebug.debug("net-export:1");
				// Returns false when the canvas gives no text; the text is later URL-encoded and
				// sent as srcdata.
				String src = can.toText();
				if(src == null)return false;
			    StringBuilder srcdata = new StringBuilder(src);
				DrawDebug.debug("net-export:2 src get");
			BufferedImage img = (BufferedImage)can.exportPaint();
			
			//画像ファイルを出力(png)
			String filename = "";
            try {
            	String dirname = "drawdata";
                // The image is first written to drawdata/senddata.png and then read back for
                // sending; if drawdata exists but is not a directory the write is skipped and the
                // exception only printed.
                File dir = new File(dirname);
                if(dir.exists()){
                    if(!dir.isDirectory()){
                        throw new Exception("file does not exist");
                    }
                }
                else{
                    dir.mkdirs();
                }
                filename = dirname + "/senddata.png";
                ImageIO.write(img,"png", new File(filename));
           
           		} 
            catch (Exception e) {
                e.printStackTrace();
            }
           
			////////////////////////////////////////////////
			//画像ファイルをデータとして送信
		///////////////////////////////////////////////////
            try {
				// ファイルを読み込む
				FileInputStream in = new FileInputStream(filename);
				// 出力用のStringBuilder
				StringBuilder sb = new StringBuilder();
				
				// 内容を読み込む
				i = 0;
				// Each byte becomes two lowercase hex digits, with a zero added below 0x10: byte
				// 10 gives "0a" and byte 200 gives "c8"; since hex has only 0-9 and a-f, candata
				// needs no URL encoding.
				while ((i = in.read()) != -1) {
					if(i < 0x10)sb.append("0");
					sb.append(Integer.toHexString( i ));
				}
				DrawDebug.debug("net-export:3 end of img->txt conv");
				
				URL url = new URL( "http://" + host + "/img-export.php" );
				URLConnection connection = url.openConnection();
				// Output must be enabled before getOutputStream is used to send the form body.
				connection.setDoOutput( true );
				//データの送信
				PrintWriter out = new PrintWriter( connection.getOutputStream() );
				// The body fields are up_name, candata, login_id, filetype and srcdata; srcdata is
				// written last so its URL-encoded text ends the body.
				out.print( 	"up_name=test&candata="+sb.toString()+
					"&login_id=" + 		login_id + 
					"&filetype=png" + 
					"&srcdata=" 
				);
				out.print(URLEncoder.encode(srcdata.toString(), "UTF-8"));
				out.close();
				
				DrawDebug.debug("net-export:4 end of sending");
				
				// Opening the input stream completes the request; each reply line is printed to
				// standard output.
				BufferedReader br = new BufferedReader( new InputStreamReader( connection.getInputStream() ) );
				String line = null;
				while (( line = br.readLine() ) != null) {
					System.out.println(line);
				}
				br.close();

				// 入力を閉じる
				in.close();

			} catch (IOException e) {
			System.out.println(e);    

			}     
			System.out.println("net-export done.");
			// Returns true even when the upload failed; an IOException is only printed.
			return true;
			
	    } else if (op.equals("net-login")) {
			DrawDebug.debug("net-login:1");
			// Needs "net-login name password"; a missing token throws and the outer handler
			// returns false.
			String name = cmd.elementAt(1);
			String pass = cmd.elementAt(2);
			String newLoginID = new String();
			
			try {
				URL url = new URL( "http://" + host + "/ts-login.php" );
				URLConnection connection = url.openConnection();
				connection.setDoOutput( true );
				//データの送信
				PrintWriter out = new PrintWriter( connection.getOutputStream() );
				// Both values are URL-encoded because they come straight from command tokens.
				out.print( "login_name=" + URLEncoder.encode(name, "UTF-8")
					+ "&login_pass=" + URLEncoder.encode(pass, "UTF-8") );

				out.close();
				DrawDebug.debug("net-login:2 end of sending");				
				BufferedReader br = new BufferedReader( new InputStreamReader( connection.getInputStream() ) );
				int c = 0;
				String line = null;
				if(br != null){
					// Each reply line overwrites login_id, so the last line of the reply becomes
					// the id sent by later net-export commands.
					while (( line = br.readLine() ) != null) {
						c++;
						login_id = line;
					}
				}
				br.close();

			} catch (IOException e) {
			System.out.println(e);    
			}
			return true;
	    } else if (op.equals("n-jpg")) {
			System.out.println("start net-export");
			StringBuilder sb = new StringBuilder();
			sb.append(can.toText());
			System.out.println("src get.");
			
			//画像ファイルを出力(jpg)
			BufferedImage img = (BufferedImage)can.exportPaint();
			// The first argument is both the upload name and the file base name: "n-jpg cat"
			// writes drawdata/cat.jpg and sends up_name=cat.
			String filename = cmd.elementAt(1);
			int h = 0;
			String up_name = filename;
            try {
			
                new File("drawdata").mkdirs();
                filename = "drawdata/"+filename+".jpg";
                ImageIO.write(img,"jpg", new File(filename));
           
           		} 
            catch (Exception e) {
			e.printStackTrace();
            }
			
			try {
				// ファイルを読み込む
				FileInputStream in = new FileInputStream(filename);
				// 出力用のStringBuilder
				StringBuilder sbb = new StringBuilder();

				// 内容を読み込む
				i = 0;
				// Same two-digit hex encoding as net-export, sent as candata together with the
				// URL-encoded canvas text.
				while ((i = in.read()) != -1) {
					if(i < 0x10)sbb.append("0");
					sbb.append(Integer.toHexString( i ));
				}

				// Uses a different server script from net-export and sends no login_id.
				URL url = new URL( "http://" + host + "/file_upload/img-export.php" );
				URLConnection connection = url.openConnection();
				connection.setDoOutput( true );

				//データの送信
				PrintWriter out = new PrintWriter( connection.getOutputStream() );
				out.print( "up_name=" + up_name + "&candata="+sbb.toString()+ "&filetype=jpg" + "&srcdata=" + URLEncoder.encode(sb.toString(), "UTF-8") );

				out.close();
				String line;

				BufferedReader br = new BufferedReader( new InputStreamReader( connection.getInputStream() ) );
				while (( line = br.readLine() ) != null) {
					System.out.println(line);

				}
				br.close();


				// 入力を閉じる
				in.close();
			} catch (IOException e) {
				System.out.println(e);    

			}     
			System.out.println("net-export done.");
			return true;
			
	    } else if (op.equals("png")) {
			System.out.println("start net-export");
			BufferedImage img = (BufferedImage)can.exportPaint();
			// Writes data/<name>.png; "net-export done." is printed before the upload is
			// attempted.
			String filename = cmd.elementAt(1);
			String up_name = filename;
            try {
                new File("data").mkdirs();
                filename = "data/"+filename+".png";
                ImageIO.write(img,"png", new File(filename));
           
           		} 
            catch (Exception e) {
                e.printStackTrace();
            }
			System.out.println("net-export done.");
			
            try {
				// ファイルを読み込む
				FileInputStream in = new FileInputStream(filename);
				// 出力用の文字列
				String sb = new String();
				
				// 内容を読み込む
				i = 0;
				// Each byte is printed as hex with a space and also appended without spaces, so
				// the console shows "89 50 ..." while candata holds the same digits run together.
				while ((i = in.read()) != -1) {
					String buf = Integer.toHexString( i );
					if(i < 0x10)buf = "0" + buf;
					System.out.print(buf + " ");
					sb = sb + buf;
				}
				
				URL url = new URL( "http://" + host + "/file_upload/img-export.php" );
				URLConnection connection = url.openConnection();
				connection.setDoOutput( true );
				//データの送信
				PrintWriter out = new PrintWriter( connection.getOutputStream() );
				// Only the name, the hex image and the file type are sent; no canvas text is
				// included.
				out.print( 	"up_name=" + up_name + 
						"&candata="+sb +
						"&filetype=png"
						);

				out.close();
				String line;
				// Exceptionが発生する可能性がある処理

				BufferedReader br = new BufferedReader( new InputStreamReader( connection.getInputStream() ) );
				while (( line = br.readLine() ) != null) {
					System.out.println(line);

				}
				
				br.close();


				// 入力を閉じる
				in.close();
				return true;
			} catch (IOException e) {
			System.out.println(e);    
			// Both the success and failure paths return true.
			return true;
			}    

	    } else if (op.equals("auto-export")) {
		// タイムタグをとり
		time = new DrawTime();
		// Modes 41 and 43 write a time-named record file plus the fixed seed file in "skip"; mode
		// 40 writes both seed files without a record.
		if(can.getMode()==41||can.getMode()==43){
		    can.exportData( "record",time.genName()+".drw" );
		    can.exportData( "skip", "たね.drw"  );
		    return true;
		}else if(can.getMode()==40){
		    can.exportData( "museum", "seed.drw" );
		    can.exportData( "skip", "たね.drw"  );
                    return true;
		}else if(can.getMode()==30){
		    // Modes 30 and 31 use the shorter genSimpleName for the record file and differ only in
		    // the seed file name written to "workshop".
		    can.exportData( "record",time.genSimpleName()+".drw" );
		    can.exportData( "workshop", "seed.drw" );
                    return true;
		}else if(can.getMode()==31){
		    can.exportData( "record",time.genSimpleName()+".drw" );
		    can.exportData( "workshop", "たね.drw" );
                    return true;
		}else{
		    // Any other mode falls back to a record file plus the seed file in "skip".
		    can.exportData( "record",time.genName()+".drw" );
		    can.exportData( "skip", "たね.drw"  );
		    return true;
		}
            } else if (op.equals("auto-postscript")) {
		// The output folder comes from the current mode, and the file is
		// "<folder><separator><simple time name>.ps".
		String dirName = DrawMode.getDirName( can.getMode() );
		String fileName = dirName + File.separator;
                DrawPostScript drawPS = new DrawPostScript(can);
		time = new DrawTime();
		fileName = fileName + time.genSimpleName() + ".ps";
		System.out.println(fileName);
		return drawPS.generate(fileName);
            } else if (op.equals("import-color-palette")) {
		// The file name is required; a missing token throws and returns false.
		can.importColorPalette(cmd.elementAt(1));
		return true;
	    } else if (op.equals("export-color-palette")) {
		can.exportColorPalette(cmd.elementAt(1));
		return true;
	    } else if (op.equals("palette")) {
                DrawColorPaletteCanvas 
		pal = can.getColorPaletteCanvas();
		// Returns false when the canvas has no palette; "palette image" picks IMAGE mode and
		// anything else, or no argument, picks DEFAULT.
		if( pal == null )
                   return false;
		if( size > 1 ) {
		   if( cmd.elementAt(1).equals("image") )
                       pal.setMode(DrawColorPaletteCanvas.IMAGE);
                   else
                       pal.setMode(DrawColorPaletteCanvas.DEFAULT);
                } else pal.setMode(DrawColorPaletteCanvas.DEFAULT);

            } else if (op.equals("exit")) {
                // Ends the whole JVM at once.
                System.exit(0);
	    } else if (op.equals("makebuffer")) { 
		// A missing name is ignored, and the command still returns true.
		if( size >= 2 ) {
		    can.makeBuffer( cmd.elementAt(1) );
		}
		return true; 
	    } else if (op.equals("visit")) { 
		if( size >= 2 ) {
		    String srcBufName = can.getSourceBufferName();
		    String tmp = null;

		    // Visiting the current source buffer swaps roles: the source is cleared, that buffer
		    // is visited, and the buffer that was current becomes the new source.
		    if( cmd.elementAt(1).equals( srcBufName ) ) {
			String currName = can.getCurrentBufferName();
			can.setSource(null);
			can.makeBuffer(srcBufName);
			can.setSource(currName);
		    }  else {
			can.makeBuffer( cmd.elementAt(1) ); 
		    }
		    fRedraw = true;
		}
	    } else if (op.equals("source")) { 
		if( size >= 2 ) {
		    // "source current" uses the current buffer's name, any other word names a buffer
		    // directly, and no argument clears the source.
		    if( cmd.elementAt(1).equals("current") )
			can.setSource( can.getCurrentBufferName() );
		    else can.setSource( cmd.elementAt(1) );
		}
		else can.setSource( null );
	    } else if (op.equals("seed")) { 
		// makebuffer seed
		can.makeBuffer("source");
		// but not write to it
		can.setSource(null);
	    } else if (op.equals("try")) {
		// Switches to a "paint" buffer, clears its back object and takes "source" as its source,
		// the buffer that "seed" creates.
		can.makeBuffer("paint");
		can.setBackObject(null);
		can.setSource("source");
	    } else if (op.equals("page")) { 
		if( size >= 2 ) {
		    // Only "next" and "prev" move by one buffer; other words do nothing.
		    if( arg.equals("next") ) {
			can.visitBuffer(1);
		    } else if( arg.equals("prev") ) {
			can.visitBuffer(-1);
		    }
		}
	    } else if (op.equals("next")) { 
		// Steps one buffer forward and redraws at once, with an optional number passed to redraw;
		// fRedraw is cleared because the redraw is already done.
		can.visitBuffer(1);
		if (size >= 2) {
		    can.redraw(vectorToInt(cmd, 1));
		} else {
		    can.redraw();
		}
		fRedraw = false;
		return true;
	    } else if (op.equals("prev")) { 
		// Same as "next", stepping one buffer back.
		can.visitBuffer(-1);
		if (size >= 2) {
		    can.redraw(vectorToInt(cmd, 1));
		} else {
		    can.redraw();
		}
		fRedraw = false;
		return true;

	    }

            else return false;
        } catch (Exception e) {
            // Any exception in a branch, such as a missing token or an unknown object id, is
            // printed and the command reports false.
            System.out.println("Exception DrawCmdPalin: "+e);
            e.printStackTrace();
	    return false;
        }
        // Reached by every handled branch that did not return early, so they all report true and
        // request a redraw.
        fRedraw = true;
        return fRedraw;
    }


	
}
