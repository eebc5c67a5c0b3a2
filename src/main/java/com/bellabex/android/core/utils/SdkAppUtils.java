package com.bellabex.android.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.TimeUnit;

/**
 * Helper class for facts about the running app and device.
 */
public final class SdkAppUtils {

  /**
   * Unit of the keep-alive time given to the SDK's thread pools.
   */
  public static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

  private static final String UNKNOWN_VERSION = "unknown";

  private SdkAppUtils() {
  }

  /**
   * The number of processors the runtime can use, at least 1.
   */
  public static int getNumberOfAvailableThreads() {
    return Math.max(1, Runtime.getRuntime().availableProcessors());
  }

  /**
   * The app's version name from its manifest, such as "1.2.0", or "unknown" when the package
   * can't be read or declares no version name.
   */
  public static String getApplicationVersion(final Context context) {
    try {
      final PackageInfo info =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return info.versionName != null ? info.versionName : UNKNOWN_VERSION;
    } catch (PackageManager.NameNotFoundException e) {
      SdkLog.w("Failed to read application version", e);
      return UNKNOWN_VERSION;
    }
  }
}
