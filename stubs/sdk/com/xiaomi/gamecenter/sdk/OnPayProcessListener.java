package com.xiaomi.gamecenter.sdk;

/*
 * Stand-in for the Xiaomi SDK's pay listener (part of a sign-in and billing service, not rebuilt
 * here). It takes a code.
 */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
