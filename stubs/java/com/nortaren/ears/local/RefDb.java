package com.nortaren.ears.local;

import com.nortaren.ears.common.ComponentIds;
import com.nortaren.ears.common.IdentifyResult;
import com.nortaren.ears.common.License;
import com.nortaren.ears.common.LicenseException;
import com.nortaren.ears.xtr.Fingerprint;

import java.util.HashMap;
import java.util.List;

/*
 * Stand-in for the audio-fingerprint engine's local reference database. The database lives in
 * the engine's native library, which is not available here: its methods stay native and, with no
 * library loaded, throw UnsatisfiedLinkError, as on a device without the library. The licence
 * check stays in force: a database is only made for a registered refdb component, and with no
 * native licence layer nothing is registered.
 */

/**
 * Holds the reference fingerprints and searches a query fingerprint against them.
 */
public class RefDb {

	/**
	 * How {@link #add} treats a reference whose id is already in the database.
	 */
	public enum EarsAddMode {
		/** The stored reference is replaced by the new one. */
		EARS_REPLACE
	}

	private final long nativeHandle;

	/**
	 * @param maxRefCount most references the database holds
	 * @param threadCount threads a search is spread over
	 * @param flags native creation flags, 0 for none
	 * @throws LicenseException when the refdb component is not licensed
	 */
	public RefDb(int maxRefCount, short threadCount, short flags) throws LicenseException {
		checkLicense();
		nativeHandle = create(maxRefCount, threadCount, flags);
	}

	private static void checkLicense() throws LicenseException {
		int result;
		try {
			result = License.licenseKeyValuePairs(ComponentIds.getRefdbId(), new HashMap<String, String>());
		} catch (UnsatisfiedLinkError e) {
			// No native licence layer: nothing can have been registered.
			throw new LicenseException("RefDb: not licensed (" + e.getMessage() + ")");
		}
		if (result < 0) {
			throw new LicenseException("RefDb: not licensed (" + result + ")");
		}
	}

	private static native long create(int maxRefCount, short threadCount, short flags);

	public static native String version();

	public static native void destroy(RefDb refdb);

	/**
	 * Searches the query against the references; the matches, best first, are added to result.
	 *
	 * @return the number of matches, or a negative error code
	 */
	public native int search(Fingerprint fp, int sizeHint, List<IdentifyResult> result);

	/**
	 * @return the number of references held
	 */
	public native int count();

	/** Removes every reference. */
	public native void reset();

	public void add(Fingerprint fp, EarsAddMode mode) throws LicenseException {
		add(fp, mode.ordinal());
	}

	private native void add(Fingerprint fp, int mode) throws LicenseException;
}
