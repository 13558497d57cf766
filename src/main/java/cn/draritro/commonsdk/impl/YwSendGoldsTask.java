/*
 * Sends golds with the static YW uid, giving OrderApi the owner's mActivity, and sets loginFlag.
 * It then ends its thread through a Looper told to quit before looping.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.util.AppInfoUtil;

class YwSendGoldsTask implements Runnable {
	final CommonSdkImplYW owner;
	final int golds;
	YwSendGoldsTask(CommonSdkImplYW yw, int golds) {
		owner = yw;
		this.golds = golds;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(owner.mActivity).sendGolds(CommonSdkImplYW.uid, golds, "yaowan");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
