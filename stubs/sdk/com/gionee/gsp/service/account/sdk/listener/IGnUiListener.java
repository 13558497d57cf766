package com.gionee.gsp.service.account.sdk.listener;

import org.json.JSONObject;

/*
 * Stand-in for the Gionee account listener (part of a sign-in and billing service, not rebuilt
 * here). It takes login results.
 */
public interface IGnUiListener {
	void onComplete(JSONObject result);

	void onCancel();

	void onError(Exception e);
}
