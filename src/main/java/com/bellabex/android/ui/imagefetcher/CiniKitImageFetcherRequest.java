package com.bellabex.android.ui.imagefetcher;

import android.widget.ImageView;

/**
 * One image load: the source (a URL path or a drawable id), the placeholder and error drawables
 * and the scale type. Built with {@link Builder}. Picasso rejects a zero placeholder or error id,
 * so both default to a transparent colour.
 */
public class CiniKitImageFetcherRequest {

    private final String path;
    private final int drawableId;
    private final int placeholderResId;
    private final int errorResId;
    private final ScaleType scaleType;

    private CiniKitImageFetcherRequest(Builder builder) {
        this.path = builder.path;
        this.drawableId = builder.drawableId;
        this.placeholderResId = builder.placeholderResId;
        this.errorResId = builder.errorResId;
        this.scaleType = builder.scaleType;
    }

    public String getPath() {
        return path;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * Null means no fit is applied.
     */
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Loads this request into the view through the given fetcher, with no completion callback.
     */
    public void load(CiniKitImageFetcher imageFetcher, ImageView imageView) {
        imageFetcher.load(this, imageView, null);
    }

    public static class Builder {
        private String path;
        private int drawableId;
        private int placeholderResId = android.R.color.transparent;
        private int errorResId = android.R.color.transparent;
        private ScaleType scaleType;

        public Builder withPath(String path) {
            this.path = path;
            return this;
        }

        public Builder withDrawableId(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        public Builder withPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder withErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder withScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public CiniKitImageFetcherRequest build() {
            return new CiniKitImageFetcherRequest(this);
        }
    }
}
