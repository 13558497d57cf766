/*
 * Adapts the common SDK interface to the Meizu game center platform. A platform login reaches
 * MzLoginListenerImpl, which stores the uid in a static field and the session on the adapter and
 * calls verifyLogin, whose worker task checks the login with the backend before the account is
 * saved and the uid reported. Charging builds the order fields, asks the backend for a signature
 * and pays through the platform, with MzPayListenerImpl turning the pay result into a callback.
 * Many entry points first store the activity and callback that later notifications and worker
 * tasks read.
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
import cn.draritro.commonsdk.util.Logger;

import com.meizu.gamecenter.sdk.MzBuyInfo;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuSdkAdapter implements CommonSdk {
	/**
	 * Set by init only when AppInfoUtil returns a non-empty id; used for platform init, the login
	 * check and the pay order.
	 */
	String appId;
	private String loginKey;
	Activity activity;
	CommonSdkCallBack callback;
	/**
	 * Session from a successful platform login, sent with the uid when the login is checked.
	 */
	String session;
	/**
	 * Static, so it is shared by every instance; set on a successful platform login and read by
	 * the login check, order creation, charging and extended data submission.
	 */
	static String uid;

	/**
	 * Milliseconds at the most recent login or reLogin.
	 */
	static long loginTime = 0;
	private final String channelTag = "mz";

	public MeizuSdkAdapter() {
		super();
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo info,
			CommonSdkCallBack back) {
		this.activity = activity;
		this.callback = back;

		// An empty id leaves appId at its previous value, null on the first call, and the platform
		// is still initialised below with it.
		if (!TextUtils.isEmpty(AppInfoUtil.getAppId(this.activity))) {
			appId = AppInfoUtil.getAppId(this.activity);
		}

		// Only a null key is skipped here, so an empty key is still passed to the platform.
		if (AppInfoUtil.getLoginKey(this.activity) != null) {
			loginKey = AppInfoUtil.getLoginKey(this.activity);
		}

		Logger.log("登录 appid--" + appId);

		MzGameCenterPlatform.init(activity, appId, loginKey);

	}

	// 登陆
	@Override
	public void login(Activity activity, CommonSdkLoginInfo info,
			CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
		// 记录登陆时间
		loginTime = System.currentTimeMillis();
		AppInfoUtil.loginFlag = true;
		// A new listener per call reports back into this adapter; the account is not saved until
		// the backend check started by verifyLogin returns code 200.
		MzGameCenterPlatform.login(activity, new MzLoginListenerImpl(this));
	}

	// 注销逻辑
	@Override
	public void logout(Activity activity, CommonSdkCallBack back) {

	}

	// 切换账号
	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info,
			CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
		// 记录登陆时间
		loginTime = System.currentTimeMillis();
		// login sets loginTime again, so the stored time is the later of the two.
		login(activity, null, callback);
	}

	/**
	 * Builds the order fields, fetches a signature from the backend and starts the platform
	 * payment; the same values go into the JSON sent for signing and into MzBuyInfo, so the two
	 * must be changed together.
	 */
	protected void startCharge(Activity activity, CommonSdkChargeInfo info) {

		String cpOrder = info.getOrderId();
		String ordSign = "MD5";
		// Both the order amount and the per-unit price are the charge amount divided by 100, since
		// one item is bought.
		String orderAmount = info.getAmount() / 100 + "";
		String pro_id = info.getProductId();
		String productPerPrice = info.getAmount() / 100 + "";
		String product_subject = "";
		int payType = 0;
		String sign = " ";
		JSONObject object = new JSONObject();
		// An amount of 1 or more pays for the product with pay type 0 and adds total_price; an
		// amount of 0 gives pay type 1, a subject built from the currency name and no total_price
		// key.
		if (info.getAmount() >= 1) {
			payType = 0;
			product_subject = "购买" + info.getAmount() / 100 * info.getRate()
					+ info.getProductName();
			try {
				object.put("total_price", orderAmount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			payType = 1;
			product_subject = "充值" + AppInfoUtil.getCurrencyName(this.activity);
		}

		try {
			object.put("app_id", appId);
			object.put("buy_amount", 1 + "");
			object.put("cp_order_id", cpOrder);

			object.put("create_time", 1385452122L + "");
			object.put("pay_type", payType + "");
			object.put("product_body", "xxx");
			object.put("product_id", pro_id);
			object.put("product_subject", product_subject);
			object.put("product_per_price", productPerPrice);
			object.put("product_unit", "xxx");
			object.put("uid", uid);
			object.put("user_info", "ok");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// If the reply code is not 200 or parsing fails, sign stays a single space and ordSign
		// stays "MD5".
		try {
			JSONObject signReply = new JSONObject(OrderApi.getInstance(this.activity)
					.getPaySign(object.toString()));
			if (signReply.getInt("code") == 200) {
				// The signature and its type arrive as a JSON string nested under "value".
				JSONObject signValue = new JSONObject(signReply.getString("value"));
				sign = signValue.getString("sign");
				ordSign = signValue.getString("sign_type");
				Logger.log("sign--" + sign);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Uses the static uid, so a login must have set it before charging.
		MzBuyInfo buyInfo = new MzBuyInfo().setBuyCount(1)
				.setCpUserInfo("ok").setOrderAmount(orderAmount)
				.setOrderId(cpOrder).setPerPrice(productPerPrice)
				.setProductBody("xxx").setProductId(pro_id)
				.setProductSubject(product_subject).setProductUnit("xxx")
				.setSign(sign).setSignType(ordSign).setCreateTime(1385452122L)
				.setAppid(appId).setUserUid(uid).setPayType(payType);

		Logger.log("----buyInfo" + buyInfo.toString());

		MzGameCenterPlatform.payOnline(this.activity, buyInfo,
				new MzPayListenerImpl(this));

	}

	protected void reportUid(String uid) {
		new Thread(new MzUidReportTask(this, uid)).start();
	}

	/**
	 * Status -2 is sent both for a cancelled payment and for a failed one.
	 */
	protected void notifyChargeIncomplete() {
		CommonBackChargeInfo info = new CommonBackChargeInfo();
		info.statusCode = -2;
		info.desc = "充值流程未完成";
		callback.onFinish(info.toString(), info.statusCode);
	}

	/**
	 * Status 0, sent only for pay result code 0.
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
		this.startCharge(activity, info);
	}

	@Override
	public void controlFlow(Activity activity, boolean isOpen) {

	}

	/**
	 * Reports status -1 with the current time; it needs callback to have been stored by an earlier
	 * call.
	 */
	void notifyLoginFailed() {
		CommonBackLoginInfo info = new CommonBackLoginInfo();
		info.timestamp = System.currentTimeMillis() + "";
		info.statusCode = -1;
		callback.onFinish(info.toString(), info.statusCode);
	}

	/* 用户实名认证 */
	@Override
	public void getAdult(Activity activity, CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	// 获取oderid,return null if failed.
	@Override
	public String getOderId(CommonSdkChargeInfo info, Activity activity) {

		String orderIDStr = null;
		// Without a logged-in uid this returns the text "null"; with one it returns null when the
		// backend reply is empty or has no order_id.
		if (TextUtils.isEmpty(uid)) {
			orderIDStr = "null";
		} else {
			// Writes the uid into the caller's info before creating the order under the "mz" tag.
			info.setUid(uid);
			String result = OrderApi.getInstance(activity).createOrder(info, channelTag);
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
	public void getUserInfo(Activity activity, CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/* 用户中心 */
	@Override
	public void showPersonView(Activity activity, CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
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
	public void submitExtendData(Activity activity, CommonSdkExtendData info) {
		// Extended data is only submitted after a login has set uid.
		if (!TextUtils.isEmpty(uid)) {
			new Thread(new MzExtendDataTask(this, activity, info)).start();
		}
	}

	@Override
	public void showExitView(Activity activity, CommonSdkCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void DoRelease(Activity activity) {
		// Release logs the user out of the platform.
		MzGameCenterPlatform.logout(activity);
	}

	@Override
	public void setDebug(boolean debug) {
		if (debug) {
			Logger.debug = true;
		} else {
			Logger.debug = false;
		}

	}

	/**
	 * Runs the backend login check on a new thread; LoginVerifyTask reads uid, appId and session,
	 * so they must be set before this call.
	 */
	public void verifyLogin() {
		new Thread(new LoginVerifyTask(this)).start();
	}

	@Override
	public void sendGolds(int golds) {
		// Hands the amount to MzGoldsTask on a new thread.
		new Thread(new MzGoldsTask(this, golds)).start();
	}

}
