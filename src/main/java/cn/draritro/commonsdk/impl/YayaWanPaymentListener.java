/*
 * Maps YayaWan payment events onto the owner: cancel and error both call chargeFail, giving status
 * -2, and success calls chargeSuccess, giving status 0. The user, order and codes are only used
 * for console prints.
 */
package cn.draritro.commonsdk.impl;

import com.yayawan.sdk.callback.YayaWanPaymentCallback;
import com.yayawan.sdk.domain.Order;
import com.yayawan.sdk.domain.User;

class YayaWanPaymentListener implements YayaWanPaymentCallback {
	final CommonSdkImplYayaWan owner;
	YayaWanPaymentListener(CommonSdkImplYayaWan commonSdkImplYayaWan) {
		owner = commonSdkImplYayaWan;
	}

	@Override
	public void onCancel() {
		System.out.println("支付退出");
		owner.chargeFail();
	}

	@Override
	public void onError(int code) {
		System.out.println("支付失败");
		owner.chargeFail();
	}

	@Override
	public void onSuccess(User user, Order order, int code) {
		System.out.println("支付成功");
		owner.chargeSuccess();
	}
}
