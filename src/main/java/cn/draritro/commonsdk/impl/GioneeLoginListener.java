/*
 * Handles the Gionee account UI result for GioneeChannel.login. Cancel and error reach
 * notifyLoginResult as 2 and -1. Success writes the ids into the owner's static fields, reports
 * the user and saves the account with the owner's callback.
 */
package cn.draritro.commonsdk.impl;

import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;

import cn.draritro.commonsdk.util.SdkAccountStore;

import org.json.JSONException;
import org.json.JSONObject;

class GioneeLoginListener implements IGnUiListener {
    final GioneeChannel owner;

    GioneeLoginListener(GioneeChannel owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.notifyLoginResult(2);
    }

    @Override
    public void onComplete(JSONObject result) {
        try {
            // get throws for any missing key, including as and tn, which skips the report and
            // save; pid and uid may already be set by then.
            GioneeChannel.pid = (String) result.get("pid");
            GioneeChannel.uid = (String) result.get("u");
            String as = (String) result.get("as");

            String tn = (String) result.get("tn");
            String na = (String) result.get("na");
            owner.reportUser(GioneeChannel.uid);
            SdkAccountStore.save(owner.activity, GioneeChannel.uid, na, owner.callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        owner.notifyLoginResult(-1);
    }
}
