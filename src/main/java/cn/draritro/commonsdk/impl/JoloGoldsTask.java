package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * Uploads a golds amount for the current Jolo user; needs JoloChannel.userInfo to be non-null.
 */
class JoloGoldsTask implements Runnable {
    final JoloChannel owner;
    final int golds;

    JoloGoldsTask(JoloChannel owner, int golds) {
        this.owner = owner;
        this.golds = golds;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper before the upload; loop() serves the messages already
        // due, then returns, as the looper has been told to quit.
        Looper.prepare();
        OrderApi.getInstance(owner.activity).sendGolds(JoloChannel.userInfo.getUserId(), golds, "jolo");
        AppInfoUtil.loginFlag = true;
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
