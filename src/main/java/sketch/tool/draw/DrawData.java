/*
 * Maps a file extension to a subdirectory name ending in the platform's file separator.
 */
package sketch.tool.draw;

import java.io.File;

public class DrawData {

	public static String getSubdir(String ext){
		if(ext.equals("drw")){
			return "data"+File.separator;
		}
		else if(ext.equals("mac")){
			return "macro"+File.separator;
		}		
		else if(ext.equals("jpg")){
			return "images"+File.separator;
		}		
		else if(ext.equals("png")){
			return "images"+File.separator;
		}		
		else if(ext.equals("gif")){
			return "images"+File.separator;
		}		
		else if(ext.equals("ini")){
			return "setting"+File.separator;
		}		
		// Any other extension, including an upper-case one such as JPG, yields the empty string.
		return "";
	}
}
