/*
 * Lets a holder hand out the view it uses for sharing.
 */
package com.bellabex.android.app.ui.core.common.recyclerview.viewholder;

import android.view.View;

public interface ShareAwareHolder {
	public View getShareView();
}
