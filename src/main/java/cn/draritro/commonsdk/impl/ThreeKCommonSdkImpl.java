/*
 * Adapts the common SDK interface to the 3k SDK center, with MM purchase and union-pay paths for
 * charging. init configures the SDK center (channel, game id, orientation, float-window position),
 * optionally sets up MM purchase, then reports success. login and reLogin show the center's views
 * with callbacks bound to this instance. getOderId resolves the uid, creates a server order and
 * records whether it is a first payment. charge combines that flag with the channel id stored at
 * init to pick a payment route. The uid is a static field, and getOderId can read it back from a
 * channel-prefixed preference key that DoRelease blanks.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdk;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.AppInfoUtil;
import cn.draritro.commonsdk.util.Logger;
import cn.draritro.commonsdk.util.ToastUtil;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeKCommonSdkImpl implements CommonSdk {
	/**
	 * Set from the firstpay flag of the last order created by getOderId; it is false until then,
	 * which keeps charge off the MM route.
	 */
	private boolean firstPay;
	Activity activity; // 上下文对象
	CommonSdkCallBack callBack; // 回调对象
	/**
	 * Static and starts empty; getOderId fills it from preferences or the SDK center when it is
	 * empty.
	 */
	static String uid = "";// 用户id
	private final String channel = "3k";
	static long statTime = 0;
	/**
	 * Holds the info of the latest charge call.
	 */
	CommonSdkChargeInfo chargeInfo;
	/**
	 * Static; it is assigned only by initMmPurchase, which runs when init is given MM pay, and
	 * showMmCharge reads it.
	 */
	public static Purchase purchase; // 初始化mm支付的接口

	/**
	 * Copied from the init info. 0 and 16 select a charge route, and any other value makes charge
	 * do nothing.
	 */
	private int channelId;// 渠道号

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info,
			CommonSdkCallBack back) {

		this.activity = activity;
		callBack = back;
		chargeInfo = info;

		// 充值
		Logger.log("3k pay");
		// With channel 0, MM pay is used only when the last order was a first payment, the app's
		// MM flag is "1" and the charge asks for MM; otherwise the SDK center's view is shown.
		if (channelId == 0) {
			// 充值
			if (firstPay && AppInfoUtil.getMmPayFlag(activity).equals("1")
					&& info.getIsMMPay()) {
				Logger.log("mm pay");
				showMmCharge(activity, info);
			} else {
				showCenterCharge(activity, info);
			}

		} else if (channelId == 16) {// 银联
			showUnionCharge(activity, info);
		}

	}

	/**
	 * 显示充值界面
	 * 
	 * @param activity
	 * @param info
	 */
	protected void showCenterCharge(Activity activity, CommonSdkChargeInfo info) {
		/**
		 * 调用充值中心接口
		 */
		KkkPayInfo payInfo = new KkkPayInfo();
		// Takes the static uid, which getOderId resolves; the union path reads the uid from info
		// instead.
		payInfo.setUid(uid);// 用户id
		// Converts cents to whole yuan by integer division, so 1999 becomes 19.
		payInfo.setAmount(info.getAmount() / 100);// 元为单位 充值数量
		payInfo.setCallbackInfo(info.getOrderId());// 自定义信息
		payInfo.setCallbackURL("http://payment.example/platform_api/?channel=3k&ac=notify");// 设置回调地址
		payInfo.setServerId(info.getServerId());
		payInfo.setServerName(info.getServerName());
		payInfo.setRoleId(info.getRoleId()); // 角色id
		payInfo.setTimesTamp("" + System.currentTimeMillis());
		payInfo.setClientSecret(AppInfoUtil.getAppKey(activity));

		// 显示我们的充值界面
		SdkCenterManger.getInstance().showChargeView(activity, payInfo);

	}

	/**
	 * 通过银联
	 * 
	 * @param activity
	 * @param info
	 */
	protected void showUnionCharge(Activity activity, CommonSdkChargeInfo info) {
		KkkPayInfo payInfo = new KkkPayInfo();
		payInfo.setUid(info.getUid());
		payInfo.setAmount(info.getAmount() / 100);// 元为单位
		payInfo.setServerId(info.getServerId());
		payInfo.setServerName(info.getServerName());
		payInfo.setRoleId(info.getRoleId());
		payInfo.setCallbackURL("http://payment.example/platform_api/?channel=3k&ac=notify");
		payInfo.setTimesTamp("" + System.currentTimeMillis());
		payInfo.setClientSecret(AppInfoUtil.getAppKey(activity));
		payInfo.setCallbackInfo(info.getOrderId());// 自定义参数
		payInfo.setProducId(info.getProductId());
		SdkCenterManger.getInstance().showChargeUNION(activity, payInfo);// 游戏自主计费
	}

	/**
	 * mm支付接口
	 * 
	 * @param activity
	 * @param info
	 */
	protected void showMmCharge(Activity activity, CommonSdkChargeInfo info) {

		// One pay code per order, the order id as the cp parameter, and no repeat purchase. The
		// static purchase must already exist from initMmPurchase.
		int payCodeCount = 1;
		String cpParam = info.getOrderId();
		boolean isRepeated = false;
		purchase.order(activity, info.getProductId(), payCodeCount, cpParam,
				isRepeated, purchaseListener);

	}

	@Override
	public String getOderId(CommonSdkChargeInfo info, Activity activity) {
		/**
		 * 获取订单号
		 */

		String oder_id = null;
		Logger.log("getid" + uid);
		// Uid lookup falls back in this order: static field, then the "3k_uid" preference, then
		// the SDK center. The first non-empty value wins and stays in the static field.
		if (TextUtils.isEmpty(uid)) {
			SharedPreferences setting = PreferenceManager
					.getDefaultSharedPreferences(activity);
			uid = setting.getString(channel + "_uid", "");
		}
		Logger.log("getid" + uid);
		if (TextUtils.isEmpty(uid)) {
			uid = SdkCenterManger.getInstance().getUid();
		}
		Logger.log("getid" + uid);
		// Returns the string "null", not a null reference, when all three sources are empty.
		if (TextUtils.isEmpty(uid)) {
			return "null";
		}

		info.setUid(uid);
		// 获取订单号
		OrderApi api = OrderApi.getInstance(activity);
		String oder = api.createOrder(info, channel);
		if (!TextUtils.isEmpty(oder)) {
			try {
				// firstpay is read before order_id. So a response missing firstpay throws, leaves
				// oder_id null and keeps the previous firstPay value.
				JSONObject job = new JSONObject(oder); // json对象
				// 判断是否首次支付
				firstPay = job.getBoolean("firstpay");

				oder_id = job.getString("order_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return oder_id;
	}

	@Override
	public void getUserInfo(Activity activity, CommonSdkCallBack back) {

		/**
		 * 获取用户信息
		 */

		this.activity = activity;
		callBack = back;

	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo info,
			CommonSdkCallBack back) {// 初始化

		/**
		 * sdk中心初始化
		 */
		this.activity = activity;
		KkkinitInfo loginInfo = new KkkinitInfo();
		Logger.log("chanldid " + info.getFromId3k());
		// A value of -1 means the init info carries no 3k channel, so the id from AppInfoUtil is
		// used instead.
		if (info.getFromId3k() != -1) {
			loginInfo.setFromId(info.getFromId3k() + "");// 3k中的渠道
		} else {
			loginInfo.setFromId(AppInfoUtil.getFromId(activity) + "");// 设置渠道id
		}

		loginInfo.setGameId(AppInfoUtil.getGameId(activity) + "");// 设置游戏id
		loginInfo.setLandS(info.isLandScape()); // 是否横屏
		// Channel 16 also turns on union pay in the SDK center.
		if (info.getChanleId() == 16) {
			/**
			 * 添加银联支付
			 */
			loginInfo.setUion(true);
		}
		initSdkCenter(activity, info, loginInfo);
		// Stored after the center is initialised; charge later uses it to decide the route.
		channelId = info.getChanleId();
		if (info.isMMPay()) {
			// 初始化mm支付
			this.initMmPurchase(activity);
		}

		// Success with code 0 is reported without any result from the SDK center or the MM setup.
		back.onFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo info,
			CommonSdkCallBack back) {

		// 登陆
		this.activity = activity;
		callBack = back;

		AppInfoUtil.loginFlag = true;

		// The login callback gets this instance, the activity and the caller's callback.
		SdkCenterManger.getInstance().showloginView(activity,
				new ThreeKLoginCallback(this, activity, back));

	}

	@Override
	public void getAdult(Activity activity, CommonSdkCallBack back) {
		this.activity = activity;
		callBack = back;

	}

	@Override
	public void controlFlow(Activity activity, boolean open) {
		/**
		 * 防沉迷提示
		 */

		if (open) {// 进入前台
			SdkCenterManger.getInstance().controlFlowView(activity, true);
		} else {// 退到后台
			SdkCenterManger.getInstance().controlFlowView(activity, false);
		}

	}

	@Override
	public void showPersonView(Activity activity, CommonSdkCallBack back) {

		/**
		 * 显示个人中心
		 */

		this.activity = activity;
		callBack = back;

	}

	@Override
	public void showExitView(Activity activity, CommonSdkCallBack back) {
		/**
		 *显示退出界面
		 */
		this.activity = activity;
		callBack = back;
	}

	@Override
	public void submitExtendData(Activity a, CommonSdkExtendData info) {
		/**
		 * 上报角色统计数据
		 */

		if (!TextUtils.isEmpty(uid)) {
			new Thread(new ExtendDataThread(this, a, info)).start();
		}
	}

	@Override
	public void sendGolds(int golds) {

		/**
		 * 上报金币数
		 */

		new Thread(new GoldsThread(this, golds)).start();
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info,
			CommonSdkCallBack callback) {

		/**
		 * 重新登陆
		 */

		this.activity = activity;
		callBack = callback;

		// Relogin is built like login but uses AccountLoginCallback instead of
		// ThreeKLoginCallback.
		SdkCenterManger.getInstance().showReloginView(activity,
				new AccountLoginCallback(this, activity, callback));

	}

	@Override
	public void logout(Activity activity, CommonSdkCallBack back) {
		/**
		 * 注销登陆
		 */

	}

	@Override
	public void showPaseView(Activity activity, CommonSdkCallBack back) {

	}

	@Override
	public void DoRelease(Activity activity) {
		/**
		 * 释放资源
		 */
		SdkCenterManger.getInstance().DoRelease(activity);
		// Blanks the stored uid so a later getOderId cannot read it from preferences; the static
		// uid field itself is not reset here.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		preferences.edit().putString(channel + "_uid", "").commit();

	}

	/**
	 * 提示登陆失败
	 */
	void notifyLoginResult(int statusCode) {
		CommonBackLoginInfo loginFail = new CommonBackLoginInfo();
		loginFail.timestamp = System.currentTimeMillis() + "";
		loginFail.statusCode = statusCode;
		// Uses callBack, so login, reLogin or another call that stores it must come first.
		callBack.onFinish(loginFail.toString(), loginFail.statusCode);
	}

	@Override
	public void setDebug(boolean open) {

		if (open) {// 是否开启调试模式
			if (open == true) {
				// 平台设置
				SdkCenterManger.getInstance().setDebuggable(true);
			}
			Logger.debug = true;
		} else {// 关闭调试模式
			SdkCenterManger.getInstance().setDebuggable(false);
			Logger.debug = false;
		}
	}

	@Override
	public void setLogoutListener(CommonSdkCallBack back) {

	}

	@Override
	public void setReloginLisentener(CommonSdkCallBack back) {

	}

	/**
	 * Created with this instance when the object is built, and shared by MM init and MM orders.
	 */
	private OnPurchaseListener purchaseListener = new PurchaseListener(this);

	/**
	 * 初始化mm支付
	 */
	private void initMmPurchase(Activity activity) {
		purchase = Purchase.getInstance();
		// A failure reading or setting the app info is only printed, and purchase.init below is
		// still attempted; only the empty-id case skips it.
		try {
			// Reads this.activity, which init sets before calling here, so it matches the
			// argument.
			String[] payinfo = AppInfoUtil.getMmPayInfo(this.activity);
			Logger.log("appid" + payinfo[0]);

			// An empty MM app id shows a toast and returns before purchase.init, so purchase is
			// assigned but never initialised.
			if (payinfo[0].isEmpty()) {
				ToastUtil.show(activity, "MM支付初始化失败！");
				return;
			}
			purchase.setAppInfo(payinfo[0], payinfo[1]);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			purchase.init(activity, purchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化平台
	 * 
	 * @param activity
	 * @param info
	 * @param loginInfo
	 */
	private void initSdkCenter(Activity activity, CommonSdkInitInfo info,
			KkkinitInfo loginInfo) {
		// Float position starts at 0,0, which stays for location 0 and for any value outside 0 to
		// 7.
		int xL = 0, yL = 0;
		int[] screenSize = AppInfoUtil.getScreenSize(activity);
		// 根据对齐位置计算悬浮位置
		switch (info.getLocation()) {
		case 0:
			xL = 0;
			yL = 0;
			break;
		case 1:
			xL = 0;
			yL = screenSize[1] / 2;
			break;
		case 2:
			xL = 0;
			yL = screenSize[1];
			break;

		case 3:
			xL = screenSize[0];
			yL = 0;
			break;
		case 4:
			xL = screenSize[0];
			yL = screenSize[1] / 2;
			break;
		case 5:
			xL = screenSize[0];
			yL = screenSize[1];
			break;

		case 6:
			xL = screenSize[0] / 2;
			yL = 0;
			break;
		case 7:
			xL = screenSize[0] / 2;
			yL = screenSize[1];
			break;
		}
		loginInfo.setxLocation(xL);
		loginInfo.setyLocation(yL);
		SdkCenterManger.getInstance().init(activity, loginInfo);

	}

	/**
	 * 记录用户行为
	 * 
	 * @param u_id
	 */
	protected void sendAction(String u_id) {
		/**
		 * 发送用户action
		 */
		new Thread(new ActionThread(this, u_id)).start();

	}

}
