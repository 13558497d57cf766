package com.yayawan.sdk.main;

import android.app.Activity;

import com.yayawan.sdk.callback.YayaWanPaymentCallback;
import com.yayawan.sdk.callback.YayaWanUpdateCallback;
import com.yayawan.sdk.callback.YayaWanUserCallback;
import com.yayawan.sdk.domain.Order;
import com.yayawan.sdk.domain.User;

/*
 * Stand-in for the YayaWan SDK (part of a sign-in and billing service, not rebuilt here). The
 * animation ends at once; a login answers the account set in account, or cancel when none is set;
 * every payment answers cancel (unpaid) unless a test set paid; the update check finds no update.
 */
public class YayaWan {
	public static String account;
	/** Set only by a test's own call. */
	public static boolean paid;
	/** The user callback of the last login, which a logout from the SDK reaches. */
	public static YayaWanUserCallback userCallback;
	public static Order lastOrder;
	public static int updateChecks;
	public static boolean accountManagerShown;
	public static Boolean started;

	public static void animation(Activity activity, YayaWanUserCallback callback) {
		callback.onSuccess(null, 0);
	}

	public static void login(Activity activity, YayaWanUserCallback callback) {
		userCallback = callback;
		if (account == null) {
			callback.onCancel();
		} else {
			User user = new User();
			user.uid = account;
			callback.onSuccess(user, 0);
		}
	}

	public static void accountManager(Activity activity) {
		accountManagerShown = true;
	}

	public static void payment(Activity activity, Order order, YayaWanPaymentCallback callback) {
		lastOrder = order;
		if (paid)
			callback.onSuccess(null, order, 0);
		else
			callback.onCancel();
	}

	public static void update(Activity activity, YayaWanUpdateCallback callback) {
		updateChecks++;
		callback.onCancel();
	}

	public static void init(Activity activity) {
		started = true;
	}

	public static void stop(Activity activity) {
		started = false;
	}
}
