package com.bellabex.android.core.services.containers;

/**
 * CiniKit Service interface
 * This is a marker interface providing a common type for all CiniKit services.
 */
public interface CiniKitService {

}
