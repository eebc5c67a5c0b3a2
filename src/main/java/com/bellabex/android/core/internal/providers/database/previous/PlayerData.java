/*
 * Holds a gender and an age value taken from key/value rows, and derives an assumed birth date
 * from that age. buildFromCursor scans every row, so a later duplicate key overwrites an earlier
 * one.
 */
package com.bellabex.android.core.internal.providers.database.previous;

import android.database.Cursor;

import java.util.Calendar;
import java.util.Date;

public class PlayerData {
	public static final String MALE = "MALE";
	public static final String FEMALE = "FEMALE";
	
	public static final String GENDER_KEY = "custom_dimension_1";
	public static final String DOB_KEY = "custom_dimension_0";
	public static final int DEFAULT_AGE = 12;	
	
	private final String gender;
	private final String age;
	
	public PlayerData(String gender, String age) {
		this.gender = gender;
		this.age = age;
	}
	
	public static PlayerData buildFromCursor(Cursor cursor,
			int keyColumnIndex,
			int valueColumnIndex) {
		String gender = null;
		String dob = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Keys other than GENDER_KEY and DOB_KEY are skipped; a key that never appears leaves
			// its value null.
			if (GENDER_KEY.equals(cursor.getString(keyColumnIndex))) {
				gender = cursor.getString(valueColumnIndex);
			} else if (DOB_KEY.equals(cursor.getString(keyColumnIndex))) {
				dob = cursor.getString(valueColumnIndex);
			} 
			cursor.moveToNext();
		}			
		return new PlayerData(gender, dob);
	}

	public String getGender() {
		return gender;
	}

	/**
	 * The comparison is exact and case-sensitive, so "male" matches neither isMale nor isFemale.
	 */
	public boolean isMale() {
		return MALE.equals(gender);
	}
	
	public boolean isFemale() {
		return FEMALE.equals(gender);
	}

	public String getAge() {
		return age;
	}

	/**
	 * Assumes a January 1 birthday: age "30" gives January 1 of the current year minus 30, keeping
	 * the current time of day.
	 */
	public Date getAssumedDateOfBirth() {
		Calendar cal = Calendar.getInstance();
		cal.set(getAssumedYearOfBirth(), Calendar.JANUARY, 1);
		return cal.getTime();
	}
	
	private int getAssumedYearOfBirth() {
		return Calendar.getInstance().get(Calendar.YEAR) - getValidOrDefaultAge();
	}

	private int getValidOrDefaultAge() {
		// A null age falls back to DEFAULT_AGE; a non-numeric age makes Integer.parseInt throw
		// NumberFormatException.
		return (age != null) ? Integer.parseInt(age) : DEFAULT_AGE;
	}
}
