package com.bellabex.android.common.validators;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Passes a string that is an e-mail address, such as "name@example.com". Surrounding whitespace
 * is not trimmed, so " name@example.com" fails. It holds no state, so instances can be shared.
 */
public class EmailValidator implements StringValidator {

    @Override
    public boolean validate(String parameter) {
        // Null and empty strings fail before the pattern is tried.
        return !TextUtils.isEmpty(parameter) && Patterns.EMAIL_ADDRESS.matcher(parameter).matches();
    }
}
