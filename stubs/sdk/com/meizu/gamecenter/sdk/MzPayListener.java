package com.meizu.gamecenter.sdk;

/*
 * Stand-in for the Meizu SDK's pay listener: a sign-in and billing service that is not rebuilt here. No UI: a code, the purchase and a message.
 */
public interface MzPayListener {
	void onPayResult(int code, MzBuyInfo buyInfo, String msg);
}
