package com.google.android.gms.common.api;

/**
 * Stand-in for the device-services library's Api token (outside code): names a service a
 * GoogleApiClient is built with; O is the type of the options it takes.
 */
public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
