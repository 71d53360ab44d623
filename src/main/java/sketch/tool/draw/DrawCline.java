/*
 * A DrawPline variant named "clickline", with param_size -1 from either constructor.
 */
package sketch.tool.draw;

public class DrawCline extends DrawPline {

    public DrawCline(){
      this.typeName = "clickline";
      this.param_size = -1;
    }

    public DrawCline(DrawAttr a){
      super(a);
      this.typeName = "clickline";
      this.param_size = -1;
    }

  }
