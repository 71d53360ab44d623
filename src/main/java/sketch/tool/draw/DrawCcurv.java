/*
 * A DrawCurv variant named "clickcurv", with param_size -1 from either constructor.
 */
package sketch.tool.draw;

public class DrawCcurv extends DrawCurv {


    public DrawCcurv(){
      this.typeName = "clickcurv";
      this.param_size = -1;
    }

    public DrawCcurv(DrawAttr a){
      super(a);
      this.typeName = "clickcurv";
      this.param_size = -1;
    }

  }
