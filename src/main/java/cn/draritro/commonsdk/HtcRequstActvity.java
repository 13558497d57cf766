/*
 * Serves as a short-lived screen that gives JoloSDK a live Activity: onCreate reads the type
 * extra, starts pay or login, and finishes itself. On a login success the account goes to
 * JoloChannel.userInfo and SdkAccountStore, which gets the callback; a failure answers the
 * callback here.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.os.Bundle;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.JoloUserInfo;
import cn.draritro.commonsdk.impl.JoloChannel;
import cn.draritro.commonsdk.util.SdkAccountStore;

import com.jolo.sdk.JoloSDK;

/**
 * The screen JoloChannel starts for each JoloSDK request; the "type" extra says login, relogin or
 * pay. The login result reaches the static callback that JoloChannel set.
 */
public class HtcRequstActvity extends Activity {
	/**
	 * Static, so it must be set before this screen starts; it is read only when the login result
	 * arrives.
	 */
	public static CommonSdkCallBack callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String type = getIntent().getStringExtra("type");
		// Any other type, or none at all, falls through to login.
		if ("pay".equals(type)) {
			CommonSdkChargeInfo info = (CommonSdkChargeInfo) getIntent().getSerializableExtra("chargeInfo");
			JoloSDK.startPay(this, info.getOrderId(), info.getAmount(), info.getProductName());
			// Finishes right after starting pay; no pay result is reported from this screen.
			finish();
		} else {
			JoloSDK.startLogin(this, new JoloSDK.LoginListener() {
				@Override
				public void onLoginResult(int code, String userId, String userName) {
					if (code == 0) {
						JoloUserInfo user = new JoloUserInfo();
						user.setUserId(userId);
						user.setUserName(userName);
						JoloChannel.userInfo = user;
						SdkAccountStore.save(HtcRequstActvity.this, userId, userName, callback);
					} else {
						CommonBackLoginInfo fail = new CommonBackLoginInfo();
						fail.statusCode = code;
						// Milliseconds since the epoch, as text.
						fail.timestamp = System.currentTimeMillis() + "";
						callback.onFinish(fail.toString(), fail.statusCode);
					}
					finish();
				}
			});
		}
	}
}
