/*
 * Checks a movie feed response: the feed must be non-null, its status must pass StatusValidator,
 * and both the movie list and the genre list must be present. Null cases are logged at error level
 * before returning, while a failed status returns the status error without logging. Empty lists
 * are accepted because only null is tested.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Validator for Movie Feed list
 */
public class MovieFeedValidator implements Validator<MovieFeed> {

    //ValidatorList
    private static final StatusValidator STATUS_VALIDATOR = new StatusValidator();

    @Override
    public ValidationResult validate(MovieFeed deliverable) {
        final ValidationResult validationResult;

        //Validate the response
        if (deliverable == null) {

            SdkLog.e("Null deliverable");

            // Failing here skips the status check, so a missing feed never reaches
            // StatusValidator.
            validationResult = new ValidationResult(false, "Null Movie Feed");
        } else {

            //Get status from response
            final Status status = deliverable.getStatus();

            //Validate status
            final ValidationResult statusResult = STATUS_VALIDATOR.validate(status);

            //Check status result validity
            if (statusResult.isValid()) {

                if (deliverable.getMovies() == null) {

                    SdkLog.e("Null movie list");
                    //no movie list
                    validationResult = new ValidationResult(false, "Null Movie List returned");
                } else if (deliverable.getGenres() == null) {

                    // Reached only when the movie list is non-null; a feed missing both lists
                    // reports just the movie list.
                    SdkLog.e("Null genre list");
                    //No genre list returned
                    validationResult = new ValidationResult(false, "Null Genre List returned");
                } else {
                    //No Errors
                    validationResult = new ValidationResult(true);
                }
            } else {
                //Invalid status
                validationResult = new ValidationResult(false, statusResult.getError());
            }
        }

        return validationResult;
    }
}
