/*
 * Reads a session id and player key/value rows from an existing SQLite file, never creating or
 * altering its schema because onCreate and onUpgrade are empty. Each public getter first checks
 * that the file exists. It then opens the database, queries one table and extracts the result. The
 * cursor and the database are closed before returning, so no connection outlives a call. A missing
 * file makes the getter return null.
 */
package com.bellabex.android.core.internal.providers.database.previous;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AnalyticsUnityDatabaseHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1000;

	private Context context;
	private static String DB_NAME = "com.localytics.android.203daaf242af2c2468fa1da6eca95af7be08c12d452c878ce8bab334470bc60b.analytics.sqlite";
	public static final String INFO_TABLE_NAME = "info";
	public static final String PLAYER_DATA_TABLE_NAME = "custom_dimensions";

	public static final String USER_SESSION_ID_COLUMN = "current_session_uuid";
	public static final String PLAYER_DATA_KEY_COLUMN = "custom_dimension_key";
	public static final String PLAYER_DATA_VALUE_COLUMN = "custom_dimension_value";

	public AnalyticsUnityDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * SQLiteOpenHelper calls this for an existing file with a lower stored version; doing nothing
	 * leaves its tables as found.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Checked before getReadableDatabase, which would otherwise create an empty file whose missing
	 * tables make the queries fail.
	 */
	private boolean previousVersionOfDatabaseExists() {
		return context.getDatabasePath(DB_NAME).exists();
	}

	public String getUserSessionId() {
		String userSessionId = null;
		if( previousVersionOfDatabaseExists()) {
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = getCursorOnInfoTable(db);
			userSessionId = extractUserSessionIdFromCursor(cursor);
			cursor.close();
			db.close();			
		}
		return userSessionId;
	}


	public PlayerData getPlayerData() {
		PlayerData cursor = null;
		if( previousVersionOfDatabaseExists()) {
			SQLiteDatabase db = getReadableDatabase();
			Cursor rawCursor = getCursorOnCustomerDataTable(db);
			cursor = extractCustomerDataFromCursor(rawCursor);
			rawCursor.close();
			db.close();
		}
		return cursor;
	}

	private Cursor getCursorOnInfoTable(SQLiteDatabase db) {
		String[] projection = new String[] {
				USER_SESSION_ID_COLUMN
		};

		return (db != null) ? db.query(INFO_TABLE_NAME, projection, null, null, null, null, null) : null;
	}	

	private Cursor getCursorOnCustomerDataTable(SQLiteDatabase db) {
		String[] projection = new String[] {
				PLAYER_DATA_KEY_COLUMN,
				PLAYER_DATA_VALUE_COLUMN
		};

		return (db != null) ? db.query(PLAYER_DATA_TABLE_NAME, projection, null, null, null, null, null) : null;
	}

	/**
	 * moveToLast both tests for any row and selects the last one, so with several info rows the
	 * final row's session id wins; an empty table gives null.
	 */
	private String extractUserSessionIdFromCursor(Cursor cursor) {
		return cursor.moveToLast() ?
				cursor.getString(cursor.getColumnIndex(USER_SESSION_ID_COLUMN)) : null;
	}

	/**
	 * moveToLast here only confirms that the table has rows; buildFromCursor rewinds to the first
	 * row and scans every row itself.
	 */
	private PlayerData extractCustomerDataFromCursor(Cursor cursor) {
		return cursor.moveToLast() ?
				PlayerData.buildFromCursor(cursor,
						cursor.getColumnIndex(PLAYER_DATA_KEY_COLUMN),
						cursor.getColumnIndex(PLAYER_DATA_VALUE_COLUMN)) : null;
	}

}
