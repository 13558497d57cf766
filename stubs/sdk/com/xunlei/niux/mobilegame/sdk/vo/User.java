package com.xunlei.niux.mobilegame.sdk.vo;

/*
 * Stand-in for the Xunlei mobile game SDK's user (part of a sign-in and billing service, not
 * rebuilt here). A uid and a name.
 */
public class User {
	private final String uid;
	private final String name;

	public User(String uid, String name) {
		this.uid = uid;
		this.name = name;
	}

	public String getUid() { return uid; }
	public String getName() { return name; }
}
