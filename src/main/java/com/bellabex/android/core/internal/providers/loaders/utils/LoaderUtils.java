package com.bellabex.android.core.internal.providers.loaders.utils;

import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns Retrofit failures into the SDK's errors and log text for the network loader callbacks.
 */
public final class LoaderUtils {

    private static final int HTTP_NOT_FOUND = 404;

    private LoaderUtils() {
    }

    /**
     * A one-line description for the log, e.g. "HTTP error 404 (Not Found) for
     * http://host/game-engine/movie/syncV2", or "NETWORK error for http://host/...: Connection
     * refused" when no answer came.
     */
    public static String getErrorMessage(final RetrofitError error) {
        if (error == null) {
            return "Unknown network error";
        }

        final StringBuilder message = new StringBuilder().append(error.getKind()).append(" error");
        final Response response = error.getResponse();
        if (response != null) {
            message.append(' ').append(response.getStatus());
            if (response.getReason() != null) {
                message.append(" (").append(response.getReason()).append(')');
            }
        }
        if (error.getUrl() != null) {
            message.append(" for ").append(error.getUrl());
        }
        // An HTTP error's own message only repeats the status line given above.
        if (response == null && error.getMessage() != null) {
            message.append(": ").append(error.getMessage());
        }
        return message.toString();
    }

    /**
     * Maps the Retrofit error kind to the SDK's: a request that never got an answer (NETWORK)
     * becomes REQUEST_FAILED, an unreadable body DESERIALIZATION_ERROR, an HTTP 404 NOT_FOUND and
     * any other non-2xx status SERVER. The message is the one from getErrorMessage.
     */
    public static BellabexError getErrorFromRetrofit(final RetrofitError error) {
        final BellabexErrorKind kind;
        if (error == null || error.getKind() == null) {
            kind = BellabexErrorKind.UNEXPECTED;
        } else {
            switch (error.getKind()) {
                case NETWORK:
                    kind = BellabexErrorKind.REQUEST_FAILED;
                    break;
                case CONVERSION:
                    kind = BellabexErrorKind.DESERIALIZATION_ERROR;
                    break;
                case HTTP:
                    kind = error.getResponse() != null && error.getResponse().getStatus() == HTTP_NOT_FOUND
                            ? BellabexErrorKind.NOT_FOUND
                            : BellabexErrorKind.SERVER;
                    break;
                default:
                    kind = BellabexErrorKind.UNEXPECTED;
                    break;
            }
        }
        return BellabexError.from(getErrorMessage(error), kind);
    }
}
