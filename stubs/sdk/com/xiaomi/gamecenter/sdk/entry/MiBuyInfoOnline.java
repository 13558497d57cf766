package com.xiaomi.gamecenter.sdk.entry;

/*
 * Stand-in for the Xiaomi SDK's online purchase (part of a sign-in and billing service, not
 * rebuilt here). It keeps what it is handed.
 */
public class MiBuyInfoOnline {
	public String cpOrderId;
	public String cpUserInfo;
	public int miBi;

	public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
	public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }
	public void setMiBi(int miBi) { this.miBi = miBi; }
}
