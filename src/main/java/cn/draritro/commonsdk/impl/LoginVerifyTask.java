/*
 * Checks a Meizu login with the backend on a worker thread, sending the static uid, the adapter's
 * app id and its session under the "mz" tag; a reply code of 200 saves the account and reports the
 * uid, and anything else reports login failure.
 */
package cn.draritro.commonsdk.impl;

import android.os.Looper;

import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.util.Logger;
import cn.draritro.commonsdk.util.SdkAccountStore;

import org.json.JSONException;
import org.json.JSONObject;

class LoginVerifyTask implements Runnable {
	final MeizuSdkAdapter sdk;

	LoginVerifyTask(MeizuSdkAdapter sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		// Gives the worker thread a Looper for the duration of the request.
		Looper.prepare();
		JSONObject object;
		try {
			object = new JSONObject(OrderApi.getInstance(sdk.activity)
					.verifyLogin(MeizuSdkAdapter.uid, sdk.appId, sdk.session, "mz"));

			Logger.log("登陆json--" + object.toString());

			// A reply without a "code" key throws JSONException and ends in the failure branch
			// below.
			if (object.getInt("code") == 200) {
				Logger.log("uid--" + MeizuSdkAdapter.uid);
				SdkAccountStore.save(sdk.activity, MeizuSdkAdapter.uid, "", sdk.callback);
				sdk.reportUid(MeizuSdkAdapter.uid);
			} else {
				sdk.notifyLoginFailed();
			}
		} catch (JSONException e) {
			Logger.log("登陆参数解析出错");
			sdk.notifyLoginFailed();
			e.printStackTrace();
		}

		// Quitting before loop lets loop handle only messages already due and then return, so the
		// thread can end.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
