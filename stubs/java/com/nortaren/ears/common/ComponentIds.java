package com.nortaren.ears.common;

/*
 * Stand-in for the audio-fingerprint engine's component id table. The ids live in the engine's
 * native library, which is not available here: the methods stay native and, with no library
 * loaded, throw UnsatisfiedLinkError, as on a device without the library.
 */

/**
 * Ids under which the engine's components (extractor, reference database, predator) are
 * registered with {@link License}.
 */
public final class ComponentIds {

	private ComponentIds() {
	}

	public static native int getExtractorId();

	public static native int getRefdbId();

	public static native int getPredatorId();
}
