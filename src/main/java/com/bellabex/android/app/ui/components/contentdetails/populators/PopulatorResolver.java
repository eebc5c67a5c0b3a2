/*
 * Picks the populator for a details fragment from the request in its arguments. A null or empty
 * basket item id gives a `ContentItemPopulator`; any other id gives a `GoodieItemPopulator`. A
 * missing request is rejected.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators;

import android.text.TextUtils;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsFragment;
import com.bellabex.android.ui.model.UiNavigationRequest;

public final class PopulatorResolver {
    private PopulatorResolver() {}

    public static FragmentPopulator getPopulator(final ContentDetailsFragment fragment) {
        final UiNavigationRequest request = fragment.getArguments().getParcelable(ContentDetailsFragment.EXTRA_CONTENT);
        // Fails at attach time, before any populator constructor reads the request.
        if (request == null) {
            throw new IllegalStateException("A UiNavigationRequest cannot be null");
        }

        // `TextUtils.isEmpty` is true for null and "", so both choose content; an id of " " is not
        // empty and chooses goodie.
        return TextUtils.isEmpty(request.getBasketItemId())
            ? new ContentItemPopulator(fragment)
            : new GoodieItemPopulator(fragment);
    }
}
