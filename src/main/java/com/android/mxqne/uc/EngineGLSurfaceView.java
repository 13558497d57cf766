/*
 * Forwards touches on the GL view to native code, renumbering down, move and up as 5, 4 and 6 and
 * passing other actions unchanged.
 */
package com.android.mxqne.uc;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class EngineGLSurfaceView extends GLSurfaceView
{
	public EngineRenderer  m_EngineRenderer;
	EngineActivity mid;
	public EngineGLSurfaceView(Context context)
	{
		super(context);
		// The context must be an EngineActivity, or this cast throws.
		mid = (EngineActivity)context;
		m_EngineRenderer = new EngineRenderer(mid);
		setRenderer(m_EngineRenderer);
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		int Action = event.getAction();
		int    x = (int)event.getX();
		int    y = (int)event.getY();

		
		switch(Action)
		{
		case MotionEvent.ACTION_DOWN:
			 Action = 5;
			 // A down while input is open also posts message 5 to the activity handler.
			 if(EngineActivity.isOpenInput) {
				 EngineActivity.handler.sendEmptyMessage(5);
			 }
			 break;
		case MotionEvent.ACTION_MOVE:
			 Action = 4;
			 break;
		case MotionEvent.ACTION_UP:
			 Action = 6;
			 break;
		}
		
		 nativeOnCauseInputEvent(Action, x, y);
		return true;
	}
	
	private static native void nativeOnCauseInputEvent(int Action,  int x, int y);
}
