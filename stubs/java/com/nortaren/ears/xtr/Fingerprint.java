package com.nortaren.ears.xtr;

/*
 * Stand-in for the audio-fingerprint engine's fingerprint. Its data lives in the engine's native
 * library, which is not available here: the methods stay native and, with no library loaded,
 * throw UnsatisfiedLinkError, as on a device without the library.
 */

/**
 * A fingerprint of a stretch of audio, made by the extractor from recorded samples or read from
 * a stored {@link Signature}. Instances are made by the native layer only.
 */
public class Fingerprint {

	/** Native data of this fingerprint, set by the native layer that makes it. */
	private final long nativeHandle;

	private Fingerprint(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}

	/**
	 * @return the length of audio this fingerprint covers, in milliseconds
	 */
	public native int duration();

	/**
	 * @return the id of the reference this fingerprint stands for
	 */
	public native String computeId();
}
