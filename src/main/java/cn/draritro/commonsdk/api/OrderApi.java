/*
 * Sends form-encoded POST requests to the platform API and returns the raw reply. Each public
 * method fills an ordered map of fields and calls post, which URL-encodes the values, adds any
 * pre-encoded fields, and sends them to baseUrl with channel and action in the query. An
 * IOException or a status other than 200 gives "" rather than an exception.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.AppInfoUtil;
import cn.draritro.commonsdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls the platform API: each call posts a form to the base URL from the settings, naming the
 * channel and the action, and returns the reply text, or "" when the call fails.
 */
public class OrderApi {
	/**
	 * Read from platform_api; if that is unset this is null, the URL becomes "null?channel=…", new
	 * URL throws MalformedURLException, an IOException, and every call returns "".
	 */
	private final String baseUrl;

	private OrderApi(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * Reads the setting again and builds a new instance on every call; nothing is cached.
	 */
	public static OrderApi getInstance(Context context) {
		return new OrderApi(AppInfoUtil.getApiUrl(context));
	}

	public String createOrder(CommonSdkChargeInfo info, String channel) {
		return post(channel, "order", orderParams(info));
	}

	/**
	 * The params form of the Gionee channel: its own fields, which the caller has already
	 * encoded, are sent as given beside the order's.
	 */
	public String createOrder(HashMap<String, String> params, CommonSdkChargeInfo info) {
		// The channel is fixed to "jinli"; a key in params that also appears among the order
		// fields replaces the order's value.
		return post("jinli", "order", orderParams(info), params);
	}

	public String submitExtendData(String uid, CommonSdkExtendData data, String onlineSeconds,
			String channel) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("uid", uid);
		form.put("role_id", data.getRoleId());
		form.put("role_name", data.getRoleName());
		form.put("role_level", data.getRoleLevel());
		form.put("server_id", data.getServceId());
		form.put("server_name", data.getServceName());
		form.put("online_time", onlineSeconds);
		return post(channel, "extend", form);
	}

	public String sendGolds(String uid, int golds, String channel) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("uid", uid);
		// Sent as decimal text, e.g. 250 becomes "250".
		form.put("golds", golds + "");
		return post(channel, "golds", form);
	}

	public String recordUid(String uid, String channel) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("uid", uid);
		return post(channel, "uid", form);
	}

	public String getPaySign(String json) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("json", json);
		// The channel is fixed to "mz"; the whole JSON goes as one URL-encoded field.
		return post("mz", "paysign", form);
	}

	public String verifyLogin(String uid, String appId, String session, String channel) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("uid", uid);
		form.put("app_id", appId);
		form.put("session", session);
		return post(channel, "verify", form);
	}

	private Map<String, String> orderParams(CommonSdkChargeInfo info) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("uid", info.getUid());
		// Amount in fen as plain text, e.g. 600 for six yuan.
		form.put("amount", info.getAmount() + "");
		form.put("server_id", info.getServerId());
		form.put("server_name", info.getServerName());
		form.put("role_id", info.getRoleId());
		form.put("role_name", info.getRoleName());
		form.put("product_id", info.getProductId());
		form.put("product_name", info.getProductName());
		form.put("callback_url", info.getCallbackURL());
		form.put("callback_info", info.getCallBackInfo());
		return form;
	}

	private String post(String channel, String action, Map<String, String> form) {
		return post(channel, action, form, new HashMap<String, String>());
	}

	/** Posts form's values URL-encoded and encoded's values as they are. */
	private String post(String channel, String action, Map<String, String> form,
			Map<String, String> encoded) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Keeps insertion order for the body; a key from encoded that is already present keeps
			// its first position but takes the new value.
			Map<String, String> values = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : form.entrySet()) {
				// A null form value is dropped here, so that field is left out of the body rather
				// than sent as "null".
				if (e.getValue() != null)
					values.put(e.getKey(), URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			values.putAll(encoded);
			for (Map.Entry<String, String> e : values.entrySet()) {
				if (e.getValue() == null)
					continue;
				if (body.length() > 0)
					body.append('&');
				// Keys are written unencoded; with uid 42 and amount 600 the body reads
				// uid=42&amount=600.
				body.append(e.getKey()).append('=').append(e.getValue());
			}
			URL url = new URL(baseUrl + "?channel=" + channel + "&ac=" + action);
			conn = (HttpURLConnection) url.openConnection();
			// Connect within 5 s and read within 10 s; a timeout throws an IOException, so the
			// call returns "".
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200 returns "" without reading the reply.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1)
				reply.write(buffer, 0, len);
			in.close();
			String text = reply.toString("UTF-8");
			Logger.log(action + " " + channel + " -> " + text);
			return text;
		} catch (IOException e) {
			Logger.log(action + " " + channel + " failed: " + e);
			return "";
		} finally {
			// Runs on every path (success, non-200 or exception) and releases the connection.
			if (conn != null)
				conn.disconnect();
		}
	}
}
