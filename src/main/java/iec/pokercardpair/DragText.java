/*
 * Wraps a string into centered lines that fit a rectangle and draws them with vertical scrolling.
 * The constructor and onAreaChange split the text with getSubsection and work out the largest
 * scroll offset. drag and resetDrag move the offset, and paint clamps it again before drawing only
 * the lines inside the clipped area.
 */
package iec.pokercardpair;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DragText {
	private String text;
	private Vector textV=new Vector();
	private Font font;
	private int lineH; //行高
	
	private int areaX;
	private int areaY;
	private int areaW;
	private int areaH;
	
	/**
	 * Scroll offset in pixels, kept between 0 and maxOff.
	 */
	private int startOff=0;
	private int maxOff=0;
	
	public DragText(String text,int x,int y,int w,int h,Font f) {
		this.text=text;
		this.font=f;
		lineH=f.getHeight()+2;
		onAreaChange(x, y, w, h);
	}
	
	public void paint(Graphics g)
	{
		g.setClip(areaX, areaY, areaW, areaH);
		
		if (startOff>maxOff)
		{
			startOff=maxOff;
		}
		if (startOff<0)
		{
			startOff=0;
		}
		
		Font f=g.getFont();
		g.setFont(font);
		int y=areaY-startOff;
		// When all lines fit, the scroll offset is ignored and the block is centered vertically.
		if (areaH>lineH*textV.size())
		{
			y=areaY+(areaH-lineH*textV.size())/2;
		}
		for (int i = 0; i < textV.size(); i++) {
			// Lines scrolled fully above the area are skipped, and the loop stops once y passes
			// the bottom edge.
			if (y+font.getHeight()>areaY)
			{
				String str=(String) textV.elementAt(i);
				g.drawString(str, areaX+(areaW-font.stringWidth(str))/2,y,0);
			}
			y=y+lineH;
			if (y>areaY+areaH)
			{
				break;
			}
		}
		g.setFont(f);
	}
	
	public void drag(int dragH)
	{
		startOff+=dragH;
		if (startOff>maxOff)
		{
			startOff=maxOff;
		}
		if (startOff<0)
		{
			startOff=0;
		}
	}
	
	public void onAreaChange(int X,int Y,int W,int H)
	{
		areaX=X;
		areaY=Y;
		areaW=W;
		areaH=H;
		
		textV=getSubsection(this.text, this.font, areaW," ");		
		// Example: 10 lines with lineH 14 in an area 100 high give 140-100=40 pixels of scroll.
		maxOff=textV.size()*lineH-areaH;
		if (maxOff<0)
		{
			maxOff=0;
		}
	}
	
	   public static Vector getSubsection(String strSource,Font font,int width,String strSplit){
		   Vector vector=new Vector();
		   String temp=strSource;
		try
		{
		   int LastLength=1;
		   int step=0;
		   while(!temp.equals(""))
		   {
		    int i = temp.indexOf("\n");
		    // A newline ends the line only if the text before it fits the width; otherwise the
		    // line is wrapped by width.
		    if(i>0&&font.stringWidth(temp.substring(0,i-1))>width)
		     i=-1;
		    if(i==-1)
		    {
		     if(LastLength>temp.length())
		      i=temp.length();
		     else
		     {
		      // The search starts at the previous line's length. It steps down if that prefix is
		      // too wide and up if not, until i is the longest prefix that fits or reaches the
		      // end.
		      i=LastLength;
		      if(font.stringWidth(temp.substring(0,i))>width)
		       step=-1;
		      else
		       step=1;
		      if(i<temp.length())
		      {
		       while(!((font.stringWidth(temp.substring(0,i))<=width)&&(font.stringWidth(temp.substring(0,i+1))>width)))
		       {
		        i+=step;
		        if(i==temp.length())
		         break;
		       }
		      }
		     }
		     if(!strSplit.equals(""))
		     {
		      int j=i;
		      if(i<temp.length())
		      {
		       // Moves i back to just after the last split character; if there is none, the
		       // width-based break is kept.
		       do
		       {
		        if(strSplit.indexOf(temp.substring(i-1,i))!=-1)
		         break;
		        i--;
		       }
		       while(i!=0);
		       if(i==0)
		        i=j;
		      }
		     }
		    }
		    LastLength=i;
		    vector.addElement(temp.substring(0,i));
		    if(i==temp.length())
		    {
		     temp="";
		     break;
		    }
		    else
		    {
		    temp=temp.substring(i);
		    // A newline that ended this line is dropped, so the next line does not start with it.
		    if(temp.substring(0,1).equals( "\n"))
		     temp=temp.substring(1);
		    }
		   }
		  }
		  catch(Exception e){System.out.println("getSubsection:"+e);}
		  return vector;
		 }
	
	public void resetDrag()
	{
		startOff=0;
	}
}
