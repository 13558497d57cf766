package com.gionee.gsp;

/*
 * Stand-in for the Gionee float box positions (part of a sign-in and billing service, not rebuilt
 * here). Only the anchors the game uses.
 */
public enum GnEFloatingBoxPositionModel {
	LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
