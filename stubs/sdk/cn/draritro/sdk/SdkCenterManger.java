package cn.draritro.sdk;

import android.app.Activity;

import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;

/*
 * Stand-in for the 3K SDK center (part of a sign-in and billing service, not rebuilt here). A
 * login answers the account set in account (code 0), or cancel (code 2) when none is set; a charge
 * view is only kept, it pays nothing.
 */
public class SdkCenterManger {
	public static final int CANCEL = 2;
	/** The account the next login answers with; null answers cancel. */
	public static String account;
	public static KkkinitInfo initInfo;
	/** The last charge and its route, "center" or "union". */
	public static KkkPayInfo lastPay;
	public static String lastRoute;
	public static Boolean flowViewShown;
	public static boolean released;
	public static boolean debuggable;
	private static String uid;
	private static final SdkCenterManger instance = new SdkCenterManger();

	public static SdkCenterManger getInstance() {
		return instance;
	}

	public void init(Activity activity, KkkinitInfo info) {
		initInfo = info;
	}

	public void showloginView(Activity activity, LoginCallBack callBack) {
		answer(callBack);
	}

	public void showReloginView(Activity activity, LoginCallBack callBack) {
		uid = null;
		answer(callBack);
	}

	private void answer(LoginCallBack callBack) {
		if (account == null) {
			callBack.callback(CANCEL, null, null, null, null);
		} else {
			uid = account;
			callBack.callback(0, account, "token-" + account, account, "");
		}
	}

	public String getUid() {
		return uid;
	}

	public void showChargeView(Activity activity, KkkPayInfo info) {
		lastPay = info;
		lastRoute = "center";
	}

	public void showChargeUNION(Activity activity, KkkPayInfo info) {
		lastPay = info;
		lastRoute = "union";
	}

	public void controlFlowView(Activity activity, boolean show) {
		flowViewShown = show;
	}

	public void DoRelease(Activity activity) {
		released = true;
		uid = null;
	}

	public void setDebuggable(boolean debug) {
		debuggable = debug;
	}
}
