/*
 * Line that moves a step on each tic along a 32-step cycle, first diagonally down and back, then
 * on the other diagonal and back.
 */
package sketch.tool.draw;

/**
 * 動く直線クラス=DrawLineをテストとして遊んだクラス
 *
 */

public class DrawLine2 extends DrawLine{

	int	phase=0;
	int	phase2;

	// test プロセス
	public void tic(){
		phase = ++phase % 32;
		phase2 = phase % 16 ;
		if ( phase < 16 ){
			if ( phase < 8) 
				translate( phase + 1, phase + 1);
			else
				translate( phase - 8 - 8, phase - 8 - 8);
		}else{
			if ( phase2 < 8) 
				translate( -phase2 - 1, phase2 + 1);
			else
				translate( -phase2 + 16, phase2 - 16);
		}
	}
}
