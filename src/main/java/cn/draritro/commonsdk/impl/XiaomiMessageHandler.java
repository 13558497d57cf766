/*
 * Turns message codes posted by the Xiaomi listeners into results on the handler's thread: 60000
 * and 90000 report charge success, 70000 and 80000 report charge incomplete, 10000 saves the
 * account's uid and nickname, 20000 reports login failure, and unknown codes are ignored.
 */
package cn.draritro.commonsdk.impl;

import android.os.Handler;
import android.os.Message;
import cn.draritro.commonsdk.util.SdkAccountStore;

class XiaomiMessageHandler extends Handler {
	final XiaomiSdkAdapter sdk;

	XiaomiMessageHandler(XiaomiSdkAdapter sdk) {
		this.sdk = sdk;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 60000:
			sdk.notifyChargeSuccess();
			break;
		case 70000:

			sdk.notifyChargeIncomplete();
			break;
		case 80000:

			sdk.notifyChargeIncomplete();
			break;

		case 10000:
			// A null account turns the login success message into a login failure.
			if (null != XiaomiSdkAdapter.accountInfo) {
				SdkAccountStore.save(sdk.activity, XiaomiSdkAdapter.accountInfo.getUid() + "",
						XiaomiSdkAdapter.accountInfo.getNikename(), sdk.callback);
			} else {
				sdk.notifyLoginFailed();
			}
			break;

		case 20000:
			sdk.notifyLoginFailed();
			break;
		case 90000:
			sdk.notifyChargeSuccess();
			break;

		default:
			break;
		}
	}
}
