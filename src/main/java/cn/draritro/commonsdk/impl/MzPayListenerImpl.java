/*
 * Maps the Meizu pay result to a callback: code 0 logs the order id and reports success, while
 * code 2 and any other code report status -2, with only the other codes logged alongside their
 * message.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.Logger;

import com.meizu.gamecenter.sdk.MzBuyInfo;
import com.meizu.gamecenter.sdk.MzPayListener;

class MzPayListenerImpl implements MzPayListener {
	final MeizuSdkAdapter sdk;

	MzPayListenerImpl(MeizuSdkAdapter sdk) {
		this.sdk = sdk;
	}

	/**
	 * 支付操作完成时回调
	 * 
	 * @param code
	 *            ：0表示支付正常，2表示支付流程被取消，其它表示支付失败
	 * @param buyInfo
	 *            : 订单信息
	 * @param Msg
	 *            : 支付结果描述说明
	 */
	@Override
	public void onPayResult(int code, MzBuyInfo buyInfo, String Msg) {
		switch (code) {
		case 0:
			Logger.log("支付成功 : " + buyInfo.getOrderId());
			sdk.notifyChargeSuccess();
			break;
		case 2:
			sdk.notifyChargeIncomplete();
			break;
		default:
			sdk.notifyChargeIncomplete();
			Logger.log("支付失败 : " + Msg + " , code = " + code);
			break;
		}

	}

}
