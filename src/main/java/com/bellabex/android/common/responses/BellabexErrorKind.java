/*
 * Categories of failure a response can report, covering connectivity, location, local storage and
 * cache, I/O, server replies, request validation and content problems.
 */
package com.bellabex.android.common.responses;

public enum BellabexErrorKind {
    COMMUNICATION,
    UNEXPECTED,
    NO_NETWORK,
    NO_LOCATION,
    ERROR_ACCESSING_LOCAL_STORAGE,
    ERROR_RETRIEVING_FROM_CACHE,
    IO_EXCEPTION,
    REQUEST_FAILED,
    NOT_FOUND,
    DESERIALIZATION_ERROR,
    SERVER,
    INVALID_REQUEST_PARAMETERS,
    INVALID_CONTENT,
    ITEM_CANNOT_ENTER_COMPETITION,
    NO_CONTENT_RETURNED
}
