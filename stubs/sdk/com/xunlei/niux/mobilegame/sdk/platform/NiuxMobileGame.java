package com.xunlei.niux.mobilegame.sdk.platform;

import android.app.Activity;

import com.xunlei.niux.mobilegame.sdk.listener.NiuxMobileGameListener;
import com.xunlei.niux.mobilegame.sdk.vo.User;

/*
 * Stand-in for the Xunlei mobile game SDK (part of a sign-in and billing service, not rebuilt
 * here). Init answers 200 when a game id is given (else 400); a login answers the account set in
 * account, or -1 when none is set; a charge is kept and answers -1 (unpaid) unless a test set
 * paid.
 */
public class NiuxMobileGame {
	public static String account;
	/** Set only by a test's own call. */
	public static boolean paid;
	public static String gameId;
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

	public void initMobileGame(String gameId, String serverId, int rate, String productName, String channel,
			String key, NiuxMobileGameListener gameListener, Activity activity) {
		NiuxMobileGame.gameId = gameId;
		listener = gameListener;
		listener.onSDKInitialized(gameId == null ? 400 : 200);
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
		listener.onChargeFinish(paid ? 0 : -1, null, null);
	}

	public void createFloatView(Activity activity) {
		floatViewShown = true;
	}

	public void destoryFloatView(Activity activity) {
		floatViewShown = false;
	}
}
