/*
 * Full-screen frame holding a DrawPanel; key presses on its canvas and action commands are
 * forwarded to the panel, except four layout names that map to numeric layouts. setFullScreen
 * picks the screen from the frame's bounds, drops decoration and makes the frame the full-screen
 * window.
 */
package sketch.tool.draw;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;

/**
 * ThinkingSketch をフルスクリーンで表示する窓．
 *
 */


public class DrawJFrame extends JFrame  implements ActionListener, KeyListener{
	private static final long serialVersionUID = -1L;
	public DrawOptions	opt = new DrawOptions();

	DrawPanel		dp = null;

	boolean fCmd = true;
	boolean fJun = true;

	public DrawJFrame(DrawOptions arg){	
		super("ThinkingSketch");	
		// Runs before opt is assigned and before the panel exists; it disposes and then shows the
		// frame.
		setFullScreen(true);
		opt = arg;
		setLayout(new BorderLayout());
		dp = new DrawPanel(this,arg);
		dp.init();

		add(dp, "Center");
		setFocusable(true);  // これが肝心
		// The listener goes on the canvas because key events reach the focused component.
		dp.getDrawCanvas().addKeyListener(this);
	 	super.enableEvents(AWTEvent.MOUSE_EVENT_MASK |
	 					AWTEvent.KEY_EVENT_MASK);
	}
	// 当面イベント受け入れ部分．いっきに処理する．
	public void keyPressed(KeyEvent ke){
		dp.keyPressed(ke);
	}
	public void keyReleased(KeyEvent ke){
	}
	public void keyTyped(KeyEvent ke){
		
	}

	public DrawCanvas getDrawCanvas(){
		return dp.getDrawCanvas();
	}
	// アイコンなどのモード設定 
	public void setMode(int newmode){
		DrawCanvas dc = dp.getDrawCanvas();
		if ( dc != null ) dc.setMode(newmode);
	}

	/** ActionEvent */
	public void actionPerformed(ActionEvent aev) {
		String	arg = aev.getActionCommand();

		// Guards against commands arriving before the panel is built.
		if ( dp == null ) return ;		
		if (arg.equals("pro") ) {
			dp.changeLayout(10);
		} else if ( arg.equals("plain") ){
			dp.changeLayout(5);
		} else if ( arg.equals("semipro") ){
			dp.changeLayout(20);
		} else if ( arg.equals("junior") ){
			// 特殊設定をいろいろ
			dp.changeLayout(20);
		} else {
			dp.actionPerformed(aev);
		}
	}

	////////  setFullScreen のためのコード　////////
	private void setFullScreen(final boolean fullScreen) {
  	GraphicsDevice screen = null;

		// Five frame points are tested against each screen; since the outer loop never stops
		// early, the screen holding the last point found, with the top-left corner checked last,
		// wins.
		if ( fullScreen ) {  // 窓の位置を含む画面を取る　//
  		final GraphicsEnvironment ge = 
						GraphicsEnvironment.getLocalGraphicsEnvironment();
			Rectangle b = this.getBounds();
			Point	mp=new Point((int)b.getCenterX(),(int)b.getCenterY());
			Point	p00=new Point((int)b.getMinX(),(int)b.getMinY());
			Point	p11=new Point((int)b.getMaxX(),(int)b.getMinY());
			Point	p10=new Point((int)b.getMaxX(),(int)b.getMaxY());
			Point	p01=new Point((int)b.getMinX(),(int)b.getMaxY());
			Point	poss[]={p01, p10, p11, mp, p00};
			GraphicsDevice screenResult = null;
			final GraphicsDevice gds[] = ge.getScreenDevices();
			String gdName="";
			for (Point p: poss ){
				for (GraphicsDevice g : gds) {
					if ( g.getDefaultConfiguration().getBounds().contains(p)) {
						gdName = g.toString();
						break;
					}
				}
			}
			// The device is found again by its toString text; if none matches the default screen
			// is used.
			for (GraphicsDevice g : ge.getScreenDevices()) {
				if ( gdName.equals(g.toString())) {
					screenResult = g;
					break;
				}
			}
			if ( screenResult == null )
				screenResult = ge.getDefaultScreenDevice();
			screen = screenResult;
			// Disposing first is required, because setUndecorated may only be called on a frame
			// that is not displayable.
			dispose(); // 表示を消去
			this.setVisible(false);
			this.setUndecorated(true); // タイトルバーを非表示
			screen.setFullScreenWindow(this);
		} else {
			dispose(); // 表示を消去
			this.setVisible(false);
			this.setUndecorated(false); // タイトルバーを表示
			screen.setFullScreenWindow(null);
		}
		this.setVisible(true);
	}

	/**
	 * Test launcher that builds the frame with null options.
	 */
	public static void main(String args[]){
		Frame base = new Frame("DrawJFrameXX");
		DrawJFrame	f = new DrawJFrame(null);

		int		w=640, h=480;
		// Toolkit 関数を用い, 画面サイズを取得
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
	
		// 画面サイズを取得できなければ終了
		if(screenDimension==null){
			System.out.println("Could not get screen size.");
			return;
		}
	
		///////////////////////////////////////////////////////////////////////
		// ウィンドウの位置を指定
		f.setBounds(0,1080, (int)screenDimension.getWidth(), 
									(int)screenDimension.getHeight());

		// ウィンドウを表示
		f.setVisible(true);
		base.setBounds(0,0,300,400);
		base.setVisible(true);
	}
}
