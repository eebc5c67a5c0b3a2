package com.bellabex.android.app.ui.components.videoplayback;

import android.content.Context;
import android.widget.MediaController;

/**
 * A MediaController that tells listeners when its controls appear and disappear, so the player
 * screen can show or hide its own buttons with them.
 */
public class CustomMediaController extends MediaController {

    public interface OnHideListener {
        void onHide();
    }

    public interface onShowListener {
        void onShow();
    }

    private OnHideListener mOnHideListener;
    private onShowListener mOnShowListener;

    public CustomMediaController(Context context) {
        super(context);
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        mOnHideListener = onHideListener;
    }

    public void setOnShowListener(onShowListener onShowListener) {
        mOnShowListener = onShowListener;
    }

    /**
     * Every show call reaches the listener, also the repeated ones that only extend the timeout.
     * The controls are shown before the listener runs, so it can restyle them.
     */
    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (mOnShowListener != null) {
            mOnShowListener.onShow();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (mOnHideListener != null) {
            mOnHideListener.onHide();
        }
    }
}
