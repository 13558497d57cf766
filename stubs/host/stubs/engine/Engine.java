package stubs.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for the native engine (libSEngine), which is not rebuilt here. The shadows beside this
 * class answer the native methods of EngineActivity, EngineRenderer and EngineGLSurfaceView; they
 * keep what they are handed here, and nativeUserInfo answers the role that a run set.
 */
public class Engine {
	public static volatile String storagePath;
	public static volatile Boolean musicPlaying;
	public static volatile String login;
	public static volatile int logouts;
	public static volatile int width;
	public static volatile int height;
	public static volatile int inits;
	public static volatile int resizes;
	public static volatile int dones;
	public static volatile int renders;
	public static volatile String imeText;
	/** What happens elsewhere while the engine takes an IME text (set by a test), or null. */
	public static volatile Runnable whileTakingImeText;
	/** Input events as {action, x, y}. */
	public static final List<int[]> inputs = Collections.synchronizedList(new ArrayList<int[]>());
	/** What nativeUserInfo answers: the role fields joined by "<br>". */
	public static volatile String userInfo = role("1", "server", "role", "1", "role-id");

	/** The role fields in the order the game reads them; the fifth field is unused. */
	public static String role(String serverId, String serverName, String roleName, String roleLevel,
			String roleId) {
		return serverId + "<br>" + serverName + "<br>" + roleName + "<br>" + roleLevel + "<br><br>" + roleId;
	}
}
