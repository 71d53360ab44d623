package sketch.tool.draw;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

// A command list: selecting an item sends it (or the indented block under a "label:") to a canvas or clients
public class DrawListCmd extends List
                           implements ItemListener, DrawFileComponent
{
    /**
     * The value -1 is a fixed placeholder for serialization of this AWT component.
     */
    private static final long serialVersionUID = -1;

    boolean  fLocal = true;
    boolean  fMultiple = false;

    DrawCanvas     can = null;
    DrawClient   client = null;
    Vector<DrawClient> vect = null;

    /**
     * Sends commands to a local canvas. The fExt flag is accepted but not stored.
     */
    public DrawListCmd(DrawCanvas can, boolean fExt){
        fLocal = true;
        fMultiple = false;

        this.can = can;
        addItemListener(this);
    }

    public DrawListCmd( DrawClient client, boolean fExt ){
        fLocal = false;
        fMultiple = false;

        this.client = client;
        addItemListener(this);
    }

    public DrawListCmd( Vector<DrawClient> vect, boolean fExt ){
        fLocal = false;
        fMultiple = true;

        this.vect = vect;
        addItemListener(this);
    }

    public void triggerFile( String fname ){
        // The name is listed before loading. A successful import clears the list, so the name
        // remains only when the file could not be opened.
        add( fname );
        importFile( fname );
    }

    /**
     * Returns the trimmed command at index k. An item counts as a command only if it starts with a
     * space and holds more than blanks. A null result ends a label's block.
     */
    String getValidCmd( int k ){
        if ( k >= getItemCount() ) return null;
        if ( k < 0 ) return null;

        String s = getItem(k);
        if ( s == null ) return null;
        if ( s.equals("") ) return null;  // to avoid error by empty line
        if ( s.startsWith(" ") == false ) return null;

        s = s.trim();
        if ( s.equals("") ) return null;

        return s;
    }

    /**
     * Sends to the local canvas if one is set, otherwise to the single client, otherwise to every
     * DrawClient in vect.
     */
    void execCommand( String cmd ){
        if ( fLocal && can != null ){
            can.commandWait( cmd, true );
        }
        else if (  fLocal == false && client != null ){
            client.command( cmd );
        }
        else if ( fLocal == false && fMultiple == true ){
            for ( int j = 0; j < vect.size(); j++ ){
                if ( vect.elementAt(j) instanceof DrawClient )
                    vect.elementAt(j).command( cmd );
            }
        }
    }

    void execItem(){
        String s;
        if ( (s = getSelectedItem()) == null ) return;
        // Indented items are commands inside a block. Only unindented items start execution.
        if ( s.startsWith(" ") ) return; // if selected item is command or blank, return

        s = s.trim();
        // A label ending in ":" runs every following indented line, stopping at the first
        // unindented, blank or out-of-range item.
        if ( s.endsWith(":") ){
            for ( int k = getSelectedIndex()+1; (s = getValidCmd(k)) != null; k++ ){
                execCommand( s );
            }
        }else{
            execCommand( s );
        }
    }

    public void itemStateChanged( ItemEvent e ){
        // Items go to the canvas or the clients the list was made with. The item is deselected in
        // every case, so the same entry can be picked again.
        execItem();
        deselect( (Integer)(e.getItem()) );
    }

    public DrawCanvas getDrawCanvas(){
        return can;
    }

    public boolean importFile( String fname ){
        // load the command list from a file
        DrawFileReader fr = null;
        String line = null;

        if ( fname == null ) return false;
	    // A relative name is tried as given first, then under "operation/".
	    fr = new DrawFileReader( fname ); // first, try the straight path
	    if ( fr.open() ) {
	    } else {
	        fname = "operation/" + fname;
            fr = new DrawFileReader( fname ); // then, try with the target directory
            if ( fr.open() == false ){
              return false;
            }
        }

        // The old contents are replaced only after a file has opened. A failed lookup leaves the
        // list unchanged.
        removeAll();
	    while ((line = fr.readLine()) != null) {
            add(line);
	    }
	    fr.close();

        return true;
    }
}
