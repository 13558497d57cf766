/*
 * On switch code 0, reads the new uid from YWPlatform as a string, saves it with the owner's mBack
 * and reports success with code 0 to mBack. Any other code does nothing.
 */
package cn.draritro.commonsdk.impl;

import com.yw.platform.YWCallBackListener;
import com.yw.platform.YWPlatform;

import cn.draritro.commonsdk.util.SdkAccountStore;

class YwSwitchAccountListener extends YWCallBackListener.OnSwitchAccountListener {
	final CommonSdkImplYW owner;
	YwSwitchAccountListener(CommonSdkImplYW yw) {
		owner = yw;
	}

	@Override
	public void onSwitchAccount(int code) {
		switch (code) {// 返回码
		case 0:// 切换成功
			CommonSdkImplYW.uid = YWPlatform.getInstance().ywGetUid() + "";
			SdkAccountStore.save(owner.mActivity, CommonSdkImplYW.uid, "", owner.mBack);
			owner.mBack.onFinish("切换账号成功", 0);
			break;
		default:// 切换失败

			break;
		}
	}
}
