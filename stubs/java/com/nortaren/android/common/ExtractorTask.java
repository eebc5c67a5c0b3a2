package com.nortaren.android.common;

import com.nortaren.ears.xtr.Fingerprint;

/*
 * Stand-in for the audio-fingerprint engine's Android extractor task (the engine is not available
 * here). Pure Java, like the engine's Android layer.
 */

/**
 * Turns a stream of recorded samples into fingerprints, off the caller's thread, and hands each
 * full fingerprint to its listener.
 */
public interface ExtractorTask {

	interface Listener {
		void onExtractorError(ExtractorTask source, String message, Integer code);

		/**
		 * @param position the stream position, in ms, where the fingerprinted audio ends
		 */
		void onFingerprintFull(ExtractorTask source, Fingerprint fp, long position);
	}

	void start(Listener listener);

	boolean isRunning();

	void putSamples(short[] samples);

	void cancel();
}
