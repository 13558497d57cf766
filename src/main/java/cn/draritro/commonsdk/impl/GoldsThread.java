/*
 * Posts the golds count for ThreeKCommonSdkImpl.uid under channel "3k" on a worker thread,
 * ignoring the reply.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * Uploads golds for the 3K uid.
 */
class GoldsThread implements Runnable {
	final ThreeKCommonSdkImpl owner;
	final int golds;

	GoldsThread(ThreeKCommonSdkImpl owner, int golds) {
		this.owner = owner;
		this.golds = golds;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(owner.activity).sendGolds(ThreeKCommonSdkImpl.uid, golds, "3k");
		// Set after the post returns, whether it succeeded or not.
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
