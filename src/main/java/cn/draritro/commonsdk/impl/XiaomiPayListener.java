/*
 * Maps Xiaomi pay codes to handler messages: 0 to 60000, -18004 to 70000, -18003 to 80000, -18006
 * to 90000, and any other code to 80000, so results reach the handler's thread.
 */
package cn.draritro.commonsdk.impl;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

class XiaomiPayListener implements OnPayProcessListener {
	final XiaomiSdkAdapter sdk;

	XiaomiPayListener(XiaomiSdkAdapter sdk) {
		this.sdk = sdk;
	}

	@Override
	public void finishPayProcess(int code) {
		switch (code) {
		case 0:
			sdk.handler.sendEmptyMessage(60000);
			break;
		case -18004:
			sdk.handler.sendEmptyMessage(70000);
			break;
		case -18003:
			sdk.handler.sendEmptyMessage(80000);
			break;
		case -18006:
			sdk.handler.sendEmptyMessage(90000);
			break;
		default:
			sdk.handler.sendEmptyMessage(80000);
			break;

		}

	}

}
