package com.guangsu.platform.listener;

/*
 * Stand-in for the logout listener of a channel SDK that is not in this program (part of a sign-in
 * and billing service, not rebuilt here). It takes the logout status.
 */
public interface OnLogoutListener {
	void logoutCallback(int status);
}
