package com.gionee.gsp;

import android.app.Activity;
import android.graphics.Bitmap;

/*
 * Stand-in for Gionee's Amigo pay (part of a sign-in and billing service, not rebuilt here). Every
 * pay answers UNPAID unless a test set paid; it keeps the pay JSON and the icon it was handed.
 */
public class AmigoPayer {
	public static final String PAID = "9000";
	public static final String UNPAID = "4000";
	/** Set only by a test's own call. */
	public static boolean paid;
	public static String lastJson;
	public static Bitmap lastIcon;

	public AmigoPayer(Activity activity) {
	}

	public void pay(String json, MyPayCallback callback, Bitmap icon) throws GnException {
		if (json == null)
			throw new GnException("no pay info");
		lastJson = json;
		lastIcon = icon;
		callback.payEnd(paid ? PAID : UNPAID);
	}

	public class MyPayCallback {
		public void payEnd(String stateCode) {
		}
	}
}
