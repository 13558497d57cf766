package cn.draritro.sdk.api;

/*
 * Stand-in for the 3K SDK's login callback: a sign-in and billing service that is not rebuilt here. No UI: the code, then user id, token, user name and extra.
 */
public interface LoginCallBack {
	void callback(int code, String userId, String token, String userName, String extra);
}
