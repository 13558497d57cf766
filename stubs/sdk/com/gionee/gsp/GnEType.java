package com.gionee.gsp;

/*
 * Stand-in for the Gionee platform app types: a sign-in and billing service that is not rebuilt here. No UI: a game.
 */
public enum GnEType {
	GAME
}
