/*
 * Lets a holder hand out the view it uses for playback.
 */
package com.bellabex.android.app.ui.core.common.recyclerview.viewholder;

import android.view.View;

public interface ViewPlaybackAwareHolder {
	public View getPlaybackView();
}
