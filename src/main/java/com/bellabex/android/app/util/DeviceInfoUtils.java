/*
 * Static checks on the running device: whether the platform API level meets a minimum, and whether
 * the CPU ABI is not x86.
 */
package com.bellabex.android.app.util;

import android.os.Build;

/**
 * Utilities related to getting device information
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {

    }

    public static boolean supportsApi(int targetApiLevel) {
        return Build.VERSION.SDK_INT >= targetApiLevel;
    }

    public static boolean isNativeLibsAvaliable() {
        // Any ABI string containing "x86", including "x86_64", makes this return false.
        return !Build.CPU_ABI.toLowerCase().contains("x86");
    }

}
