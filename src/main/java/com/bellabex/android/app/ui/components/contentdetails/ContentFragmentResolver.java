/*
 * Maps a navigation request to the fragment that shows it; every request yields a
 * `ContentDetailsFragment` from `getInstance`.
 */
package com.bellabex.android.app.ui.components.contentdetails;

import android.support.v4.app.Fragment;

import com.bellabex.android.ui.model.UiNavigationRequest;

class ContentFragmentResolver {
    public Fragment getFragmentFor(final UiNavigationRequest request) {
        return ContentDetailsFragment.getInstance(request);
    }
}
