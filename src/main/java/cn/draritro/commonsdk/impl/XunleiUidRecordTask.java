/*
 * Passes the uid captured at construction to OrderApi.recordUid tagged "xunlei" inside a
 * short-lived Looper; unlike the golds task, it leaves loginFlag alone.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;

class XunleiUidRecordTask implements Runnable {
	final CommonSdkImplXunlei owner;
	final String uid;
	XunleiUidRecordTask(CommonSdkImplXunlei xunlei, String ch_uid) {
		owner = xunlei;
		uid = ch_uid;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(owner.activity).recordUid(uid, "xunlei");
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
