package com.bellabex.android.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helper class for network state checks.
 */
public final class NetworkUtils {

  private NetworkUtils() {
  }

  /**
   * True when the device has an active network that is connected. This says nothing about
   * whether a given server can be reached.
   */
  public static boolean isConnected(final Context context) {
    final ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return false;
    }
    final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }
}
