package com.yw.platform;

import android.app.Activity;
import android.content.Context;

import com.yw.platform.base.model.YWAppInfo;

/*
 * Stand-in for the YW platform SDK (part of a sign-in and billing service, not rebuilt here). Init
 * answers 0 once an app id and key are given (else -101); a login or switch answers the account
 * set in account, or -1 when none is set; every pay answers -1 (unpaid) unless a test set paid.
 */
public class YWPlatform {
	public static final int LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG = 1;
	public static String account;
	/** Set only by a test's own call. */
	public static boolean paid;
	public static int orientation = -1;
	public static YWAppInfo appInfo;
	/** The last pay: order id, amount (0 for an open amount) and the listener. */
	public static String lastOrderId;
	public static int lastAmount;
	public static YWCallBackListener.OnPayProcessListener lastPayListener;
	private static String uid;
	private static final YWPlatform instance = new YWPlatform();

	public static YWPlatform getInstance() {
		return instance;
	}

	public void ywSetScreenOrientation(int o) {
		orientation = o;
	}

	public void ywInital(YWAppInfo info, YWCallBackListener.OnInitCompleteListener listener) {
		appInfo = info;
		boolean ok = info.appId != null && info.appKey != null;
		listener.onComplete(ok ? 0 : -101, ok ? "init ok" : "init fail");
	}

	public void ywLogin(Activity activity, YWCallBackListener.OnLoginProcessListener listener) {
		uid = account;
		listener.finishLoginProcess(account == null ? -1 : 0);
	}

	public String ywGetUid() {
		return uid;
	}

	public boolean isLogined(Context context) {
		return uid != null;
	}

	public void ywLogout(int mode, Activity activity) {
		uid = null;
	}

	public void ywSwitchAccount(Activity activity, YWCallBackListener.OnSwitchAccountListener listener) {
		uid = account;
		listener.onSwitchAccount(account == null ? -1 : 0);
	}

	public void ywPayForCoin(Activity activity, int rate, String productName, String orderId, int amount,
			String callbackInfo, String serverId, String a, String b, String c,
			YWCallBackListener.OnPayProcessListener listener) {
		lastOrderId = orderId;
		lastAmount = amount;
		lastPayListener = listener;
		listener.finishPayProcess(paid ? 0 : -1);
	}
}
