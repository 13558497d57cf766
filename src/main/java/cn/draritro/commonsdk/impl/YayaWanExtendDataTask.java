/*
 * Submits extended data with the owner's instance uid and the whole seconds since the static login
 * time, for example 60999 ms gives "60". The elapsed time is computed even when the submission is
 * skipped. The Looper is prepared, told to quit and then run, so loop returns after handling due
 * messages and the thread ends.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;

class YayaWanExtendDataTask implements Runnable {
	final CommonSdkImplYayaWan owner;
	final CommonSdkExtendData data;
	final Activity activity;

	YayaWanExtendDataTask(CommonSdkImplYayaWan sdkImplYayaWan, CommonSdkExtendData commonSdkExtendData,
			Activity activity) {
		owner = sdkImplYayaWan;
		data = commonSdkExtendData;
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		long online_time = System.currentTimeMillis() - CommonSdkImplYayaWan.loginTime;
		// Skips the submission when there is no uid or no data, but still sets loginFlag and enters
		// the loop.
		if (!TextUtils.isEmpty(owner.uid) && data != null) {
			OrderApi.getInstance(activity).submitExtendData(owner.uid, data, online_time / 1000 + "", "yayawan");
		}
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
