/*
 * A text view that hands its gradient to a TextGradientSetter. XML attributes are read at
 * construction and the shader is rebuilt whenever the view's size changes. The enable flag and
 * colors can be changed at run time.
 */
package com.bellabex.android.ui.views.gradient.text;

import android.content.Context;
import android.util.AttributeSet;

import com.bellabex.android.ui.views.base.BellabexTextView;

public class BellabexGradientTextView extends BellabexTextView {

    private final TextGradientSetter mGradientSetter = new TextGradientSetter(this);

    public BellabexGradientTextView(Context context) {
        super(context);
        // With null attributes setGradient returns at once, so a view built in code has no valid
        // gradient, and setGradientColors alone does not make one appear.
        mGradientSetter.setGradient(null);
    }

    public BellabexGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGradientSetter.setGradient(attrs);
    }

    public BellabexGradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGradientSetter.setGradient(attrs);
    }

    public boolean isGradientEnabled() {
        return mGradientSetter.isGradientEnabled();
    }

    public void setGradientEnabled(boolean gradientEnabled) {
        mGradientSetter.setGradientEnabled(gradientEnabled);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forwarded after the superclass, so the setter reads the new width and height when it
        // rebuilds the shader.
        mGradientSetter.onSizeChanged(w, h, oldw, oldh);
    }

    // Includes end color
    public void setGradientColors(int[] colors) {
        mGradientSetter.setGradientColors(colors);
    }
}
