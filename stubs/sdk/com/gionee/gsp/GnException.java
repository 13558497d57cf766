package com.gionee.gsp;

/*
 * Stand-in for the Gionee platform's error: a sign-in and billing service that is not rebuilt here. No UI: a failed call.
 */
public class GnException extends Exception {
	public GnException(String message) {
		super(message);
	}
}
