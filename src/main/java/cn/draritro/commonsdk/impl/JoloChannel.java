/*
 * Adapts the common SDK interface to the Jolo platform. init starts JoloSDK with the app id.
 * login, reLogin and charge each start HtcRequstActvity with a "type" extra of login, relogin or
 * pay, and that activity drives the platform. The static userInfo is the login state read by
 * getOderId, submitExtendData and the worker tasks, and loginTime marks the session start whose
 * length the extra-data upload reports.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.commonsdk.HtcRequstActvity;
import cn.draritro.commonsdk.api.CommonSdk;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.entry.JoloUserInfo;
import cn.draritro.commonsdk.util.AppInfoUtil;

import com.jolo.sdk.JoloSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class JoloChannel implements CommonSdk {

    Activity activity;
    private CommonSdkCallBack callback;

    /**
     * Time of the last charge request in milliseconds, cast to int; zero means no charge has been
     * made yet.
     */
    int lastChargeTime = 0;
    int timestamp;

    static long loginTime = 0;
    public static JoloUserInfo userInfo;

    @Override
    public void DoRelease(Activity activity) {
        // Releases the platform SDK only; the static userInfo and loginTime keep their values.
        JoloSDK.releaseJoloSDK();
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo,
                       CommonSdkCallBack callback) {
        // Ignore repeated charge requests within one second
        timestamp = (int) System.currentTimeMillis();
        // Example: a charge at 5000 is accepted. One at 5600 is dropped (600 < 1000) and moves
        // lastChargeTime to 5600, so a further one at 6400 is dropped too, because each rejected
        // tap restarts the one-second window.
        if (lastChargeTime != 0 && (timestamp - lastChargeTime) < 1000) {
            lastChargeTime = timestamp;
            return;
        }
        lastChargeTime = timestamp;

        this.activity = activity;
        this.callback = callback;
        Intent myIntent = new Intent();
        myIntent.setClass(activity, HtcRequstActvity.class);
        myIntent.putExtra("type", "pay");
        // chargeInfo travels as an intent extra, so its class has to be storable in an Intent.
        myIntent.putExtra("chargeInfo", chargeInfo);
        activity.startActivity(myIntent);
    }

    @Override
    public void controlFlow(Activity activity, boolean isNeedOperate) {

    }

    @Override
    public void getAdult(Activity activity, CommonSdkCallBack callback) {

    }

    /**
     * Returns the string "null" when nobody is logged in and the server's order_id on success. It
     * returns Java null when the response is empty or lacks a valid order_id.
     */
    @Override
    public String getOderId(CommonSdkChargeInfo info, Activity activity) {
        JSONObject jsonObjec;
        String order_id = null;
        // Only request an order when logged in
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            String uid = userInfo.getUserId();
            if (!TextUtils.isEmpty(uid)) {
                info.setUid(uid);
                // To obtain the order
                String result = OrderApi.getInstance(activity).createOrder(info,
                        "jolo");
                // Fetch the response order
                try {
                    if (!TextUtils.isEmpty(result)) {
                        jsonObjec = new JSONObject(result);
                        order_id = jsonObjec.getString("order_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            order_id = "null";
        }
        return order_id;
    }

    @Override
    public void getUserInfo(Activity activity, CommonSdkCallBack callback) {
        this.activity = activity;
        this.callback = callback;

    }

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo,
                     CommonSdkCallBack callback) {
        this.activity = activity;
        // An empty app id fails init with -1 and skips the JoloSDK setup entirely.
        if (TextUtils.isEmpty(AppInfoUtil.getAppId(activity))) {
            callback.onFinish("初始化失败", -1);
        } else {
            JoloSDK.initJoloSDK(this.activity, AppInfoUtil.getAppId(activity));
            callback.onFinish("初始化成功", 0);
        }
    }


    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo,
                      CommonSdkCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        // Record the login start time for online-duration statistics
        loginTime = System.currentTimeMillis();
        AppInfoUtil.loginFlag = true;
        Intent myIntent = new Intent();
        myIntent.setClass(activity, HtcRequstActvity.class);
        // The callback is handed over through a static field, so the activity reports to whichever
        // login or reLogin call ran last.
        HtcRequstActvity.callback = callback;
        myIntent.putExtra("type", "login");
        activity.startActivity(myIntent);
    }

    @Override
    public void logout(Activity activity, CommonSdkCallBack listener) {
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo,
                        CommonSdkCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        // Record the login start time for online-duration statistics
        loginTime = System.currentTimeMillis();
        Intent myIntent = new Intent();
        myIntent.setClass(activity, HtcRequstActvity.class);
        HtcRequstActvity.callback = callback;
        // Same flow as login but with type "relogin"; loginFlag is not set here.
        myIntent.putExtra("type", "relogin");
        activity.startActivity(myIntent);

    }

    @Override
    public void sendGolds(int golds) {
        // The task reads the user id from the static userInfo on a new thread.
        new Thread(new JoloGoldsTask(this, golds)).start();
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void setLogoutListener(CommonSdkCallBack callback) {
    }

    @Override
    public void setReloginLisentener(CommonSdkCallBack callback) {
    }

    @Override
    public void showExitView(Activity activity, CommonSdkCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void showPaseView(Activity activity, CommonSdkCallBack callback) {
    }

    @Override
    public void showPersonView(Activity activity, CommonSdkCallBack callback) {
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData edata) {
        // Uploads only when userInfo has a user id, since the task reads
        // JoloChannel.userInfo.getUserId() on its own thread.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            // The person did not log in
        } else {
            new Thread(new JoloExtendDataTask(this, activity, edata)).start();
        }
    }
}
