/*
 * Treats codes 0 and -105 as success and calls showPaySuccess on the owner; every other code calls
 * showPayFail.
 */
package cn.draritro.commonsdk.impl;

import com.yw.platform.YWCallBackListener;

class YwPaymentListener extends YWCallBackListener.OnPayProcessListener {
	final CommonSdkImplYW owner;
	YwPaymentListener(CommonSdkImplYW commonSdkImplYW) {
		owner = commonSdkImplYW;
	}

	@Override
	public void finishPayProcess(int code) {
		if (code != 0 && code != -105) {
			owner.showPayFail();
		} else {
			owner.showPaySuccess();// 成功
		}
	}
}
