/*
 * Declares the calls a channel adapter must accept; CommonSdkManger loads one implementation by
 * class name and forwards to it. Results come back through a CommonSdkCallBack; getOderId alone
 * returns its answer, and CommonSdkManger calls it on a worker thread and checks it before charge.
 */
package cn.draritro.commonsdk.api;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * One store channel's login and payment, as CommonSdkManger calls it.
 */
public interface CommonSdk {
	void init(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack back);

	void login(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack back);

	void reLogin(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack back);

	void logout(Activity activity, CommonSdkCallBack back);

	void charge(Activity activity, CommonSdkChargeInfo info, CommonSdkCallBack back);

	/** The platform's order id, "null" when nobody is logged in, or null when the order failed. */
	String getOderId(CommonSdkChargeInfo info, Activity activity);

	void getUserInfo(Activity activity, CommonSdkCallBack back);

	void getAdult(Activity activity, CommonSdkCallBack back);

	void controlFlow(Activity activity, boolean open);

	void showPersonView(Activity activity, CommonSdkCallBack back);

	void showExitView(Activity activity, CommonSdkCallBack back);

	void showPaseView(Activity activity, CommonSdkCallBack back);

	void submitExtendData(Activity activity, CommonSdkExtendData info);

	void sendGolds(int golds);

	void setLogoutListener(CommonSdkCallBack back);

	/**
	 * CommonSdkManger calls this once for each adapter it builds, passing a forwarder to the
	 * game's current listener.
	 */
	void setReloginLisentener(CommonSdkCallBack back);

	void setDebug(boolean open);

	void DoRelease(Activity activity);
}
