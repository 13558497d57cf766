package com.android.mxqne.uc;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Forwards GL callbacks to native code. Nothing native runs until the static m_bRunning flag is
 * true.
 */
public class EngineRenderer implements GLSurfaceView.Renderer
{    
    public static volatile boolean m_bRunning = false;
	protected boolean m_bInit = false;
	public    volatile boolean m_bIMEDispatch = false;
	
	public    int  m_nSurfaceWidth = 0;
	public    int  m_nSurfaceHeight = 0;
	
	public    volatile String  m_IMEDispatchText;
	
    /**
     * The size starts at the display size, so a first nativeInit from onDrawFrame has a size even
     * if onSurfaceChanged ran before m_bRunning was set.
     */
    public EngineRenderer(EngineActivity context)
    {
    	DisplayMetrics dm = new DisplayMetrics();
    	context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	m_nSurfaceWidth = dm.widthPixels;
    	m_nSurfaceHeight = dm.heightPixels;    	
    }

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{		
		this.m_nSurfaceWidth = width;
		this.m_nSurfaceHeight = height;
		
		if(m_bRunning)
		{
			// nativeInit runs at most once per renderer; later surface changes only resize.
			if(!m_bInit)
			{
			   nativeInit(m_nSurfaceWidth, m_nSurfaceHeight);
			   
			   m_bInit = true;
			}
				
			nativeResize(m_nSurfaceWidth, m_nSurfaceHeight);
		}
	}

	public void onDrawFrame(GL10 gl)
	{	
		if(m_bRunning)
		{		    
		 	if(!m_bInit)
		     {
		           nativeInit(m_nSurfaceWidth, m_nSurfaceHeight);
		      	   
		      	   m_bInit = true;
		      		
		      	   nativeResize(m_nSurfaceWidth, m_nSurfaceHeight);  
		     }
	      	 
	       	 // Text stored from another thread is handed to native code on the GL thread before
	       	 // the frame. If it is set twice between frames, only the latest text is delivered. The
	       	 // flag is cleared before the text is read, so text stored meanwhile comes next frame.
	       	 if(m_bIMEDispatch)
	       	 {	       		 
	   	   		 m_bIMEDispatch = false;
	       		 nativeIMEDispatchSetText(m_IMEDispatchText);
	       	 }
	       	 
	       	 // nativeDone runs before nativeRender on every frame.
	       	 nativeDone();
		     nativeRender();
		}
	}
	
	public void OnIMEDispatchSetText(String textString)
	{
		m_IMEDispatchText = textString;
		m_bIMEDispatch = true;
	}
		
	private static native void nativeInit(int w, int h);	
	private static native void nativeResize(int w, int h);
	private static native void nativeRender();
	private static native void nativeDone();	
	private static native void nativeIMEDispatchSetText(String textString);
}
