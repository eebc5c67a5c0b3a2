/*
 * Declares the ways a caller asks for an image to be shown in an ImageView: by a full request, a
 * URL path or a drawable id, with an optional placeholder resource and an optional completion
 * callback.
 */
package com.bellabex.android.ui.imagefetcher;

import android.widget.ImageView;

public interface CiniKitImageFetcher {
	
	void load(CiniKitImageFetcherRequest request, final ImageView imageView, CiniKitImageFetcherCallback callback);
	
	void loadIntoImageView(String urlPath, ImageView imageView,final CiniKitImageFetcherCallback callback);
	
	void loadIntoImageView(String urlPath, int placeHolderResId, ImageView imageView,final CiniKitImageFetcherCallback callback);
	
	void loadIntoImageView(String urlPath, ImageView imageView);
	
	/**
	 * The only overload that takes a drawable resource id instead of a path.
	 */
	void loadIntoImageView(int drawableId, int placeHolderResId, ImageView imageView);
	
	void loadIntoImageView(String urlPath, int placeHolderResId, ImageView imageView);

}
