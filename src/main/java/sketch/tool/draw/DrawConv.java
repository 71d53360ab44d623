/*
 * Base class for converters that save a DrawCanvas drawing to files and load it back. Subclasses
 * supply text conversion and single-path export and import. The directory overloads here check the
 * directory, join it to the file name with the platform separator, and delegate to the single-path
 * forms. The redraw overloads call can.redraw only after a successful import.
 */
package sketch.tool.draw;

import java.io.File;

public abstract class DrawConv {

  DrawCanvas can = null;

  public DrawConv(DrawCanvas can) {
    this.can = can;
  }

  public abstract String toText();
  public void fromText(String data) {
  }

  abstract public boolean exportData(String filename);
  /**
   * A missing directory is created first. If mkdirs fails, or the path exists but is not a
   * directory, this returns false without writing.
   */
  public boolean exportData(String dirname, String filename) {
	File file = null;
    if( dirname == null ) return false;
	
	file = new File(dirname);
	if( !file.exists() ) {
		if( file.mkdirs() ) {
    		return exportData(dirname+File.separator+filename);
		}
		else {
			return false;
		}
    }
    else if( file.isDirectory() ) {
    	return exportData(dirname+File.separator+filename);
	} else {
    	return false;
	}
  }

  abstract public boolean importData(String filename);
  public boolean importData(String dirname, String filename) {
  	File file = null;
    // A null directory falls back to the bare file name, while export returns false for the same
    // input.
    if( dirname == null ) return importData(filename);
  
  
    file = new File(dirname);
    if( !file.exists() ) {
      return false;
    }
    else if( file.isDirectory() ) {
      return importData(dirname+File.separator+filename);
    }
    else {
      return false;
    }
  }
  public boolean importData(String dirname, String filename, boolean redraw ) {
    boolean result = importData(dirname, filename);
    if( result && redraw ) {
      can.redraw();
    }
    return result;
  }
  public boolean importData(String filename, boolean redraw ) {
    boolean result = importData(filename);
    if( result && redraw ) {
      can.redraw();
    }
    return result;
  }


  /**
   * Switches the canvas to the buffer named "source" and clears it before importing, then redraws
   * only if the import succeeds.
   */
  public void reloadSourceBuffer(String filename) {
    can.visitBuffer("source");
    can.clear();
    importData(filename,true);
  }

}
