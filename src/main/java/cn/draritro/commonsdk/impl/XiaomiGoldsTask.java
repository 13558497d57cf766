/*
 * Posts golds under channel "mi" from a worker thread for the uid in XiaomiSdkAdapter.accountInfo,
 * then sets AppInfoUtil.loginFlag.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * Uploads golds for the Xiaomi account.
 */
class XiaomiGoldsTask implements Runnable {
	final XiaomiSdkAdapter sdk;
	final int golds;

	XiaomiGoldsTask(XiaomiSdkAdapter sdk, int golds) {
		this.sdk = sdk;
		this.golds = golds;
	}

	@Override
	public void run() {
		Looper.prepare();
		// The uid is appended to "" so that it is sent as text.
		OrderApi.getInstance(sdk.activity).sendGolds(XiaomiSdkAdapter.accountInfo.getUid() + "", golds, "mi");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
