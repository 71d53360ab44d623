/*
 * Prints debug messages filtered by a global threshold. A message prints only when its level is at
 * least `level`. With the default of `TerseLevel` (500), only terse and serious messages appear.
 * `report` prints regardless of level, and `log` and `record` do nothing.
 */
package sketch.tool.draw;

public class DrawDebug {
	static final int VerboseLevel	= 100;
	static final int DebugLevel		= 200;
	static final int CheckLevel		= 300;
	static final int NormalLevel	= 400;
	static final int TerseLevel		= 500;
	static final int SeriousLevel	= 600;

	static int level = TerseLevel;
	static final boolean fSwitch = true;
	
	static public void setLevel(int n){
		level = n;
	}
	static public int getLevel(){ return level; }
	
	static public void println(int l, String msg) {
		if(l >= level)
			System.out.println("#dbg:"+ l + "):"+ msg);
	}
	/**
	 * True when the threshold is at or below `CheckLevel` (300), so check messages would print.
	 */
	static public boolean isCheckLevel(){
		return( CheckLevel >= level);
	}
	static public void verbose(String msg) {
		println(VerboseLevel, msg);
	}
	
	static public void println(String msg) {
		println(NormalLevel, msg);
	}
	static public void debug(String msg) {
		println(DebugLevel, msg);
	}
	static public void check(String msg) {
		println(CheckLevel, msg);
	}
	static public void serious(String msg) {
		println(SeriousLevel, msg);
	}
	static public void report(String msg) {
		System.out.println(" <debug report level :" + level + ":" + msg);
	}
	
	static public void log(String msg){
	}
	
	static public void record(String msg){
	}
	static public void printStackTrace(){
		new Exception("debug").printStackTrace();
	}
}
