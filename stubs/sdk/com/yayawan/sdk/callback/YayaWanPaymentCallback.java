package com.yayawan.sdk.callback;

import com.yayawan.sdk.domain.Order;
import com.yayawan.sdk.domain.User;

/*
 * Stand-in for the YayaWan SDK's payment callback: a sign-in and billing service that is not rebuilt here. No UI: payment results.
 */
public interface YayaWanPaymentCallback {
	void onSuccess(User user, Order order, int code);

	void onCancel();

	void onError(int code);
}
