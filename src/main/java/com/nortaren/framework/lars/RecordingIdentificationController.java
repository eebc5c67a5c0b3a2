/*
 * Connects audio capture, fingerprint extraction and reference search, and reports each stage to
 * an optional ControllerEvents handler. Samples come from a SampleRecorder, or from a caller
 * buffer in identifySamplesDirectly, and go to an ExtractorTask. Each full fingerprint goes to a
 * SearchTask for the lars type, whose worker searches the shared RefDb and filters hits through a
 * Predator. The recording flag gates both sample forwarding and start and stop, and destroy()
 * releases the task map so late search callbacks are dropped.
 */
package com.nortaren.framework.lars;

import android.util.Log;

import com.nortaren.android.common.ExtractorTask;
import com.nortaren.android.common.ExtractorThread;
import com.nortaren.android.common.SampleRecorder;
import com.nortaren.android.common.SearchTask;
import com.nortaren.android.common.SearchThread;
import com.nortaren.ears.common.IdentifyResult;
import com.nortaren.ears.common.LicenseException;
import com.nortaren.ears.local.RefDb;
import com.nortaren.ears.predator.Hypothesis;
import com.nortaren.ears.predator.HypothesisList;
import com.nortaren.ears.predator.Predator;
import com.nortaren.ears.xtr.Fingerprint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordingIdentificationController implements 
SearchTask.Listener, ExtractorTask.Listener, SampleRecorder.Listener {
	
	static {
		// A missing library is only logged, so the class still loads and the failure shows up when
		// the native code is first needed.
		try{
			System.loadLibrary("ears-common-jni");
			System.loadLibrary("ears-xtr-jni");
			System.loadLibrary("ears-local-jni");
			System.loadLibrary("ears-predator-jni");
		}catch(java.lang.UnsatisfiedLinkError e){
			Log.e(RecordingIdentificationController.class.getName(), "NortarenPlugin: UnsatisfiedLinkError: "+e.getMessage());
		}
	}
	
	public static enum EarsType{
		EarsType, lars;
	}
	
	/**
	 * Passed to the extractor as the overlap fraction when overlap is enabled; otherwise 0 is
	 * passed.
	 */
	private final static float DEFAULT_OVERLAP = 0.4f;
	private int queryDuration = -1;
	private boolean overlap = false;
	
	private SampleRecorder recorder = null;
	private boolean recording = false;
	
	private ExtractorTask xtrTask = null;
	/**
	 * Holds at most one search task per EarsType, created on the first fingerprint in
	 * putFingerprintToTask and set to null again by destroy().
	 */
	private volatile HashMap<EarsType, SearchTask> tasks = null;
	
	private ControllerEvents handler = null;
	/**
	 * Every method has an empty body, so a subclass overrides only the events it needs; every call
	 * site checks that handler is non-null.
	 */
	public abstract static class ControllerEvents{
		protected void extractorError(String message, Integer code){};
		protected void earsError(EarsType earsType, String message, Integer code){};
		protected void earsResult(EarsType earsType, ArrayList<IdentifyResult> result, long pos){};
		protected void identificationRequestSent(){};
		protected void recorderInited(int sampleRate, int channelCount){};
		protected void recorderUpdate(short[] buffer, int bufferReadResult){};
		protected void recorderInitError(){};
		protected void recorderRecorded(short[] samples){};
	}
	
	public RecordingIdentificationController(int queryDuration, boolean overlap){
		this.queryDuration = queryDuration;
		this.overlap = overlap;
	}
	
	public void destroy(){
		stopRecorder();
		if(xtrTask != null){
			xtrTask.cancel();
			xtrTask = null;
		}
		if(tasks != null){
			// The field is nulled before the tasks are cancelled, so a callback from a cancelling
			// task finds no map in getSourceType and is not passed to the handler.
			HashMap<EarsType, SearchTask> old = tasks;
			tasks = null;
			for(SearchTask task : old.values()){
				task.cancel();
			}
			old.clear();
		}
		handler = null;
		recorder = null;
	}
	
	public String getEarsVersion(){
		String rv = "RefDb " + RefDb.version();
		rv += "; Predator " + Predator.version();
		return rv;	
	}
	
	public int getQueryDuration(){
		return queryDuration;
	}
	
	public void setQueryDuration(int duration){
		queryDuration = duration;
	}
	
	public boolean getRecordingIsOverlapping(){
		return overlap;
	}
	
	public void setRecordingIsOverlapping(boolean overlap){
		this.overlap = overlap;
	}
	
	private EarsType getSourceType(SearchTask source){
		// Matches by identity. Returns null once destroy() has released tasks, and throws when
		// source is not one of its values.
		HashMap<EarsType, SearchTask> current = tasks;
		if(current == null){
			return null;
		}
		for(Map.Entry<EarsType, SearchTask> entry : current.entrySet()){
			if(entry.getValue() == source){
				return entry.getKey();
			}
		}
		throw new IllegalArgumentException("£ No key for source ("+source+") found in tasks map.");
	}
	
	/**
	 * Blocks the caller for about five seconds after queueing the chunks, then clears recording; a
	 * LicenseException from building the extractor propagates to the caller.
	 */
	public void identifySamplesDirectly(short[] sampleBuffer) throws LicenseException{
		if(!isRecording()){
			recording = true;
			int duration = (sampleBuffer.length * 1000) / SampleRecorder.SAMPLE_RATE;
			Log.d(getClass().getName(),"£ identifySamplesDirectly samples.length: "+sampleBuffer.length+" duration: "+duration);
			
			// queryDuration is in milliseconds. With 2000 the chunk is 2 × SAMPLE_RATE samples,
			// and a buffer of 5.5 such lengths gives queryCount 5, with the tail dropped. A
			// duration too short to give one sample makes the division below throw
			// ArithmeticException.
			int sampleQueryLength = (int)((((float)queryDuration)/1000) * SampleRecorder.SAMPLE_RATE);
			int queryCount = sampleBuffer.length / sampleQueryLength;
			Log.d(getClass().getName(),"£ identifySamplesDirectly sampleQueryLength: "+sampleQueryLength+" queryCount: "+queryCount);
			
			// An extractor that is still running, for example one started by startRecorder(), is
			// reused rather than replaced.
			if(xtrTask == null || !xtrTask.isRunning()){
				xtrTask = new ExtractorThread(queryDuration, (overlap ? DEFAULT_OVERLAP : 0f), SampleRecorder.SAMPLE_RATE, 1);
				xtrTask.start(this);
			}
			for(int i = 0; i < queryCount; i++){
				Log.d(getClass().getName(),"identifySamplesDirectly i: "+i+" from: "+(i*sampleQueryLength)+" to: "+((i*sampleQueryLength) + sampleQueryLength));
				short[] samples = new short[sampleQueryLength];
				System.arraycopy(sampleBuffer, i*sampleQueryLength, samples, 0, sampleQueryLength);
				xtrTask.putSamples(samples);
			}
			try{
				Thread.sleep(5000);
			}catch(InterruptedException ex){}
			recording = false;
			Log.d(getClass().getName(),"£ identifySamplesDirectly set recording to false");
		}
	}

	public boolean isRecording(){
		return recording;
	}
	
	@Override
	public void onExtractorError(ExtractorTask source, String message, Integer code){
		if(handler != null){
			handler.extractorError(message, code);
		}
	}

	@Override
	public void onFingerprintFull(ExtractorTask source, Fingerprint fp, long position){
		try{
			SearchTask.SearchWorkerBuilder builder = new SearchTask.SearchWorkerBuilder(){
				// Building the worker is deferred, so a new Predator is created only when
				// putFingerprintToTask has to start a search task.
				@Override
				public SearchTask.SearchWorker build() throws LicenseException{
					return new LARSSearchWorker();
				}
			};
			putFingerprintToTask(EarsType.lars, fp, position, builder);
			if(handler != null){
				handler.identificationRequestSent();
			}
		}catch(LicenseException ex){
			stopRecorder();
			if(handler != null){
				handler.earsError(EarsType.lars, ex.getMessage(), -1);
			}
		}
	}
	
	@Override
	public final void onRecorded(SampleRecorder source, short[] samples){
		if(isRecording()){
			// xtrTask is set through startRecorder() or identifySamplesDirectly(), but
			// stopRecorder() may null it from another thread, so it is read once.
			ExtractorTask task = xtrTask;
			if(task != null){
				task.putSamples(samples);
			}
			if(handler != null){
				handler.recorderRecorded(samples);
			}
		}
	}

	@Override
	public final void onRecorderInit(SampleRecorder source, int sampleRate, int channelCount){
		Log.d(getClass().getName(),"£ recorderInited");
		if(handler != null){
			handler.recorderInited(sampleRate, channelCount);
		}
	}
	
	@Override
	public final void onRecorderInitError(SampleRecorder source){
		if(handler != null){
			handler.recorderInitError();
		}
	}
	
	@Override
	public final void onRecorderUpdate(SampleRecorder source, short[] buffer, int bufferReadResult){
		if(isRecording() && handler != null){
			handler.recorderUpdate(buffer, bufferReadResult);
		}
	}
	
	@Override
	public void onSearchError(SearchTask source, String message, Integer code){
		EarsType earsType = getSourceType(source);
		if(earsType != null && handler != null){
			handler.earsError(earsType, message, code);
		}
	}
	
	@Override
	public void onSearchResult(SearchTask source, ArrayList<IdentifyResult> result, long position){
		EarsType earsType = getSourceType(source);
		if(earsType != null && handler != null){
			handler.earsResult(earsType, result, position);
		}
	}
	
	private void putFingerprintToTask(EarsType earsType, Fingerprint fp, long position, SearchTask.SearchWorkerBuilder builder) throws LicenseException{
		if(tasks == null){
			tasks = new HashMap<EarsType, SearchTask>();
		}
		SearchTask task = tasks.get(earsType);
		if(task == null || !task.isRunning()){
			// A task that was cancelled by stopRecorder() stays in the map but is not running, so
			// a fresh worker and thread replace it here.
			SearchTask.SearchWorker worker = builder.build();
			task = new SearchThread();
			task.start(worker, this);
			tasks.put(earsType, task);
		}
		try{
			task.putFingerprint(fp, position);
		}catch(IllegalStateException ex){
			Log.w(getClass().getName(),"skip current identification: previous identification running");
		}
	}
	
	public void setControllerEventsHandler(ControllerEvents newHandler){
		handler = newHandler;
	}
	
	public boolean startRecorder(){
		if(isRecording()){
			Log.d(getClass().getName(),"£ start recording: no action taken."+" recording: "+isRecording());
		}else{
			// The extractor is created first, so on a LicenseException the method returns false
			// before recording or the recorder are touched.
			try{
				xtrTask = new ExtractorThread(queryDuration, (overlap ? DEFAULT_OVERLAP : 0f), SampleRecorder.SAMPLE_RATE, 1);
			}catch(LicenseException ex){
				if(handler != null){
					handler.earsError(EarsType.lars, ex.getMessage(), -1);
				}
				return false;
			}
			xtrTask.start(this);
			// Set before the recorder starts, so onRecorded forwards the first samples instead of
			// discarding them.
			recording = true;
			recorder = new SampleRecorder(600, 0, this);
			recorder.start();
			return true;
		}
		return false;
	}
	
	public void stopRecorder(){
		if(!isRecording()){
			Log.d(getClass().getName(),"£ stop recording: no action taken."+" recording: "+isRecording());
		}else{
			recording = false;
			if(xtrTask != null){
				xtrTask.cancel();
				xtrTask = null;
			}
			// The cancelled tasks stay in the map; recorder keeps its cancelled instance until
			// startRecorder() replaces it.
			if(tasks != null){
				for(Map.Entry<EarsType, SearchTask> entry : tasks.entrySet()){
					entry.getValue().cancel();
				}
			}
			if(recorder != null){
				recorder.cancel();
			}
		}
	}
	
	@SuppressWarnings("ucd")
	private class LARSSearchWorker implements SearchTask.SearchWorker 
	{
		private Predator predator = null;
		
		public LARSSearchWorker() throws LicenseException
		{
			// Throws LicenseException out of the builder, which onFingerprintFull turns into a
			// stopped session.
			predator = new Predator(Predator.DEFAULT_THRESHOLD, Predator.DEFAULT_CONFIDENCE);
		}

		@Override
		public void destroy()
		{
		}

		@Override
		public int search(Fingerprint fp, long pos, int sizeHint, List<IdentifyResult> result)
		throws LicenseException
		{
			predator.predict(pos, fp.duration());
			List<IdentifyResult> lres = new ArrayList<IdentifyResult>();
			// search: delegate to the refdb
			RefDb refdb = RefDbInstance.getRefDb();
			// A negative result is reported to the handler, but processing goes on with whatever
			// lres holds.
			int searchRes = refdb.search(fp, sizeHint, lres);
			if(searchRes < 0 && handler != null){
				handler.earsError(EarsType.lars, "£ refdb search error", searchRes);
			}
			// With confidences [5, 3, 0, 2] the loop stops at index 2, so only the first two
			// results reach the predator; with one reference the list passes unfiltered.
			if(refdb.count() > 1){
				// with more than one reference, cut the result off at the first entry with zero confidence
				int lresLength = 0;
				while(lresLength < lres.size() && lres.get(lresLength).getConfidence() != 0){
					lresLength++;
				}
				lres = lres.subList(0, lresLength);
			}
			// delegate to the predator
			predator.update(lres);
			predator.validate();
			HypothesisList hyplist = predator.peek();
			// collect the results
			result.clear();
			for(Hypothesis hyp : hyplist){
				result.add(new IdentifyResult(hyp.getId(), hyp.getConfidence(), hyp.getRefStop()));
			}
			return result.size();
		}
		
		
	}
}
