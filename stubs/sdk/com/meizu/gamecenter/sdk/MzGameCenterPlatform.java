package com.meizu.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

/*
 * Stand-in for the Meizu game center SDK (part of a sign-in and billing service, not rebuilt
 * here). A login answers the account set in account with a session, or 2 (cancel) when none is
 * set; every pay answers 2 (cancel, unpaid) unless a test set paid.
 */
public class MzGameCenterPlatform {
	public static String account;
	/** Set only by a test's own call. */
	public static boolean paid;
	public static String appId;
	public static String appKey;
	public static MzBuyInfo lastBuy;
	public static int logouts;

	public static void init(Context context, String id, String key) {
		appId = id;
		appKey = key;
	}

	public static void login(Activity activity, MzLoginListener listener) {
		if (account == null)
			listener.onLoginResult(2, null, "cancel");
		else
			listener.onLoginResult(0, new MzAccountInfo(account, "mz-" + account, "session-" + account), "ok");
	}

	public static void payOnline(Activity activity, MzBuyInfo buy, MzPayListener listener) {
		lastBuy = buy;
		listener.onPayResult(paid ? 0 : 2, buy, paid ? "ok" : "cancel");
	}

	public static void logout(Context context) {
		logouts++;
	}
}
