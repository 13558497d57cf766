/*
 * Runs on a worker thread, posting the role data to the platform API under channel "3k" and
 * setting AppInfoUtil.loginFlag afterwards, whatever the reply.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * Sends extend data for the 3K uid with whole seconds since statTime.
 */
class ExtendDataThread implements Runnable {
	final ThreeKCommonSdkImpl owner;
	final Activity activity;
	final CommonSdkExtendData data;

	ExtendDataThread(ThreeKCommonSdkImpl owner, Activity activity, CommonSdkExtendData data) {
		this.owner = owner;
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Milliseconds since the 3K login; the division by 1000 below sends 95,500 ms as "95".
		long online_time = System.currentTimeMillis() - ThreeKCommonSdkImpl.statTime;
		OrderApi.getInstance(activity).submitExtendData(ThreeKCommonSdkImpl.uid, data, online_time / 1000 + "", "3k");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
