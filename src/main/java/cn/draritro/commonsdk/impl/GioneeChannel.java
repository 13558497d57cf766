/*
 * Adapts the common SDK interface to the Gionee platform. init starts GnCommplatform and places
 * its floating box. login and reLogin open the account UI, whose listeners fill the static uid and
 * pid. getOderId uses those ids to create a server order and keeps its submit_time, and charge
 * then pays through AmigoPayer with that order number and time. The activity and callback fields
 * are shared with the listener and pay callback classes, which report back through
 * notifyLoginResult, notifyChargeSuccess and notifyChargeFailed, so the most recently passed
 * callback receives each result.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdk;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonBackChargeInfo;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.AppInfoUtil;

import com.gionee.gsp.AmigoPayer;
import com.gionee.gsp.GnCommplatform;
import com.gionee.gsp.GnEFloatingBoxPositionModel;
import com.gionee.gsp.GnEType;
import com.gionee.gsp.GnException;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GioneeChannel implements CommonSdk {

    /**
     * Set when login or reLogin starts; the extra-data task subtracts it from the current time to
     * report the session length in seconds.
     */
    static long loginTime = 0;
    /**
     * Filled by the login listeners from the result keys "u" and "pid"; getOderId treats either
     * one being empty as not logged in.
     */
    static String uid;
    static String pid;
    /**
     * Copied from the order response in getOderId and sent again in startPay, so getOderId must
     * run before charge for the payment to carry it; until then it is null.
     */
    private String submitTime;
    Activity activity;
    CommonSdkCallBack callback;

    /**
     * Static, so a listener set through any instance is shared by all instances.
     */
    private static CommonSdkCallBack reloginCallback;

    /**
     * Returns the local time as 14 digits, from year down to seconds; getOderId uses it for both
     * expire_time and submit_time.
     */
    public static String getTimestamp() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(now);
    }

    /**
     * Maps the init location code to a floating box corner: 0 and 2 give LEFT_BOTTOM, 5 gives
     * RIGHT_BOTTOM and 3 gives RIGHT_TOP; any other value makes no call and leaves the platform's
     * own position.
     */
    private void setFloatingBoxPosition(CommonSdkInitInfo initInfo) {
        switch (initInfo.getLocation()) {
            case 0:
                GnCommplatform.getInstance(activity).setFloatingBoxOriginPosition(
                        GnEFloatingBoxPositionModel.LEFT_BOTTOM);
                break;
            case 5:
                GnCommplatform.getInstance(activity).setFloatingBoxOriginPosition(
                        GnEFloatingBoxPositionModel.RIGHT_BOTTOM);
                break;
            case 3:
                GnCommplatform.getInstance(activity).setFloatingBoxOriginPosition(
                        GnEFloatingBoxPositionModel.RIGHT_TOP);
                break;
            case 2:
                GnCommplatform.getInstance(activity).setFloatingBoxOriginPosition(
                        GnEFloatingBoxPositionModel.LEFT_BOTTOM);
                break;
        }
    }

    /**
     * Pay state codes 6000 and 6003 count as still in progress, so the pay callback reports
     * nothing for them.
     */
    final boolean isProcessingCode(String code) {
        return "6000".equals(code) || "6003".equals(code);
    }

    @Override
    public void DoRelease(Activity activity) {

    }

    /**
     * Sends only a status code and a timestamp; the listeners pass 2 for cancel and -1 for error.
     * The callback field must already be set by login or reLogin.
     */
    void notifyLoginResult(int statuscode) {
        final CommonBackLoginInfo loginResponseInfo = new CommonBackLoginInfo();
        loginResponseInfo.timestamp = System.currentTimeMillis() + "";
        loginResponseInfo.statusCode = statuscode;
        callback.onFinish(loginResponseInfo.toString(),
                loginResponseInfo.statusCode);
    }

    protected void startPay(Activity activity, CommonSdkChargeInfo chargeInfo) {
        // A JSONException here is only printed, and the payment still goes ahead with whatever
        // keys were added.
        JSONObject jsonExtra = new JSONObject();
        try {
            jsonExtra.put("api_key", AppInfoUtil.getApiKey(activity));
            jsonExtra.put("out_order_no", chargeInfo.getOrderId());
            jsonExtra.put("submit_time", submitTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The icon is looked up by name among the host app's drawables at runtime, so the app has
        // to ship a drawable called pay_icon.
        int rid = activity.getResources().getIdentifier("pay_icon",
                "drawable", activity.getPackageName());
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), rid);
        AmigoPayer mAmigoPayer = new AmigoPayer(activity);
        try {
            // The outcome arrives later in GioneePayCallback.payEnd; a GnException thrown while
            // starting is reported at once as a failed charge.
            mAmigoPayer.pay(jsonExtra.toString(), new GioneePayCallback(this, mAmigoPayer), bm);
        } catch (GnException e) {
            e.printStackTrace();
            notifyChargeFailed();
        }
    }

    /**
     * Runs the report on a new thread rather than on the listener's calling thread.
     */
    protected void reportUser(String account) {
        new Thread(new JinliUserReportTask(this, account)).start();
    }

    protected void notifyChargeFailed() {
        CommonBackChargeInfo info = new CommonBackChargeInfo();
        info.statusCode = -2;
        info.desc = "充值流程未完成";
        callback.onFinish(info.toString(), info.statusCode);
    }

    protected void notifyChargeSuccess() {
        CommonBackChargeInfo info = new CommonBackChargeInfo();
        info.statusCode = 0;
        info.desc = "充值流程完成";
        callback.onFinish(info.toString(), info.statusCode);

    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo,
                       CommonSdkCallBack callback) {
        // Both fields are stored before startPay because the pay callback reaches the caller only
        // through this.callback.
        this.activity = activity;
        this.callback = callback;
        startPay(activity, chargeInfo);
    }

    @Override
    public void controlFlow(Activity activity, boolean isNeedOperate) {

    }

    @Override
    public void getAdult(Activity activity, CommonSdkCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Returns the string "null" when no login has filled uid and pid, and the server's
     * out_order_no on success. It returns Java null when the response is empty or not valid JSON.
     */
    @Override
    public String getOderId(CommonSdkChargeInfo info, Activity activity) {
        JSONObject jsonObject;
        String order_id = null;
        // Judge whether the current login succeeded
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(pid)) {
            // Without a successful login, do not send a request
            order_id = "null";
        } else {
            info.setUid(uid);
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                // pid and the product name are URL-encoded with the platform default charset
                // before the request.
                params.put("user_id", URLEncoder.encode(pid));
                params.put("deliver_type", "1");
                params.put("expire_time", getTimestamp());
                params.put("subject", URLEncoder.encode(info.getProductName()));
                params.put("api_key",
                        AppInfoUtil.getApiKey(activity));
                params.put("deliver_type", "1");
                params.put("submit_time", getTimestamp());

                // OrderApi is taken from the activity field set by an earlier init or login, not
                // from the activity parameter.
                String rs = OrderApi.getInstance(this.activity).createOrder(params, info);
                if (!TextUtils.isEmpty(rs)) {
                    jsonObject = new JSONObject(rs);
                    // getString throws if a key is missing, which leaves order_id null;
                    // submit_time is read first, so it may already be updated when out_order_no is
                    // absent.
                    submitTime = jsonObject.getString("submit_time");
                    order_id = jsonObject.getString("out_order_no");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
        GnCommplatform ptl = GnCommplatform.getInstance(this.activity);
        // The platform is started with the app's api key. Success is reported right after, without
        // waiting on any result, and this callback is not stored.
        ptl.init(this.activity, GnEType.GAME,
                AppInfoUtil.getApiKey(activity));
        setFloatingBoxPosition(initInfo);
        callback.onFinish("初始化成功", 0);

    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo,
                      CommonSdkCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        // loginTime marks the session start that the extra-data task later measures from. The
        // result goes to GioneeLoginListener, which reads this instance's activity and callback.
        loginTime = System.currentTimeMillis();
        AppInfoUtil.loginFlag = true;
        GnCommplatform.getInstance(this.activity).loginAccount(this.activity,
                111,
                true,
                new GioneeLoginListener(this));
    }

    @Override
    public void logout(Activity activity, CommonSdkCallBack listener) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo,
                        CommonSdkCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        loginTime = System.currentTimeMillis();
        // Same flow as login, but it passes false as the third argument and uses
        // GioneeReloginListener; loginFlag is not set here.
        GnCommplatform.getInstance(this.activity).loginAccount(this.activity,
                111,
                false,
                new GioneeReloginListener(this));
    }

    @Override
    public void sendGolds(int golds) {
        // The task reads the static uid on its own thread, so it sends whatever uid the last login
        // left, null before any login.
        new Thread(new JinliGoldsTask(this, golds)).start();
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void setLogoutListener(CommonSdkCallBack back) {

    }

    @Override
    public void setReloginLisentener(CommonSdkCallBack callback) {
        this.reloginCallback = callback;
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

        this.activity = activity;
        this.callback = callback;

    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData edata) {
        // The task uploads on a new thread, sending the static uid and the seconds since
        // loginTime, and sets loginFlag afterwards.
        new Thread(new JinliExtendDataTask(this, activity, edata)).start();
    }

}
