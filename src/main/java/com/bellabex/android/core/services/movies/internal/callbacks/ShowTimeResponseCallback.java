/*
 * Adapts a show time response into its list of cinemas. Failures pass through. On success the
 * cinemas are taken from the content and re-wrapped with the original data source, so the master
 * callback receives a List<Cinema> rather than the whole response.
 */
package com.bellabex.android.core.services.movies.internal.callbacks;

import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

import java.util.List;

public final class ShowTimeResponseCallback implements CiniKitObjectCallback<ShowTimeResponse> {

    private final CiniKitObjectCallback<List<Cinema>> masterCallback;

    public ShowTimeResponseCallback(CiniKitObjectCallback<List<Cinema>> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        masterCallback.onFailure(error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<ShowTimeResponse> deliverable) {
        // Expects non-null content, since getCinemas is called on it directly; the data source is
        // carried over unchanged.
        masterCallback.onSuccess(BellabexDeliverable.from(deliverable.getContent().getCinemas(),
                deliverable.getDataSource()));
    }
}
