package com.nortaren.framework.lars;

import com.nortaren.ears.common.LicenseException;
import com.nortaren.ears.local.RefDb;

public class RefDbInstance {
	private final static int MAX_REF_COUNT = 1000;
	private static volatile RefDb refdb = null;

	/**
	 * This is synchronized; a later getRefDb() creates a new instance.
	 */
	public static synchronized void destroyRefDb() {
		if (refdb != null) {
			RefDb.destroy(refdb);
			refdb = null;
		}
	}

	// create the refdb if it is not created yet
	public static synchronized RefDb getRefDb() throws LicenseException {
		if (refdb == null) {
			// One thread per available processor, holding at most MAX_REF_COUNT references.
			refdb = new RefDb(MAX_REF_COUNT, (short) (Runtime.getRuntime().availableProcessors()), (short) 0);
		}
		return refdb;
	}
}
