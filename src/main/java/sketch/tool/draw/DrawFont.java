package sketch.tool.draw;

import java.awt.Font;
import java.util.StringTokenizer;

/**
 * Font utility class for Drawing program.
 */

class DrawFont implements Cloneable {
   // default font
   static int defSize = 12;
   /**
    * Shared defaults read when an instance is created; changing them affects only later instances.
    */
   static int defStyle = Font.PLAIN;
   static String defName = "Helvetica";
   // instance of font
   int size = defSize;
   int style = defStyle;
   String name = defName;

   /**
    * Construct a DrawFont with default values.
    */
   public DrawFont() {
      size = defSize;
      style = defStyle;
      name = defName;
   }

   /**
    * Construct a DrawFont from a DrawFont instance.
    */
   public DrawFont(final DrawFont f) {
      // A null source keeps the defaults from the field initializers.
      if (f != null) {
         size = f.size;
         style = f.style;
         name = new String(f.name);
      }
   }

   /**
    * Construct a DrawFont from a Font instance.
    */
   public DrawFont(final Font f) {
      if (f != null) {
         size = f.getSize();
         style = f.getStyle();
         name = f.getName();
      }
   }

   /**
    * Convert a DrawFont into a Font.
    */
   static Font getFont(final DrawFont f) {
      // f must not be null.
      return new Font(f.name, f.style, f.size);
   }

   /**
    * Represent a DrawFont by text.
    */
   @Override
   public String toString() {
      // Layout is "[font]\n name: N style: S size: Z", read back by fromText and textToFont.
      return "[font]\n name: " + name + " style: "
            + style + " size: " + size;
   }

   /**
    * Represent a DrawFont by text.
    */
   public String toText() {
      return toString() + "\n";
   }

   /**
    * Parse the text representation of the DrawFont.
    */
   public void fromText(final String s) {
      final StringTokenizer st = new StringTokenizer(s);
      // Text without the header leaves this font unchanged.
      if (!s.startsWith("[font]")) {
         return;
      }
      // Keys may come in any order and a repeated key overwrites the earlier value. The name runs
      // up to the next key, so it may hold spaces. A non-numeric style or size throws
      // NumberFormatException.
      boolean fName = false;
      while (st.hasMoreTokens()) {
         final String key = st.nextToken();
         if (fName && !key.endsWith(":")) {
            name += " " + key;
            continue;
         }
         fName = key.equals("name:") && st.hasMoreTokens();
         if (fName) {
            name = st.nextToken();
         }
         if (key.equals("style:") && st.hasMoreTokens()) {
            style = Integer.valueOf(st.nextToken());
         }
         if (key.equals("size:") && st.hasMoreTokens()) {
            size = Integer.valueOf(st.nextToken());
         }
      }
   }

   /**
    * Represent a Font by text.
    */
   public static String fontToText(final Font f) {
      return "[font]\n name: " + f.getName() + " style: " + f.getStyle()
            + " size: " + f.getSize() + "\n";
   }

   /**
    * Parse the text representation of the Font.
    */
   public static Font textToFont(final String s) {
      // These fallbacks (Dialog, plain, 12) apply to keys that are missing and differ from
      // DrawFont's own defaults.
      int style = Font.PLAIN;
      int size = 12;
      String name = "Dialog";
      final StringTokenizer st = new StringTokenizer(s);
      if (!s.startsWith("[font]")) {
         return null;
      }
      // As in fromText, the name runs up to the next key.
      boolean fName = false;
      while (st.hasMoreTokens()) {
         final String key = st.nextToken();
         if (fName && !key.endsWith(":")) {
            name += " " + key;
            continue;
         }
         fName = key.equals("name:") && st.hasMoreTokens();
         if (fName) {
            name = st.nextToken();
         }
         if (key.equals("style:") && st.hasMoreTokens()) {
            style = Integer.valueOf(st.nextToken());
         }
         if (key.equals("size:") && st.hasMoreTokens()) {
            size = Integer.valueOf(st.nextToken());
         }
      }
      return new Font(name, style, size);
   }
}
