package com.yayawan.sdk.domain;

/*
 * Stand-in for the YayaWan SDK's user (part of a sign-in and billing service, not rebuilt here).
 * Its uid.
 */
public class User {
	public String uid;
}
