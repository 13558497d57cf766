package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/*
 * Stand-in for the Xiaomi SDK's login listener (part of a sign-in and billing service, not rebuilt
 * here). It takes a code and the account.
 */
public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo info);
}
