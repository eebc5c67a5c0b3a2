package com.nortaren.ears.predator;

import com.nortaren.ears.common.ComponentIds;
import com.nortaren.ears.common.IdentifyResult;
import com.nortaren.ears.common.License;
import com.nortaren.ears.common.LicenseException;

import java.util.HashMap;
import java.util.List;

/*
 * Stand-in for the audio-fingerprint engine's predator, which follows matches over time and keeps
 * the references that go on matching where they are expected to. It works in the engine's native
 * library, which is not available here: its methods stay native and, with no library loaded,
 * throw UnsatisfiedLinkError, as on a device without the library. The licence check stays in
 * force: a predator is only made for a registered predator component, and with no native licence
 * layer nothing is registered.
 */
public class Predator {

	/**
	 * Fraction of a query's duration by which a match may land away from its predicted position
	 * and still confirm its hypothesis.
	 */
	public static final float DEFAULT_THRESHOLD = 0.5f;

	/** Confidence (0 to 100) a hypothesis needs before validate() keeps it. */
	public static final short DEFAULT_CONFIDENCE = 50;

	private final long nativeHandle;

	/**
	 * @throws LicenseException when the predator component is not licensed
	 */
	public Predator(float threshold, short confidence) throws LicenseException {
		checkLicense();
		nativeHandle = create(threshold, confidence);
	}

	private static void checkLicense() throws LicenseException {
		int result;
		try {
			result = License.licenseKeyValuePairs(ComponentIds.getPredatorId(), new HashMap<String, String>());
		} catch (UnsatisfiedLinkError e) {
			// No native licence layer: nothing can have been registered.
			throw new LicenseException("Predator: not licensed (" + e.getMessage() + ")");
		}
		if (result < 0) {
			throw new LicenseException("Predator: not licensed (" + result + ")");
		}
	}

	private static native long create(float threshold, short confidence);

	public static native String version();

	/**
	 * Moves every hypothesis on to the query at the given stream position (ms) and duration (ms).
	 */
	public native void predict(long position, int duration);

	/** Feeds the matches of the latest query, best first. */
	public native void update(List<IdentifyResult> matches);

	/** Drops hypotheses whose confidence is below the predator's confidence. */
	public native void validate();

	public native HypothesisList peek();
}
