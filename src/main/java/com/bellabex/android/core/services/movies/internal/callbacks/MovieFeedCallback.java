/*
 * Wraps a movie feed callback. Failures pass straight through. On success it records the current
 * time as the last movie fetch timestamp in the SDK preference manager, but only when the feed
 * came from the network, and then forwards the same deliverable unchanged.
 */
package com.bellabex.android.core.services.movies.internal.callbacks;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

public final class MovieFeedCallback implements CiniKitObjectCallback<MovieFeed> {

    private final CiniKitObjectCallback<MovieFeed> masterCallback;

    public MovieFeedCallback(CiniKitObjectCallback<MovieFeed> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        masterCallback.onFailure(error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<MovieFeed> deliverable) {
        // Cached or other sources leave the timestamp alone, so it reflects the last network
        // fetch. The write happens before forwarding, so the master callback already sees the
        // updated value.
        if (CiniKitLoaderStrategy.NETWORK == deliverable.getDataSource()) {
            BellabexSdk.getPreferenceManager().writeLastMovieFetchTimeStamp(System.currentTimeMillis());
        }
        masterCallback.onSuccess(deliverable);
    }
}
