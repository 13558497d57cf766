/*
 * Listens for platform logout and drops the owner's stored login callback only when the status is
 * 1; other statuses leave it.
 */
package cn.draritro.commonsdk.impl;

import com.guangsu.platform.listener.OnLogoutListener;

/**
 * Logout listener used to clear the login callback.
 */
class LogoutClearListener implements OnLogoutListener {
    final BaseChannel owner;

    LogoutClearListener(BaseChannel channel) {
        this.owner = channel;
    }

    @Override
    public void logoutCallback(int status) {
        if (status == 1) {
            owner.loginCallback = null;
        }
    }
}
