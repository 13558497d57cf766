package com.xunlei.niux.mobilegame.sdk.listener;

import com.xunlei.niux.mobilegame.sdk.vo.User;

/*
 * Stand-in for the Xunlei mobile game SDK's listener (part of a sign-in and billing service, not
 * rebuilt here). Every event does nothing unless overridden.
 */
public class NiuxMobileGameListener {
	public void onSDKInitialized(int result) {
	}

	public void onLoginFinish(int result, User user) {
	}

	public void onLogout() {
	}

	public void onAcitvityFinish() {
	}

	public void onChargeFinish(int result, String payId, String channelId) {
	}

	public void onChargeStart(int payNum, String payInfo, String productName) {
	}
}
