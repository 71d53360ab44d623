/*
 * Builds an applet whose constructor puts a DrawPanel in the centre, takes that panel's
 * DrawCanvas, gives the canvas a data converter and two static commands, and seeds its command
 * history. start then sends the canvas a frame command sized to the canvas. main runs the same
 * sequence outside a browser: construct, play a clip if one is found, init, then start.
 */
package sketch.tool.draw;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;

public class DrawApplet2 extends Applet {

  DrawPanel pan;
  DrawCanvas can = null;
  DrawCmdRain rain = new DrawCmdRain();
  DrawCmdComposition mond = new DrawCmdComposition();
  boolean fJun = false;


  public DrawApplet2() {

    int i = 1;
    int ui_level = 10;
    DrawSelect ds = null;

    setLayout(new BorderLayout());

    DrawPanel pan = new DrawPanel((Frame)null, null);
    add("Center",pan);

    fJun = false;
    if(fJun){
      ds = new DrawSelect();
      ds.init(this);
      add("South",ds);
    }

    can = pan.getDrawCanvas();
    pan.init();
    pan.add(can);

    if(fJun)
      ds.setDrawCanvas(can);

    can.setDataConv(new DrawDataConv(can));
    can.addDrawCmdStatic(mond);
    can.addDrawCmdStatic(rain);
    enableEvents(AWTEvent.KEY_EVENT_MASK);

    can.getCmdHistory().addElement("! samples://demo");
  }

  public void init() {
    System.out.println("ThinkingSketch Applet Initiated");
  }

  public void start() {

    int dw = can.getSize().width;
    int dh = can.getSize().height;
    // The frame spans the whole canvas, so a 400x300 canvas yields "frame 0 0 400 300".
    String str = "frame 0 0 "+dw+" "+dh;
    // The default fill is set before the command runs, so the frame is drawn with it in effect.
    can.setDefaultFill(DrawFill.FILL);
    can.command(str,false);

  }

   public static void main(String[] args){

      DrawApplet2 appli = new DrawApplet2();

      if(appli ==null){
          System.out.println("Applet was not created.");
          return;
      }
      
      // The clip is played when DrawSound finds the file; run from main, the applet has no code
      // base to load it from.
      AudioClip ac = DrawSound.getSound("sound/drip.au");
      if (ac != null) {
        ac.play();
      }

      // Outside a browser nothing calls init and start, so main calls them itself in the order a
      // browser would.
      appli.init();

      appli.start();
    }
}
