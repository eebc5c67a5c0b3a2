/*
 * Password field that toggles between hidden and visible text when the user lifts a finger over
 * the end compound drawable. It also switches that drawable's level between 0 and 1 so that its
 * image can follow the state.
 */
package com.bellabex.android.ui.views.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText which can show or hide the password using a drawable on the end
 */
public class BellabexPasswordEditText extends BellabexEditText {

    /**
     * Index of the right entry in getCompoundDrawables(), which is ordered left, top, right,
     * bottom; a right drawable must be set or the lookups below throw.
     */
    final static int DRAWABLE_RIGHT = 2;

    public BellabexPasswordEditText(Context context) {
        super(context);
    }

    public BellabexPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BellabexPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean performedAction = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is a strip at the right edge as wide as the drawable: with a width of
            // 400 and a drawable 48 wide, an x of 352 or more toggles.
            if (event.getX() >= (getWidth() - getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                showOrHidePassword();
                performedAction = true;
            }
        }
        // Touches outside the strip, and every action other than ACTION_UP, go to the normal
        // EditText handling so editing and cursor moves keep working.
        if (!performedAction) {
            performedAction = super.onTouchEvent(event);
        }
        return performedAction;
    }

    private void showOrHidePassword() {
        int hideType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        int showType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        int inputType = hideType;

        // Only the exact hidden type switches to visible; any other input type, including the
        // visible one, goes back to hidden.
        if (getInputType() == hideType) {
            inputType = showType;
        }

        // The selection is saved and restored around setInputType so the cursor stays where the
        // user left it.
        int start = getSelectionStart();
        int end = getSelectionEnd();
        setInputType(inputType);
        setSelection(start, end);

        Drawable drawable = getCompoundDrawables()[DRAWABLE_RIGHT];
        // Flips the level between 0 and 1; any non-zero level is reset to 0.
        drawable.setLevel(drawable.getLevel() == 0 ? 1 : 0);
    }
}
