package com.gionee.gsp;

/*
 * Stand-in for the Gionee platform app types (part of a sign-in and billing service, not rebuilt
 * here). Only a game is used.
 */
public enum GnEType {
	GAME
}
