package com.bellabex.android.common;

public final class R {

    public static final class attr {
        public static final int imageAspectRatioAdjust = 0x7f0100e2;

        public static final int imageAspectRatio = 0x7f0100e3;

        public static final int circleCrop = 0x7f0100e4;
    }

    public static final class id {
        public static final int adjust_height = 0x7f100036;
        public static final int adjust_width = 0x7f100037;
        public static final int none = 0x7f100013;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0e000a;
    }

    public static final class raw {
        public static final int gtm_analytics = 0x7f070000;
    }

    public static final class string {
        public static final int app_name = 0x7f080121;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f080129;
        public static final int auth_google_play_services_client_google_display_name = 0x7f08012a;
        public static final int common_google_play_services_unknown_issue = 0x7f080034;
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = {0x7f0100e2, 0x7f0100e3, 0x7f0100e4};
    }
}
