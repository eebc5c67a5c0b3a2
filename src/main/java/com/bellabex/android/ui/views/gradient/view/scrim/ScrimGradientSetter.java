/*
 * Builds and caches a Paint whose shader is a three-color linear gradient across the owning view
 * at a set angle. setGradient reads colors, stop positions, angle and an enable flag from styled
 * XML attributes, and createPaint turns them into a LinearGradient sized to the view's current
 * width and height. The paint stays null when disabled or unconfigured, so callers must null-check
 * getPaint.
 */
package com.bellabex.android.ui.views.gradient.view.scrim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.bellabex.android.ui.R;

public class ScrimGradientSetter {

  private final View     mView;

  private final Context mContext;

  private Paint          mPaint;

  /**
   * Set only when the start-color attribute is present; until then createPaint leaves the paint
   * null.
   */
  private boolean mValid;
  private int             mStartColor;
  private int mEndColor;
  private int mCenterColor;
  private float mStartColorPosition;
  private float mCenterColorPosition;
  private float mEndColorPosition;
  private float           mAngle;

  // toggle gradient
  private boolean mGradientEnabled = true;

  public ScrimGradientSetter(View view) {
    mContext = view.getContext();
    mView = view;
  }

  private void createPaint() {
    Paint paint = null;
    if (mGradientEnabled && mValid) {
      float radians = (float) Math.toRadians(mAngle);
      float cos = (float) Math.cos(radians);
      float sin = (float) Math.sin(radians);

      // scale by the dominant direction component so the gradient reaches the
      // view's edges
      float x = Math.abs(cos) > Math.abs(sin) ? cos : sin;

      // Example: at 45 degrees cos and sin are both about 0.707, so scale is about 1.414 and each
      // offset becomes 0.5, placing start at (w, h) and end at (0, 0), corner to corner; at 0
      // degrees the gradient runs from (w, h/2) to (0, h/2).
      float scale = 1f / Math.abs(x);

      int startX = (int) (mView.getWidth() * (.5f + scale * .5f * cos)),
          startY = (int) (mView.getHeight() * (.5f + scale * .5f * sin)),
          endX = (int) (mView.getWidth() * (.5f - scale * .5f * cos)),
          endY = (int) (mView.getHeight() * (.5f - scale * .5f * sin));

      final int[] colors = {
          mStartColor, mCenterColor, mEndColor
      };

      final float[] positions = {
          mStartColorPosition, mCenterColorPosition, mEndColorPosition
      };

      final Shader shader = new LinearGradient(startX, startY, endX, endY,
          colors, positions, Shader.TileMode.CLAMP);

      paint = new Paint();
      paint.setDither(false);
      paint.setShader(shader);
    }
    // Assigned even when null, so disabling clears any earlier paint.
    mPaint = paint;
  }

  public Paint getPaint() {
    return mPaint;
  }

  public boolean isGradientEnabled() {
    return mGradientEnabled;
  }

  public void setGradientEnabled(boolean enabled) {
    mGradientEnabled = enabled;
    createPaint();
  }

  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The shader depends on width and height, so it is rebuilt only when either changes.
    if (w != oldw || h != oldh) {
      createPaint();
    }
  }

  public void setGradient(AttributeSet attrs) {
    if (attrs != null) {
      final TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.bellabexScrimView);

      // The start color gates the whole block: without it every other attribute is ignored.
      if (a.hasValue(R.styleable.bellabexScrimView_scrimStartColor)) {
        mStartColor = a.getColor(R.styleable.bellabexScrimView_scrimStartColor,
            Color.WHITE);
        
        mCenterColor = a.getColor(R.styleable.bellabexScrimView_scrimCenterColor,
            Color.BLUE);
        
        mEndColor = a.getColor(R.styleable.bellabexScrimView_scrimEndColor,
            Color.BLACK);
        
        
        mStartColorPosition = a.getFloat(
            R.styleable.bellabexScrimView_scrimStartColorPosition, 0f);
        
        mCenterColorPosition = a.getFloat(
            R.styleable.bellabexScrimView_scrimCenterColorPosition, .5f);
        
        mEndColorPosition = a.getFloat(
            R.styleable.bellabexScrimView_scrimEndColorPosition, 1f);

        mAngle = a.getFloat(R.styleable.bellabexScrimView_scrimGradientAngle,
            0f);

        mGradientEnabled = a.getBoolean(
            R.styleable.bellabexScrimView_scrimGradientEnabled, true);
        mValid = true;
      }

      // The TypedArray must not be read after recycling.
      a.recycle();
    }
  }
}
