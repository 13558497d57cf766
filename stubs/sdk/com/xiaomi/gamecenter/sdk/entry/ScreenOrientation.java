package com.xiaomi.gamecenter.sdk.entry;

/*
 * Stand-in for the Xiaomi SDK's orientations (part of a sign-in and billing service, not rebuilt
 * here). Only the two the game uses.
 */
public enum ScreenOrientation {
	horizontal, vertical
}
