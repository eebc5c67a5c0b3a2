package com.daltenix;

/**
 * Subclasses supply collection loading and searching; search results come back asynchronously
 * through the handler set here, so set it before searching.
 */
public abstract class ImageRecognition {
	
	/**
	 * Package-private so subclasses in this package can deliver responses; stays null until a
	 * handler is set.
	 */
	DalteNixSearchResponseHandler mResponseHandler;

	/**
	 * Interface to be notified of changes in the currently set collection.
	 */
	public interface SetCollectionListener {
		void collectionReady();		
		void setCollectionFailed(DalteNixError error);		
	}
	
	/**
	 * Passing this subtype to setCollection also lets the caller receive loading progress values.
	 */
	public interface SetOnDeviceCollectionListener extends SetCollectionListener {
		/**
		 * Reports the progress of the collection loading operation.
		 * @param value The progress of the collection loading operation.
		 */
		void setCollectionProgress(double value);
	}
	
	/**
	 * Sets a collection to be used in the image recognition engine. The collection is a database of images to be
	 * recognized by this ImageRecognition module.
	 * @param collectionName An identifier of the collection.
	 * @param listener Implementation of {@link SetCollectionListener} or {@link SetOnDeviceCollectionListener} whose
	 * callback methods will be called with information regarding the loading of the collection.
	 */
	public abstract void setCollection(String collectionName, SetCollectionListener listener);
	
	/**
	 * Sets a DalteNixSearchResponseHandler instance that will be used to deliver asynchronous responses.
	 * @param h The response handler
	 */
	public void setDalteNixSearchResponseHandler(DalteNixSearchResponseHandler h) {		
		// No null check: passing null clears the handler, and a later call replaces the previous
		// one.
		mResponseHandler = h;
	}
	
	/**
	 * @return The DalteNixSearchResponseHandler instance or null if not set.
	 */
	public DalteNixSearchResponseHandler getDalteNixSearchResponseHandler() {
		return mResponseHandler;
	}
	
	/**
	 * Sends a new query image to the ImageRecognition module to be processed.
	 * The result is obtained asynchronously through a DalteNixSearchResponseHandler.
	 * @param queryImage The query image
	 */
	public abstract void search(DalteNixQueryImage queryImage);
	
	/**
	 * Sends a new query image to the ImageRecognition module to be processed.
	 * The result is obtained asynchronously through a DalteNixSearchResponseHandler.
	 *
	 * @param queryImage The query image
	 * @param maxResults The maximum number of results that this search call should return
	 */
	public abstract void search(DalteNixQueryImage queryImage, int maxResults);
	
	/**
	 * @return number of search requests that were submitted but not processed yet
	 */
	public abstract int getPendingSearchRequestsCount();
}
