/*
 * Holds the SDK's current application-ID state, starting at UNKNOWN. Each public event method
 * moves it straight to one fixed state, without checking the previous one.
 */
package com.bellabex.android.core.statekeeper;

public final class SdkStateKeeper {
    private SdkState mCurrentState;

    public SdkStateKeeper() {
        this.setState(SdkState.UNKNOWN);
    }

    public void applicationIdMissing(){
        this.setState(SdkState.MISSING_APP_ID);
    }

    public void applicationIdPresent(){
        this.setState(SdkState.READY);
    }

    public void applicationStarted(){
        this.setState(SdkState.UNINITIALISED);
    }

    public SdkState getCurrentState(){
        return mCurrentState;
    }

    public void loadingAppIdLocally(){
        this.setState(SdkState.LOADING_APP_ID_LOCALLY);
    }

    private synchronized void setState(SdkState newState){
        this.mCurrentState = newState;
    }

    /**
     * True for UNKNOWN and UNINITIALISED only; the loading, missing and ready states all return
     * false.
     */
    public boolean shouldReinitialise(){
        return mCurrentState == SdkState.UNINITIALISED || mCurrentState == SdkState.UNKNOWN;
    }

}
