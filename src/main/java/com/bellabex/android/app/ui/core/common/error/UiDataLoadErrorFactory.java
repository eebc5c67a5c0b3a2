package com.bellabex.android.app.ui.core.common.error;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;

import java.util.Locale;

/**
 * Turns SDK failures into UiDataLoadErrors with friendly, localised messages.
 */
public final class UiDataLoadErrorFactory {

    /**
     * Server status codes are looked up as string resources named this prefix plus the lower case
     * code, e.g. SHOWTIME_NOT_FOUND reads friendly_error_status_code_showtime_not_found. A code
     * without such a string falls back to the generic server message.
     */
    private static final String STATUS_CODE_STRING_PREFIX = "friendly_error_status_code_";

    private UiDataLoadErrorFactory() {
    }

    /**
     * Picks the message from the error's kind, and for server failures from its status code. A
     * null error gives the generic message.
     */
    public static UiDataLoadError createError(Context context, BellabexError error) {
        if (error == null) {
            return fromResource(context, R.string.friendly_error_generic);
        }

        final BellabexErrorKind kind = error.getKind();
        if (kind == null) {
            return fromStatusCode(context, error.getCode());
        }

        switch (kind) {
            case NO_NETWORK:
                return createDeviceOfflineError(context);
            case NO_LOCATION:
                return createLocationServicesNeededError(context);
            case COMMUNICATION:
            case IO_EXCEPTION:
            case REQUEST_FAILED:
                return fromResource(context, R.string.friendly_error_communication);
            case NOT_FOUND:
            case NO_CONTENT_RETURNED:
                return fromResource(context, R.string.friendly_error_content_not_found);
            case ITEM_CANNOT_ENTER_COMPETITION:
                return fromResource(context, R.string.friendly_error_cannot_enter_competition);
            case SERVER:
                return fromStatusCode(context, error.getCode());
            default:
                // A status code, when present, says more than the kind.
                if (error.getCode() != null) {
                    return fromStatusCode(context, error.getCode());
                }
                return fromResource(context, R.string.friendly_error_generic);
        }
    }

    public static UiDataLoadError createDeviceOfflineError(Context context) {
        return fromResource(context, R.string.friendly_error_no_network);
    }

    public static UiDataLoadError createLocationServicesNeededError(Context context) {
        return fromResource(context, R.string.friendly_error_location_services_needed);
    }

    private static UiDataLoadError fromStatusCode(Context context, ApiStatusCode code) {
        if (code != null) {
            final String name = STATUS_CODE_STRING_PREFIX + code.name().toLowerCase(Locale.US);
            final int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (resId != 0) {
                return fromResource(context, resId);
            }
            AppLog.w("No friendly message for status code " + code);
        }
        return fromResource(context, R.string.friendly_error_server);
    }

    private static UiDataLoadError fromResource(Context context, int resId) {
        return new UiDataLoadError(context.getText(resId));
    }
}
