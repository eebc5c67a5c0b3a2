package com.nortaren.android.common;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

/*
 * Stand-in for the audio-fingerprint engine's Android sample recorder (the engine is not available
 * here). Pure Java over android.media.AudioRecord, like the engine's Android layer: 16-bit mono
 * PCM at SAMPLE_RATE, read on its own thread.
 */

/**
 * Records from the microphone until cancelled. Every read is reported as an update; every full
 * chunk of the given length is reported as recorded samples.
 */
public class SampleRecorder {

	private static final String TAG = "SampleRecorder";

	/** Samples per second the recorder records at (mono). */
	public static final int SAMPLE_RATE = 8000;

	public interface Listener {
		void onRecorded(SampleRecorder source, short[] samples);

		void onRecorderInit(SampleRecorder source, int sampleRate, int channelCount);

		void onRecorderInitError(SampleRecorder source);

		void onRecorderUpdate(SampleRecorder source, short[] buffer, int bufferReadResult);
	}

	private final int chunkLength;
	private final int audioSource;
	private final Listener listener;
	private volatile boolean running = false;
	private Thread thread = null;

	/**
	 * @param chunkMillis length of the chunks handed to onRecorded, in ms
	 * @param audioSource an android.media.MediaRecorder.AudioSource value, 0 for the default
	 */
	public SampleRecorder(int chunkMillis, int audioSource, Listener listener) {
		this.chunkLength = Math.max(1, chunkMillis * SAMPLE_RATE / 1000);
		this.audioSource = audioSource;
		this.listener = listener;
	}

	public synchronized void start() {
		if (thread != null) {
			throw new IllegalStateException("recorder already started");
		}
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				record();
			}
		}, TAG);
		thread.start();
	}

	public synchronized void cancel() {
		running = false;
		if (thread != null) {
			thread.interrupt();
		}
	}

	private void record() {
		int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = null;
		try {
			if (minBuffer > 0) {
				// bytes: two per sample, room for two chunks
				audioRecord = new AudioRecord(audioSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, chunkLength * 4));
			}
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "recorder not created: " + e.getMessage());
			audioRecord = null;
		}
		if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			running = false;
			if (audioRecord != null) {
				audioRecord.release();
			}
			listener.onRecorderInitError(this);
			return;
		}
		try {
			audioRecord.startRecording();
			listener.onRecorderInit(this, SAMPLE_RATE, 1);
			short[] buffer = new short[Math.max(1, minBuffer / 2)];
			short[] chunk = new short[chunkLength];
			int filled = 0;
			while (running) {
				int read = audioRecord.read(buffer, 0, buffer.length);
				if (read < 0) {
					Log.e(TAG, "read error " + read);
					break;
				}
				listener.onRecorderUpdate(this, buffer, read);
				int offset = 0;
				while (offset < read) {
					int count = Math.min(chunkLength - filled, read - offset);
					System.arraycopy(buffer, offset, chunk, filled, count);
					filled += count;
					offset += count;
					if (filled == chunkLength) {
						listener.onRecorded(this, chunk.clone());
						filled = 0;
					}
				}
			}
		} finally {
			running = false;
			try {
				audioRecord.stop();
			} catch (IllegalStateException e) {
				Log.w(TAG, "stop: " + e.getMessage());
			}
			audioRecord.release();
		}
	}
}
