package com.yayawan.sdk.callback;

import com.yayawan.sdk.domain.User;

/*
 * Stand-in for the YayaWan SDK's user callback (part of a sign-in and billing service, not rebuilt
 * here). It takes login results and logout.
 */
public interface YayaWanUserCallback {
	void onSuccess(User user, int code);

	void onCancel();

	void onError(int code);

	void onLogout();
}
