/*
 * Holds drawing settings, width and height bounds plus grid size and shift, as package-visible
 * fields that the setters below overwrite.
 */
package sketch.tool.draw;

/**
 * 環境変数保持クラス
 * 
 */
public class DrawCmdEnv 
{
  // デフォルト
  int wmin = 20;
  int wmax = 40;
  int hmin = 30;
  int hmax = 60;

  // グリッド
  int gridw = 1;        // grid幅
  int gridh = 1;        // grid高さ
  int gridx = 0;        // gridのxシフト
  int gridy = 0;        // gridのyシフト
  
  /**
   * 繰り返しレベル
   */
  int repeat_level;

	// アクセサ・メソッド
	void setWMin(int v) {wmin = v;}
	void setWMax(int v) {wmax = v;}
	void setHMin(int v) {hmin = v;}
	void setHMax(int v) {hmax = v;}

	/**
	 * Each grid setter stores its argument as given, with no range check.
	 */
	void setGridW(int v) {gridw = v;}
	void setGridH(int v) {gridh = v;}
	void setGridX(int v) {gridx = v;}
	void setGridY(int v) {gridy = v;}

}
