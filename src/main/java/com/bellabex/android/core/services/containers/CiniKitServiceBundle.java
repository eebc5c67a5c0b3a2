package com.bellabex.android.core.services.containers;

/**
 * Service Bundle interface
 *
 * This is a marker interface providing a common type for all service bundles.
 */
interface CiniKitServiceBundle {

}
