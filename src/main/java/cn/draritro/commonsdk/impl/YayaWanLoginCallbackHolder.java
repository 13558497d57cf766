package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.api.CommonSdkCallBack;

import com.yayawan.sdk.callback.YayaWanUserCallback;
import com.yayawan.sdk.domain.User;

/**
 * Holds the callback of CommonSdkImplYayaWan.showAnimation and answers it when the animation
 * ends: 0 when it played, 2 when skipped, -1 on an error.
 */
class YayaWanLoginCallbackHolder implements YayaWanUserCallback {
	final CommonSdkCallBack onFinish;

	YayaWanLoginCallbackHolder(CommonSdkCallBack onFinish) {
		this.onFinish = onFinish;
	}

	@Override
	public void onSuccess(User user, int code) {
		onFinish.onFinish("动画结束", 0);
	}

	@Override
	public void onCancel() {
		onFinish.onFinish("动画跳过", 2);
	}

	@Override
	public void onError(int code) {
		onFinish.onFinish("动画失败", -1);
	}

	@Override
	public void onLogout() {
	}
}
