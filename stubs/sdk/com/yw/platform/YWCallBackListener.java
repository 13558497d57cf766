package com.yw.platform;

/*
 * Stand-in for the YW platform SDK's listeners (part of a sign-in and billing service, not rebuilt
 * here). Each answers one result code.
 */
public class YWCallBackListener {
	public abstract static class OnInitCompleteListener {
		public abstract void onComplete(int code, String desc);
	}

	public abstract static class OnLoginProcessListener {
		public abstract void finishLoginProcess(int code);
	}

	public abstract static class OnSwitchAccountListener {
		public abstract void onSwitchAccount(int code);
	}

	public abstract static class OnPayProcessListener {
		public abstract void finishPayProcess(int code);
	}
}
