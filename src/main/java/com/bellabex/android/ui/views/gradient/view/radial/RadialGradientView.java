/*
 * Fills its whole area with the radial gradient Paint from a RadialGradientSetter, which is
 * configured from XML attributes and rebuilt on size changes.
 */
package com.bellabex.android.ui.views.gradient.view.radial;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RadialGradientView extends View {

    private final RadialGradientSetter mGradientSetter = new RadialGradientSetter(this);

    public RadialGradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGradientSetter.setGradient(attrs);
    }

    public RadialGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGradientSetter.setGradient(attrs);
    }

    public RadialGradientView(Context context) {
        super(context);
        mGradientSetter.setGradient(null);
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        // The Paint is null before the first size change, or when the gradient is disabled or
        // unconfigured; then only the default view drawing happens.
        if (mGradientSetter.getPaint() != null) {
            canvas.drawRect( 0f, 0f, canvas.getWidth(), canvas.getHeight(), mGradientSetter.getPaint());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after the superclass, so the setter sees the new dimensions when it rebuilds the
        // Paint.
        mGradientSetter.onSizeChanged(w, h, oldw, oldh);
    }
}
