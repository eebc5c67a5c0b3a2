package com.nortaren.ears.predator;

/*
 * Stand-in for the audio-fingerprint engine's hypothesis (the engine's native libraries are not
 * available here). A value object the native predator makes.
 */

/**
 * A reference the predator believes is playing, with its confidence (0 to 100) and the position
 * in the reference where the latest matching audio ends.
 */
public class Hypothesis {

	private final String id;
	private final short confidence;
	private final long refStop;

	private Hypothesis(String id, short confidence, long refStop) {
		this.id = id;
		this.confidence = confidence;
		this.refStop = refStop;
	}

	public String getId() {
		return id;
	}

	public short getConfidence() {
		return confidence;
	}

	public long getRefStop() {
		return refStop;
	}
}
