package com.gionee.gsp;

/*
 * Stand-in for the Gionee platform's error (part of a sign-in and billing service, not rebuilt
 * here). It reports a failed call.
 */
public class GnException extends Exception {
	public GnException(String message) {
		super(message);
	}
}
