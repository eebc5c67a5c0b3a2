package com.nortaren.ears.common;

/*
 * Stand-in for the audio-fingerprint engine's identification result (the engine's native
 * libraries are not available here). A plain value object, as the engine's Java layer has it.
 */

/**
 * One match of a query against the reference fingerprints: the id of the reference, the
 * confidence of the match (0 to 100) and the position in the reference the match ends at.
 */
public class IdentifyResult {

	private final String id;
	private final short confidence;
	private final long timestamp;
	/**
	 * Fingerprint distance of the match. Only the native reference search measures it (it fills
	 * this field in the results it builds); results built in Java from a hypothesis carry none (0).
	 */
	private int distance;

	public IdentifyResult(String id, short confidence, long timestamp) {
		this.id = id;
		this.confidence = confidence;
		this.timestamp = timestamp;
	}

	public String getId() {
		return id;
	}

	public short getConfidence() {
		return confidence;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getDistance() {
		return distance;
	}
}
