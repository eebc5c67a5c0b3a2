package com.bellabex.android.ui.imagefetcher;

/**
 * Abstract callback for image retrieval.
 * 
 */
public interface CiniKitImageFetcherCallback {

    /**
     * Called when the image was loaded.
     */
    void onSuccess();

    /**
     * Called when loading the image failed.
     */
    void onFailure();
}
