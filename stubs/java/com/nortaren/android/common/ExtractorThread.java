package com.nortaren.android.common;

import android.util.Log;

import com.nortaren.ears.common.ComponentIds;
import com.nortaren.ears.common.License;
import com.nortaren.ears.common.LicenseException;
import com.nortaren.ears.xtr.Fingerprint;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/*
 * Stand-in for the audio-fingerprint engine's extractor thread. The windowing of the sample
 * stream is plain Java; the fingerprint of a window is made by the engine's native library, which
 * is not available here: that method stays native and, with no library loaded, throws
 * UnsatisfiedLinkError, as on a device without the library. The licence check stays in force: an
 * extractor is only made for a registered extractor component, and with no native licence layer
 * nothing is registered.
 */

/**
 * An {@link ExtractorTask} on its own thread. Samples are gathered into windows of the query
 * duration; each full window is fingerprinted. With an overlap, the next window starts that
 * fraction of a window before the end of the previous one.
 */
public class ExtractorThread implements ExtractorTask {

	private static final String TAG = "ExtractorThread";

	private final int sampleRate;
	private final int channelCount;
	/** Samples (all channels) in one window. */
	private final int windowLength;
	/** Samples (all channels) between the starts of two windows. */
	private final int hopLength;

	private final BlockingQueue<short[]> queue = new LinkedBlockingQueue<short[]>();
	private volatile boolean running = false;
	private Thread thread = null;
	private Listener listener = null;

	/**
	 * @param queryDuration length of a fingerprinted window, in ms; must be positive
	 * @param overlap fraction of a window shared with the next one, 0 for none
	 * @throws LicenseException when the extractor component is not licensed
	 */
	public ExtractorThread(int queryDuration, float overlap, int sampleRate, int channelCount) throws LicenseException {
		checkLicense();
		if (queryDuration <= 0 || overlap < 0f || overlap >= 1f) {
			throw new IllegalArgumentException("queryDuration " + queryDuration + ", overlap " + overlap);
		}
		this.sampleRate = sampleRate;
		this.channelCount = channelCount;
		this.windowLength = (int) ((long) queryDuration * sampleRate / 1000) * channelCount;
		this.hopLength = Math.max(channelCount, windowLength - Math.round(windowLength * overlap) / channelCount * channelCount);
	}

	private static void checkLicense() throws LicenseException {
		int result;
		try {
			result = License.licenseKeyValuePairs(ComponentIds.getExtractorId(), new HashMap<String, String>());
		} catch (UnsatisfiedLinkError e) {
			// No native licence layer: nothing can have been registered.
			throw new LicenseException("Extractor: not licensed (" + e.getMessage() + ")");
		}
		if (result < 0) {
			throw new LicenseException("Extractor: not licensed (" + result + ")");
		}
	}

	/**
	 * @return the fingerprint of the samples, or null when none could be made
	 */
	private static native Fingerprint extract(short[] samples, int sampleRate, int channelCount);

	@Override
	public synchronized void start(Listener listener) {
		if (thread != null) {
			throw new IllegalStateException("extractor already started");
		}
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

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void putSamples(short[] samples) {
		if (running) {
			queue.offer(samples.clone());
		} else {
			Log.d(TAG, "not running: " + samples.length + " samples dropped");
		}
	}

	@Override
	public synchronized void cancel() {
		running = false;
		queue.clear();
		if (thread != null) {
			thread.interrupt();
		}
	}

	private void loop() {
		short[] window = new short[windowLength];
		int filled = 0;
		// samples (all channels) before the start of the current window
		long windowStart = 0;
		try {
			while (running) {
				short[] chunk;
				try {
					chunk = queue.take();
				} catch (InterruptedException e) {
					break;
				}
				int offset = 0;
				while (running && offset < chunk.length) {
					int count = Math.min(windowLength - filled, chunk.length - offset);
					System.arraycopy(chunk, offset, window, filled, count);
					filled += count;
					offset += count;
					if (filled == windowLength) {
						fingerprint(window, windowStart + windowLength);
						// keep the overlapping tail as the start of the next window
						System.arraycopy(window, hopLength, window, 0, windowLength - hopLength);
						filled = windowLength - hopLength;
						windowStart += hopLength;
					}
				}
			}
		} catch (UnsatisfiedLinkError e) {
			running = false;
			if (listener != null) {
				listener.onExtractorError(this, e.getMessage(), null);
			}
		} finally {
			running = false;
		}
	}

	private void fingerprint(short[] window, long endSample) {
		Fingerprint fp = extract(window, sampleRate, channelCount);
		if (listener == null) {
			return;
		}
		if (fp == null) {
			listener.onExtractorError(this, "no fingerprint extracted", null);
		} else {
			listener.onFingerprintFull(this, fp, endSample / channelCount * 1000 / sampleRate);
		}
	}
}
