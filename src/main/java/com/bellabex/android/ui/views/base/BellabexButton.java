/*
 * Button that applies a typeface through a TypefaceBinder when it is built, and can switch to
 * another BellabexTypeface later through setFont.
 */
package com.bellabex.android.ui.views.base;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.bellabex.android.ui.font.BellabexTypeface;
import com.bellabex.android.ui.font.TypefaceBinder;

/**
 * View which can receive a default font
 */
public class BellabexButton extends AppCompatButton {

    /**
     * Binder tied to this view; it receives both the layout attributes and later font changes.
     */
    private final TypefaceBinder mTypeFaceLoader;


    public BellabexButton(Context context) {
        super(context);
        mTypeFaceLoader = new TypefaceBinder(this);
        // The cast selects the AttributeSet overload of setTypeface rather than the
        // BellabexTypeface one, because no layout attributes exist in code construction.
        mTypeFaceLoader.setTypeface((AttributeSet) null);
    }

    public BellabexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTypeFaceLoader = new TypefaceBinder(this);
        // Skipped in the layout editor preview, so the editor draws the button without the bound
        // typeface.
        if (!isInEditMode()) {
            mTypeFaceLoader.setTypeface(attrs);
        }
    }

    public BellabexButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypeFaceLoader = new TypefaceBinder(this);
        if (!isInEditMode()) {
            mTypeFaceLoader.setTypeface(attrs);
        }
    }

    /**
     * Replaces the current typeface at runtime, independent of what the layout attributes chose.
     */
    public void setFont(BellabexTypeface font) {
        mTypeFaceLoader.setTypeface(font);
    }

}
