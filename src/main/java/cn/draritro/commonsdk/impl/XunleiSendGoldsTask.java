/*
 * Sends the golds count with the static Xunlei uid through OrderApi and sets loginFlag, then runs
 * a Looper already told to quit, so the thread ends.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.util.AppInfoUtil;

class XunleiSendGoldsTask implements Runnable {
	final CommonSdkImplXunlei owner;
	final int golds;
	XunleiSendGoldsTask(CommonSdkImplXunlei xunlei, int golds) {
		owner = xunlei;
		this.golds = golds;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(owner.activity).sendGolds(CommonSdkImplXunlei.uid, golds, "xunlei");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
