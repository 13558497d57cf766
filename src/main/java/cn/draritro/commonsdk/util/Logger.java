package cn.draritro.commonsdk.util;

import android.util.Log;

/**
 * Debug log of the SDK layer; silent unless debug is set.
 */
public class Logger {
	public static boolean debug = false;

	public static void log(String msg) {
		if (debug)
			Log.d("CommonSdk", msg);
	}

	public static void log(int code) {
		log(String.valueOf(code));
	}
}
