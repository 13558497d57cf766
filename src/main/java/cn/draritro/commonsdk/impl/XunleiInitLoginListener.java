/*
 * Receives Xunlei SDK events for CommonSdkImplXunlei. Init code 200 reports success to the
 * callback given at init, and any other code reports failure with -1. Login result 0 saves the
 * account through SdkAccountStore with the owner's callBack, not the init callback, then sets the
 * static uid and starts the uid record task. Any other login result calls loginFail. Logout,
 * activity-finish and charge events only call the superclass.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.util.SdkAccountStore;

import com.xunlei.niux.mobilegame.sdk.listener.NiuxMobileGameListener;
import com.xunlei.niux.mobilegame.sdk.vo.User;

class XunleiInitLoginListener extends NiuxMobileGameListener {
	final CommonSdkImplXunlei owner;
	final CommonSdkCallBack callBack;
	XunleiInitLoginListener(CommonSdkImplXunlei xunlei, CommonSdkCallBack back) {
		this.owner = xunlei;
		callBack = back;
	}

	@Override
	public void onSDKInitialized(int result) {
		super.onSDKInitialized(result);
		if (result == 200) {
			callBack.onFinish("初始化成功", 0);
		} else {
			callBack.onFinish("初始化失败", -1);
		}
	}

	@Override
	public void onLoginFinish(int result, User user) {
		super.onLoginFinish(result, user);
		if (result == 0) {
			SdkAccountStore.save(owner.activity, user.getUid(), user.getName(), owner.callBack);
			CommonSdkImplXunlei.uid = user.getUid();
			owner.recordUid(user.getUid());
		} else {
			owner.loginFail();
		}
	}

	@Override
	public void onLogout() {
		super.onLogout();
	}

	@Override
	public void onAcitvityFinish() {
		super.onAcitvityFinish();
	}

	@Override
	public void onChargeFinish(int result, String payId, String channelId) {
		super.onChargeFinish(result, payId, channelId);
	}

	@Override
	public void onChargeStart(int payNum, String payInfo, String productName) {
		super.onChargeStart(payNum, payInfo, productName);
	}
}
