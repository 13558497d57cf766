package com.jolo.sdk;

import android.app.Activity;
import android.content.Context;

/*
 * Stand-in for the Jolo SDK (part of a sign-in and billing service, not rebuilt here). A login
 * answers the account set in account, or -1 (cancel) when none is set; a pay request is kept and
 * answers nothing, since the program's Jolo charge has no path for an answer.
 */
public class JoloSDK {
	public static String account;
	public static String appId;
	public static boolean released;
	/** The last pay request: order id, amount and product. */
	public static String lastOrderId;
	public static int lastAmount;
	public static String lastProduct;

	public interface LoginListener {
		void onLoginResult(int code, String userId, String userName);
	}

	public static void initJoloSDK(Context context, String id) {
		appId = id;
		released = false;
	}

	public static void releaseJoloSDK() {
		released = true;
	}

	public static void startLogin(Activity activity, LoginListener listener) {
		if (account == null)
			listener.onLoginResult(-1, null, null);
		else
			listener.onLoginResult(0, account, "jolo-" + account);
	}

	public static void startPay(Activity activity, String orderId, int amount, String product) {
		lastOrderId = orderId;
		lastAmount = amount;
		lastProduct = product;
	}
}
