package com.meizu.gamecenter.sdk;

/*
 * Stand-in for the Meizu SDK's pay listener (part of a sign-in and billing service, not rebuilt
 * here). It takes a code, the purchase and a message.
 */
public interface MzPayListener {
	void onPayResult(int code, MzBuyInfo buyInfo, String msg);
}
