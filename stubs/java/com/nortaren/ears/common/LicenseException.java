package com.nortaren.ears.common;

/*
 * Stand-in for the audio-fingerprint engine's licence exception (the engine ships only for
 * devices, with native libraries that are not available here).
 */

/**
 * Thrown when an engine component is used without a licence registered for it, or when the
 * native licence layer refuses a call.
 */
public class LicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public LicenseException(String message) {
		super(message);
	}
}
