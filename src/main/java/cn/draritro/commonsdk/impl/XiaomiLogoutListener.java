package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.api.CommonSdkCallBack;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Answers XiaomiSdkAdapter.logout's callback with the result of miLogout.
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
		back.onFinish(code == 0 ? "注销成功" : "注销失败", code);
	}
}
