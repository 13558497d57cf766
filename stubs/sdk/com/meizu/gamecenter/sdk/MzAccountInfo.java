package com.meizu.gamecenter.sdk;

/*
 * Stand-in for the Meizu SDK's account (part of a sign-in and billing service, not rebuilt here).
 * Uid, name and session.
 */
public class MzAccountInfo {
	private final String uid;
	private final String name;
	private final String session;

	public MzAccountInfo(String uid, String name, String session) {
		this.uid = uid;
		this.name = name;
		this.session = session;
	}

	public String getUid() { return uid; }
	public String getName() { return name; }
	public String getSession() { return session; }
}
