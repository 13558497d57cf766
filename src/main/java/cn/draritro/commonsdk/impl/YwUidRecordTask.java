/*
 * Passes the uid captured at construction to OrderApi.recordUid tagged "yaowan", with the owner's
 * mActivity, inside a Looper that quits after due messages.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;

class YwUidRecordTask implements Runnable {
	final CommonSdkImplYW owner;
	final String uid;
	YwUidRecordTask(CommonSdkImplYW yw_instance, String ch_uid) {
		owner = yw_instance;
		uid = ch_uid;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(owner.mActivity).recordUid(uid, "yaowan");
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
