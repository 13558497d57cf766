/*
 * Handles YayaWan login events for CommonSdkImplYayaWan. Cancel sends status 2 and error sends -1
 * through sendLoginResult. Success stores the uid as a string on the owner, saves it with the
 * owner's callback, starts the uid record task and calls YayaWan.update with a
 * YayaWanUpdateListener. Logout calls the static relogin callback, so setReloginLisentener must
 * have run first.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;

import cn.draritro.commonsdk.util.SdkAccountStore;

import com.yayawan.sdk.callback.YayaWanUserCallback;
import com.yayawan.sdk.domain.User;
import com.yayawan.sdk.main.YayaWan;

class YayaWanLoginCallback implements YayaWanUserCallback {
	final CommonSdkImplYayaWan owner;
	final Activity activity;
	YayaWanLoginCallback(CommonSdkImplYayaWan yayaWan, Activity activity) {
		owner = yayaWan;
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		System.out.println("登录退出");
		owner.sendLoginResult(2);

	}

	@Override
	public void onError(int code) {
		System.out.println("登录失败");
		owner.sendLoginResult(-1);
	}

	@Override
	public void onLogout() {
		// 注销
		CommonSdkImplYayaWan.reloginCallback.onFinish("切换账号成功", 0);
	}

	@Override
	public void onSuccess(User user, int code) {
		System.out.println("登录成功");
		System.out.println("用户信息" + user);

		owner.uid = user.uid+"";
		SdkAccountStore.save(owner.activity, owner.uid, "", owner.callBack);
		owner.recordUid(owner.uid);
		YayaWan.update(activity, new YayaWanUpdateListener(this));
	}
}
