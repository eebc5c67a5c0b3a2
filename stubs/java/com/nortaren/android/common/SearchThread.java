package com.nortaren.android.common;

import android.util.Log;

import com.nortaren.ears.common.IdentifyResult;
import com.nortaren.ears.common.LicenseException;
import com.nortaren.ears.xtr.Fingerprint;

import java.util.ArrayList;

/*
 * Stand-in for the audio-fingerprint engine's search thread (the engine is not available here).
 * Pure Java: one background thread hands each fingerprint to the caller's worker.
 */

/**
 * A {@link SearchTask} on its own thread. It takes one fingerprint at a time: a fingerprint put
 * while another is waiting or being searched is refused. A licence failure of the worker ends the
 * task.
 */
public class SearchThread implements SearchTask {

	private static final String TAG = "SearchThread";

	/** Most matches asked of the worker for one fingerprint. */
	private static final int RESULT_SIZE_HINT = 10;

	private final Object lock = new Object();
	private volatile boolean running = false;
	private Thread thread = null;
	private SearchWorker worker = null;
	private Listener listener = null;

	// guarded by lock
	private Fingerprint pending = null;
	private long pendingPosition = 0;
	private boolean searching = false;

	@Override
	public void start(SearchWorker worker, Listener listener) {
		synchronized (lock) {
			if (thread != null) {
				throw new IllegalStateException("search task already started");
			}
			this.worker = worker;
			this.listener = listener;
			running = true;
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					loop();
				}
			}, TAG);
			thread.start();
		}
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void putFingerprint(Fingerprint fp, long position) {
		synchronized (lock) {
			if (!running) {
				throw new IllegalStateException("search task not running");
			}
			if (pending != null || searching) {
				throw new IllegalStateException("previous search still running");
			}
			pending = fp;
			pendingPosition = position;
			lock.notifyAll();
		}
	}

	@Override
	public void cancel() {
		synchronized (lock) {
			running = false;
			pending = null;
			lock.notifyAll();
		}
		if (thread != null) {
			thread.interrupt();
		}
	}

	private void loop() {
		try {
			while (running) {
				Fingerprint fp;
				long position;
				synchronized (lock) {
					while (running && pending == null) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							// cancel() interrupts; the loop condition decides
						}
					}
					if (!running) {
						break;
					}
					fp = pending;
					position = pendingPosition;
					pending = null;
					searching = true;
				}
				try {
					search(fp, position);
				} finally {
					synchronized (lock) {
						searching = false;
					}
				}
			}
		} finally {
			running = false;
			worker.destroy();
		}
	}

	private void search(Fingerprint fp, long position) {
		ArrayList<IdentifyResult> result = new ArrayList<IdentifyResult>();
		int count;
		try {
			count = worker.search(fp, position, RESULT_SIZE_HINT, result);
		} catch (LicenseException e) {
			Log.w(TAG, "search refused: " + e.getMessage());
			running = false;
			if (listener != null) {
				listener.onSearchError(this, e.getMessage(), -1);
			}
			return;
		}
		if (!running || listener == null) {
			return;
		}
		if (count < 0) {
			listener.onSearchError(this, "search failed", count);
		} else {
			listener.onSearchResult(this, result, position);
		}
	}
}
