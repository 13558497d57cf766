package com.yayawan.sdk.callback;

import java.io.File;

/*
 * Stand-in for the YayaWan SDK's update callback: a sign-in and billing service that is not rebuilt here. No UI: download events.
 */
public interface YayaWanUpdateCallback {
	void onStart();

	void onSuccess(File apk);

	void onCancel();
}
