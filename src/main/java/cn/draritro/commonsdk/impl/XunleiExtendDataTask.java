/*
 * Computes whole seconds online since the static login time, for example 125400 ms gives "125",
 * and submits them with the static uid and the extended data under the "xunlei" tag, then sets
 * loginFlag.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;

class XunleiExtendDataTask implements Runnable {
	final CommonSdkImplXunlei owner;
	final Activity activity;
	final CommonSdkExtendData data;

	XunleiExtendDataTask(CommonSdkImplXunlei sdkImplXunlei, Activity activity, CommonSdkExtendData commonSdkExtendData) {
		owner = sdkImplXunlei;
		this.activity = activity;
		data = commonSdkExtendData;
	}

	@Override
	public void run() {
		// prepare gives this thread a Looper; quitSafely before loop makes loop handle only
		// messages already due and return, so the thread ends.
		Looper.prepare();
		long online_time = System.currentTimeMillis() - CommonSdkImplXunlei.loginTime;
		OrderApi.getInstance(activity).submitExtendData(CommonSdkImplXunlei.uid, data, online_time / 1000 + "",
				"xunlei");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
