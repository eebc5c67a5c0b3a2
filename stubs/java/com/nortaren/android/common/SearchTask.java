package com.nortaren.android.common;

import com.nortaren.ears.common.IdentifyResult;
import com.nortaren.ears.common.LicenseException;
import com.nortaren.ears.xtr.Fingerprint;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the audio-fingerprint engine's Android search task (the engine is not available
 * here). Pure Java, like the engine's Android layer; the search itself is done by the worker the
 * caller supplies.
 */

/**
 * Runs searches of fingerprints one at a time, off the caller's thread, and reports each result
 * to its listener.
 */
public interface SearchTask {

	interface Listener {
		void onSearchError(SearchTask source, String message, Integer code);

		void onSearchResult(SearchTask source, ArrayList<IdentifyResult> result, long position);
	}

	/**
	 * Does the actual search of one fingerprint, on the task's thread.
	 */
	interface SearchWorker {
		void destroy();

		/**
		 * @return the number of results put into result, or a negative error code
		 */
		int search(Fingerprint fp, long pos, int sizeHint, List<IdentifyResult> result) throws LicenseException;
	}

	interface SearchWorkerBuilder {
		SearchWorker build() throws LicenseException;
	}

	void start(SearchWorker worker, Listener listener);

	boolean isRunning();

	/**
	 * Queues a fingerprint for searching.
	 *
	 * @throws IllegalStateException while the previous fingerprint is still being searched, or when
	 *                               the task is not running
	 */
	void putFingerprint(Fingerprint fp, long position);

	void cancel();
}
