/*
 * Handles the YW platform init result: code 0 starts ywLogin on the stored activity with a
 * YwLoginProcessListener, -101 and -3 each show a short toast, and any other code does nothing.
 * Code and description are printed first in every case.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.yw.platform.YWCallBackListener;
import com.yw.platform.YWPlatform;

class YwInitListener extends YWCallBackListener.OnInitCompleteListener {
	final CommonSdkImplYW owner;
	final Activity activity;
	YwInitListener(CommonSdkImplYW yw_instance, Activity activity) {
		owner = yw_instance;
		this.activity = activity;
	}

	@Override
	public void onComplete(int code, String desc) {
		System.out.println("OnInitCompleteListener: code =" + code + "|desc=" + desc);
		switch (code) {// 判断返回码，只有0是成功

		case 0:// 初始化成功
			YWPlatform.getInstance().ywLogin(activity, new YwLoginProcessListener(this));// 初始化成功后自动登录
			break;
		case -101:// 初始化失败
			Toast.makeText(activity, "code = " + code + " | init fail", Toast.LENGTH_SHORT).show();
			break;
		case -3:// 网络异常
			Toast.makeText(activity, "code = " + code + " | init network fail", Toast.LENGTH_SHORT).show();

			break;

		default:

			break;
		}
	}
}
