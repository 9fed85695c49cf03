/*
 * Static helpers for the game: random numbers, a blocking wait, loading images stored as
 * byte-reversed resources, wrapping text to a pixel width, outlined text, and point-in-rectangle
 * tests. The only shared state is rdCount, which varies the random seed between calls.
 */
package iec.pokercardpair;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Func
{
	static int 		rdCount 		=  0;
	
	public static int getRandom ( int lowerb, int upperb )
	{
		rdCount += 2;
		// A fresh Random is seeded on every call from the clock plus rdCount. rdCount grows by 3
		// per call, so calls made within the same millisecond still get different seeds.
		Random rd = new Random ( System.currentTimeMillis () + rdCount*2 );
		int n = 0;
		if ( lowerb <= upperb )
		{
			// The result is inclusive at both ends: for (1, 6), nextInt() % 6 lies in -5..5, abs
			// gives 0..5, and adding 1 gives 1..6. When lowerb > upperb the result is 0.
			n = Math.abs ( rd.nextInt () % ( upperb + 1 - lowerb ) ) + lowerb;
		}
		rdCount++;
		return n;
	}
	
	public static void slp ( long t )
	{
		try {
			long cur = System.currentTimeMillis ();
			// Sleeps in FrameRate-sized steps until at least t ms have passed, so the wait can
			// overshoot by up to one step; an interrupt ends it early without notice.
			while ( System.currentTimeMillis ()-cur < t )
			{
				Thread.sleep ( SetValues.FrameRate );
			}
		} catch ( InterruptedException e ) {
		} 
	}
	
	// 去掉扩展名读取资源，文件内容按字节倒序存放
	public static Image crtImg ( String path )
	{
		// The last four characters are dropped, so the path must be at least four characters long.
		char[] c = new char[ path.length()-4 ];
		path.getChars ( 0 , c.length , c , 0 );
		path  = new String(c);
		Image img = null;
		try
		{ 
			DataInputStream dis = new DataInputStream ( new Object().getClass().getResourceAsStream ( path ) ); 
			
			byte b[] = new byte[ dis.available () ];
			dis.readFully ( b );
			byte[] bTemp = new byte[b.length];
			// The stored bytes are reversed back into their decodable order before createImage
			// reads them.
			for (int i = 0 ; i < b.length ; i++) {
				bTemp[i] = b[b.length - 1 - i];
			}
			ByteArrayInputStream bais = new ByteArrayInputStream ( bTemp );
			img = Image.createImage ( bais );
			dis.close ();
		}
		catch ( IOException e ) 
		{
			// On an IOException the trace is printed and null is returned.
			e.printStackTrace ();
		}
		return img;
	}
		
	public static Vector getSubsection ( String strSource, Font font, int width, String strSplit )
	{
		Vector vector = new Vector ();
		String temp = strSource;
		// The previous line's length is the starting guess for the next line's break.
		int LastLength = 1;
		int step = 0;
		try{
			while ( !temp.equals ( "" ) )
			{
				int i = temp.indexOf ( "\n" );

				if ( i > 0 )
				{
					// A newline is only honoured if the text before it (up to i - 1) fits;
					// otherwise the line is broken by width.
					if ( font.stringWidth ( temp.substring ( 0, i - 1 ) ) > width )
					{
						// 超出宽度，按宽度换行
						i = -1;
					}
				}
				
				if ( i == -1 )
				{
					if ( LastLength > temp.length () )
					{
						i = temp.length ();
					}
					else
					{						
						i = LastLength;
						// The search runs downward from the guess if that prefix is too wide,
						// otherwise upward.
						step = font.stringWidth ( temp.substring ( 0, i ) ) > width ? -1 : 1;
						
						if ( i < temp.length () )
						{
							// Stops at the i where i characters fit and i + 1 do not, or at the
							// end of the text.
							while ( !( font.stringWidth ( temp.substring ( 0, i ) ) <= width && font
									.stringWidth ( temp.substring ( 0, i + 1 ) ) > width ) )
							{
								i += step;
								if ( i == temp.length () )
								{
									break;
								}
							}
						}					

					}
                    // Backs the break up to just after the last character that appears in
                    // strSplit. If no such character is found before the start, the width-based
                    // break is kept.
                    if ( !strSplit.equals("") ) 
                    {
                        int j = i;
                        if ( i < temp.length() )
                            while ( strSplit.indexOf ( temp.substring ( i - 1, i ) ) == -1 )
                                if ( --i == 0 ) 
                                {
                                    i = j;
                                    break;
                                }
                    }
				}

				LastLength = i;
				vector.addElement ( temp.substring ( 0, i ) );

				if ( i == temp.length () )
				{
					temp = "";
				}
				else
				{
					temp = temp.substring ( i );
					// A leading newline is dropped so it does not start the next line; a newline
					// at index 0 adds an empty line.
					if ( temp.substring ( 0, 1 ).equals ( "\n" ) )
					{
						temp = temp.substring ( 1 );

					}

				}

			}
		}
		catch(Exception e)
		{
			// On any exception, the lines gathered so far are returned.
			System.out.println("getSubsection:" + e);
		}
		return vector;
	}
	
	public static void drawOutLineString ( String s, int x, int y, int style, Graphics g )
	{
		// With l = 1 and integer division, the four shadow copies land at (x, y+1), (x, y-1),
		// (x+1, y) and (x-1, y) for non-negative x and y; the white copy is then drawn on top.
		g.setColor ( 0x664624 );
		int l = 1;

		for ( int i = l; i > 0; i-- )
		{

			g.drawString ( s, x + l / 2, y + l, style );
			g.drawString ( s, ( 2 * x - ( l - 2 * l ) ) / 2, y - l, style );
			g.drawString ( s, x + l, ( 2 * y - ( l - 2 * l ) ) / 2, style );
			g.drawString ( s, x - l, ( 2 * y - ( l - 2 * l ) ) / 2, style );

		}

		g.setColor ( 0xffffff );
		g.drawString ( s, x, y, style );
	}
	
	/** 
     * 判断在不在一个矩形上 
     *  
     * @param x 
     *            点X坐标 
     * @param y 
     *            点Y坐标 
     * @param x1 
     *            矩形X1 
     * @param y1 
     *            矩形Y1 
     * @param w 
     *            矩形W 
     * @param h 
     *            矩形H 
     * @return 是否在矩形内 
     */  
    public static boolean isRect(int x, int y, int x1, int y1, int w, int h) {  
        // The left and top edges are excluded and the right and bottom edges included: with x1 = 0
        // and w = 10, x passes for 1..10.
        if (x > x1 && y > y1 && x <= x1 + w && y <= y1 + h) {  
        	return true ;  
        }  
        return false;  
    }  
  
    /** 
     * 判断在不在一个矩形上 
     *  
     * @param x 
     *            点X坐标 
     * @param y 
     *            点Y坐标 
     * @param x1 
     *            矩形X1 
     * @param y1 
     *            矩形Y1 
     * @param x2 
     *            矩形X2 
     * @param y2 
     *            矩形Y2 
     * @return 是否在矩形内 
     */  
    public static boolean isRect1(int x, int y, int x1, int y1, int x2, int y2) {  
        // Same edge rule as isRect, with the far corner given directly as (x2, y2).
        if (x > x1 && y > y1 && x <= x2 && y <= y2) {  
        	return true ;  
        }  
        return false;  
    }  
	
}
