package com.google.android.gms.common.api;

/**
 * Stand-in for the device-services library's Status (outside code): the result code of a call.
 * 0 is success.
 */
public final class Status {

    private static final int SUCCESS_CODE = 0;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS_CODE;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + '}';
    }
}
