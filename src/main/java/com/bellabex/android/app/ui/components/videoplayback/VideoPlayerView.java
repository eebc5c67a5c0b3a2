/*
 * A VideoView whose constructors always pass the application context to the superclass instead of
 * the given context.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        super(context.getApplicationContext());
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }
}
