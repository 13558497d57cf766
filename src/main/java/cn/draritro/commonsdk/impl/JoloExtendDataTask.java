package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * Uploads extend data with whole seconds since the last login. Example: 90500 ms after loginTime
 * sends "90".
 */
class JoloExtendDataTask implements Runnable {
    final JoloChannel owner;
    final Activity activity;
    final CommonSdkExtendData data;

    JoloExtendDataTask(JoloChannel owner, Activity activity, CommonSdkExtendData data) {
        this.owner = owner;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // prepare() gives this worker thread a message queue so code run here can create a
        // Handler; loop() then handles the messages already due and returns, as the looper has
        // been told to quit.
        Looper.prepare();
        long currloginTime = System.currentTimeMillis() - JoloChannel.loginTime;
        OrderApi.getInstance(activity).submitExtendData(
                JoloChannel.userInfo.getUserId(), data, (currloginTime / 1000) + "", "jolo");
        AppInfoUtil.loginFlag = true;
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
