/*
 * Edit text that hands its layout attributes to a TypefaceBinder at construction, so the font
 * comes from those attributes.
 */
package com.bellabex.android.ui.views.base;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.bellabex.android.ui.font.TypefaceBinder;

/**
 * View which can receive a default font
 */
public class BellabexEditText extends AppCompatEditText {

    private final TypefaceBinder mTypeFaceLoader;


    public BellabexEditText(Context context) {
        super(context);
        mTypeFaceLoader = new TypefaceBinder(this);
        // The null cast picks the AttributeSet overload of setTypeface when the view is created
        // from code.
        mTypeFaceLoader.setTypeface((AttributeSet) null);
    }

    public BellabexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTypeFaceLoader = new TypefaceBinder(this);
        // Not applied in the layout editor preview, where the binder is skipped.
        if (!isInEditMode()) {
            mTypeFaceLoader.setTypeface(attrs);
        }
    }

    public BellabexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypeFaceLoader = new TypefaceBinder(this);
        if (!isInEditMode()) {
            mTypeFaceLoader.setTypeface(attrs);
        }
    }
}
