package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

/*
 * Stand-in for the Xiaomi game center SDK (part of a sign-in and billing service, not rebuilt
 * here). A login answers the account set in account, or -1 when none is set; a logout answers
 * LOGOUT_OK; every pay answers -18004 (not finished) unless a test set paid.
 */
public class MiCommplatform {
	public static final int LOGOUT_OK = 100;
	public static String account;
	/** Set only by a test's own call. */
	public static boolean paid;
	public static boolean entrancePage;
	public static MiAppInfo appInfo;
	public static int logouts;
	/** The last pay and the role bundle it carried. */
	public static MiBuyInfoOnline lastBuy;
	public static Bundle lastBundle;
	private static final MiCommplatform instance = new MiCommplatform();

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (account == null)
			listener.finishLoginProcess(-1, null);
		else
			listener.finishLoginProcess(0, new MiAccountInfo(account, "mi-" + account));
	}

	public void miLogout(OnLoginProcessListener listener) {
		logouts++;
		listener.finishLoginProcess(LOGOUT_OK, null);
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline buy, Bundle bundle, OnPayProcessListener listener) {
		lastBuy = buy;
		lastBundle = bundle;
		listener.finishPayProcess(paid ? 0 : -18004);
	}

	public boolean canOpenEntrancePage() {
		return entrancePage;
	}
}
