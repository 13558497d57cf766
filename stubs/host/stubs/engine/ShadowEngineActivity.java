/*
 * Each native method of EngineActivity here only records or returns a static field of Engine.
 */
package stubs.engine;

import com.android.mxqne.uc.EngineActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/*
 * Part of the engine stand-in (see Engine): EngineActivity's native methods.
 */
@Implements(EngineActivity.class)
public class ShadowEngineActivity extends ShadowActivity {
	@Implementation
	protected static void nativeSetpath(String str) {
		Engine.storagePath = str;
	}

	@Implementation
	protected static void nativePauseMusic() {
		Engine.musicPlaying = false;
	}

	@Implementation
	protected static void nativeRePlayMusic() {
		Engine.musicPlaying = true;
	}

	@Implementation
	protected static String nativeUserInfo() {
		return Engine.userInfo;
	}

	@Implementation
	protected static void nativeGameNetowrkLogin(String str) {
		Engine.login = str;
	}

	@Implementation
	protected static void nativeLogOut() {
		Engine.logouts++;
	}
}
