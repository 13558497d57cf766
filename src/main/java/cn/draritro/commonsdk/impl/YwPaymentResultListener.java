/*
 * Uses the same mapping as YwPaymentListener: codes 0 and -105 call showPaySuccess, and any other
 * code calls showPayFail on the owner.
 */
package cn.draritro.commonsdk.impl;

import com.yw.platform.YWCallBackListener;

class YwPaymentResultListener extends YWCallBackListener.OnPayProcessListener {
	final CommonSdkImplYW owner;
	YwPaymentResultListener(CommonSdkImplYW commonSdkImplYW) {
		owner = commonSdkImplYW;
	}

	@Override
	public void finishPayProcess(int code) {
		if (code != 0 && code != -105) {
			owner.showPayFail();
		} else {
			owner.showPaySuccess();
		}
	}
}
