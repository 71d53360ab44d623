/*
 * Resolves drawing file names and opens them for line-by-line reading from the local file system,
 * an http URL or, in applet mode, a location under a code base. The static applet flag, code base
 * and sub-directory are shared by all instances and are applied by convFileName. A caller
 * constructs an instance with a path, calls open, reads with readLine until it returns null, and
 * then calls close. In applet mode, list reads directory entries from a "list" file on the server
 * instead of the file system.
 */
package sketch.tool.draw;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class DrawFile extends File 
{
    static final String sketchSite = "http://www.sketch.example/";

	static boolean fApplet = false;
	static String codeBase = null;
	static String subDir = ""; // note:extends "/" or File#separator

	String fn = null;
	String line;

    InputStream is; 
    File f;
    URL url;

	BufferedReader br = null;


	public DrawFile(String subDir) {
        super(subDir); fn = new String(subDir);
	}

	public static void setApplet(boolean f) {
        fApplet = f;
    }

	public static boolean isApplet() {
        return fApplet;
    }

	public static void setCodeBase(String cb) {
        codeBase = new String(cb);
    }

	/**
	 * A null argument resets to the root. Otherwise a separator is appended: File.separator
	 * locally, "/" in applet mode. For example, "data" becomes "data/" for an applet.
	 */
	public static String setSubDirectory(String sd) {
        if (sd == null) {
            subDir = "";  // root directory
        } else {
        	if (!fApplet) {
            	subDir = sd+File.separator;
        	} else {
            	subDir = sd+"/";
        	}
        }
        return subDir;
    }

    public static String convFileName(String finame) {
        if (finame != null) {
            if (! fApplet) {
                if (finame.startsWith("samples://")) {
                    finame = sketchSite+"samples/"+finame.substring(10);
                }
                if (! finame.startsWith("http://")) {
                	finame = subDir+finame;
				}
            } else if (codeBase != null) {
        		if (finame.startsWith("samples://")) {
                    // Applet sample names skip subDir; other applet names get both the code base
                    // and subDir.
                    finame = codeBase+"samples/"+finame.substring(10);
                } else {
                	finame = codeBase+subDir+finame;
				}
            }
        }
		return finame;
    }

    public InputStream getInputStream() {
		return is;     
    }


	/**
	 * On success this sets is and br and returns true, even in applet mode with a null codeBase,
	 * where nothing is opened. On any exception it prints the trace, clears fn and returns false.
	 */
	public boolean open() { // open file for reading
        try {
        	if (fn == null) {return false;}
            System.out.println("DrawFile: "+codeBase+"["+fn+"]");
            if (! fApplet) {
            	if (fn.startsWith("http://")) { // http access.
                	System.out.println("DrawFile: http["+fn+"]");
              		url = new URL(fn);
              		is = url.openStream();  
              		InputStreamReader ir = new InputStreamReader(is);
              		br = new BufferedReader(ir);
            	} else {
              		// A local file gets two handles, is from a FileInputStream and br from a
              		// separate FileReader, and readLine reads only through br.
              		f = new File(fn);
              		is = new FileInputStream(f);
              		FileReader fr = new FileReader(fn);
              		br = new BufferedReader(fr);
            	}
            } else {
        		if (codeBase != null){
           	     	if (! fn.startsWith("http://")) {
                		fn = codeBase+fn;
           	     	}
                	System.out.println("DrawFile: applet ["+fn+"]");
              		url = new URL(fn);
              		is = url.openStream();  
              		InputStreamReader ir = new InputStreamReader(is);
              		br = new BufferedReader(ir);
        		}
            }
            return true;
        } catch(Exception e) {
           	e.printStackTrace();
			fn = null;
           	return false;
        }
    }

	/**
	 * Locally this delegates to File.list for this path. In applet mode it keeps each line of
	 * codeBase+subDir+"list" that the filter accepts, calling the filter with a null directory. An
	 * exception before the array is built returns null.
	 */
	public String[] list(FilenameFilter f) {
	   if (!fApplet) { 
			return super.list(f);
		} else {
        	String[] ls  = null;
			try { 
	    		// applets read the file names from a "list" file on the server
        		int count=0;
	    		Vector v = new Vector();
          		URL url = new URL(codeBase+subDir+"list");
          		System.out.println("list access:"+codeBase+subDir+"list");
          		URLConnection conn = url.openConnection(); 
          		BufferedReader in = new BufferedReader(
                				new InputStreamReader(conn.getInputStream()));
          		String line;
          		while ((line = in.readLine())!= null) {
            		if (f.accept(null,line)) {
                		System.out.println("list:["+(++count)+"]:"+line);
                		v.addElement(line);
            		}
          		}
          		// count equals v.size(), because it is incremented only when an accepted line is
          		// added.
          		ls  = new String[count];
          		for (int i=0; i<count; i++) {
			    	ls[i] = (String) v.elementAt(i);
          		}
          		in.close(); 
			} catch(Exception e) {}
			return ls;
		}
	}

	/**
	 * Returns the next line without its terminator, or null at end of stream or on any error;
	 * errors are also reported through DrawDebug.
	 */
	public String readLine() 
    {
        try { 
			line = br.readLine();
		}
        catch(Exception e) { 
			e.printStackTrace();	
			DrawDebug.report(e.toString());
			line=null; 
		}
        return line;
    }

	public boolean close() 
	{
        // Closes the reader and then the raw stream if there is one. FileNotFoundException returns
        // false, while any other failure is reported and still returns true.
        try { br.close(); if (is != null) is.close(); }
        catch(FileNotFoundException e) { 
            DrawDebug.report("File "+fn+" was not found."); 
            return false; 
        }
        catch(Exception e) { 
            e.printStackTrace();	
            DrawDebug.report("Error:"+e);
        }
        return true;
    }

 	/**
 	 * Command-line check that prints every line of the file named by the first argument, which is
 	 * used as given rather than through convFileName.
 	 */
 	public static void main(String[] args) 
    {
		DrawFile dr = new DrawFile(args[0]);
        dr.open();
		String line;
        while( (line = dr.readLine()) != null) {
			System.out.println(line);
		}
        dr.close();
	}


}
