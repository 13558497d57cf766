/*
 * Adapts Xiaomi's login-process callback to a CommonSdkCallBack for logout; the account info
 * argument is ignored.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.api.CommonSdkCallBack;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Answers XiaomiSdkAdapter.logout's callback with the result of miLogout: 0 once the
 * account is logged out.
 */
class XiaomiLogoutListener implements OnLoginProcessListener {
	final XiaomiSdkAdapter sdk;
	final CommonSdkCallBack back;

	XiaomiLogoutListener(XiaomiSdkAdapter sdk, CommonSdkCallBack back) {
		this.sdk = sdk;
		this.back = back;
	}

	@Override
	public void finishLoginProcess(int code, MiAccountInfo info) {
		if (code == MiCommplatform.LOGOUT_OK) {
			back.onFinish("注销成功", 0);
		} else {
			// Any other code is passed on as is, so the caller sees Xiaomi's own failure code.
			back.onFinish("注销失败", code);
		}
	}
}
