/*
 * Receives the Meizu platform login result. Code 0 stores the uid statically and the session on
 * the adapter, then starts the backend check; code 2 and every other code report login failure,
 * and only those other codes are logged with their message.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.Logger;

import com.meizu.gamecenter.sdk.MzAccountInfo;
import com.meizu.gamecenter.sdk.MzLoginListener;

class MzLoginListenerImpl implements MzLoginListener {
	final MeizuSdkAdapter mainSdk;

	MzLoginListenerImpl(MeizuSdkAdapter mainSdk) {
		this.mainSdk = mainSdk;
	}

	/**
	 * 登录操作完成时回调
	 * 
	 * @param code
	 *            ：0表示登录成功，2表示登录流程被取消，其它表示登录失败
	 * @param accountInfo
	 *            : 帐户信息
	 * @param Msg
	 *            : 登录结果描述说明
	 */
	@Override
	public void onLoginResult(int code, MzAccountInfo accountInfo, String Msg) {

		switch (code) {
		case 0: {
			// The uid and session are stored before verifyLogin because the check task reads both.
			MeizuSdkAdapter.uid = accountInfo.getUid();
			Logger.log("登录成功！" + "\r\n 用户名：" + accountInfo.getName() + "\r\n "
					+ "Uid：" + accountInfo.getUid());

			mainSdk.session = accountInfo.getSession();
			mainSdk.verifyLogin();
			break;
		}
		case 2:
			mainSdk.notifyLoginFailed();
			break;
		default:
			mainSdk.notifyLoginFailed();
			Logger.log("登录失败 : " + Msg + " , code = " + code);
			break;
		}

	}

}
