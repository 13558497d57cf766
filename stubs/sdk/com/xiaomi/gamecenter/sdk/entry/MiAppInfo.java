package com.xiaomi.gamecenter.sdk.entry;

/*
 * Stand-in for the Xiaomi SDK's app info (part of a sign-in and billing service, not rebuilt
 * here). It keeps what it is handed.
 */
public class MiAppInfo {
	public String appId;
	public String appKey;
	public ScreenOrientation orientation;

	public void setAppId(String appId) { this.appId = appId; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public void setOrientation(ScreenOrientation orientation) { this.orientation = orientation; }
}
