/*
 * Text view that applies its typeface through a TypefaceBinder built from the layout attributes at
 * construction.
 */
package com.bellabex.android.ui.views.base;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bellabex.android.ui.font.TypefaceBinder;

/**
 * View which can receive a default font
 */
public class BellabexTextView extends AppCompatTextView {

    private final TypefaceBinder mTypeFaceLoader;


    public BellabexTextView(Context context) {
        super(context);
        mTypeFaceLoader = new TypefaceBinder(this);
        // The null cast selects the AttributeSet overload of setTypeface for views created in
        // code.
        mTypeFaceLoader.setTypeface((AttributeSet) null);
    }

    public BellabexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTypeFaceLoader = new TypefaceBinder(this);
        // The binder is not applied in the layout editor preview.
        if (!isInEditMode()) {
            mTypeFaceLoader.setTypeface(attrs);
        }
    }

    public BellabexTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypeFaceLoader = new TypefaceBinder(this);
        if (!isInEditMode()) {
            mTypeFaceLoader.setTypeface(attrs);
        }
    }

}
