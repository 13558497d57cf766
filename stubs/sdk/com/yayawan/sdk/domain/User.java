package com.yayawan.sdk.domain;

/*
 * Stand-in for the YayaWan SDK's user: a sign-in and billing service that is not rebuilt here. No UI: its uid.
 */
public class User {
	public String uid;
}
