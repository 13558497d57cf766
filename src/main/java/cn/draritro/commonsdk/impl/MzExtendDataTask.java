/*
 * Posts a role's extend data for MeizuSdkAdapter.uid under channel "mz" from a worker thread, then
 * sets AppInfoUtil.loginFlag whatever the reply.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;

class MzExtendDataTask implements Runnable {
	final CommonSdkExtendData extendData;
	final MeizuSdkAdapter sdk;
	final Activity activity;

	MzExtendDataTask(MeizuSdkAdapter sdk, Activity activity,
			CommonSdkExtendData info) {
		this.sdk = sdk;
		this.activity = activity;
		this.extendData = info;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Milliseconds since MeizuSdkAdapter.loginTime; integer division gives whole seconds, e.g.
		// 61,999 ms sends "61".
		long startGame = System.currentTimeMillis() - MeizuSdkAdapter.loginTime;
		OrderApi.getInstance(activity).submitExtendData(MeizuSdkAdapter.uid, extendData, (startGame / 1000) + "",
				"mz");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
