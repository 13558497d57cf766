/*
 * These renderer natives only count calls and keep sizes and IME text in Engine's fields.
 */
package stubs.engine;

import com.android.mxqne.uc.EngineRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/*
 * Part of the engine stand-in (see Engine): EngineRenderer's native methods.
 */
@Implements(EngineRenderer.class)
public class ShadowEngineRenderer {
	@Implementation
	protected static void nativeInit(int w, int h) {
		Engine.inits++;
		Engine.width = w;
		Engine.height = h;
	}

	@Implementation
	protected static void nativeResize(int w, int h) {
		Engine.resizes++;
		Engine.width = w;
		Engine.height = h;
	}

	@Implementation
	protected static void nativeRender() {
		Engine.renders++;
	}

	@Implementation
	protected static void nativeDone() {
		Engine.dones++;
	}

	@Implementation
	protected static void nativeIMEDispatchSetText(String text) {
		Engine.imeText = text;
		Runnable meanwhile = Engine.whileTakingImeText;
		Engine.whileTakingImeText = null;
		if (meanwhile != null)
			meanwhile.run();
	}
}
