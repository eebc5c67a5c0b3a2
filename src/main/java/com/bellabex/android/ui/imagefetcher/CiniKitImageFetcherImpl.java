/*
 * Turns each overload's URL path or drawable id, plus an optional placeholder id, into one request
 * and passes it through load to a single Picasso wrapper. Overloads without a callback pass null.
 */
package com.bellabex.android.ui.imagefetcher;

import android.app.Activity;
import android.widget.ImageView;

/**
 * {@link CiniKitImageFetcher} backed by Picasso. Every overload builds a
 * {@link CiniKitImageFetcherRequest}; the placeholder also stands in on error, and no fit is
 * applied, so the view's own scale type shows the image. A zero placeholder id keeps the
 * request's transparent default.
 */
public class CiniKitImageFetcherImpl implements CiniKitImageFetcher {

    /**
     * Each fetcher has one wrapper, bound to the activity given at construction.
     */
    private final CiniKitPicassoWrapper mPicassoWrapper;

    public CiniKitImageFetcherImpl(final Activity activity) {
        mPicassoWrapper = new CiniKitPicassoWrapper(activity);
    }

    @Override
    public void load(CiniKitImageFetcherRequest request, final ImageView imageView, CiniKitImageFetcherCallback callback) {
        mPicassoWrapper.load(request, imageView, callback);
    }

    @Override
    public void loadIntoImageView(String urlPath, ImageView imageView, final CiniKitImageFetcherCallback callback) {
        // A zero placeholder leaves the request builder's defaults in place.
        load(buildUrlRequest(urlPath, 0), imageView, callback);
    }

    @Override
    public void loadIntoImageView(String urlPath, int placeHolderResId, ImageView imageView, final CiniKitImageFetcherCallback callback) {
        load(buildUrlRequest(urlPath, placeHolderResId), imageView, callback);
    }

    @Override
    public void loadIntoImageView(String urlPath, ImageView imageView) {
        load(buildUrlRequest(urlPath, 0), imageView, null);
    }

    @Override
    public void loadIntoImageView(int drawableId, int placeHolderResId, ImageView imageView) {
        // Only the drawable id is set, so the request's path stays null.
        final CiniKitImageFetcherRequest.Builder builder = new CiniKitImageFetcherRequest.Builder()
                .withDrawableId(drawableId);
        load(withPlaceholder(builder, placeHolderResId).build(), imageView, null);
    }

    @Override
    public void loadIntoImageView(String urlPath, int placeHolderResId, ImageView imageView) {
        load(buildUrlRequest(urlPath, placeHolderResId), imageView, null);
    }

    /**
     * The scale type is never set here, so URL requests built by this helper apply no fit.
     */
    private static CiniKitImageFetcherRequest buildUrlRequest(String urlPath, int placeHolderResId) {
        return withPlaceholder(new CiniKitImageFetcherRequest.Builder().withPath(urlPath), placeHolderResId)
                .build();
    }

    private static CiniKitImageFetcherRequest.Builder withPlaceholder(CiniKitImageFetcherRequest.Builder builder,
                                                                      int placeHolderResId) {
        // For example, an id of 0 returns the builder untouched with its defaults, while a
        // non-zero id such as a placeholder drawable is passed to both setters, replacing the
        // placeholder and error defaults together.
        if (placeHolderResId != 0) {
            builder.withPlaceholderResId(placeHolderResId).withErrorResId(placeHolderResId);
        }
        return builder;
    }
}
