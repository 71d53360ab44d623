/*
 * Checks the command-line arguments for -help and, if found, prints a fixed list of option
 * descriptions to standard output and ends the process; otherwise it returns and does nothing.
 */
package sketch.tool.draw;

public class DrawHelp {

  // check command options
  public static void chkArgs(String[] args) {
    // Each argument is compared exactly and case-sensitively, so "-Help" or "--help" does not
    // match.
    for (String parm : args) {
      if (parm.equals("-help")) {
        print();
        // Exits with status 0 right after printing, so no later startup code runs whenever -help
        // appears anywhere in the arguments.
        System.exit(0);
      }
    }
  }

  // print arguments
  public static void print() {
    System.out.println("-cmd      Command line (on/off)");
    System.out.println("-debug    Debug Window");
    System.out.println("-fontsize [size] Change fontsize");
    System.out.println("-intro    Suppress Intro Window");
    System.out.println("-skip     SkipCity (Japanese Museum mode)");
    System.out.println("-kanazawa 21th Museum(Japanese Museum mode II)");
    System.out.println("-camp     CAMP(Japanese Workshop mode)");
    System.out.println("-f        Specify a file name to import");
    System.out.println("-plain    Shows only display");
    System.out.println("-museum   Visual Museum mode");
    System.out.println("-workshop Workshop mode");
    System.out.println("-junior   Junior mode");
    System.out.println("-pro      Professional mode");
    System.out.println("-window   Window location");
  }
}
