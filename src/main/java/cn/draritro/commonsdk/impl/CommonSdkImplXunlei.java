/*
 * Bridges the common SDK interface to the Xunlei NiuxMobileGame SDK. init hands the SDK an
 * XunleiInitLoginListener, which receives both the init result and each later login result. login
 * and reLogin only start the SDK flow. The listener then writes the static uid and reports
 * failures through loginFail, which uses the activity and callBack fields stored here. The static
 * uid and loginTime are read by the background tasks that record the uid, send golds and submit
 * extended data, so those calls carry a uid only after a login has succeeded.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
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
import cn.draritro.commonsdk.util.ToastUtil;

import com.xunlei.niux.mobilegame.sdk.platform.NiuxMobileGame;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Xunlei's SDK
 */
public class CommonSdkImplXunlei implements CommonSdk {

	Activity activity;
	/**
	 * Overwritten by most entry points, and loginFail and the listener's account save use whatever
	 * was stored last, so a later call such as charge changes where a pending login result goes.
	 */
	CommonSdkCallBack callBack;

	/**
	 * Static so the tasks can read it without an instance; it stays null until
	 * XunleiInitLoginListener sees a successful login.
	 */
	static String uid;
	static long loginTime = 0;

	@Override
	public void init(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack back) {
		this.activity = activity;
		String[] appInfo = AppInfoUtil.getAppInfo(activity);
		// The appInfo entries go in the order 0, 2, 1; the init result goes to back through the
		// listener, not to the callBack field.
		NiuxMobileGame.getInstance().initMobileGame(appInfo[0], appInfo[2], info.getRate(), info.getProductName(),
				"xunlei", appInfo[1], new XunleiInitLoginListener(this, back), activity);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack back) {
		this.activity = activity;
		callBack = back;
		loginTime = System.currentTimeMillis();
		AppInfoUtil.loginFlag = true;
		NiuxMobileGame.getInstance().login(activity);
	}

	/**
	 * 析构
	 */
	@Override
	public void DoRelease(Activity activity) {

	}

	@Override
	public void showPersonView(Activity activity, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;
		startCharge(activity, info);

	}

	@Override
	public void getAdult(Activity activity, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;
	}

	@Override
	public void setDebug(boolean mode) {
		// Do nothing.
	}

	@Override
	public void getUserInfo(final Activity activity, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;
	}

	@Override
	public void showPaseView(Activity activity, CommonSdkCallBack commonBack) {
	}

	@Override
	public void showExitView(Activity activity, CommonSdkCallBack commonBack) {

		this.activity = activity;
		callBack = commonBack;
	}

	@Override
	public void logout(Activity activity, CommonSdkCallBack commonBack) {
		NiuxMobileGame.getInstance().logout(activity);
		// Reports success with code 0 right after the SDK logout call, without waiting for any SDK
		// event.
		commonBack.onFinish("注销成功", 0);
	}

	@Override
	public void setLogoutListener(CommonSdkCallBack commonBack) {

	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack commonBack) {
		this.activity = activity;
		callBack = commonBack;
		loginTime = System.currentTimeMillis();
		// Logs out and then logs in again; unlike login, this path leaves AppInfoUtil.loginFlag
		// unchanged.
		NiuxMobileGame.getInstance().logout(activity);
		NiuxMobileGame.getInstance().login(activity);
	}

	@Override
	public void setReloginLisentener(CommonSdkCallBack commonBack) {

	}

	@Override
	public void sendGolds(int golds) {
		new Thread(new XunleiSendGoldsTask(this, golds)).start();

	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData info) {
		new Thread(new XunleiExtendDataTask(this, activity, info)).start();
	}

	void loginFail() {
		CommonBackLoginInfo logInfo = new CommonBackLoginInfo();
		logInfo.timestamp = System.currentTimeMillis() + "";
		logInfo.statusCode = -1;
		callBack.onFinish(logInfo.toString(), logInfo.statusCode);
	}

	private void doCharge(Activity activity, final CommonSdkChargeInfo info) {
		NiuxMobileGame.getInstance().chargeCenter(activity, info.getRoleId(), info.getServerId(),
				(info.getAmount() / 100), info.getCallBackInfo());
	}

	protected void startCharge(Activity activity, final CommonSdkChargeInfo info) {
		// Tests the same quotient that doCharge passes to chargeCenter, the amount divided by 100;
		// when it is zero a toast is shown and no charge starts.
		if (info.getAmount() / 100 == 0) {
			ToastUtil.show(activity, "金额不能为0");
		} else {
			doCharge(activity, info);
		}
	}

	protected void recordUid(String ch_uid) {
		new Thread(new XunleiUidRecordTask(this, ch_uid)).start();
	}

	@Override
	public String getOderId(final CommonSdkChargeInfo info, final Activity activity) {
		String order_id = null;
		// Without a uid from a completed login, returns the text "null" rather than a null
		// reference and creates no order.
		if (TextUtils.isEmpty(uid)) {
			return "null";
		}
		info.setUid(uid);
		String order_id_json = OrderApi.getInstance(activity).createOrder(info, "xunlei");
		try {
			// An empty reply, or JSON whose parsing or order_id lookup throws, leaves order_id
			// null; the exception is only printed.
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
			NiuxMobileGame.getInstance().createFloatView(activity);
		} else {
			NiuxMobileGame.getInstance().destoryFloatView(activity);
		}
	}


}
