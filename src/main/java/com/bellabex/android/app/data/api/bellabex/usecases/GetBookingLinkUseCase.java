/*
 * Use case that asks the API for the booking link of one showtime of one movie, using the ids
 * given at construction.
 */
package com.bellabex.android.app.data.api.bellabex.usecases;

import com.bellabex.android.app.data.api.bellabex.BellabexApiFactory;
import com.bellabex.android.app.data.api.bellabex.UseCase;
import com.bellabex.android.app.data.api.bellabex.models.BookingLinkResponse;

public class GetBookingLinkUseCase extends UseCase<BookingLinkResponse> {

    private final String showTimeId;
    private final String movieId;

    public GetBookingLinkUseCase(String showTimeId, String movieId) {
        this.showTimeId = showTimeId;
        this.movieId = movieId;
    }

    /**
     * Sends the locale from the UseCase base along with both ids, and returns the API's reply
     * directly.
     */
    @Override
    protected BookingLinkResponse perform() {
        return BellabexApiFactory.getApi()
                .getBookingLink(getLocale(), showTimeId, movieId);
    }
}
