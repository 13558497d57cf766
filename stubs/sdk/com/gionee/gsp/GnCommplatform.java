package com.gionee.gsp;

import android.app.Activity;
import android.content.Context;

import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the Gionee game platform (part of a sign-in and billing service, not rebuilt here).
 * A login answers the account set in account (pid, u, as, tn, na), or cancel when none is set.
 */
public class GnCommplatform {
	public static String account;
	public static String apiKey;
	public static GnEFloatingBoxPositionModel floatPosition;
	private static final GnCommplatform instance = new GnCommplatform();

	public static GnCommplatform getInstance(Context context) {
		return instance;
	}

	public void init(Context context, GnEType type, String key) {
		apiKey = key;
	}

	public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel position) {
		floatPosition = position;
	}

	public void loginAccount(Activity activity, int requestCode, boolean first, IGnUiListener listener) {
		if (account == null) {
			listener.onCancel();
			return;
		}
		try {
			JSONObject result = new JSONObject();
			result.put("pid", "pid-" + account);
			result.put("u", account);
			result.put("as", "as-" + account);
			result.put("tn", "tn-" + account);
			result.put("na", "gn-" + account);
			listener.onComplete(result);
		} catch (JSONException e) {
			listener.onError(e);
		}
	}
}
