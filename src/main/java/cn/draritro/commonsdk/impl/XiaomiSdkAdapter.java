/*
 * Adapts the common SDK interface to the Xiaomi game center platform. Platform results come back
 * through XiaomiLoginListener and XiaomiPayListener, which post message codes to the handler;
 * XiaomiMessageHandler turns those into an account save or status callbacks. The logged-in account
 * lives in the static accountInfo field, which order creation and uid reporting read. The activity
 * and callback stored by login or charge are what later notifications use.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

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
import cn.draritro.commonsdk.util.Logger;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装通用接口,调用小米SDK实现.
 */
public class XiaomiSdkAdapter implements CommonSdk {
	/** accountinfo */
	static MiAccountInfo accountInfo;
	/** 登录时的时间 */
	static long loginTime = 0;

	/** Xiaomi sdk的app info */
	private MiAppInfo appInfo;
	/** 登录时的回调 */
	private OnLoginProcessListener loginListener = new XiaomiLoginListener(this);
	/** 充值监听 */
	private OnPayProcessListener payListener = new XiaomiPayListener(this);

	Activity activity;
	CommonSdkCallBack callback;
	/** 消息hanlder */
	Handler handler = new XiaomiMessageHandler(this);

	/**
	 * The handler field is created with this object, so its messages run on the Looper of the
	 * thread that constructs the adapter, and that thread must have one.
	 */
	public XiaomiSdkAdapter() {
		super();
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo info,
			CommonSdkCallBack back) {
		this.activity = activity;
		appInfo = new MiAppInfo();
		// 获取appid appkey，如果获取不到直接返回失败
		String[] appInfoStr = AppInfoUtil.getAppIdAndKey(activity);
		// A null pair fails init with status -1 and leaves the platform uninitialised; otherwise
		// index 0 is the app id and index 1 the app key.
		if (appInfoStr == null) {
			back.onFinish("初始化失败", -1);
		} else {
			appInfo.setAppId(appInfoStr[0]);
			appInfo.setAppKey(appInfoStr[1]);

			// Orientation follows the landscape flag in the init info.
			if (info.isLandScape()) {
				appInfo.setOrientation(ScreenOrientation.horizontal);
			} else {
				appInfo.setOrientation(ScreenOrientation.vertical);
			}
			MiCommplatform.Init(activity, appInfo);
			back.onFinish("初始化成功", 0);
		}
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo info,
			CommonSdkCallBack callback) {
		// The activity and callback are stored first because the failure path and the handler's
		// save step read them.
		this.activity = activity;
		this.callback = callback;
		Logger.log("登陆");

		AppInfoUtil.loginFlag = true;
		MiCommplatform.getInstance().miLogin(activity, loginListener);
	}

	/**
	 * Reached on a login code other than 0 or -102, on -102 through message 20000, and when
	 * message 10000 finds no account; reports status -1 with the current time.
	 */
	void notifyLoginFailed() {
		CommonBackLoginInfo info = new CommonBackLoginInfo();
		info.timestamp = System.currentTimeMillis() + "";
		info.statusCode = -1;
		callback.onFinish(info.toString(), info.statusCode);
	}

	@Override
	public void logout(Activity activity, final CommonSdkCallBack back) {
		// Completion is passed to XiaomiLogoutListener together with the given callback.
		MiCommplatform.getInstance().miLogout(new XiaomiLogoutListener(this, back));
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info,
			CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	// 支付时附带的角色信息
	protected Bundle buildExtraBundle(CommonSdkChargeInfo info) {
		// Role and server details from the charge info, sent alongside the payment.
		Bundle bundle = new Bundle();
		bundle.putString("balance", info.getLastMoney());
		bundle.putString("vip", info.getVipLevel());
		bundle.putString("lv", info.getRoleLevel());
		bundle.putString("partyName", info.getSociaty());
		bundle.putString("roleName", info.getRoleName());
		bundle.putString("roleId", info.getRoleId());
		bundle.putString("serverName", info.getServerName());
		return bundle;
	}

	/**
	 * Status -2, reached for pay codes -18004, -18003 and any code without its own case.
	 */
	protected void notifyChargeIncomplete() {
		CommonBackChargeInfo info = new CommonBackChargeInfo();
		info.statusCode = -2;
		info.desc = "充值流程未完成";

		callback.onFinish(info.toString(), info.statusCode);
	}

	/**
	 * Reports the uid on a new thread under the "mi" tag.
	 */
	protected void reportUid(String uid) {
		new Thread(new MiUidReportTask(this, uid)).start();
	}

	/**
	 * Status 0, reached for pay codes 0 and -18006.
	 */
	protected void notifyChargeSuccess() {
		CommonBackChargeInfo info = new CommonBackChargeInfo();
		info.statusCode = 0;
		info.desc = "充值流程完成";

		callback.onFinish(info.toString(), info.statusCode);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info,
			CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
		MiBuyInfoOnline online = new MiBuyInfoOnline();
		online.setCpOrderId(info.getOrderId());
		// Callback info is only attached when non-empty.
		if (!TextUtils.isEmpty(info.getCallBackInfo())) {
			online.setCpUserInfo(info.getCallBackInfo());
		}
		// 米币金额，单位为元
		online.setMiBi(info.getAmount() / 100);
		// The Mi coin value set above is the amount divided by 100; the result returns through
		// payListener and then the handler.
		MiCommplatform.getInstance().miUniPayOnline(this.activity, online,
				buildExtraBundle(info), payListener);

	}

	@Override
	public String getOderId(CommonSdkChargeInfo info, Activity activity) {
		String orderIDStr = null;
		// No logged-in account returns the text "null"; an empty reply or one without order_id
		// returns null. The request uses the activity stored by an earlier call, not the argument.
		if (accountInfo == null) {
			orderIDStr = "null";
		} else {
			// The numeric uid is written as text into the caller's info before the order is
			// created under the "mi" tag.
			info.setUid(accountInfo.getUid() + "");
			String result = OrderApi.getInstance(this.activity).createOrder(info, "mi");
			try {
				if (!TextUtils.isEmpty(result)) {
					JSONObject object = new JSONObject(result);
					orderIDStr = object.getString("order_id");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderIDStr;
	}

	@Override
	public void controlFlow(Activity activity, boolean isOpen) {

	}

	/* 用户实名认证 */
	@Override
	public void getAdult(Activity activity, CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/* 用户中心 */
	@Override
	public void showPersonView(Activity activity, CommonSdkCallBack callback) {
		this.activity = activity;
		// Opens the account center by intent action when the platform allows it, otherwise shows a
		// short toast.
		if (MiCommplatform.getInstance().canOpenEntrancePage()) {
			Intent xiaomiIntent = new Intent();
			xiaomiIntent.setAction("com.xiaomi.sdk.window.SHOW_ACTIVITY");
			activity.startActivity(xiaomiIntent);
		} else {
			Toast.makeText(activity, "入口不可用,请升级小米游戏安全插件到最新版本", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 接口回调
	@Override
	public void setLogoutListener(CommonSdkCallBack back) {
	}

	// 接口回调
	@Override
	public void setReloginLisentener(CommonSdkCallBack back) {
	}

	@Override
	public void showPaseView(Activity activity, CommonSdkCallBack back) {

	}

	@Override
	public void getUserInfo(Activity activity, CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData info) {
		// Starts XiaomiExtendDataTask on a new thread whether or not anyone is logged in.
		new Thread(new XiaomiExtendDataTask(this, activity, info)).start();
	}

	@Override
	public void showExitView(Activity activity, CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void DoRelease(Activity activity) {

	}

	@Override
	public void setDebug(boolean debug) {

	}

	@Override
	public void sendGolds(int golds) {
		// Hands the amount to XiaomiGoldsTask on a new thread.
		new Thread(new XiaomiGoldsTask(this, golds)).start();
	}

}
