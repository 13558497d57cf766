/*
 * Routes a login callback result: status 0 saves the account through SdkAccountStore, puts the
 * user id and the current time into static fields of ThreeKCommonSdkImpl and passes the id to
 * sendAction, while any other status goes to notifyLoginResult.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.util.Logger;
import cn.draritro.commonsdk.util.SdkAccountStore;
import cn.draritro.sdk.api.LoginCallBack;

class AccountLoginCallback implements LoginCallBack {
	final ThreeKCommonSdkImpl sdk;
	final Activity activity;
	final CommonSdkCallBack callback;

	AccountLoginCallback(ThreeKCommonSdkImpl sdk, Activity activity,
			CommonSdkCallBack callback) {
		this.sdk = sdk;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void callback(int loginStatus, String userId, String token,
			String userName, String custom) {
		Logger.log("callback" + loginStatus);
		if (loginStatus == 0) {
			SdkAccountStore.save(activity, userId, "", callback);
			// Static, so the stored id and time are shared by every instance.
			ThreeKCommonSdkImpl.uid = userId;
			ThreeKCommonSdkImpl.statTime = System.currentTimeMillis();
			sdk.sendAction(userId);
		} else {
			sdk.notifyLoginResult(loginStatus);
		}
	}

}
