/*
 * Validates a single movie before handing it to a wrapped callback. Failures pass through. A movie
 * that passes MovieItemValidator is re-wrapped with data source OTHER, and a movie that fails
 * becomes a failure carrying the validator's error.
 */
package com.bellabex.android.core.services.movies.internal.callbacks;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.validation.results.ValidationResult;
import com.bellabex.android.core.validation.validators.MovieItemValidator;

public final class MovieForIdCallback implements CiniKitObjectCallback<Movie> {

    /**
     * One validator instance is shared by every instance of this callback and is used only through
     * validate.
     */
    private static final MovieItemValidator ITEM_VALIDATOR = new MovieItemValidator();

    private final CiniKitObjectCallback<Movie> masterCallback;

    public MovieForIdCallback(CiniKitObjectCallback<Movie> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        masterCallback.onFailure(error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<Movie> deliverable) {
        final Movie movie = deliverable.getContent();
        final ValidationResult itemResult = ITEM_VALIDATOR.validate(movie);
        if (itemResult.isValid()) {
            // The incoming data source is dropped, so the master callback sees OTHER for every
            // valid movie, whether or not it came from the network.
            masterCallback.onSuccess(BellabexDeliverable.from(movie, CiniKitLoaderStrategy.OTHER));
        } else {
            masterCallback.onFailure(itemResult.getError());
        }
    }

}
