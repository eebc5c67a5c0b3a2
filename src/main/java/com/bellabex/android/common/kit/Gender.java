/*
 * Maps free text to a Gender by a case-insensitive match on the constant names.
 */
package com.bellabex.android.common.kit;

import android.text.TextUtils;

public enum Gender
{
    UNDEFINED, MALE, FEMALE;

    public static Gender fromString(String inputText)
    {
        if(!TextUtils.isEmpty(inputText))
        {
            for(Gender g : Gender.values())
            {
                if(inputText.equalsIgnoreCase(g.toString()))
                {
                    return g;
                }
            }
        }
        // Null, empty or unmatched text such as "unknown" gives UNDEFINED, while "female" gives
        // FEMALE.
        return UNDEFINED;
    }
}
