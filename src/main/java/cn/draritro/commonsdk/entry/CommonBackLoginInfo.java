/*
 * Packs a login outcome into a JSONObject when turned to text.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login result; toString gives the JSON that the game reads.
 */
public class CommonBackLoginInfo {
	public int statusCode;
	public String timestamp;
	public String userId;
	public String userName;

	@Override
	public String toString() {
		// A null timestamp, userId or userName removes that key instead of writing null, so a
		// failed login's JSON holds only statusCode and timestamp.
		JSONObject json = new JSONObject();
		try {
			json.put("statusCode", statusCode);
			json.put("timestamp", timestamp);
			json.put("userId", userId);
			json.put("userName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
