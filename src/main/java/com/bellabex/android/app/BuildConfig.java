package com.bellabex.android.app;

/**
 * Build switches of the app.
 */
public final class BuildConfig {
  /**
   * Enables the developer tools: debug annotations on list items, mock locations and debug
   * navigation. Off in release builds.
   */
  public static final boolean DEV_MODE = false;
}
