/*
 * Callback contract for a handler tied to one DrawObject, receiving DrawEvent notifications for
 * clicks, drags, moves, edits, drops, enter and exit.
 */
package sketch.tool.draw;

public interface DrawEventListener 
{
	// CallBack Procedures
	public void setDrawObject(DrawObject dobj);
	public DrawObject getDrawObject();

	public void onClick(DrawEvent e);	
	public void onDrag(DrawEvent e);	
	public void onMove(DrawEvent e);
	public void onEdit(DrawEvent e);
	public void onDrop(DrawEvent e);	
	public void onEnter(DrawEvent e);	
	public void onExit(DrawEvent e);	
}
