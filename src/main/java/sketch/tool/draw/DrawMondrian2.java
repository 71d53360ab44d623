/*
 * Builds a Mondrian-style composition on a DrawCanvas from the split positions that DrawComposer
 * supplies. It places two coloured blocks, black bands along the split lines, up to three
 * horizontal bands and a black border. Optionally it adds thin guide lines at every grid position.
 * randomize picks the colour scheme first, and the generate methods then read it from col.
 * generate emits the shapes as canvas objects, and generateCmd writes the same sequence as text
 * commands of the form "color ..." and "rect x1 y1 x2 y2", one per line.
 */
package sketch.tool.draw;

import java.awt.Color;

public class DrawMondrian2 extends DrawComposer{

   /**
    * Half widths are used so each band straddles its line: a band spans line-HFW to line+HFW, or
    * line-HSW to line+HSW for shadows.
    */
   int HFW = 1; //Half Frame Width
   int FW = HFW*2; //Frame Width
   int HSW = 2; //Half Shadow Width
   int SW = HSW*2; //Shadow Width
   int VW = 4;
   int HW = 3;

   /**
    * Only entries 0 to 2 are ever assigned, by randomize; generate and generateCmd read entries 0
    * and 1.
    */
   Color[] col = new Color[5];
   int max =0;
   double gap = 0.2;

   /**
    * These three switches decide which layers the generate methods emit: the white background, the
    * two coloured blocks, and the black bands with the border.
    */
   boolean fBack = false; 
   boolean fFront = true;
   boolean fFrame = true;
   public void setBack(boolean f) {
      fBack = f;
   }

   public void setFront(boolean f) {
      fFront = f;
   }

   public void setFrame(boolean f) {
      fFrame = f;
   }

   public void debugColor() {
      System.out.println(col[0]);
      System.out.println(col[1]);
      System.out.println(col[2]);
   }

   /**
    * Picks one of five fixed palettes from the inherited value c after super.randomize has run;
    * for example c = 0.5 fails the 0.8 and 0.6 tests and gives red, yellow, blue.
    */
   public void randomize() {
      super.randomize();
      if (c>0.8) {
         col[0] = Color.red;
         col[1] = Color.blue;
         col[2] = Color.yellow;
      } else if (c>0.6){
         col[0] = Color.blue;
         col[1] = Color.yellow;
         col[2] = Color.red;
      } else if (c>0.4){
         col[0] = Color.red;
         col[1] = Color.yellow;
         col[2] = Color.blue;
      } else if (c>0.2){
         col[0] = Color.red;
         col[1] = Color.cyan;
         col[2] = Color.blue;
      } else {
         col[0] = Color.blue;
         col[1] = Color.green;
         col[2] = Color.red;
      }

   } 

   /**
    * Emits the composition without the black bands and border, then restores fFrame; the old value
    * is put back only if generate returns normally.
    */
   public void gen(DrawCanvas can, boolean fPopup) {
      boolean oldf = fFrame;
      fFrame = false;
      generate(can, fPopup);
      fFrame = oldf;
   }

   public void generate(DrawCanvas can, boolean fPopup) {
      int xl,dx=0;
      int yl,dyl,dyr=0;

      can.setDefaultForeground(Color.white);
      if (fBack) {
         create(can,"DrawRect",x,y,x+w,y+h); // draw Canvas
      }

      int i;
      xl = getDXRnd(0);
      dx = xl;
      yl = getDYRnd(0);

      dyl = yl;
      dyr = getDYRnd(1);

      // The left block runs from the top-left corner to (dx, dyl) and the right block from (dx,
      // dyr) to the bottom-right corner, so the two blocks sit on either side of the vertical
      // split.
      if (fFront) {
         // left side 
         can.setDefaultForeground(col[0]);
         create(can,"DrawRect",x,y,dx,dyl);
   
         // right side 
         can.setDefaultForeground(col[1]);
         create(can,"DrawRect",dx,dyr,x+w,y+h);
     }

     if (fFrame) { // shadow of vertical line 
        can.setDefaultForeground(Color.black);
        // With HSW = 2 and SW = 4, a split at dx = 100 gives a band from 98 to 102 across the full
        // height.
        create(can,"DrawRect",dx-HSW,y,dx-HSW+SW,y+h);
        create(can,"DrawRect",x,dyl-HSW,dx,dyl+HSW);
        create(can,"DrawRect",dx,dyr-HSW,x+w,dyr+HSW);
     }

     int hl,hd;
     // print horizontal line 
     if (r>=0.6) { 
        hl = getDXRnd(0);
        hd = getDYRnd(2);
        create(can,"DrawRect",hl,hd-HSW,x+w,hd+HSW);
     } else if (r >=0.3) {
        hl=x;
        hd = getDYRnd(2);
        create(can,"DrawRect",hl,hd-HSW,x+w,hd+HSW);
        hd = getDYRnd(3);
        create(can,"DrawRect",hl,hd-HSW,x+w,hd+HSW);
        // The third band does not use getDYRnd; it takes the v_line entry just after the index
        // stored in v_list[3].
        int ii = v_list[3]+1;
        hd = v_line[ii];
        create(can,"DrawRect",hl,hd-HSW,x+w,hd+HSW);
     }

     if (fFrame) { 
   	// draw frame
        can.setDefaultForeground(Color.black);
        // The four border bars are FW wide and centred on the edges; with x = 0 the left bar spans
        // -1 to 1.
        create(can,"DrawRect",-HFW+x,-HFW+y,HFW+x,h+HFW+y);
        create(can,"DrawRect",-HFW+x,-HFW+y,w+HFW+x,HFW+y);
        create(can,"DrawRect",-HFW+x,h-HFW+y,w+HFW+x,h+HFW+y);
        create(can,"DrawRect",w-HFW+x,-HFW+y,w+HFW+x,h+HFW+y);
     }

     // Each guide line is one pixel wide, and entry 0 of both h_line and v_line is skipped.
     if (fPopup) {
	for (i=1;i<h_max;i++) {
	can.setDefaultForeground(Color.black);
	create(can,"DrawRect",h_line[i],y,h_line[i]+1,h+y);
	}

	for (i=1;i<v_max;i++) {
	can.setDefaultForeground(Color.black);
	create(can,"DrawRect",x,v_line[i],w+x,v_line[i]+1);
	}
     }
   }

   /**
    * Appends one command and its newline terminator to the script built so far.
    */
   private String catCmd(String head, String tail) {
	   return (head + tail + "\n");
   }

   private String createRect(int xl,int yl,int xr, int yr) {
	   return ("rect "+xl+" "+yl+" "+xr+" "+yr);
   }

   /**
    * Follows the same steps and tests as generate, so both outputs stay in the same order, but it
    * calls getDXRnd and getDYRnd again rather than reusing earlier results.
    */
   public String generateCmd(boolean fPopup) {
      int xl,dx=0;
      int yl,dyl,dyr=0;
      String s = "";

      s = catCmd(s,"color white");
      if (fBack) {
	   s = catCmd(s,createRect(x,y,x+w,y+h));
      }

      int i;
      xl = getDXRnd(0);
      dx = xl;
      yl = getDYRnd(0);

      dyl = yl;
      dyr = getDYRnd(1);

      if (fFront) {
         // left side 
	 s = catCmd(s,"color "+col[0].getRed()+" "+col[0].getGreen()+" "+col[0].getBlue());
	 s = catCmd(s,createRect(x,y,dx,dyl));
   
         // right side 
	 s = catCmd(s,"color "+col[1].getRed()+" "+col[1].getGreen()+" "+col[1].getBlue());
	 s = catCmd(s,createRect(dx,dyr,x+w,y+h));
     }

     if (fFrame) { // shadow of vertical line 
	s = catCmd(s,"color black");
	s = catCmd(s,createRect(dx-HSW,y,dx-HSW+SW,y+h));
	s = catCmd(s,createRect(x,dyl-HSW,dx,dyl+HSW));
	s = catCmd(s,createRect(dx,dyr-HSW,x+w,dyr+HSW));
     }

     int hl,hd;
     // print horizontal line 
     if (r>=0.6) { 
        hl = getDXRnd(0);
        hd = getDYRnd(2);
	s = catCmd(s,createRect(hl,hd-HSW,x+w,hd+HSW));
     } else if (r >=0.3) {
        hl=x;
        hd = getDYRnd(2);
	s = catCmd(s,createRect(hl,hd-HSW,x+w,hd+HSW));
        hd = getDYRnd(3);
	s = catCmd(s,createRect(hl,hd-HSW,x+w,hd+HSW));
        int ii = v_list[3]+1;
        hd = v_line[ii];
	s = catCmd(s,createRect(hl,hd-HSW,x+w,hd+HSW));
     }

     if (fFrame) { 
   	// draw frame
	s = catCmd(s,"color black");
	s = catCmd(s,createRect(-HFW+x,-HFW+y,HFW+x,h+HFW+y));
	s = catCmd(s,createRect(-HFW+x,-HFW+y,w+HFW+x,HFW+y));
	s = catCmd(s,createRect(-HFW+x,h-HFW+y,w+HFW+x,h+HFW+y));
	s = catCmd(s,createRect(w-HFW+x,-HFW+y,w+HFW+x,h+HFW+y));
     }

     if (fPopup) {
	for (i=1;i<h_max;i++) {
			s = catCmd(s,"color black");
			s = catCmd(s,createRect(h_line[i],y,h_line[i]+1,h+y));
		}

	for (i=1;i<v_max;i++) {
			s = catCmd(s,"color black");
			s = catCmd(s,createRect(x,v_line[i],w+x,v_line[i]+1));
		}
     }
     return s;
   }


}
