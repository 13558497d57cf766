/*
 * Turns MM billing's callbacks into charge results for ThreeKCommonSdkImpl; only the billing
 * result reaches the game.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackChargeInfo;
import cn.draritro.commonsdk.util.Logger;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * MM billing's answers for ThreeKCommonSdkImpl: a paid order answers the charge callback with 0,
 * any other answer with -2.
 */
class PurchaseListener implements OnPurchaseListener {
	final ThreeKCommonSdkImpl owner;

	PurchaseListener(ThreeKCommonSdkImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onInitFinish(int code) {
		// The init result is only logged; the game is not told.
		Logger.log("mm init " + code);
	}

	@Override
	public void onBillingFinish(int code, HashMap<String, String> result) {
		CommonBackChargeInfo back = new CommonBackChargeInfo();
		if (code == Purchase.PAID) {
			back.statusCode = 0;
			back.desc = "充值流程完成";
		} else {
			back.statusCode = -2;
			back.desc = "充值流程未完成";
		}
		// Reads owner.callBack when the answer arrives, not when this listener was built.
		owner.callBack.onFinish(back.toString(), back.statusCode);
	}
}
