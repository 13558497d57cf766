package com.yayawan.sdk.callback;

import com.yayawan.sdk.domain.Order;
import com.yayawan.sdk.domain.User;

/*
 * Stand-in for the YayaWan SDK's payment callback (part of a sign-in and billing service, not
 * rebuilt here). Payment results.
 */
public interface YayaWanPaymentCallback {
	void onSuccess(User user, Order order, int code);

	void onCancel();

	void onError(int code);
}
