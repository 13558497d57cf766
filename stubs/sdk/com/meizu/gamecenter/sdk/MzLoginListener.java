package com.meizu.gamecenter.sdk;

/*
 * Stand-in for the Meizu SDK's login listener (part of a sign-in and billing service, not rebuilt
 * here). It takes a code, the account and a message.
 */
public interface MzLoginListener {
	void onLoginResult(int code, MzAccountInfo accountInfo, String msg);
}
