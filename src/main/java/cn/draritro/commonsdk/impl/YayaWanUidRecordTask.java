/*
 * Passes the uid captured at construction, not the owner's field, to OrderApi.recordUid tagged
 * "yayawan", inside a short-lived Looper.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;

class YayaWanUidRecordTask implements Runnable {
	final CommonSdkImplYayaWan owner;
	final String uid;
	YayaWanUidRecordTask(CommonSdkImplYayaWan yayaWan, String ch_uid) {
		owner = yayaWan;
		uid = ch_uid;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(owner.activity).recordUid(uid, "yayawan");
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
