/*
 * Paints a two-color linear gradient onto a TextView's text by setting a shader on its Paint.
 * Colors, angle and the enable flag come from XML attributes in setGradient. The shader is built
 * from the view's current size, so it is first applied on a size change and refreshed on later
 * ones, and again whenever the flag or colors change. A disabled or unconfigured state installs a
 * null shader, which leaves the plain text color.
 */
package com.bellabex.android.ui.views.gradient.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bellabex.android.ui.R;

class TextGradientSetter {

    private final Context mContext;
    private final TextView mTextView;
    private int mStartColor;
    private int mEndColor;
    private float mAngle;
    private boolean mGradientEnabled = true;
    /**
     * Set only when the start color attribute is present; until then no shader is ever produced.
     */
    private boolean mValid;

    public TextGradientSetter(TextView textView) {
        mContext = textView.getContext();
        mTextView = textView;
    }

    private Shader getShader() {
        if (!mGradientEnabled || !mValid) {
            return null;
        }

        // The gradient runs from the top center (halfWidth, 0) to (xOffset, height). With width
        // 200 and angle 0 it goes from (100, 0) to (0, height); at 45 degrees tan is 1, so it runs
        // straight down from (100, 0) to (100, height). Colors beyond the ends are clamped.
        int height = mTextView.getHeight();
        int width = mTextView.getWidth();
        int halfWidth = width / 2;
        double tanResult = halfWidth * Math.tan(Math.toRadians(mAngle));
        int xOffset = (int) tanResult;
        return new LinearGradient(halfWidth, 0f, xOffset, height,
                new int[] {mStartColor, mEndColor}, null, Shader.TileMode.CLAMP);
    }

    private void setShader(Shader shader) {
        mTextView.getPaint().setShader(shader);
    }

    public boolean isGradientEnabled() {
        return mGradientEnabled;
    }

    public void setGradientEnabled(boolean gradientEnabled) {
        mGradientEnabled = gradientEnabled;
        setShader(getShader());
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a real change of size rebuilds the shader.
        if (w != oldw || h != oldh) {
            setShader(getShader());
        }
    }

    public void setGradient(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.bellabexGradientTextView);

        // The start color acts as the switch: without it the other attributes are ignored. If it
        // is present, a missing end color becomes opaque black, the angle 0 and enabled true.
        if (a.hasValue(R.styleable.bellabexGradientTextView_bellabexGradientStartColor)) {
            mStartColor = a.getColor(R.styleable.bellabexGradientTextView_bellabexGradientStartColor, 0xFFFFFFFF);
            mEndColor = a.getColor(R.styleable.bellabexGradientTextView_bellabexGradientEndColor, 0xFF000000);
            mAngle = a.getFloat(R.styleable.bellabexGradientTextView_bellabexGradientAngle, 0f);
            mGradientEnabled = a.getBoolean(R.styleable.bellabexGradientTextView_bellabexGradientEnabled, true);
            mValid = true;
        }
        // A TypedArray must be recycled once it has been read.
        a.recycle();
    }

    // Includes end color
    public void setGradientColors(int[] colors) {
        // Needs at least two entries: a shorter array throws, and further entries are ignored.
        mStartColor = colors[0];
        mEndColor = colors[1];

        setShader(getShader());
    }
}
