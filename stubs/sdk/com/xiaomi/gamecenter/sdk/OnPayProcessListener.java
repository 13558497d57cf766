package com.xiaomi.gamecenter.sdk;

/*
 * Stand-in for the Xiaomi SDK's pay listener: a sign-in and billing service that is not rebuilt here. No UI: a code.
 */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
