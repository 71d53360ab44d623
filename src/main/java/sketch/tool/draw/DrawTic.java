package sketch.tool.draw;

// 
// DrawTic class は一定間隔ごとに can の ticAll と redraw を呼び出すスレッド
//
public class DrawTic extends Thread {
	DrawCanvas can;
	int interval = 500; //500ms
	volatile boolean fLoop = true;

	public DrawTic(DrawCanvas can) {
		this.can= can;
	}

    //ticの間隔をセットする関数
	public void setInterval(int t) {
		interval = t;
	}
	public void interrupt() {
		fLoop = false;
	}

	public void run() {
		while (fLoop) {
			try { this.sleep(interval); } catch (Exception e) { System.err.println(e); }
			can.ticAll();
			can.redraw();
		}
		System.out.println("DrawTic exit: " + interval);
	}
}
