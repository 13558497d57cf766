/*
 * Draws text into ARGB_8888 bitmaps and returns their pixels as row-major int arrays W wide. The
 * size of the last drawing stays in W and H for GetW and GetH, and one shared TextPaint carries
 * size and color from call to call.
 */
package com.android.mxqne.uc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class Str
{
	int W,H;
	String  s;
	int Len;
	TextPaint p = new TextPaint();
    public Str()
    {
    	p.setTypeface(Typeface.SANS_SERIF);
        p.setColor(Color.WHITE);
        p.setFakeBoldText(true);
        p.setAntiAlias(true);
        p.setTextSize(16);
    }
    
	public int[] DrawStr( int size, String s,int w,int h)
	{
		Canvas        canvas;
		int[] m_pImageData=null;
		StaticLayout sl;
	    p.setColor(Color.WHITE);
	    Bitmap  bitmap;
		try {
			Len = s.length();
			 p.setTextSize(size);
			 // A positive w with h of 0 wraps at w and takes the layout height; both positive fix
			 // the size; otherwise the width is size times length, e.g. 16 and 3 chars give 48.
			 if (w > 0 && h == 0) {
				 sl = new StaticLayout(s, p, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
				 W = sl.getWidth();
				 H = sl.getHeight();
			 }
			 else if (w > 0 && h > 0) {
				 W = w;
				 H = h;
				 sl = new StaticLayout(s, p, W, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			 }
			 else {
				 W = (int)(p.getTextSize() * Len);
				 sl = new StaticLayout(s, p, W, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
				 W = sl.getWidth();
				 H = sl.getHeight();
			 }
		     m_pImageData=new int[W*H];
		     bitmap = Bitmap.createBitmap(W,H,Bitmap.Config.ARGB_8888);
			 canvas = new Canvas(bitmap);
			 sl.draw(canvas);

			 bitmap.getPixels(m_pImageData, 0, W,0,0, W,H);
			 bitmap.recycle();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return m_pImageData;
	}
	
	public int[] DrawChar(int nWidth,int nHeight,int nSize,int color,String str)
	{
		Bitmap        bitmap;
		Canvas        canvas;
		int[] m_pImageData=null;
		W = nWidth;
		H = nHeight;
		int alpha =  ((color>>24)&0xff);
		int red =  ((color>>16)&0xff);
		int green =  ((color>>8)&0xff);
		int blue = (color&0xff);
		// swap red and blue channels
		int newColor = alpha << 24 | blue <<16 | green << 8 | red&0xff;
		
		try
	   	 {
	        p.setTextSize(nSize);
	        // An input of 0xFF112233 is drawn as 0xFF332211.
	        p.setColor(newColor);
	        
	       
	        		
	        bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	        		
		 	canvas  =  new Canvas(bitmap);
		 	// The baseline sits 3.5 px above the bottom, or 18 px when H is at least 65; an H of
		 	// 32 puts it at 28.5.
		 	float y = 3.5f;
		 	if(H >= 65)
		 	{
		 		y = 18;
		 	}
		 	canvas.drawText(str, 0, H - y, p);
		 	m_pImageData = new int[W * H];
	   		bitmap.getPixels(m_pImageData, 0, W, 0,0, W, H);
	   		
	        bitmap.recycle();
	 	}
		catch(Exception e)
	   	{
	   		 e.printStackTrace();
	   	}  
	    return m_pImageData;
	}
	public int   GetFontW(int FW,String str)
	{
		p.setTextSize(FW);
		float[] w = new float[str.length()];
		p.getTextWidths(str, w);
		// Only the width of the first character is returned, truncated; an empty string throws.
		return (int)w[0];
	
	}
	public int    GetW()
	{
		return W;
	}
	public int    GetH()
	{
		return H;
	}
}
