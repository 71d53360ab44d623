/*
 * Panel holding a DrawImageCanvas drawn at 0.4 scale and a select button; pressing the button
 * sends the canvas's current path to the main canvas drw as a source command.
 */
package sketch.tool.draw;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 画像の操作のためのパネル
 *
 */
public class DrawImageControl extends Panel implements 
												DrawFileComponent, ActionListener {
	private static final long serialVersionUID = -1L;

	Button	selectButton = new Button("select");
	Panel		pan = new Panel();

	DrawCanvas	can = new DrawImageCanvas();
	DrawCanvas	drw=null;
	/**
	 * Applied to both axes with no offset in the canvas transform.
	 */
	double		scale=0.4;

	public DrawImageControl(DrawCanvas d){
		setLayout(new BorderLayout());
		drw = d;
		pan.setLayout(new GridLayout(1,4));
		pan.add(selectButton);
		can.setDataConv(new DrawDataConv(can));
		can.setTransform(scale,0.0,0.0,scale,0.0,0.0);
		selectButton.addActionListener(this);
		add("Center", can);
		can.visitBuffer("home");
	}
	public void actionPerformed(ActionEvent aev){
		String path= can.getCurrent();
		// The command text is "source " followed by the path, with the image canvas as event
		// source.
		if ( aev.getSource() == selectButton ){
			drw.actionPerformed(
				new ActionEvent(can,ActionEvent.ACTION_PERFORMED,
					"source "+path));
		}
	}
	/** 読み込み．
	* パスを表示するだけ．
	*/
	public void triggerFile(String path){
		System.out.println("trigger: "+path);
	}
	public DrawCanvas getDrawCanvas(){ return can; }
}
