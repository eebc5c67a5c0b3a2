package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the social network SDK's ShareDialog (outside code: it posts through the social
 * network's app or web dialog). Nothing is posted: the dialog logs what it was given, with the
 * activity that showed it.
 */
public final class ShareDialog {

    private static final String TAG = "ShareDialog";

    private ShareDialog() {
    }

    public static void show(Activity activity, ShareLinkContent content) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        Log.i(TAG, "Share from " + activity.getClass().getSimpleName() + ": " + content);
    }
}
