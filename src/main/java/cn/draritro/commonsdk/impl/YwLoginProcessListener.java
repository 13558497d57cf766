package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.SdkAccountStore;

import com.yw.platform.YWCallBackListener;
import com.yw.platform.YWPlatform;

class YwLoginProcessListener extends YWCallBackListener.OnLoginProcessListener {
	final YwInitListener parent;
	YwLoginProcessListener(YwInitListener ywInitListener) {
		parent = ywInitListener;
	}

	@Override
	public void finishLoginProcess(int code) {
		// Only code 0 stores and records the uid, after turning it into a string. Other codes
		// return without calling any callback.
		if (code == 0) {

			CommonSdkImplYW.uid = YWPlatform.getInstance().ywGetUid() + "";
			SdkAccountStore.save(parent.activity, CommonSdkImplYW.uid, "", parent.owner.mBack);
			parent.owner.sendAction(CommonSdkImplYW.uid);

		}
	}
}
