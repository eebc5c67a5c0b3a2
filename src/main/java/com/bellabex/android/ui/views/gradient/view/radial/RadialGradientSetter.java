/*
 * Builds a Paint holding a two-color radial gradient sized to a view, for that view to draw with.
 * setGradient reads colors, center, radius, radius format and color stop positions from XML
 * attributes. The Paint is created or replaced only when the size changes or the enable flag is
 * set. It stays null until then, and whenever the gradient is disabled or no start color attribute
 * was given. The view reads the result through getPaint.
 */
package com.bellabex.android.ui.views.gradient.view.radial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.bellabex.android.ui.R;

public class RadialGradientSetter {

    /**
     * Values of the radius format attribute: 0 uses mRadius as pixels, while 1 and 2 treat it as a
     * fraction of the view's height or width.
     */
    private static final int RADIUS_FORMAT_ABSOLUTE         = 0;
    private static final int RADIUS_FORMAT_WEIGHT_OF_HEIGHT = 1;
    private static final int RADIUS_FORMAT_WEIGHT_OF_WIDTH  = 2;

    private final Context mContext;
    private final View mView;

    private int mStartColor;
    private int mEndColor;
    /**
     * The center is stored as a fraction of the view size, with 0.5 being the middle.
     */
    private float mCenterY;
    private float mCenterX;
    private float mRadius;
    private int mRadiusFormat;
    /**
     * Stop positions along the radius passed to RadialGradient: 0 is the center and 1 is the full
     * radius.
     */
    private float mStartColorPosition;
    private float mEndColorPosition;
    private boolean mGradientEnabled = true;
    private Paint mPaint;
    private boolean mValid;

    public RadialGradientSetter(View view) {
        mContext = view.getContext();
        mView = view;
    }

    /**
     * Turns mRadius into pixels according to the format; for example, height 300 with mRadius 0.5
     * and format 1 gives 150. Any other format value throws IllegalStateException.
     */
    private float calculateRadiusFormat() {
        float radius;
        switch (mRadiusFormat) {
            case RADIUS_FORMAT_ABSOLUTE :
                radius = mRadius;
                break;

            case RADIUS_FORMAT_WEIGHT_OF_HEIGHT:
                radius = mView.getHeight() * mRadius;
                break;

            case RADIUS_FORMAT_WEIGHT_OF_WIDTH:
                radius = mView.getWidth() * mRadius;
                break;

            default:
                throw new IllegalStateException("Unknown radius format: "+mRadiusFormat);
        }
        // RadialGradient rejects a radius of 0 or less, so results below one pixel, such as a
        // fraction of a 0-height view before layout, become 1.
        if (radius < 1f) {
            radius = 1;
        }
        return radius;
    }

    private void createPaint() {
        Paint p;
        if (mGradientEnabled && mValid) {
            int height = mView.getHeight();
            int width = mView.getWidth();

            int[] colors = new int[] {mStartColor, mEndColor};
            float[] positions = new float[] {mStartColorPosition, mEndColorPosition};
            // Center fraction times size gives pixels; the default 0.5 on a 400 by 200 view gives
            // (200, 100).
            Shader shader = new RadialGradient( mCenterX * width,
                                                mCenterY * height,
                                                calculateRadiusFormat(),
                                                colors,
                                                positions,
                                                Shader.TileMode.CLAMP);
            p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setDither(false);
            p.setShader(shader);
        } else {
            p = null;
        }
        // Replaces any earlier Paint each time, so callers must fetch it again through getPaint
        // after a change.
        mPaint = p;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public boolean isGradientEnabled() {
        return mGradientEnabled;
    }

    public void setGradientEnabled(boolean gradientEnabled) {
        mGradientEnabled = gradientEnabled;
        createPaint();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilds only when the size has actually changed.
        if ((w != oldw) || (h != oldh)) {
            createPaint();
        }
    }

    public void setGradient(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.bellabexRadialGradientView);

        // The start color attribute acts as the switch: without it nothing is read and mValid
        // stays false. If it is present, the defaults are center 0.5, a radius of 100 absolute
        // pixels, stops 0 and 1, and enabled true.
        if (a.hasValue(R.styleable.bellabexRadialGradientView_radialStartColor)) {
            mStartColor = a.getColor(R.styleable.bellabexRadialGradientView_radialStartColor, 0xFFFFFFFF);
            mEndColor = a.getColor(R.styleable.bellabexRadialGradientView_radialEndColor, 0xFF000000);
            mCenterX = a.getFloat(R.styleable.bellabexRadialGradientView_radialCenterX, 0.5f);
            mCenterY = a.getFloat(R.styleable.bellabexRadialGradientView_radialCenterY, 0.5f);
            mRadius = a.getFloat(R.styleable.bellabexRadialGradientView_radialRadius, 100f);
            mRadiusFormat = a.getInt(R.styleable.bellabexRadialGradientView_radialRadiusFormat, 0);

            mStartColorPosition = a.getFloat(R.styleable.bellabexRadialGradientView_radialStartColorPosition, 0f);
            mEndColorPosition = a.getFloat(R.styleable.bellabexRadialGradientView_radialEndColorPosition, 1f);

            mGradientEnabled = a.getBoolean(R.styleable.bellabexRadialGradientView_radialGradientEnabled, true);
            mValid = true;
        }
        a.recycle();
    }
}
