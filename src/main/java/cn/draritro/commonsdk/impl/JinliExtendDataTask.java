package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * Sends extend data for GioneeChannel.uid with whole seconds since login. Example: 125999 ms sends
 * "125", because the long division truncates.
 */
class JinliExtendDataTask implements Runnable {
    final GioneeChannel owner;
    final Activity activity;
    final CommonSdkExtendData data;

    JinliExtendDataTask(GioneeChannel owner, Activity activity, CommonSdkExtendData data) {
        this.owner = owner;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // Gives this worker thread a message queue before the upload; loop() then handles what
        // is already due and returns, as the looper has been told to quit.
        Looper.prepare();
        long currloginTime = System.currentTimeMillis() - GioneeChannel.loginTime;
        OrderApi.getInstance(activity).submitExtendData(
                GioneeChannel.uid, data, (currloginTime / 1000) + "", "jinli");
        AppInfoUtil.loginFlag = true;
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
