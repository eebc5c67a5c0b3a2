package com.bellabex.android.ui.views.gradient.view.scrim;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills its bounds with the gradient from ScrimGradientSetter. It draws nothing unless the XML set
 * scrimStartColor.
 */
public class ScrimView extends View {

  /**
   * This runs after super() returns, so the setter already sees a valid getContext().
   */
  private final ScrimGradientSetter mGradientSetter = new ScrimGradientSetter(
      this);

  /**
   * Constructor that is called when inflating a view from XML with a given
   * default style.
   * 
   * @param context
   *          The Context the view is running in, through which it can access
   *          the current theme, resources, etc.
   * @param attrs
   *          The attributes of the XML tag that is inflating the view.
   * @param defStyle
   *          The default style to apply to this view.
   */
  public ScrimView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mGradientSetter.setGradient(attrs);
  }

  /**
   * Constructor that is called when inflating a view from XML. This is called
   * when a view is being constructed from an XML file, supplying attributes
   * that were specified in the XML file. This version uses a default style of 0,
   * so the only attribute values applied are those in the Context's Theme and
   * the given AttributeSet.
   * 
   * <p>
   * The method onFinishInflate() will be called after all children have been
   * added.
   * 
   * @param context
   *          The Context the view is running in, through which it can access
   *          the current theme, resources, etc.
   * @param attrs
   *          The attributes of the XML tag that is inflating the view.
   * @see #View(Context, AttributeSet, int)
   */
  public ScrimView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mGradientSetter.setGradient(attrs);
  }

  /**
   * Simple constructor to use when creating a view from code.
   * 
   * @param context
   *          The Context the view is running in, through which it can access
   *          the current theme, resources, etc.
   */
  public ScrimView(Context context) {
    super(context);
    // With no attributes the gradient stays invalid, so a view created in code draws nothing.
    mGradientSetter.setGradient(null);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mGradientSetter.getPaint() != null) {
      canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(),
          mGradientSetter.getPaint());
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The width and height are already updated here, and the setter reads them to place the
    // gradient.
    mGradientSetter.onSizeChanged(w, h, oldw, oldh);
  }
}
