/*
 * Holds the start-up settings and parses command-line arguments into them. setArguments reads the
 * arguments left to right, and the on/off flags are toggled, so giving one twice cancels it out.
 * duplicate copies most of the settings into another instance. win stays null until "-debug" or a
 * valid "-window" builds it, and fWin records that it was set.
 */
package sketch.tool.draw;

/**
 * 起動時に指定するオプションに関連する管理
 * 
 */
class DrawOptions {
	public boolean fDebug = false;//デバッグモードであるか
	public boolean fTest = false;//テストモードであるか
	public boolean fCommand = true;
	public boolean fIntro = true;
	public boolean fSound = true;
	public boolean fWin = false;
	public boolean fController = false;//外部コントローラーが起動される場合、これをtrueにする
	public boolean fClient = false;//外部クライアントが起動される場合、これをtrueにする
	public int UIlevel = DrawMode.PRO;//UI level
	/**
	 * A value of -1 leaves the font size unset; "-fontsize" replaces it.
	 */
	public int fontSize = -1;
	public int win_x = 0;
	public int win_y = 0;
	public int win_w = 640;
	public int win_h = 480;
	public java.awt.Rectangle win = null;//描画ウィンドウの位置と大きさ
	public String filename = null;
	
	public DrawOptions(){
		
	}
	
	public void setDebug(boolean fDebug){
		this.fDebug = fDebug;
	}
	
	public void setCmd(boolean fCommand){
		this.fCommand = fCommand;
	}
	
	public void setTest(boolean fTest){
		this.fTest = fTest;
	}
	
	public void setIntro(boolean fIntro){
		this.fIntro = fIntro;
	}
	
	public void setSound(boolean fSound){
		this.fSound = fSound;
	}
	
	public void setController(boolean fController){
		this.fController = fController;
	}
	
	
	//メンバのデータを指定先へコピーする
	public void duplicate(DrawOptions option){
		// A null target is ignored. win, filename and fClient are not among the copied fields.
		if(option!=null)
		{
			option.fDebug = fDebug;
			option.fCommand = fCommand;
			option.fTest= fTest;
			option.fIntro = fIntro;
			option.fSound = fSound;
			option.fWin = fWin;
			option.UIlevel = UIlevel;
			option.fontSize = fontSize;
			option.win_x = win_x;
			option.win_y = win_y;
			option.win_w = win_w;
			option.win_h = win_h;
			
			option.fController = fController;
		}
	}
	
	public void setArguments(String[] args){
		for(int i=0;i<args.length;i++)
		{
			String s = args[i];
			// Besides toggling debug mode, this fixes the window at 400,0 with size 512x640 and
			// marks it as set.
			if (args[i].equals("-debug")) {
				win_x=400;
				win_y=0;
				win_w=512;
				win_h=640;
				win = new java.awt.Rectangle(win_x, win_y, win_w, win_h);
				fWin = true;
				fDebug = !fDebug;
			} else if (args[i].equals("-cmd")) {
				fCommand = !fCommand;
			} else if (args[i].equals("-intro")) {
				fIntro = !fIntro;
			} else if (args[i].equals("-test")) {
				fTest = !fTest;
			} else if (args[i].equals("-skip")) {
				UIlevel = DrawMode.SKIP;
			} else if (args[i].equals("-kanazawa")) {
				UIlevel = DrawMode.KANAZAWA;
				fController = true;
			} else if (args[i].equals("-museum")) {
				UIlevel = DrawMode.MUSEUM;
			} else if (args[i].equals("-workshop")) {
				UIlevel = DrawMode.WORKSHOP;
			} else if (args[i].equals("-camp")) {
				UIlevel = DrawMode.CAMP;
			} else if (args[i].equals("-junior")) {
				UIlevel = DrawMode.JUNI;
			} else if (args[i].equals("-juni")) {
				UIlevel = DrawMode.JUNI;
			} else if (args[i].equals("-pro")) {
				UIlevel = DrawMode.PRO;
			} else if (args[i].equals("-plain")) {
				UIlevel = DrawMode.PLAIN;
			} else if (args[i].equals("-semipro")) {
				UIlevel = DrawMode.SEMI;
			} else if (args[i].equals("-sound")) { 
				fSound = !fSound;
			} else if (args[i].equals("-window")) { 
				// The four values must follow the flag; if fewer remain, the flag is dropped
				// silently and what follows is read as options. A parse failure keeps the values
				// already read and skips the arguments consumed so far: with "-window 10 abc 300
				// 200", win_x becomes 10, then "300" and "200" are reported as ignored options.
				if ((i+4) < args.length) {
					try {
						win_x = Integer.parseInt(args[++i]);
						win_y = Integer.parseInt(args[++i]);
						win_w = Integer.parseInt(args[++i]);
						win_h = Integer.parseInt(args[++i]);
						System.out.print("Display window ");
						System.out.print("x:"+win_x+" y:"+win_y);
						System.out.println(" w:"+win_w+" h:"+win_h);
						win = new java.awt.Rectangle(win_x, win_y, win_w, win_h);
						fWin = true;
					} catch (Exception e) {
						System.out.println("Invalid Window Parameters");
					}
				}
			} else if (args[i].equals("-f")) { 
				if((i+1) < args.length){
					filename = new String(args[++i]);
				}
			} else if (args[i].equals("-fontsize")) { 
				// Without a following argument the size falls back to 32. A value that is not a
				// number leaves fontSize unchanged but is still consumed.
				if ((i+1) < args.length) {
					try {
						fontSize = Integer.parseInt(args[++i]);
						System.out.println( " input_font_size: "+fontSize);
					} catch (Exception e) {
						System.out.println("Invalid Window Parameters");
					}
				} else {
					fontSize = 32; // 暫定デフォルト値
				}
			} else if (args[i].equals("-client")) { 
				fClient = !fClient;
			} else {
				System.out.println("Warning option " + args[i] +" has ignored.");
			}
		}
	}
	
}
