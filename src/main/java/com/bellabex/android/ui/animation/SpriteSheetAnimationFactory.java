/*
 * Declares an instance create method that takes a context and two resource ids and returns null.
 */
package com.bellabex.android.ui.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public final class SpriteSheetAnimationFactory {

    public AnimationDrawable create(final Context context, final int spriteSheetDrawableId,
                                    final int spriteSheetDefRawId) {
        return null;
    }

}
