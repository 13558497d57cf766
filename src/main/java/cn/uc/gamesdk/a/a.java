/*
 * Static constants: a platform string, small integer codes, short strings, and SDK version strings
 * alongside device text read from android.os.Build.
 */
package cn.uc.gamesdk.a;

import android.os.Build;

/**
 * 变量常量集合
 */
public final class a {
	public static final String c = "android";// 平台信息

	public static final int f = 0;
	public static final int g = 1;
	public static final int h = 2;

	public static final String i = "L";
	public static final String j = "P";
	public static final String k = "orient";
	public static final String l = "about:blank";

	public static final String m = "notifyZone";
	public static final String n = "uc.bubble.update.action";

	public static final int o = 1;

	// SDK 版本
	public static String a = "sdk_3.4.6";
	public static String b = "3.4.6";
	/**
	 * Built once at class load from the API level, manufacturer and release, joined by dashes.
	 */
	public static final String d = "API Level-" + Build.VERSION.SDK + " - " + Build.MANUFACTURER + "-"
			+ Build.VERSION.RELEASE;
	public static final String e =  Build.MODEL;
}
