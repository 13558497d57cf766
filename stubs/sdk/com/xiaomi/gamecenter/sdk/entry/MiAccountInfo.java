package com.xiaomi.gamecenter.sdk.entry;

/*
 * Stand-in for the Xiaomi SDK's account (part of a sign-in and billing service, not rebuilt here).
 * A uid and a nickname.
 */
public class MiAccountInfo {
	private final String uid;
	private final String nikename;

	public MiAccountInfo(String uid, String nikename) {
		this.uid = uid;
		this.nikename = nikename;
	}

	public String getUid() { return uid; }
	public String getNikename() { return nikename; }
}
