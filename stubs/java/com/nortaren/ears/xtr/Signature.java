package com.nortaren.ears.xtr;

import java.nio.ByteBuffer;

/*
 * Stand-in for the audio-fingerprint engine's stored signature (a fingerprint file's contents).
 * Parsing happens in the engine's native library, which is not available here: the methods stay
 * native and, with no library loaded, throw UnsatisfiedLinkError, as on a device without it.
 */

/**
 * A reference fingerprint read from a direct buffer holding a fingerprint file.
 */
public class Signature {

	private final long nativeHandle;

	/**
	 * @param buffer a direct buffer with the whole file; the native layer reads it in place
	 */
	public Signature(ByteBuffer buffer) {
		nativeHandle = parse(buffer);
	}

	private static native long parse(ByteBuffer buffer);

	public native Fingerprint getFingerprint();
}
