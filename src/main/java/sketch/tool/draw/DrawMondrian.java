/*
 * generate turns the parent's random division lines into DrawRect objects: a white background, two
 * blocks in colours chosen by randomize, black bars, extra bars chosen by r, an outer border and
 * an optional full grid. All of them go through create, so the parent's clear removes the whole
 * picture.
 */
package sketch.tool.draw;

import java.awt.Color;

public class DrawMondrian extends DrawComposer {

  /**
   * HSW centres the 4 px bars (SW) on their lines, and HFW centres the 2 px outer border (FW).
   */
  int HFW = 1;
  int FW = HFW*2;
  int HSW = 2;
  int SW = HSW*2;

  int VW = 4;
  int HW = 3;

  Color[] col = new Color[5];

  int max = 0;
  double gap = 0.2;

  boolean fBack = false;
  boolean fFront = true;
  boolean fFrame = true;

  public void setBack( boolean f ){
    fBack = f;
  }

  public void setFront( boolean f ){
    fFront = f;
  }

  public void setFrame( boolean f ){
    fFrame = f;
  }

  public void debugColor(){
    System.out.println(col[0]);
    System.out.println(col[1]);
    System.out.println(col[2]);
  }
  public void randomize() {
    super.randomize();

    // c comes from the parent's randomize, so each re-randomize also picks one of five palettes.
    if ( c > 0.8 ) { // 0.8 -
      col[0] = Color.red;
      col[1] = Color.blue;
      col[2] = Color.yellow;
    }else if( c > 0.6 ){   // 0.8 - 0.6
      col[0] = Color.blue;
      col[1] = Color.yellow;
      col[2] = Color.red;
    }else if( c > 0.4 ){   // 0.6 - 0.4
      col[0] = Color.red;
      col[1] = Color.yellow;
      col[2] = Color.blue;
    }else if( c > 0.2 ){   // 0.4 - 0.2
      col[0] = Color.red;
      col[1] = Color.cyan;
      col[2] = Color.blue;
    }else{  // 0.2 -
      col[0] = Color.blue;
      col[1] = Color.green;
      col[2] = Color.red;
    }
  }

  public void gen( DrawCanvas can, boolean fLine ){
    // Mondrian without any frame

    boolean fOrgFrame = fFrame;
    // The frame setting is restored after generate, so gen leaves it unchanged.
    fFrame = false;
    generate( can,  fLine );
    fFrame = fOrgFrame;
  }

  public void generate( DrawCanvas can, boolean fLine ){
    // create a Mondrian pattern on the canvas

    // set default color
    can.setDefaultForeground(Color.white);

    if ( fBack )
      create( can, "DrawRect", x, y, x+w, y+h );  // create mask

    // Slot 0 picks line dx0 and line dy0, and slot 1 picks line dy1; the col[0] block runs from
    // the top-left to (dx0, dy0) and the col[1] block from (dx0, dy1) to the bottom-right.
    int dx0 = getDXRnd( 0 );  int dy0 = getDYRnd( 0 );
    int dy1 = getDYRnd( 1 );                          

    if ( fFront ){
      // Coloring
      can.setDefaultForeground(col[0]);  create( can, "DrawRect",   x, y, dx0, dy0 );
      can.setDefaultForeground(col[1]);  create( can, "DrawRect", dx0, dy1, x+w,  y+h );
    }

    if ( fFrame ){
      can.setDefaultForeground(Color.black);             // frame-ing
      create( can, "DrawRect", dx0-HSW, y, dx0-HSW+SW,  y+h );    //  |
      create( can, "DrawRect", x, dy0-HSW, dx0,  dy0+HSW );        //  -
      create( can, "DrawRect", dx0, dy1-HSW, x+w,  dy1+HSW );     //  -
    }

    // Line Generation
    if ( r >= 0.6 ){
      dx0 = getDXRnd( 0 );  dy1 = getDYRnd( 2 );  
      create( can, "DrawRect", dx0, dy1-HSW, x+w, dy1+HSW );     //  -
    }else  if ( r >= 0.3 ){
      // For 0.3 <= r < 0.6 three full-width bars are drawn: at the lines of slots 2 and 3, and at
      // the line just after slot 3's. Below 0.3 none are drawn; any bars use the default colour
      // last set.
      dx0 = x;  dy1 = getDYRnd( 2 );
      create( can, "DrawRect", dx0, dy1-HSW, x+w, dy1+HSW );     //  -
      dx0 = x;  dy1 = getDYRnd( 3 );
      create( can, "DrawRect", dx0, dy1-HSW, x+w, dy1+HSW );     //  -
      dy1 = v_line[v_list[3]+1];
      create( can, "DrawRect", dx0, dy1-HSW, x+w, dy1+HSW );     //  -
    }


    if ( fFrame ){
      can.setDefaultForeground(Color.black); // outer frame-ing
      create( can, "DrawRect", x-HFW, y-HFW, x+HFW, y+h+HFW );     //  |
      create( can, "DrawRect", x-HFW, y-HFW, x+w+HFW, y+HFW );     //  -
      create( can, "DrawRect", x-HFW, y+h-HFW, x+w+HFW, y+h+HFW );     //  -
      create( can, "DrawRect", x+w-HFW, y-HFW, x+w+HFW, y+h+HFW );     //  |
    }

    // Line generation
    if (fLine) {
      // Index 0, the left or top edge, is skipped, and each grid line is 1 px wide.
      for ( int i=1; i < h_max; i++){
        can.setDefaultForeground(Color.black);
        create( can, "DrawRect", h_line[i],  y, h_line[i]+1, h+y );
      }
      for ( int i=1; i < v_max; i++){
        can.setDefaultForeground(Color.black);
        create( can, "DrawRect", x,  v_line[i], x+w, v_line[i]+1 );
      }
    }
  }

}
