package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;

/**
 * Reports a uid under channel "jinli" on a worker thread that has its own Looper.
 */
class JinliUserReportTask implements Runnable {
    final GioneeChannel owner;
    final String uid;

    JinliUserReportTask(GioneeChannel owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper; after the report call, loop() handles what is already
        // due and returns, as the looper has been told to quit.
        Looper.prepare();
        OrderApi.getInstance(owner.activity).recordUid(uid, "jinli");
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
