/*
 * Runnable for a worker thread: it posts the logged-in 3K uid to the platform API under channel
 * "3k", ignores the reply, then ends its looper.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;

/**
 * Records a 3K uid that logged in.
 */
class ActionThread implements Runnable {
	final ThreeKCommonSdkImpl owner;
	final String uid;

	ActionThread(ThreeKCommonSdkImpl owner, String uid) {
		this.owner = owner;
		this.uid = uid;
	}

	@Override
	public void run() {
		Looper.prepare();
		OrderApi.getInstance(owner.activity).recordUid(uid, "3k");
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
