/*
 * Declares one lookup that returns the service instance for a given Service key.
 */
package com.bellabex.android.core.services;

import com.bellabex.android.core.services.containers.CiniKitService;
import com.bellabex.android.core.services.containers.Service;

/**
 * For service delegation
 */
public interface CiniKitServiceManager {

  CiniKitService getService(Service service);
}
