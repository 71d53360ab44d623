/*
 * Converts the canvas's object list to and from a line-based text format, and runs command scripts
 * against the canvas. Parsing groups each bracketed header line with the space-indented lines
 * after it into one record, then acts on it by tag. A `[points]` record fills a shared point
 * vector that the next `[object]` record uses. `[begin_elements]`/`[end_elements]` nest objects
 * inside groups. Writing emits a version header, then each object's text followed by a `#
 * end_of_object i` marker. Reading uses those markers to parse one object at a time.
 */
package sketch.tool.draw;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class DrawDataConv { // データコンバーター
	DrawCanvas can = null;
	
	Vector <DrawObject> drawObjects;

	/**
	 * Leaves `can` null, and every method other than the constructors dereferences `can`.
	 */
	public DrawDataConv(){
		;
	}
	public DrawDataConv(DrawCanvas c){
		can = c;
		drawObjects = can.getObjectTree();
	}
	/**
	 * Records are handled one behind: `tmp` accumulates the current record, and it is dispatched
	 * only when the next unindented line arrives. `StringTokenizer` drops empty lines.
	 */
	public void fromText(String dt){
		String tmp, tmp2;
		StringTokenizer st1;
		st1 = new StringTokenizer(dt, "\n");
		tmp = "";
		DrawPointVector ps = new DrawPointVector();
		DrawAttr da = can.getDrawAttr();
		DrawGroup currentGroup = null;
		Stack <DrawGroup>groupStack = new Stack<DrawGroup>();

		if(st1.hasMoreTokens())
			tmp = st1.nextToken();
		while(st1.hasMoreTokens()){
			tmp2 = st1.nextToken();
			if(tmp2.startsWith(" ")){
				tmp = tmp + "\n" + tmp2;
				continue;
			}
			else {
				if(tmp.startsWith("[attributes]")){
					da.fromText(tmp);
				}
				else if(tmp.startsWith("[points]")){
					try{
						ps.fromText(tmp);
					}
					catch(Exception ee){
						System.err.println(ee);
					}
				}
				else if(tmp.startsWith("[object]")){
					// Uses the points most recently loaded into `ps` by a `[points]` record.
					DrawObject dobj = DrawObject.fromText(can, tmp, ps);

					if(groupStack.empty())
						can.addObject(dobj);
					else {
						// Inside a group block, objects go to the group on top of the stack. For
						// G, `[begin_elements]`, A, `[end_elements]`, object A is added to G, not
						// to the canvas.
						currentGroup = groupStack.peek();
						currentGroup.addObject(dobj);
					}
					// Remembers the latest group so that a following `[begin_elements]` pushes it
					// as the new parent.
					if(dobj instanceof DrawGroup)
						currentGroup = (DrawGroup)dobj;
				}
				else if(tmp.startsWith("[image]")){
					DrawImage.defineImage(tmp);
				}
				else if(tmp.startsWith("[text]")){
					DrawString.defineString(tmp);
				}
				else if(tmp.startsWith("[font]")){
					DrawString.setDefaultFont(DrawFont.textToFont(tmp));
				}
				else if(tmp.startsWith("[begin_elements]")){
					groupStack.push(currentGroup);
					
				}
				else if(tmp.startsWith("[end_elements]")){
					// An `[end_elements]` with no matching begin pops an empty `Stack` and throws
					// `EmptyStackException`.
					groupStack.pop();
				}
			}
			tmp = tmp2;
		}

		// The final record is handled after the loop. Here only attributes, points and object are
		// recognised, and an object is added to the canvas at top level.
		if(tmp.startsWith("[attributes]")){
			da.fromText(tmp);
		}
		else if(tmp.startsWith("[points]")){
			try{
				ps.fromText(tmp);
			}
			catch(Exception ee){
				System.err.println(ee);
			}
		}
		else if(tmp.startsWith("[object]")){
			DrawObject dobj = DrawObject.fromText(can, tmp, ps);
			can.addObject(dobj);
		}
		can.setDrawMode(null);
	}
	
	// writes the data into the given directory, creating it if needed
	public boolean exportData(String directory, String name) {
		String fileName = null;
		
		if(directory == null) 
			return exportData(name); // command line
		File d = new File(directory);
		if(! d.exists()){
			if(d.mkdirs()){
				fileName = directory +  File.separator + name;
				return exportData(fileName);
			}
			else {
				return false;
			}
		}
		else if(d.isDirectory()){
			fileName = directory +  File.separator + name;
			return exportData(fileName);
		}
		else {
			return false;
		}
		// no reach
	}
	
	public boolean exportData(String fileName){
		boolean fStatus = true; 
		if(fileName == null)
			return false;
		
		// the file is closed however the write ends
		try (FileWriter fw = new FileWriter(fileName);
				BufferedWriter bw = new BufferedWriter(fw)) {
			drawObjects = can.getObjectTree();

			DrawObject o;
			int i = 0;

			bw.write("# version 1.0 / thinking sketch data\n");
			int size = drawObjects.size();
			for(i = 0; i < size;i++){
				o = drawObjects.elementAt(i);
				// The marker line is what `importData` splits on to parse objects one by one.
				bw.write(o.toText() + "# end_of_object " + i + "\n"); // v.1.0
			}
			DrawDebug.verbose("# data saved to file :"+fileName);
		}
		catch(Exception e){
			e.printStackTrace();
			DrawDebug.report("Error: "+e);
			fStatus = false;
		}
		return fStatus;
	}
	/**
	 * Builds the same text as `exportData` in memory, and returns null if any object's conversion
	 * throws.
	 */
	public String toText(){
		StringBuilder ret = new StringBuilder(4096);

		try {
			drawObjects = can.getObjectTree();

			DrawObject o;
			int i = 0;
			int size = drawObjects.size();
			ret.append("# version 1.0 / thinking sketch data\n");
			for(i = 0; i < size;i++){
				o = drawObjects.elementAt(i);
				ret.append(o.toText() + "# end_of_object " + i + "\n"); // v.1.0
			}

		}
		catch(Exception e){
			e.printStackTrace();
			DrawDebug.serious("Error: "+e);
			return null;
		}
		return ret.toString();
	}

	/**
	 * Unlike export, this never creates the directory and returns false when it is missing.
	 */
	public boolean importData(String directory, String  name) {
		String filepath = null;
		if(directory == null){
			return importData(name);
		}
		else {
			File d = new File(directory);
			if(! d.exists()){
				return false;
			}
			else if(d.isDirectory())
				filepath = directory + File.separator + name;
			else return false;
		}
		return importData(filepath);
	}
	
	public boolean importData(String filename){
		String data = "", tmp;
		boolean newVersion = false;

		if(filename == null)
			return false;
		DrawFileReader dfr = new DrawFileReader(filename);
		if(! dfr.open()){
			dfr = new DrawFileReader(filename);
			if(! dfr.open()){
				// Last fallback: for a name such as "a" it tries samples/a.drw.
				dfr = new DrawFileReader("samples" + File.separator + filename + ".drw");
				if(! dfr.open()){
					return false;
				}
			}
		}
		// The first line is consumed here. Only a "# version 1." header selects per-object
		// parsing; otherwise every line not starting with # is parsed in a single `fromText` call.
		if((tmp = dfr.readLine()) != null){
			if(tmp.startsWith("# version 1.")){
				newVersion = true;
			}
		}

		try {
			if(!newVersion){
				StringBuffer sbuf = new StringBuffer();
				while((tmp = dfr.readLine()) != null){
					if(tmp.startsWith("#"))		// commentary
						continue;
					sbuf.append(tmp+ "\n");
				}
				data = sbuf.toString();
				fromText(data);
			} else {
				StringBuffer sbuf = new StringBuffer();
				while((tmp = dfr.readLine()) != null){
					// Each marker flushes the lines gathered since the previous marker into a
					// separate `fromText` call, then clears the buffer.
					if(tmp.startsWith("# end_of_object")){
						data = sbuf.toString();
						sbuf.delete(0, sbuf.length());
						fromText(data);
						continue;
					}
					if(tmp.startsWith("#"))
						continue;
					sbuf.append(tmp+ "\n");
				}
			}
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			DrawDebug.report("Error:"+e);
			return false;
		}
		finally {
			dfr.close();
		}
	}
	/**
	 * Runs each line of a script as a canvas command, trying script/<filename>.mac when the plain
	 * name cannot be opened.
	 */
	public boolean execFile(String filename){
		if(filename == null)
			return false;
		DrawFileReader dfr = new DrawFileReader(filename);
		if(! dfr.open()){
			dfr = new DrawFileReader(filename);
			if(! dfr.open()){
					dfr = new DrawFileReader("script" + File.separator + filename + ".mac");
					if(! dfr.open()){
						return false;
					}
				}
			}

		String tmp;
		DrawDebug.record("#: -- begin macro " + filename);
		// The canvas flag `fRedraw` is cleared before the commands run, and `redrawUpdate` is
		// called once after them.
		can.fRedraw = false;
		while( (tmp = dfr.readLine()) != null){
			DrawDebug.record("#: -- process macro:"+tmp);
			can.command2(tmp, false);
		}
		can.redrawUpdate();
		dfr.close();
		DrawDebug.record("#: -- end macro " + filename);
		return true;
	}
}
