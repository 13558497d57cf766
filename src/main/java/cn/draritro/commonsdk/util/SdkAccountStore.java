package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

/**
 * Keeps the account a channel logged in and tells the game: the callback gets a success
 * CommonBackLoginInfo, code 0, with the user id and name.
 */
public class SdkAccountStore {
	private static final String PREFS = "sdk_account";

	public static void save(Activity activity, String uid, String name, CommonSdkCallBack callback) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString("uid", uid).putString("name", name).commit();
		CommonBackLoginInfo info = new CommonBackLoginInfo();
		info.statusCode = 0;
		info.timestamp = System.currentTimeMillis() + "";
		info.userId = uid;
		info.userName = name;
		callback.onFinish(info.toString(), info.statusCode);
	}
}
