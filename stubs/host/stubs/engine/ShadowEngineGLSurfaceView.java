package stubs.engine;

import com.android.mxqne.uc.EngineGLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/*
 * Part of the engine stand-in (see Engine): EngineGLSurfaceView's native input method.
 */
@Implements(EngineGLSurfaceView.class)
public class ShadowEngineGLSurfaceView extends ShadowGLSurfaceView {
	@Implementation
	protected static void nativeOnCauseInputEvent(int action, int x, int y) {
		Engine.inputs.add(new int[] { action, x, y });
	}
}
