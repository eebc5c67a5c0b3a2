package com.bellabex.android.core.statekeeper;

/**
 * State of the SDK as it relates to the application ID.
 */
public enum SdkState {
    /**
     * Initial state, in which the state of the SDK cannot be verified
     */
    UNKNOWN,
    /**
     * Indicates that the SDK has not yet been initialised
     */
    UNINITIALISED,
    /**
     * Indicates that the SDK is loading the app ID locally
     */
    LOADING_APP_ID_LOCALLY,
    /**
     * Indicates that the application ID is missing and cannot be used
     */
    MISSING_APP_ID,
    /**
     * Indicates that the SDK has an application ID and everything is good to go
     */
    READY
}
