/*
 * An event that carries a type id, a point and an optional argument alongside its source.
 * `toString` turns the id into a readable label for logging.
 */
package sketch.tool.draw;

import java.awt.Point;
import java.util.EventObject;

public class DrawEvent extends EventObject {
	
	private static final long serialVersionUID = -1L;

	public int id;		/* event type */

	Point p;
	
	Object arg;

	/**
	 * FIRST..LAST span ids 0 to 5, while ids 6 to 10 lie outside that range.
	 */
	public static final int DRAW_EVENT_FIRST = 0;
	public static final int DRAW_EVENT_LAST = 5;

	public static final int DRAW_EVENT_ONCREATING = 0;
	public static final int DRAW_EVENT_ONCREATION = 1;
	public static final int DRAW_EVENT_ONMOVING = 2;
	public static final int DRAW_EVENT_ONMOTION = 3;
	public static final int DRAW_EVENT_ONDRAG = 4;
	public static final int DRAW_EVENT_ONDROP = 5;

	public static final int DRAW_EVENT_ONMOVE = 6;
	public static final int DRAW_EVENT_ONEDIT = 7;

	public static final int DRAW_EVENT_ONCLICK = 8;
	public static final int DRAW_EVENT_ONENTER = 9;
	public static final int DRAW_EVENT_ONEXIT  = 10;

	public DrawEvent(Object o, int i, Point pp ,Object a){
		super(o);
		id = i;
		p = pp;
		arg = a;
	}

	public Object getSource(){ // just extend super-class
		return super.getSource();
	}

	public Object getArg(){
		return arg;
	}

	/**
	 * Ids with no case print as "none". `p` is dereferenced, so a null point throws here. A null
	 * `arg` prints as "null".
	 */
	public String toString(){
		String result_string = null;

		switch(id){
		case DRAW_EVENT_ONCREATING:
			result_string = "ON-CREATING";
			break;
		case DRAW_EVENT_ONCREATION:
			result_string = "ON-CREATION";
			break;
		case DRAW_EVENT_ONMOVING:
			result_string = "ON-MOVING";
			break;
		case DRAW_EVENT_ONMOTION:
			result_string = "ON-MOTION";
			break;
		case DRAW_EVENT_ONDRAG:
			result_string = "ON-DRAG";
			break;
		case DRAW_EVENT_ONDROP:
			result_string = "ON-DROP";
			break;
		case DRAW_EVENT_ONMOVE:
			result_string = "ON-MOVE";
			break;
		case DRAW_EVENT_ONEDIT:
			result_string = "ON-EDIT";
			break;
		case DRAW_EVENT_ONCLICK:
			result_string = "ON-CLICK";
			break;
		case DRAW_EVENT_ONENTER:
			result_string = "ON-ENTER";
			break;
		case DRAW_EVENT_ONEXIT:
			result_string = "ON-EXIT";
			break;
		default:
			result_string = "none";
			break;
		}
		if(arg == null)
			return (source.toString() + ":" + result_string + ":" + p.toString() + ": null" );
		else
			return (source.toString() + ":" + result_string + ":" + p.toString() + ":"+ arg.toString());
	}
}
