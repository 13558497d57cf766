package cn.draritro.commonsdk.impl;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * What LogoutClearListener and LogoutReloginListener use of the channel they belong to; that
 * channel is not in this program.
 */
abstract class BaseChannel {
	Activity activity;
	CommonSdkCallBack callback;
	CommonSdkCallBack loginCallback;

	abstract void login(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack callback);
}
