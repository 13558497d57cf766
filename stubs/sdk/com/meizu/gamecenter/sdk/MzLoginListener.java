package com.meizu.gamecenter.sdk;

/*
 * Stand-in for the Meizu SDK's login listener: a sign-in and billing service that is not rebuilt here. No UI: a code, the account and a message.
 */
public interface MzLoginListener {
	void onLoginResult(int code, MzAccountInfo accountInfo, String msg);
}
