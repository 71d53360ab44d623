/*
 * Turns menu-style command strings into actions on an attached DrawCanvas. Shape names select a
 * draw mode, while fill, connect, visibility, order and color commands change defaults or the
 * selection and then repaint. A canvas must be supplied, through the constructor or setDrawCanvas,
 * before execLine does anything, and unmatched commands are passed on to the canvas's own command
 * handler.
 */
package sketch.tool.draw;

public abstract class DrawExec
{
	/**
	 * Package-private target canvas; while it is null, execLine ignores every command.
	 */
	DrawCanvas can = null;

	public DrawExec() {
	}

	public DrawExec(DrawCanvas can) {
		setDrawCanvas(can);
	}

	public void setDrawCanvas(DrawCanvas can) {
		this.can = can;
	}

	public void execLine(String cmd) {
		// Only the canvas is checked here; cmd itself must be non-null because cmd.equals is
		// called on it.
		if (can == null) { return; }
		// Each shape command maps to a fixed mode name, e.g. "polyline" selects "DrawPline", and
		// "plug-in" selects the mode "extension".
		if (cmd.equals("line"))              {can.setDrawMode("DrawLine");}
    	else if (cmd.equals("polyline"))     {can.setDrawMode("DrawPline");}
    	else if (cmd.equals("polygon"))      {can.setDrawMode("DrawPgon");}
    	else if (cmd.equals("clickline"))    {can.setDrawMode("DrawCline");}
    	else if (cmd.equals("rect"))         {can.setDrawMode("DrawRect");}
    	else if (cmd.equals("image"))        {can.setDrawMode("DrawImage");}
    	else if (cmd.equals("icon"))         {can.setDrawMode("DrawIcon");}
    	else if (cmd.equals("oval"))         {can.setDrawMode("DrawOval");}
    	else if (cmd.equals("string"))       {can.setDrawMode("DrawString");}
    	else if (cmd.equals("group"))        {can.setDrawMode("DrawGroup");}
    	else if (cmd.equals("curv"))         {can.setDrawMode("DrawCurv");}
    	else if (cmd.equals("picasso-curve")){can.setDrawMode("DrawCcurv");}
    	else if (cmd.equals("pine"))         {can.setDrawMode("DrawPine");}
    	else if (cmd.equals("pine2"))        {can.setDrawMode("DrawPine2");}
    	else if (cmd.equals("fan"))          {can.setDrawMode("DrawFan");}
    	else if (cmd.equals("plug-in"))      {can.setDrawMode("extension");}
        else if (cmd.equals("fill"))         {
    		// The fill becomes the default and is also applied to the current selection before the
    		// repaint.
    		can.setDefaultFill(DrawFill.FILL); 
    		can.changeFillSelected(DrawFill.FILL); 
    		can.redraw(); 
    	} else if (cmd.equals("outline"))    {
    		can.setDefaultFill(DrawFill.OUTLINE);
    		can.changeFillSelected(DrawFill.OUTLINE);
    		can.redraw(); 
    	} else if (cmd.equals("open"))       {
    		can.setDefaultConnect(DrawConnect.OPEN);
    		can.changeConnectSelected(DrawConnect.OPEN);
    		can.redraw(); 
    	} else if (cmd.equals("close"))      {
    		can.setDefaultConnect(DrawConnect.CLOSE);
    		can.changeConnectSelected(DrawConnect.CLOSE);
    		can.redraw(); 
    	} else if (cmd.equals("delete"))     {
    		can.deleteSelected(); can.redraw(); 
    	} else if (cmd.equals("hide"))       {
    		can.hideSelected();   can.redraw(); 
    	} else if (cmd.equals("normal"))     {
    		// true selects the normal drawing order; the "reverse" command passes false.
    		can.setDrawOrder(true);
    		can.redraw(); 
    	} else if (cmd.equals("reverse"))    {
    		can.setDrawOrder(false); can.redraw(); 
    	} else if (cmd.equals("flip show/hide")) {
			can.flipVisible();
			can.redraw(); 
		} else if (cmd.equals("parts-box"))   {
			can.flipVisible();
			can.redraw(); 
		} else if (cmd.equals("color-mode")) { 
			// Color mode is static on DrawObject, so it applies to all objects: 0 for color, 1 for
			// gray, 2 for black-and-white.
			DrawObject.setColorMode(0); 
			can.redraw(); 
		} else if (cmd.equals("gray-mode"))  {
			DrawObject.setColorMode(1);  
			can.redraw(); 
		} else if (cmd.equals("bw-mode"))    {
			DrawObject.setColorMode(2);    
			can.redraw(); 
		} else if (cmd.equals("edit-mode"))    {
			// A null draw mode is what the edit-mode command sets.
			can.setDrawMode(null);    
		} else if (cmd.equals("clear"))      {
			can.clear(); 
		} else if (cmd.equals("---")) {
			// do nothing 
		} else if (cmd.equals("redraw")) {
			// The canvas receives "redraw" as a command, the same way the final fallback handles
			// other commands.
			can.command(cmd,true);
			can.redrawUpdate();
		} else if (cmd.equals("exit")) {
			// Ends the whole JVM at once; no canvas cleanup runs.
			System.exit(0);
		} else {
			// Any other command, including unknown ones, is passed to the canvas with true and
			// then followed by redrawUpdate.
			can.command(cmd,true);
			can.redrawUpdate();
		}
	}

}
