package com.android.mxqne.start;

import android.view.ViewGroup;

import com.android.mxqne.uc.EngineActivity;
import com.android.mxqne.uc.EngineGLSurfaceView;
import com.android.mxqne.uc.RequestGameSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.engine.Engine;
import stubs.server.PlatformApiServer;
import stubs.server.UpdateServer;
import testkit.Host;

/**
 * The start: runs the server stand-ins on loopback, launches EngineActivity with Robolectric as
 * its host, waits for the game view, plays one frame and a login as the engine would, and prints
 * what the screen and the engine stand-in show.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		UpdateServer update = new UpdateServer().start();
		PlatformApiServer api = new PlatformApiServer().start();
		try {
			EngineActivity activity = Robolectric.buildActivity(EngineActivity.class).create().start().resume().get();
			ViewGroup content = activity.findViewById(android.R.id.content);
			Host.until(() -> content.getChildAt(0) instanceof ViewGroup
					&& ((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof EngineGLSurfaceView);
			EngineGLSurfaceView game = (EngineGLSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
			System.out.println("Screen: toast \"" + ShadowToast.getTextOfLatestToast() + "\", game view "
					+ game.getClass().getSimpleName() + " with its input box");
			game.m_EngineRenderer.onSurfaceChanged(null, 1280, 720);
			game.m_EngineRenderer.onDrawFrame(null);
			MiCommplatform.account = "10001";
			RequestGameSDK sdk = new RequestGameSDK();
			Host.idle();
			sdk.Login();
			Host.idle();
			System.out.println("Engine: resources at " + Engine.storagePath + ", surface " + Engine.width + "x"
					+ Engine.height + ", " + Engine.renders + " frame(s), music playing " + Engine.musicPlaying
					+ ", login \"" + Engine.login + "\"");
		} finally {
			update.stop();
			api.stop();
		}
	}
}
