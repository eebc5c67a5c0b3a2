/*
 * Wraps the optional debug annotation area of a row. The constructor looks up the container and
 * its text view once. The container counts as valid only if both views exist. A valid one is shown
 * only in dev-mode builds with the annotation preference set, and is hidden otherwise. setText
 * then writes only into a valid, visible container.
 */
package com.bellabex.android.app.ui.core.common.recyclerview.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellabex.android.app.BuildConfig;
import com.bellabex.android.app.R;
import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.DebugPrefs;

/**
 * A helper class to hold debugging information related to data feed items
 */
public class DebugInfoContainer {
	private final boolean isValid;
	private final boolean isVisible;
	
	private final TextView mTextView;

	public DebugInfoContainer(View view) {
		View container = view.findViewById(R.id.debug_info_container);
		
		// A row layout without the debug area gives an invalid container whose text view stays
		// null.
		if (container == null) {
			isValid = false;
			isVisible = false;
			mTextView = null;
		}
		else {
			mTextView = (TextView) view.findViewById(R.id.debug_info_text);
			this.isValid = mTextView != null;
			
			if (isValid) {
				isVisible = shouldBeVisible(view.getContext());
				container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			}
			else {
				isVisible = false;
			}
		}
	}

	public void setText(CharSequence text) {
		if (BuildConfig.DEV_MODE) {
			if (isValid) {
				// A valid but hidden container drops the text silently; only an invalid one logs a
				// warning.
				if (isVisible) {
					mTextView.setText(text);
				}
			}
			else {
				AppLog.w("Tried to set text in an invalid DebugInfoContainer");
			}
		}
	}

	private static boolean shouldBeVisible(Context context) {
		boolean shouldBeVisible = BuildConfig.DEV_MODE;

		if (shouldBeVisible) {
			DebugPrefs debugPrefs = new DebugPrefsImpl(context);
			shouldBeVisible = debugPrefs.annotateDataFeedItems();
		}
		return shouldBeVisible;
	}
}
