/*
 * Thin facade over AnalyticsUnityDatabaseHelper whose getters delegate directly, so both return
 * null when the old database file is absent.
 */
package com.bellabex.android.core.internal.providers.database.previous;

import android.content.Context;

public class AnalyticsUnityDatabase {
	private AnalyticsUnityDatabaseHelper mHelper;
	
	public AnalyticsUnityDatabase(Context context) {
		mHelper = new AnalyticsUnityDatabaseHelper(context);
	}
	
	public String getUserSessionId() {
		return mHelper.getUserSessionId();
	}

	public PlayerData getPlayerData() {
		return mHelper.getPlayerData();
	}
}
