/*
 * Submits extended data for CommonSdkImplYW with its static uid and the whole seconds since its
 * static statTime, tagged "yaowan". It then sets loginFlag and runs a Looper already told to quit,
 * so the thread ends.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;

class YwExtendDataTask implements Runnable {
	final CommonSdkImplYW owner;
	final Activity activity;
	final CommonSdkExtendData data;
	YwExtendDataTask(CommonSdkImplYW yw_instance, Activity activity, CommonSdkExtendData commonSdkExtendData) {
		owner = yw_instance;
		this.activity = activity;
		data = commonSdkExtendData;
	}

	@Override
	public void run() {
		Looper.prepare();
		long online_time = System.currentTimeMillis() - CommonSdkImplYW.statTime;
		OrderApi.getInstance(activity).submitExtendData(CommonSdkImplYW.uid, data, online_time / 1000 + "", "yaowan");
		AppInfoUtil.loginFlag = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
