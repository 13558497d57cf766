/*
 * Posts golds for MeizuSdkAdapter.uid under channel "mz" from a worker thread, using the adapter's
 * activity for settings, then sets AppInfoUtil.loginFlag.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.util.AppInfoUtil;

class MzGoldsTask implements Runnable {

	final MeizuSdkAdapter sdk;
	final int golds;

	MzGoldsTask(MeizuSdkAdapter sdk, int golds) {
		this.sdk = sdk;
		this.golds = golds;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(sdk.activity).sendGolds(MeizuSdkAdapter.uid, golds, "mz");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
