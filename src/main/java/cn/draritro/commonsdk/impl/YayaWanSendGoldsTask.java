/*
 * Sends golds with the owner's uid only when that uid is non-empty, inside a Looper that quits
 * after due messages; unlike the Xunlei task, it leaves loginFlag unchanged.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.OrderApi;

class YayaWanSendGoldsTask implements Runnable {
	final CommonSdkImplYayaWan owner;
	final int golds;
	YayaWanSendGoldsTask(CommonSdkImplYayaWan yayaWan, int golds) {
		owner = yayaWan;
		this.golds = golds;
	}

	@Override
	public void run() {
		Looper.prepare();
		if (!TextUtils.isEmpty(owner.uid)) {
			OrderApi.getInstance(owner.activity).sendGolds(owner.uid, golds, "yayawan");
		}
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
