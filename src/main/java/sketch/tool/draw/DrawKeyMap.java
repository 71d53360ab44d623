/*
 * Hashtable from key names to command strings, filled with bindings for F1 to F12, Escape, Home,
 * Page Up and Page Down. getCommand maps a key code to its name and looks it up, so put can rebind
 * these keys, but entries under other names are never reached by it. Unmapped codes give null.
 */
package sketch.tool.draw;

import java.awt.event.KeyEvent;
import java.util.Hashtable;

/**
 * キーボードのマッピング／イベントの処置をするための．<br>
 * Strings の key value のテーブル．<br>
 * Value がコマンドとして処理される．<br>
 * キーは Java の Key Event で処理される　<br>
 *
 */

public class DrawKeyMap extends Hashtable<String,String>{
	private static final long serialVersionUID = -1L;

	public DrawKeyMap (){
		super();
		put("VK_F1", "! kanazawa/macro/load-matisse.mac");
		put("VK_F2", "! kanazawa/macro/load-seed.mac");
		put("VK_F3", "! kanazawa/macro/load-seed1.mac");
		put("VK_F4", "*pollock");
		put("VK_F5", "*stella");
		put("VK_F6", "*imai");
		put("VK_F7", "*matisse");
		put("VK_F8", "*pollock 1 5 1 3");
		put("VK_F9", "enter");
		put("VK_F10", "net-export");
		put("VK_F11", "reset");
		put("VK_F12", "clear");
		put("VK_ESCAPE", "edit");
		put("VK_HOME", "visit home");
		put("VK_PAGE_UP", "redo");
		put("VK_PAGE_DOWN", "undo");
	}

	/**
	 * Returns null for any other key, or when its entry has been removed.
	 */
	public String getCommand( int code ){
		String cmd = null;
		switch (code){
		case KeyEvent.VK_F1: cmd = get( "VK_F1"); break;
		case KeyEvent.VK_F2: cmd = get( "VK_F2"); break;
		case KeyEvent.VK_F3: cmd = get( "VK_F3"); break;
		case KeyEvent.VK_F4: cmd = get( "VK_F4"); break;
		case KeyEvent.VK_F5: cmd = get( "VK_F5"); break;
		case KeyEvent.VK_F6: cmd = get( "VK_F6"); break;
		case KeyEvent.VK_F7: cmd = get( "VK_F7"); break;
		case KeyEvent.VK_F8: cmd = get( "VK_F8"); break;
		case KeyEvent.VK_F9: cmd = get( "VK_F9"); break;
		case KeyEvent.VK_F10: cmd = get( "VK_F10"); break;
		case KeyEvent.VK_F11: cmd = get( "VK_F11"); break;
		case KeyEvent.VK_F12: cmd = get( "VK_F12"); break;
		case KeyEvent.VK_HOME: cmd = get( "VK_HOME"); break;
		case KeyEvent.VK_PAGE_UP: cmd = get( "VK_PAGE_UP"); break;
		case KeyEvent.VK_PAGE_DOWN: cmd = get( "VK_PAGE_DOWN"); break;
		case KeyEvent.VK_ESCAPE: cmd = get( "VK_ESCAPE"); break;
		default: break;
		}
		return cmd;
	}
}
