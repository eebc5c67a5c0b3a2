/*
 * Reports whether a network connection is available; implementations decide how to check.
 */
package com.bellabex.android.common.kit;

public interface CiniKitNetworkResolver {

    boolean isConnected();
}
