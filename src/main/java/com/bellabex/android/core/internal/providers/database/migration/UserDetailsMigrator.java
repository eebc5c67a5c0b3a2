/*
 * Carries the gender and date of birth given at construction; performMigration writes both through
 * a new MigratedDataVault for the supplied Context, and nothing is stored before that call.
 */
package com.bellabex.android.core.internal.providers.database.migration;

import android.content.Context;

public class UserDetailsMigrator {

    private final String gender;
    private final String dob;

    public UserDetailsMigrator(String gender, String dob) {
        this.gender = gender;
        this.dob = dob;
    }

    public void performMigration(Context context) {
        final MigratedDataVault nextStorage = new MigratedDataVault(context);
        nextStorage.store(gender, dob);
    }
}
