/*
 * Renders a string as a white anti-aliased bitmap and exposes its size, ARGB pixels and release. A
 * caller creates the bitmap, reads its dimensions to size a pixel array, copies the pixels, then
 * recycles it.
 */
package com.android.mxqne.uc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TextManager
{
	/**
	 * Width is the sum of glyph advances truncated to int, and height is ceil(descent - top) + 2.
	 * Any exception, such as a zero width from empty text, returns null.
	 */
	public Bitmap Create(String text, float size)
	{
		Bitmap bitmap;
		
		try
		{
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setTextSize(size);
			paint.setAlpha(255);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setAntiAlias(true);
			float[] widths=new float[text.length()];
			
			
			paint.getTextWidths(text,widths);
			float width = 0;
			for(int i=0;i<widths.length;i++)
			{
				width=width+widths[i];
			}

			Paint.FontMetrics fm = paint.getFontMetrics();
			int mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
			
			bitmap = Bitmap.createBitmap((int)width, mFontHeight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);

			// Both branches put the baseline at -ascent.
			if (fm.ascent < 0)
			{
				c.drawText(text, 0, Math.abs(fm.ascent), paint);
			}
			else
			{
				c.drawText(text, 0, -1 * fm.ascent, paint);
			}
			return bitmap;
		}
		catch(Exception ex)
		{
			return null;
		}
	}
	
	
	public int GetWidth(Bitmap bmp)
	{
		return bmp.getWidth();
	}
	
	public int GetHeight(Bitmap bmp)
	{
		return bmp.getHeight();
	}
	
	public void GetPixels(Bitmap bmp, int[] pixels)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// pixels must hold at least width*height ints, packed in rows of width w.
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
	}
	
	public void Close(Bitmap bmp)
	{
		bmp.recycle();
	}
}
