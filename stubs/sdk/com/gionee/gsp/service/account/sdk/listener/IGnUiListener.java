package com.gionee.gsp.service.account.sdk.listener;

import org.json.JSONObject;

/*
 * Stand-in for the Gionee account listener: a sign-in and billing service that is not rebuilt here. No UI: login results.
 */
public interface IGnUiListener {
	void onComplete(JSONObject result);

	void onCancel();

	void onError(Exception e);
}
