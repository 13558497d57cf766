package cn.draritro.commonsdk.api;

/**
 * Result of any SDK call: a text (often JSON) and a status code, 0 for success.
 */
public interface CommonSdkCallBack {
	void onFinish(String data, int code);
}
