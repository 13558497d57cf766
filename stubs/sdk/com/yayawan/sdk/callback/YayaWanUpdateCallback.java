package com.yayawan.sdk.callback;

import java.io.File;

/*
 * Stand-in for the YayaWan SDK's update callback (part of a sign-in and billing service, not
 * rebuilt here). Download events.
 */
public interface YayaWanUpdateCallback {
	void onStart();

	void onSuccess(File apk);

	void onCancel();
}
