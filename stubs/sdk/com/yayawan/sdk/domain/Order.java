package com.yayawan.sdk.domain;

/*
 * Stand-in for the YayaWan SDK's order (part of a sign-in and billing service, not rebuilt here).
 * It keeps what it is handed.
 */
public class Order {
	public long money;
	public String goods;
	public String ext;
	public String orderId;
}
