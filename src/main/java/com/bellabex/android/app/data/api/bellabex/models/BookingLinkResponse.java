/*
 * Server reply that carries a booking link along with the inherited status fields.
 */
package com.bellabex.android.app.data.api.bellabex.models;

public class BookingLinkResponse extends StatusResponse {

    private String booklink;

    public String getBooklink() {
        return booklink;
    }
}
