package com.xunlei.niux.mobilegame.sdk.platform;

import android.app.Activity;

import com.xunlei.niux.mobilegame.sdk.listener.NiuxMobileGameListener;
import com.xunlei.niux.mobilegame.sdk.vo.User;

/*
 * Stand-in for the Xunlei mobile game SDK (part of a sign-in and billing service, not rebuilt
 * here). Init answers 200 when an app id is given (else 400); a login answers the account set in
 * account, or -1 when none is set; a charge is kept and always answers -1 (unpaid), which the
 * program's listener does nothing with.
 */
public class NiuxMobileGame {
	public static String account;
	public static String appId;
	public static int logouts;
	public static Boolean floatViewShown;
	/** The last charge: role, server, amount in yuan and callback info. */
	public static String lastRoleId;
	public static String lastServerId;
	public static Integer lastAmount;
	public static String lastCallbackInfo;
	private static NiuxMobileGameListener listener;
	private static final NiuxMobileGame instance = new NiuxMobileGame();

	public static NiuxMobileGame getInstance() {
		return instance;
	}

	public void initMobileGame(String appId, String serverId, int rate, String productName, String channel,
			String key, NiuxMobileGameListener gameListener, Activity activity) {
		NiuxMobileGame.appId = appId;
		listener = gameListener;
		listener.onSDKInitialized(appId == null ? 400 : 200);
	}

	public void login(Activity activity) {
		listener.onLoginFinish(account == null ? -1 : 0, account == null ? null : new User(account, "xl-" + account));
	}

	public void logout(Activity activity) {
		logouts++;
		listener.onLogout();
	}

	public void chargeCenter(Activity activity, String roleId, String serverId, int amount, String callbackInfo) {
		lastRoleId = roleId;
		lastServerId = serverId;
		lastAmount = amount;
		lastCallbackInfo = callbackInfo;
		listener.onChargeFinish(-1, null, null);
	}

	public void createFloatView(Activity activity) {
		floatViewShown = true;
	}

	public void destoryFloatView(Activity activity) {
		floatViewShown = false;
	}
}
