package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * Uploads golds for GioneeChannel.uid under channel "jinli" on a worker thread.
 */
class JinliGoldsTask implements Runnable {
    final GioneeChannel owner;
    final int golds;

    JinliGoldsTask(GioneeChannel owner, int golds) {
        this.owner = owner;
        this.golds = golds;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper before the upload; loop() serves the messages already
        // due, then returns, as the looper has been told to quit.
        Looper.prepare();
        OrderApi.getInstance(owner.activity).sendGolds(GioneeChannel.uid, golds, "jinli");
        AppInfoUtil.loginFlag = true;
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
