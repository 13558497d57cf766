package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/*
 * Stand-in for the Xiaomi SDK's login listener: a sign-in and billing service that is not rebuilt here. No UI: a code and the account.
 */
public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo info);
}
