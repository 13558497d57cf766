/*
 * Handles the Xiaomi login result: code 0 stores the account statically, posts message 10000 so
 * the handler saves it, records the login time and reports the uid; -102 posts 20000, and any
 * other code reports failure directly on the calling thread.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.Logger;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

class XiaomiLoginListener implements OnLoginProcessListener {
	final XiaomiSdkAdapter sdk;

	XiaomiLoginListener(XiaomiSdkAdapter sdk) {
		this.sdk = sdk;
	}

	@Override
	public void finishLoginProcess(int code, MiAccountInfo info) {
		Logger.log(code);
		switch (code) {
		case 0:
			XiaomiSdkAdapter.accountInfo = info;
			// accountInfo is set before posting because the handler reads it.
			sdk.handler.sendEmptyMessage(10000);
			// 记录登陆时间
			XiaomiSdkAdapter.loginTime = System.currentTimeMillis();

			if (null != XiaomiSdkAdapter.accountInfo)
				sdk.reportUid(XiaomiSdkAdapter.accountInfo.getUid() + "");
			break;

		case -102:
			sdk.handler.sendEmptyMessage(20000);
			break;
		default:
			sdk.notifyLoginFailed();
			break;
		}
	}

}
