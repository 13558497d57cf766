/*
 * Receives the events of the YayaWan.update call made after a successful login. Cancel, start and
 * success only print to the console, and the stored login callback reference is not read.
 */
package cn.draritro.commonsdk.impl;

import com.yayawan.sdk.callback.YayaWanUpdateCallback;

import java.io.File;

class YayaWanUpdateListener implements YayaWanUpdateCallback {
	final YayaWanLoginCallback owner;
	YayaWanUpdateListener(YayaWanLoginCallback yayaWanLoginCallback) {
		this.owner = yayaWanLoginCallback;
	}

	@Override
	public void onCancel() {
		System.out.println("退出下载");
	}

	@Override
	public void onStart() {
		System.out.println("开始下载");
	}

	@Override
	public void onSuccess(File apk) {
		System.out.println("下载成功" + apk);
	}
}
