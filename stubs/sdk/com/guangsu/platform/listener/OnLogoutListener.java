package com.guangsu.platform.listener;

/*
 * Stand-in for the logout listener of a channel SDK that is not in this program: a sign-in and billing service that is not rebuilt here. No UI: a status.
 */
public interface OnLogoutListener {
	void logoutCallback(int status);
}
