package com.bellabex.android.app.ui.core.common.actionbar;

import android.view.View;

/**
 * Implementations of this interface perform operations on passed toolbar according to Bellabex specification.
 */
public interface BellabexActionbar {

    /**
     * Looks up views inside the toolbar, not the whole activity.
     */
    View findViewById(int id);

    void goTransparent();

    void hide();

    void setBackDrawable(int drawable);

    void setTitle(CharSequence title);

    /**
     * The colors are applied as a gradient to the title text.
     */
    void setTitle(CharSequence text, int[] colors);

    void setTitleAlpha(float alpha);

    void show();
}
