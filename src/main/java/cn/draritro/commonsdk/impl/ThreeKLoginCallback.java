/*
 * Receives the login result for ThreeKCommonSdkImpl and keeps the activity and caller callback
 * that were given when the login started.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.util.Logger;
import cn.draritro.commonsdk.util.SdkAccountStore;
import cn.draritro.sdk.api.LoginCallBack;

class ThreeKLoginCallback implements LoginCallBack {
    final ThreeKCommonSdkImpl owner;
    final Activity activity;
    final CommonSdkCallBack callback;

    ThreeKLoginCallback(ThreeKCommonSdkImpl owner, Activity activity, CommonSdkCallBack callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    public void callback(int code, String userId, String userName, String sessionId,
                         String extra) {
        Logger.log("arg0 " + code + "arg1 " + userId);
        // Code 0 is success: the account is saved with an empty name, then the owner's uid and
        // statTime are set before sendAction reports the user. Any other code goes to
        // notifyLoginResult unchanged.
        if (code == 0) {
            SdkAccountStore.save(activity, userId, "", callback);
            owner.uid = userId;
            owner.statTime = System.currentTimeMillis();
            owner.sendAction(userId);
        } else {
            owner.notifyLoginResult(code);
        }

    }
}
