/*
 * Records a uid with the backend under the "mz" tag on a worker thread; the Looper is quit before
 * loop, so loop returns after messages already due.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;

class MzUidReportTask implements Runnable {
	final String uid;
	final MeizuSdkAdapter sdk;

	MzUidReportTask(MeizuSdkAdapter sdk, String uid) {
		this.sdk = sdk;
		this.uid = uid;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(sdk.activity).recordUid(uid, "mz");
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
