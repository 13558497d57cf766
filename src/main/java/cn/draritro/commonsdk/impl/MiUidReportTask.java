/*
 * Records a uid with the backend under the "mi" tag on a worker thread; the Looper is quit before
 * loop, so loop returns after messages already due.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;

class MiUidReportTask implements Runnable {
	final String uid;
	final XiaomiSdkAdapter sdk;

	MiUidReportTask(XiaomiSdkAdapter sdk, String uid) {
		this.sdk = sdk;
		this.uid = uid;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(sdk.activity).recordUid(uid, "mi");
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
