package cn.draritro.sdk.api;

/*
 * Stand-in for the 3K SDK's login callback (part of a sign-in and billing service, not rebuilt
 * here). It takes the code, then user id, token, user name and extra.
 */
public interface LoginCallBack {
	void callback(int code, String userId, String token, String userName, String extra);
}
