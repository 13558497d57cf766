package com.xiaomi.gamecenter.sdk.entry;

/*
 * Stand-in for the Xiaomi SDK's orientations: a sign-in and billing service that is not rebuilt here. No UI: the two the game uses.
 */
public enum ScreenOrientation {
	horizontal, vertical
}
