/*
 * Decides which operations a DrawObject allows by comparing its level with five static thresholds
 * that descend from edit to show. The thresholds are shared by all instances, so building a
 * manager with new values changes every manager.
 */
package sketch.tool.draw;

/**
 * DrawLevelManager (操作レベルの管理を行うクラス)
 */
public class DrawLevelManager {
    /**
     * These defaults keep the strict descending order that the constructor requires.
     */
    static int editLevel = 50;
    static int moveLevel = 40;
    static int slctLevel = 30;
    static int pickLevel = 20;
    static int showLevel = 10;

    public DrawLevelManager(){;}
    public DrawLevelManager(int edit, int move, int slct, int pick, int show){
	// New values are applied only when they strictly descend; otherwise the call does nothing, so
	// (50,40,40,20,10) keeps the current thresholds.
	if(edit > move && move > slct && slct > pick && pick > show){
	    editLevel = edit;
	    moveLevel = move;
	    slctLevel = slct;
	    pickLevel = pick;
	    showLevel = show;
	}
    }

    public int getEditLevel(){
	return editLevel;
    }
    public int getMoveLevel(){
	return moveLevel;
    }
    public int getSelectLevel(){
	return slctLevel;
    }
    public int getPickLevel(){
	return pickLevel;
    }
    public int getShowLevel(){
	return showLevel;
    }

    /**
     * Null or invisible objects are refused. Because thresholds descend, an editable object passes
     * every other check, and level 45 passes move but not edit.
     */
    public boolean isEditable(DrawObject obj){
	if(obj != null && obj.visible == true){
	    if(obj.level >= editLevel)
		return true;
	}
	return false;
    }

    public boolean isMovable(DrawObject obj){
	if(obj != null && obj.visible == true){
	    if(obj.level >= moveLevel)
		return true;
	}
	return false;
    }

    public boolean isSelectable(DrawObject obj){
	if(obj != null && obj.visible == true){
	    if(obj.level >= slctLevel)
		return true;
	}
	return false;
    }

    public boolean isPickable(DrawObject obj){
	if(obj != null && obj.visible == true){
	    if(obj.level >= pickLevel)
		return true;
	}
	return false;
    }

    public boolean isShowable(DrawObject obj){
	if(obj != null && obj.visible == true){
	    if(obj.level >= showLevel)
		return true;
	}
	return false;
    }
}
