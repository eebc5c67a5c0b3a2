/*
 * Keeps a migrated user's gender and date of birth in a private SharedPreferences file; store
 * writes both values together, and each getter reads one back.
 */
package com.bellabex.android.core.internal.providers.database.migration;

import android.content.Context;
import android.content.SharedPreferences;

public class MigratedDataVault {
    private static final String USER_DETAILS_STORAGE_NAME = "USER_DETAILS_STORAGE";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_DOB = "dob";

    private final SharedPreferences preferences;

    public MigratedDataVault(Context context) {
        preferences = context.getSharedPreferences(USER_DETAILS_STORAGE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Both values go through one editor and a single apply, so they are committed together; apply
     * updates the in-memory copy at once and writes to disk in the background.
     */
    public void store(String gender, String dob){
        preferences.edit()
                .putString(KEY_GENDER, gender)
                .putString(KEY_DOB, dob)
                .apply();
    }

    /**
     * Falls back to an empty string rather than null when the key is missing; getDob behaves the
     * same way.
     */
    public String getGender() {
        return preferences.getString(KEY_GENDER, "");
    }

    public String getDob() {
        return preferences.getString(KEY_DOB, "");
    }

}
