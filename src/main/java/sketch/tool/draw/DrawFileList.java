package sketch.tool.draw;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;

/******************************************************************************
 * Drawing program DrawFileList class.
 *****************************************************************************/ 

public class DrawFileList extends List implements FilenameFilter, ItemListener {
   private static final long serialVersionUID = -1L;
   /**
    * Extra last row that names no file; selecting it loads nothing but still rechecks the
    * directory.
    */
   final static String FILLER = "--";
   /**
    * getPreferredSize caps the width at this many pixels; smaller widths pass through unchanged.
    */
   final static int WIDTH = 56;
   DrawCanvas can;
   
   /** Controller of opening files */
   DrawFileComponent ctl = null;

   /** file list shown in the DrawFileList */
   String[] ls;
   /** file list read from the directory */
   String[] list1;
   /** file list read again to detect changes */
   String[] list2;
   /** file extension filter used in DrawFileList (internal sketch file)*/
   String ext = "";
   /** sub-directory of the listed files */
   String subDir = null;
   /** current directory */
   File dir = null;
   
   /** last item of the DrawFileList */
    String lastItem = "";

    URL url = null;

    public DrawFileList() {
        addItemListener(this);
    }

    public void setDrawCanvas(DrawCanvas can) {
        this.can = can;
    }

    /**
     * Construct the DrawFileList for the URL.
     * 
     * @param url
     *            URL initially used by the DrawFileList
     * @param ext
     *            extension used in the DrawFileList
     */
    public DrawFileList(final DrawFileComponent ctl, URL url, final String ext) {
        // Registers this list as its own item listener before init adds any rows.
        this();
        this.url = url;
        addExtension(ext);
        init();
        this.ctl = ctl;
    }

    /**
     * Construct the DrawFileList for the directory.
     * 
     * @param dir
     *            directory initially used by the DrawFileList
     * @param ext
     *            extension used in the DrawFileList
     */
    public DrawFileList(final DrawFileComponent ctl, final String dir,
            final String ext) {
        this();
        subDir = dir;
        addExtension(ext);
        init();
        this.ctl = ctl;
    }

    /**
     * Set the extension used by the list.
     * 
     * @param ext
     *            extension used in the DrawFileList
     */
    void addExtension(final String ext) {
        this.ext = ext;
    }

    /**
     * Check items of two arrays of items.
     * 
     * @param s1
     *            array of items
     * @param s2
     *            array of items
     */
    boolean checkItems(final String[] s1, final String[] s2) {
        // Two null arrays count as equal; one null and one non-null do not.
        if (s1 == null || s2 == null) {
            return s1 == s2;
        }
        if (s1.length != s2.length) {
            return false;
        }
        // Order matters, so the same names in a different order count as a change.
        for (int i = 0; i < s1.length; i++) {
            if (!s1[i].equals(s2[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Update list items.
     */
    void updateItems() {
        list1 = dir.list(this);
        if (list1 == null) { // the directory is gone or unreadable: no rows
            list1 = new String[0];
        }
        // ls keeps full file names so it can be compared with a fresh dir.list result, while the
        // rows show names without the extension.
        ls = new String[list1.length];
        removeAll();
        for (int i = 0; i < list1.length; i++) {
            String name = list1[i];
            ls[i] = name;
            // Cuts by extension length only, e.g. "a.skt" with ext ".skt" (4 chars) shows "a".
            add(name.substring(0, name.length() - ext.length()));
        }
        add(FILLER);
    }

    /**
     * Trigger the loading event of the selected file.
     * 
     * @param fn
     *            file name
     */
    public void triggerFile(final String fn) {
        // The wait cursor stays until the controller returns, so loading runs on the calling
        // thread.
        final Cursor c = getCursor();
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        DrawDebug.println("triggered: " + fn);
        if (ctl != null) {
            // After init subDir is at least ".", so only a list built with the no-arg constructor
            // takes this branch.
            if (subDir == null) {
                ctl.triggerFile(fn);
            } else {
                ctl.triggerFile(subDir + File.separator + fn);
            }
        }
        setCursor(c);
    }

    /**
     * Response to the change of the list item. This method is called when a
     * user clicked some item in the DrawFileList.
     */
    @Override
    public void itemStateChanged(final ItemEvent e) {
        String item = getSelectedItem();
        if (item != null) {
            if (!item.equals(FILLER)) {
                DrawDebug.check(">>" + item + ":" + e);
                // Reselecting the same row does nothing; choosing another row and coming back
                // reloads the file.
                if (!item.equals(lastItem)) {
                    // Puts the extension back that the row text had removed.
                    triggerFile(item + ext);
                    lastItem = item;
                }
            }
            // Rereads the directory on every selection and rebuilds the rows only if the names
            // differ, so added or removed files show up after the next click.
            list2 = dir.list(this);
            if (!checkItems(ls, list2)) {
                updateItems();
            }
        }
    }

    /**
     * Accept file as possible file, based on the extension only.
     */
    public boolean accept(final File dir, final String name) {
        // Case-insensitive suffix match.
        return name.toLowerCase().endsWith(ext.toLowerCase());
    }

    /**
     * Get preferred size.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (d.width >= WIDTH) {
            d.width = WIDTH;
        }
        return d;
    }

    /**
     * Initialize the DrawFileList.
     */
    void init() {
        // A null sub-directory means the current directory.
        if (subDir == null) {
            subDir = ".";
        }
        try {
            dir = new File(subDir);
        } catch (final Exception e) {
            DrawDebug.report(e.toString());
            /* use current directory */
            subDir = ".";
            dir = new File(subDir);
            DrawDebug.report("SubDir has changed to current dir");
        }
        // File.list returns null for a non-directory or an I/O error; then only the filler row is
        // shown and ls stays null.
        list1 = dir.list(this);
        if (list1 != null) {
            ls = new String[list1.length];
            for (int i = 0; i < list1.length; i++) {
                String name = list1[i];
                ls[i] = name;
                add(name.substring(0, name.length() - ext.length()));
            }
        }
        add(FILLER);
        setVisible(true);
    }

    /**
     * Test the DrawFileList.
     */
    public static void main(final String[] args) {
        final Frame f = new Frame("DrawFileList: TEST");
        // Built without a directory or extension, so this test shows an empty list.
        final DrawFileList l = new DrawFileList();
        f.add(l);
        l.setVisible(true);
        f.setBounds(0, 0, 300, 100);
        f.setVisible(true);
    }
}
