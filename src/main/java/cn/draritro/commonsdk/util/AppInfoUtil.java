package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Settings of the channels, read from the application's meta-data in the manifest.
 */
public class AppInfoUtil {
	/** Set once a login was asked for; the report tasks set it too. */
	public static boolean loginFlag = false;

	/** The meta-data value under key as text, or null when it is not set. */
	static String read(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static String readOrEmpty(Context context, String key) {
		String value = read(context, key);
		return value == null ? "" : value;
	}

	/** The class name of the channel adapter that CommonSdkManger uses. */
	public static String getChannelAdapter(Context context) {
		return read(context, "channel_adapter");
	}

	/** The platform API's base URL. */
	public static String getApiUrl(Context context) {
		return read(context, "platform_api");
	}

	public static String getAppId(Context context) {
		return read(context, "app_id");
	}

	public static String getAppKey(Context context) {
		return read(context, "app_key");
	}

	public static String getApiKey(Context context) {
		return read(context, "api_key");
	}

	public static String getLoginKey(Context context) {
		return read(context, "login_key");
	}

	public static String getGameId(Context context) {
		return read(context, "game_id");
	}

	public static String getFromId(Context context) {
		return read(context, "from_id");
	}

	public static String getCurrencyName(Context context) {
		return read(context, "currency_name");
	}

	/** "1" when MM billing may take a first pay. */
	public static String getMmPayFlag(Context context) {
		return readOrEmpty(context, "mm_pay_flag");
	}

	/** MM billing's app id and key, "" where unset. */
	public static String[] getMmPayInfo(Context context) {
		return new String[] { readOrEmpty(context, "mm_app_id"), readOrEmpty(context, "mm_app_key") };
	}

	/** App id, app key and game id. */
	public static String[] getAppInfo(Context context) {
		return new String[] { getAppId(context), getAppKey(context), getGameId(context) };
	}

	/** App id and key, or null when either is unset. */
	public static String[] getAppIdAndKey(Context context) {
		String appId = getAppId(context);
		String appKey = getAppKey(context);
		if (appId == null || appKey == null)
			return null;
		return new String[] { appId, appKey };
	}

	/** Width and height of the screen in pixels. */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
