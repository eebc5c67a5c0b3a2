/*
 * Reads identity data left by the previous version of the app and exposes it as deferred RxJava
 * observables. The application ID is looked up first through MigratorAppIdReader's ID files and,
 * only if none yields an ID, in the previous database. Player data comes only from that database.
 * Nothing is read until an observable is subscribed, and each subscription repeats the read.
 */
package com.bellabex.android.core.migration.v1;

import android.content.Context;

import com.bellabex.android.core.internal.providers.database.previous.AnalyticsUnityDatabase;
import com.bellabex.android.core.internal.providers.database.previous.PlayerData;

import java.util.concurrent.Callable;

import rx.Observable;

public class MigratorAppIdExtractor {

    private final Context mContext;

    public MigratorAppIdExtractor(Context context) {
        mContext = context;
    }

    /**
     * Player data is read from the previous database at subscription time; if the read throws,
     * fromCallable delivers the exception to the subscriber as onError.
     */
    public Observable<PlayerData> extractPlayerDataFromPreviousVersion() {
        return getPreviousPlayerDataObservable();
    }

    public Observable<String> extractUserSessionIdFromPreviousVersion() {
        return getPreviousVersionAppIdObservable();
    }

    /**
     * fromCallable puts the file and database access off until subscription, so the caller picks
     * the thread with subscribeOn instead of blocking here.
     */
    private Observable<String> getPreviousVersionAppIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return tryExtractingApplicationId();
            }
        });
    }

    private Observable<PlayerData> getPreviousPlayerDataObservable() {
        return Observable.fromCallable(new Callable<PlayerData>() {
            @Override
            public PlayerData call() throws Exception {
                return tryExtractingPlayerData();
            }
        });
    }

    /**
     * The file reader returns either null or a non-empty ID, so any ID found in a file wins and
     * the database is opened only when no file held a valid ID.
     */
    private String tryExtractingApplicationId() {
        MigratorAppIdReader reader = new MigratorAppIdReader(mContext);

        String previousVersionUserSessionId = reader.getNativeApplicationId();

        // Fall back to the previous database when no ID file was found
        if (previousVersionUserSessionId == null) {
            AnalyticsUnityDatabase previousDatabase = new AnalyticsUnityDatabase(mContext);
            previousVersionUserSessionId = previousDatabase.getUserSessionId();
        }

        return previousVersionUserSessionId;
    }

    private PlayerData tryExtractingPlayerData() {

        AnalyticsUnityDatabase previousDatabase = new AnalyticsUnityDatabase(mContext);

        return previousDatabase.getPlayerData();
    }
}
