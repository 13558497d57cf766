package com.gionee.gsp;

/*
 * Stand-in for the Gionee float box positions: a sign-in and billing service that is not rebuilt here. No UI: the anchors the game uses.
 */
public enum GnEFloatingBoxPositionModel {
	LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
