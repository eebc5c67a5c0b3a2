package com.bellabex.android.ui.model.base;

import android.os.Parcelable;

/**
 * Interface representing a bellabex objects with a video content
 */
public interface StreamableVideo extends Parcelable {

    String getVideoStreamUrl();
}
