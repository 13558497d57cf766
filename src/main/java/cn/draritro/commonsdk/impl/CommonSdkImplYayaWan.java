/*
 * Bridges the common SDK interface to the YayaWan SDK. login hands YayaWan a YayaWanLoginCallback.
 * On success it stores the uid on this instance and records it; on cancel or error it calls
 * sendLoginResult. charge passes an Order built from the charge info together with a
 * YayaWanPaymentListener, which answers through chargeSuccess or chargeFail. Because uid is an
 * instance field, the golds, extended-data and order calls see it only on the same object that
 * completed login. All results go to the callBack field, which several entry points overwrite.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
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

import com.yayawan.sdk.domain.Order;
import com.yayawan.sdk.main.YayaWan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YayaWan's SDK
 */
public class CommonSdkImplYayaWan implements CommonSdk {
	/**
	 * Set by YayaWanLoginCallback.onSuccess; the golds and extended-data tasks skip their work,
	 * and getOderId returns early, while it is empty.
	 */
	String uid = null;
	/**
	 * Static, set by setReloginLisentener and invoked by YayaWanLoginCallback.onLogout with a
	 * success message and code 0.
	 */
	static CommonSdkCallBack reloginCallback;

	static long loginTime = 0;

	Activity activity;

	CommonSdkCallBack callBack;

	public static void showAnimation(Activity activity, CommonSdkCallBack onFinish) {
		YayaWan.animation(activity, new YayaWanLoginCallbackHolder(onFinish));
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack onFinish) {
		// Reports success at once with code 0; no YayaWan call is made during init.
		onFinish.onFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack callback) {
		// A null callback keeps the one stored by an earlier call, so sendLoginResult and the
		// account save still report to that one.
		if (callback != null)
			callBack = callback;
		this.activity = activity;
		loginTime = System.currentTimeMillis();
		AppInfoUtil.loginFlag = true;

		YayaWan.login(activity, new YayaWanLoginCallback(this, activity));
	}

	/**
	 * 析构
	 */
	@Override
	public void DoRelease(Activity activity) {

	}

	@Override
	public void showPersonView(Activity activity, CommonSdkCallBack back) {
		this.activity = activity;
		YayaWan.accountManager(activity);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info, CommonSdkCallBack commonBack) {
		// 传递订单元素
		this.callBack = commonBack;
		this.activity = activity;
		// Money, goods, ext and orderId are copied from the charge info as they are, with no
		// division by 100 as in the Xunlei path.
		final Order order = new Order();
		order.money = info.getAmount();
		order.goods = info.getProductName();
		order.ext = info.getCallBackInfo();
		order.orderId = info.getOrderId();

		// 传递支付相关参数
		YayaWan.payment(activity, order, new YayaWanPaymentListener(this));

	}

	@Override
	public void getAdult(Activity activity, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;
	}

	@Override
	public void setDebug(boolean mode) {
	}

	@Override
	public void getUserInfo(final Activity activity, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;

	}

	@Override
	public void showPaseView(Activity activity, CommonSdkCallBack commonBack) {
		this.activity = activity;
	}

	@Override
	public void showExitView(Activity activity, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;
	}

	@Override
	public void logout(Activity activity, CommonSdkCallBack commonBack) {
	}

	@Override
	public void setLogoutListener(CommonSdkCallBack commonBack) {
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;
	}

	@Override
	public void setReloginLisentener(CommonSdkCallBack commonBack) {
		reloginCallback = commonBack;
	}

	@Override
	public void sendGolds(int golds) {
		new Thread(new YayaWanSendGoldsTask(this, golds)).start();

	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData info) {
		new Thread(new YayaWanExtendDataTask(this, info, activity)).start();
	}

	/**
	 * YayaWanLoginCallback passes 2 for a cancel and -1 for an error; nothing is sent when no
	 * callback is stored.
	 */
	void sendLoginResult(int statusCode) {
		CommonBackLoginInfo logInfo = new CommonBackLoginInfo();
		logInfo.statusCode = statusCode;
		logInfo.timestamp = System.currentTimeMillis() + "";
		if (callBack != null)
			callBack.onFinish(logInfo.toString(), logInfo.statusCode);
	}

	protected void recordUid(String ch_uid) {
		new Thread(new YayaWanUidRecordTask(this, ch_uid)).start();
	}

	/**
	 * Status 0 marks a finished payment, while chargeFail sends -2 for both cancel and error.
	 */
	protected void chargeSuccess() {
		CommonBackChargeInfo back = new CommonBackChargeInfo();
		back.statusCode = 0;
		back.desc = "充值流程完成";
		if (callBack != null)
			callBack.onFinish(back.toString(), back.statusCode);
	}

	protected void chargeFail() {
		CommonBackChargeInfo back = new CommonBackChargeInfo();
		back.statusCode = -2;
		back.desc = "充值流程未完成";
		if (callBack != null)
			callBack.onFinish(back.toString(), back.statusCode);
	}

	@Override
	public String getOderId(final CommonSdkChargeInfo info, final Activity activity) {
		String order_id = null;
		// Without a uid, returns the text "null" rather than a null reference and sends no order
		// request.
		if (TextUtils.isEmpty(uid)) {
			return "null";
		}
		info.setUid(uid);
		String order_id_json = OrderApi.getInstance(activity).createOrder(info, "yayawan");
		try {
			if (!TextUtils.isEmpty(order_id_json)) {
				JSONObject json = new JSONObject(order_id_json);
				order_id = json.getString("order_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return order_id;
	}

	@Override
	public void controlFlow(Activity activity, boolean open) {
		if (open) {
			YayaWan.init(activity);
		} else {
			YayaWan.stop(activity);
		}
	}

}
