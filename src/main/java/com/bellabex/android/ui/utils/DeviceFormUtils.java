package com.bellabex.android.ui.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Facts about the device's screen, such as the window size handed to HTML games.
 */
public class DeviceFormUtils {

    private final Context mContext;

    public DeviceFormUtils(Context context) {
        mContext = context;
    }

    /**
     * The size in pixels of the default display's window area, without the system bars. It
     * follows the current orientation, so width and height swap on rotation.
     */
    public Point getWindowSize() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size;
    }
}
