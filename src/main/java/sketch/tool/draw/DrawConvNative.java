/*
 * Converts the canvas object tree to and from a line-based text format. The format starts with a
 * "# version 1.0" header and ends each top-level object with a "# end_of_object n" marker.
 * fromText joins lines that start with a blank onto the record before them and handles each record
 * by its bracketed tag. A stack of groups places objects between [begin_elements] and
 * [end_elements] inside the last group read. importData reads a file, drops comment lines and
 * passes the text to fromText, one object at a time for version 1 files.
 */
package sketch.tool.draw;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class DrawConvNative extends DrawConv {

  public DrawConvNative(DrawCanvas can) {
    super(can);
  }
  public String toText() {

    DrawObject object = null;
    Vector<DrawObject> objects = null;
    int size = 0;

    StringBuilder txt = new StringBuilder( 4096 );
	
    try {
      objects = can.getObjectTree();
      size = objects.size();
      txt.append("# version 1.0 / thinking sketch data\n");

      for( int j = 0; j < size; ++j ) {
        object = objects.elementAt(j);
        // The index j counts only top-level objects. importData splits version 1 files on these
        // markers.
        txt.append(object.toText()+"# end_of_object " + j + "\n" );
      }

    } catch( Exception ex ) {
      ex.printStackTrace();
      DrawDebug.serious("Error: " + ex);
      // Callers get null, not a partial text, when any object fails to convert.
      return null;
    }
    return txt.toString();
  }

  public void fromText(String saveText) {
    StringTokenizer st = new StringTokenizer(saveText, "\n");
    String source_line = "";
    DrawPointVector points = new DrawPointVector();
    DrawAttr dra = can.getDrawAttr();
    DrawObject object = null;
    DrawGroup parent = null;
    Stack<DrawGroup> stack = new Stack<DrawGroup>();
    
    // The first line becomes the pending record. Each later line either continues it or flushes
    // it. For example, "[object] a" followed by " b" is handled as the single record "[object] a\n
    // b".
    if (st.hasMoreTokens()) {
      source_line = st.nextToken();
    }
    while ( st.hasMoreTokens() ) {
      String line = st.nextToken();
      // line fold by leading blank
      if ( line.startsWith( " " ) ) {
        source_line += "\n" + line;
      } else {
        if ( source_line.startsWith( "[attributes]" ) ) {
          dra.fromText( source_line );
        } else if ( source_line.startsWith( "[points]" ) ) {
          try {
            points.fromText(source_line);
          } catch( Exception ex ) {
            System.err.println(ex);
          }
        } else if ( source_line.startsWith( "[object]" ) ) {
          // The object is built from the points most recently parsed in this same call.
          object = DrawObject.fromText( can, source_line, points );
          // An empty stack means the object belongs at the top level of the canvas.
          if ( stack.empty() ) {
						can.addObject( object );
					} else {
            parent = stack.peek();
            parent.addObject( object );
          }
          // The latest group is remembered so that a following [begin_elements] pushes it as the
          // parent.
          if ( object instanceof DrawGroup ) {
            parent = (DrawGroup)object;
          }
        } else if ( source_line.startsWith("[image]") ) {
          DrawImage.defineImage( source_line );
        } else if ( source_line.startsWith("[text]") ) {
          DrawString.defineString( source_line );
        } else if ( source_line.startsWith("[font]") ) {
          DrawString.setDefaultFont( DrawFont.textToFont( source_line ) );
        } else if ( source_line.startsWith("[begin_elements]") ) {
            stack.push( parent );
        } else if ( source_line.startsWith("[end_elements]") ) {
            stack.pop();
        }
          
        source_line = line;
      }

    }
    // The last pending record is handled after the loop. Only attributes, points and object tags
    // are checked here, and the object always goes to the canvas top level.
    if ( source_line.startsWith( "[attributes]" ) ) {
      dra.fromText( source_line );
    } else if ( source_line.startsWith( "[points]" ) ) {
      try {
        points.fromText(source_line);
      } catch( Exception ex ) {
        System.err.println(ex);
      }
    } else if ( source_line.startsWith( "[object]" ) ) {
      object = DrawObject.fromText( can, source_line, points );
			can.addObject( object );
    }

    can.setDrawMode(null);

  }

  public boolean exportData(String filename) {

  	DrawObject object = null;
    Vector<DrawObject> objects = null;
	
    if( filename == null ) { 
      return false; 
    }
    
    // the file is closed however the write ends
    try (FileWriter fw = new FileWriter(filename);
         BufferedWriter bw =  new BufferedWriter(fw)) {
      int size = 0;
      objects = can.getObjectTree();
        
      // Writes the same header and markers as toText, so a saved file matches the text form.
      bw.write("# version 1.0 / thinking sketch data\n");
      size = objects.size();
    for( int j = 0; j < size; ++j ) {
     object = objects.elementAt(j);
        bw.write(object.toText()+"# end_of_object " + j + "\n");
      }
      
      DrawDebug.verbose("# data saved to file :" + filename);
      
    } catch( Exception ex ) {
      ex.printStackTrace();
      DrawDebug.report("Error: " + ex);
      // Any exception, including one from an object's toText, gives false. Part of the file may
      // already be written by then.
      return false;
    }
    return true;
  }

  public boolean importData(String filename) {

    String line = "";
    int ver = 0;

    if( filename == null ) {
      return false;
    }

    DrawFileReader reader = new DrawFileReader(filename,"drw"); 
    if( !reader.open() ) {
      return false;
    } 
    // The first line is read only for the version check and is never passed to fromText.
    line = reader.readLine();
    // version check
    if( line != null ) {
      // Any header that starts with "# version 1." counts as version 1. Any other header, or an
      // empty file, is read as version 0.
      if( line.startsWith("# version 1.") ) {
        ver = 1;
      }
    }
    
    try {
      StringBuffer input = new StringBuffer();
      // Version 0: all non-comment lines are joined and parsed in a single fromText call.
      if ( ver == 0 ) {
        while ( (line = reader.readLine()) != null ) {
          if( !line.startsWith("#") ) {
            input.append( line + "\n" );
          }
        }
        fromText(input.toString());
      } else {
        String str;
        // Version 1: each object is parsed by its own fromText call, so its points and group stack
        // start fresh. Lines after the last end marker are never parsed.
        while ( (line = reader.readLine()) != null ) {
          if ( line.startsWith("# end_of_object") ) {
            str = input.toString();
            // The buffer is emptied so the next object starts with no leftover lines.
            input.delete(0, input.length());
            fromText(str);
          } else if ( !line.startsWith("#") ) {
            input.append( line + "\n" );
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();                        
      DrawDebug.report("Error:" + e);
      return false;
    } finally {
      // The reader is closed whether the parse succeeds or throws.
      reader.close();
    }

    return true;
  }


}
