package cn.draritro.commonsdk.impl;

import com.guangsu.platform.listener.OnLogoutListener;

/**
 * Logout listener that clears the login callback and starts a new login.
 */
class LogoutReloginListener implements OnLogoutListener {
    final BaseChannel owner;

    LogoutReloginListener(BaseChannel channel) {
        this.owner = channel;
    }

    @Override
    public void logoutCallback(int status) {
        // Only status 1 acts: it drops the stale login callback, then starts a fresh login with
        // the owner's stored activity and callback.
        if (status == 1) {
            owner.loginCallback = null;
            owner.login(owner.activity, null, owner.callback);
        }
    }
}
