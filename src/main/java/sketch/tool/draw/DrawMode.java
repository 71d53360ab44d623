/*
 * Static helpers that derive interface settings from an integer mode code: popup use, language,
 * control visibility, button rows and a directory name.
 */
package sketch.tool.draw;

public class DrawMode {
  static final int EDPN = 100;
  static final int COMD = 101;

  static final int MUSEUM = 40;
  static final int SKIP = 41;
  static final int KANAZAWA = 43;

  static final int CAMP = 31; 
  static final int WORKSHOP = 30; // should be bigger than semi-workshop
  static final int JUNI = 20;
  static final int SEMI = 20; // should be bigger than professional
  static final int PRO = 10;
  static final int PLAIN = 5;

  static final int ENG = 0;
  static final int JPN = 1;
  
  static boolean withPopup( int mode ) {
    
    switch (mode) {
    case MUSEUM:
    case SKIP:
      return false;
    }
    return true;
  }
  
  static int language( int mode ) {
    
    // Parity picks the language: MUSEUM 40 gives ENG (0), while CAMP 31 and KANAZAWA 43 give JPN
    // (1).
    return mode % 2; // even number for English, odd for Japanese
  }
  
  static boolean showControls( int mode ) {
    return mode >PRO;
  }
  
  static int getSelectButtonRows( int mode ) {
    // Modes of 30 and up, and modes below 20, get two rows; only 20..29 get one.
    if (mode>=WORKSHOP) 
      return 2;
    else if (mode>=SEMI)
      return 1;
    else  
      return 2;
  }
  
  static String getDirName( int mode ) {
    switch (mode) {
    // JUNI and SEMI share the value 20, so both map to "junior"; unlisted modes get ".".
    case SEMI:
      return "junior";
    case WORKSHOP:
    case CAMP:
      return "workshop";
    case MUSEUM:
      return "museum";
    case SKIP:
      return "skip";
    case KANAZAWA:
      return "kanazawa";
    }
    return ".";
  }	
  
}
