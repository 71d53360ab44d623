package sketch.tool.draw;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/******************************************************************************
 * Read file from local file system or URL.
 *****************************************************************************/

public class DrawFileReader {
  String fn = null;
  String ext = null;
  String line;
  BufferedReader br = null;
  
  /**
   * Construct a DrawFileReader
   */
  public DrawFileReader(){
  }

  /**
   * Construct a DrawFileReader
   * @param fn file name
   */
  public DrawFileReader(String fn){
    this.fn = fn;
  }

  /**
   * Construct a DrawFileReader
   * @param fn file name
   * @param ext default extension, tried when the name as given cannot be opened
   */
  public DrawFileReader(String fn, String ext){
    this.fn = fn;
    this.ext = ext;
  }

  /**
   * Open a file.
   * @return true if the file was opened normally.
   */
  public boolean open(){
    if(fn == null){
      return false;
    }
    if(ext != null){
      String name = fn, e = ext;
      ext = null;
      if(open()){
        return true;
      }
      fn = name + "." + e;
    }
    try{
      if(fn.startsWith("samples://")){
        fn = "http://www.drawing-samples.example/samples/" 
          + fn.substring(10);
      }
      if(fn.startsWith("http://")){ // URL
        final URL url = new URL(fn);
        // The URL content must be an InputStream, or the cast fails and open returns false.
        InputStreamReader in = new InputStreamReader((InputStream) url.getContent());
        br = new BufferedReader(in);
      }else{ // file name
        FileReader in = new FileReader(fn);
        br = new BufferedReader(in);
      } 
    }catch(Exception e){
      // Clearing fn makes any later open return false without retrying.
      fn = null;
      return false;
    }
    return true;
  }

  /**
   * Read a line in the file.
   * @return a line
   */
  public String readLine(){
    // Valid only after a successful open. Read errors return null, the same as end of file, so
    // read loops just stop.
    try{
      line = br.readLine();
    }catch(Exception e){
      e.printStackTrace();
      DrawDebug.report(e.toString());
      line = null;
    }
    return line;
  }

  /**
   * Close the file that is being read.
   * @return true that the file was closed normally
   */
  public boolean close(){
    try{
      br.close();
    }catch(FileNotFoundException e){
      DrawDebug.report("File " + fn + " was not found.");  
      return false;
    }catch(Exception  e){
      e.printStackTrace();
      DrawDebug.report("Error:" + e);
      return false;
    }
    return true;
  }
  
  /**
   * Test the DrawFileReader
   */
  public static void main(String[] argv){
    DrawFileReader fr = new DrawFileReader(argv[0]);
    String line;
    fr.open();
    while((line = fr.readLine()) != null){
      System.out.println(line);
    }
    fr.close();
  }
  
}
