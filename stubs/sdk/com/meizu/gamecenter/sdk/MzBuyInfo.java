package com.meizu.gamecenter.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the Meizu SDK's purchase (part of a sign-in and billing service, not rebuilt here).
 * It keeps what it is handed, by field name.
 */
public class MzBuyInfo {
	public final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	private MzBuyInfo put(String key, Object value) {
		fields.put(key, value);
		return this;
	}

	public MzBuyInfo setBuyCount(int v) { return put("buy_count", v); }
	public MzBuyInfo setCpUserInfo(String v) { return put("cp_user_info", v); }
	public MzBuyInfo setOrderAmount(String v) { return put("order_amount", v); }
	public MzBuyInfo setOrderId(String v) { return put("order_id", v); }
	public MzBuyInfo setPerPrice(String v) { return put("per_price", v); }
	public MzBuyInfo setProductBody(String v) { return put("product_body", v); }
	public MzBuyInfo setProductId(String v) { return put("product_id", v); }
	public MzBuyInfo setProductSubject(String v) { return put("product_subject", v); }
	public MzBuyInfo setProductUnit(String v) { return put("product_unit", v); }
	public MzBuyInfo setSign(String v) { return put("sign", v); }
	public MzBuyInfo setSignType(String v) { return put("sign_type", v); }
	public MzBuyInfo setCreateTime(long v) { return put("create_time", v); }
	public MzBuyInfo setAppid(String v) { return put("app_id", v); }
	public MzBuyInfo setUserUid(String v) { return put("user_uid", v); }
	public MzBuyInfo setPayType(int v) { return put("pay_type", v); }

	public String getOrderId() {
		return (String) fields.get("order_id");
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
