package com.yayawan.sdk.callback;

import com.yayawan.sdk.domain.User;

/*
 * Stand-in for the YayaWan SDK's user callback: a sign-in and billing service that is not rebuilt here. No UI: login results and logout.
 */
public interface YayaWanUserCallback {
	void onSuccess(User user, int code);

	void onCancel();

	void onError(int code);

	void onLogout();
}
