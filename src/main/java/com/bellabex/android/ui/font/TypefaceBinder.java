package com.bellabex.android.ui.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bellabex.android.ui.R;

/**
 * Loads a TypeFace. This class is useful for subclasses that wants to handle
 * custom fonts
 * 
 */
public class TypefaceBinder {

    private final TextView mTextView;
    private final TypefaceLoader mTypefaceLoader;
    private final Context mContext;

    /**
     * The binder loads typefaces into this one TextView, using the view's own context.
     */
    public TypefaceBinder(TextView textView) {
        mContext = textView.getContext();
        mTypefaceLoader = new TypefaceLoader(mContext);
        mTextView = textView;
    }

    /**
     * Reads the bellabexTypeface attribute from XML. A null attrs, a missing attribute or an unknown
     * name leaves the typeface unchanged.
     */
    public void setTypeface(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.bellabexTextView);
            String fontName = typedArray.getString(R.styleable.bellabexTextView_bellabexTypeface);
            // The string has already been read, so the array can be recycled before it is used.
            typedArray.recycle();
            BellabexTypeface font = BellabexTypeface.fromString(fontName);
            setTypeface(font);
        }
    }

    /**
     * A null typeface is ignored, so the view keeps its current font.
     */
    public void setTypeface(BellabexTypeface typeFace) {
        if (typeFace != null) {
            Typeface myTypeface = mTypefaceLoader.getTypeface(typeFace);
            mTextView.setTypeface(myTypeface);
        }
    }
}
