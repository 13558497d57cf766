package com.yayawan.sdk.domain;

/*
 * Stand-in for the YayaWan SDK's order: a sign-in and billing service that is not rebuilt here. No UI: it keeps what it is handed.
 */
public class Order {
	public long money;
	public String goods;
	public String ext;
	public String orderId;
}
