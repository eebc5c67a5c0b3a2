/*
 * Accepts a string only when it is neither null nor zero length, using Android's TextUtils.
 */
package com.bellabex.android.common.validators;

import android.text.TextUtils;

public class NotEmptyValidator implements StringValidator {

    @Override
    public boolean validate(String parameter) {
        return !TextUtils.isEmpty(parameter);
    }
}
