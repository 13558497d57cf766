/*
 * Posts a role's extend data under channel "mi" from a worker thread, taking the uid from
 * XiaomiSdkAdapter.accountInfo, then sets AppInfoUtil.loginFlag whatever the reply.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * Sends extend data for the Xiaomi account with whole seconds since loginTime.
 */
class XiaomiExtendDataTask implements Runnable {
	final XiaomiSdkAdapter sdk;
	final Activity activity;
	final CommonSdkExtendData extendData;

	XiaomiExtendDataTask(XiaomiSdkAdapter sdk, Activity activity, CommonSdkExtendData info) {
		this.sdk = sdk;
		this.activity = activity;
		this.extendData = info;
	}

	@Override
	public void run() {
		Looper.prepare();
		long startGame = System.currentTimeMillis() - XiaomiSdkAdapter.loginTime;
		// uid + "" turns the account uid into text; seconds are whole, e.g. 3,600,400 ms sends
		// "3600".
		OrderApi.getInstance(activity).submitExtendData(XiaomiSdkAdapter.accountInfo.getUid() + "", extendData,
				(startGame / 1000) + "", "mi");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
