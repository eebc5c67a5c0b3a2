/*
 * Accepts a movie when it exists and has a non-empty id; no other field of the movie is read.
 */
package com.bellabex.android.core.validation.validators;

import android.text.TextUtils;

import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Validator for Movie Item for movie tile
 */
public class MovieItemValidator implements Validator<Movie> {

    @Override
    public ValidationResult validate(Movie deliverable) {
        final ValidationResult validationResult;

        //Validate the response
        if (deliverable == null) {

            SdkLog.e("Null deliverable");

            // Only the null-movie case is logged; the id failure below returns without logging.
            validationResult = new ValidationResult(false, "Null Movie item");
        } else {
            // Both a null and an empty id fall into this branch and produce the same "Null Movie
            // ID" error.
            if (TextUtils.isEmpty(deliverable.getId())) {
                //Invalid movie id
                validationResult = new ValidationResult(false, "Null Movie ID");
            } else {
                //valid movie
                validationResult = new ValidationResult(true);
            }
        }

        return validationResult;
    }
}
