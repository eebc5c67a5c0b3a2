package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the social network SDK's ShareLinkContent (outside code): a link to share with its
 * title, description and image.
 */
public final class ShareLinkContent {

    /**
     * The library's class offers getters for these and can be parcelled, but this stub has
     * neither, so its fields show only through toString.
     */
    private final Uri contentUrl;
    private final String contentDescription;
    private final String contentTitle;
    private final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        contentDescription = builder.contentDescription;
        contentTitle = builder.contentTitle;
        imageUrl = builder.imageUrl;
    }

    @Override
    public String toString() {
        return "ShareLinkContent{contentUrl=" + contentUrl + ", contentTitle='" + contentTitle
                + "', contentDescription='" + contentDescription + "', imageUrl=" + imageUrl + '}';
    }

    public static final class Builder {

        private Uri contentUrl;
        private String contentDescription;
        private String contentTitle;
        private Uri imageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
