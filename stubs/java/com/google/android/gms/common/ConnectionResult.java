package com.google.android.gms.common;

/**
 * Stand-in for the device-services library's ConnectionResult (outside code): the outcome of
 * connecting a GoogleApiClient or of checking that the services are present.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        final String name;
        switch (statusCode) {
            case SUCCESS:
                name = "SUCCESS";
                break;
            case SERVICE_MISSING:
                name = "SERVICE_MISSING";
                break;
            default:
                name = "UNKNOWN_ERROR_CODE(" + statusCode + ")";
                break;
        }
        return "ConnectionResult{statusCode=" + name + '}';
    }
}
