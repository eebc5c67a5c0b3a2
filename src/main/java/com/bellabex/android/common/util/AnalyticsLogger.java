/*
 * Sends analytics hits to two backends at once, a Google Analytics Tracker and Localytics, and
 * keeps a short in-memory trail of resumed screens. The single enum constant holds all state: the
 * tracker given to setTracker, the screen trail and the last resume time. Every log method calls
 * the tracker directly, so setTracker must run first. Event attributes are gathered in a
 * ParamsBuilder, whose map is handed unchanged to both SDKs. The onResume overloads feed the
 * screen trail and the timer, which getPreviousScreenName and getScreenDurationSeconds later read;
 * the logging methods themselves never touch that trail.
 */
package com.bellabex.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.localytics.android.Localytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The AnalyticsLogger class wraps the Google Analytics and Localytics SDKs and provides quick and easy ways to:
 *     + log an event on a specific screen
 *     + tag a screen
 *     + log an error
 */
public enum AnalyticsLogger {
    /**
     * The only constant, so every caller shares one tracker, one screen trail and one start time,
     * and the JVM creates it exactly once.
     */
    ANALYTICS_LOGGER;

    /*------------------------------------------------------------------------------------------------*
     |------------------------------- Analytics Event Tag Constants ----------------------------------|
     *------------------------------------------------------------------------------------------------*/

    /*-------------- GENERAL ---------------*/
    public static final String EVENT_TAG_UNKNOWN             = "UNKNOWN_EVENT";
    public static final String YES                           = "YES";
    public static final String NO                            = "NO";

    /*-------------- SCREENS ---------------*/
    public static final String SCREEN_REGISTER               = "REGISTER";
    public static final String SCREEN_PRIVACY_POLICY         = "PRIVACY_POLICY";
    public static final String SCREEN_TERMS_CONDITIONS_GEN   = "TERMS_CONDITIONS_GEN";
    public static final String SCREEN_SIGN_IN                = "SIGN_IN";
    public static final String SCREEN_RESET_PASSWORD         = "RESET_PASSWORD";
    public static final String SCREEN_FILM_FEED              = "FILM_FEED";
    public static final String SCREEN_MENU                   = "MENU";
    public static final String SCREEN_SETTINGS               = "SETTINGS";
    public static final String SCREEN_ABOUT_BELLABEX           = "ABOUT_BELLABEX";
    public static final String SCREEN_CHANGE_PASSWORD        = "CHANGE_PASSWORD";
    public static final String SCREEN_BOX_OFFICE_SEARCH      = "BOX_OFFICE_SEARCH";
    public static final String SCREEN_BOX_OFFICE_SEARCH_RESULTS = "BOX_OFFICE_SEARCH_RESULTS";
    public static final String SCREEN_CREDITS                = "CREDITS";
    public static final String SCREEN_SCAN_IMAGE             = "SCAN_IMAGE";
    public static final String SCREEN_FILM_GENRE_LIST        = "FILM_GENRE_LIST";
    public static final String SCREEN_INTRO_WELCOME          = "INTRO_WELCOME";
    public static final String SCREEN_FAQ                    = "FAQ";
    public static final String SCREEN_FEATURE_CAMPAIGNS      = "FEATURE_CAMPAIGNS";
    public static final String SCREEN_TERMS_CONDITIONS_CAMPAIGN = "TERMS_CONDITIONS_CAMPAIGN";
    public static final String SCREEN_GOODIE_BASKET          = "GOODIE_BASKET";
    public static final String SCREEN_CAMAPIGN_GOODIE_BASKET = "CAMAPIGN_GOODIE_BASKET";
    public static final String SCREEN_CINIMODE               = "CINIMODE";
    /**
     * logError uses this as the attribute key that carries the failing class's simple name; it is
     * not a screen name passed to logScreen.
     */
    public static final String SCREEN_ERROR                  = "SCREEN_ERROR";

    /*--------------- EVENTS ---------------*/

    /* APP */
    public static final String APP_START                     = "APP_START";
    public static final String APP_REMINDERS                 = "APP_REMINDERS";
    public static final String APP_VIBRATE                   = "APP_VIBRATE";
    // ERROR
    public static final String APP_ERROR                     = "APP_ERROR";

    // Error attribute names & values
    public static final String ERROR_TYPE                    = "ERROR_TYPE";
    public static final String ERROR_MESSAGE                 = "ERROR_MESSAGE";

    //INTRO
    public static final String INTRO_WELCOME_VIEW            = "INTRO_WELCOME_VIEW";
    public static final String INTRO_GENDER_COMPLETE         = "INTRO_GENDER_COMPLETE";
    public static final String INTRO_DOB_COMPLETE            = "INTRO_DOB_COMPLETE";
    public static final String FIRST_ACCESS_COMPLETE         = "FIRST_ACCESS_COMPLETE";

    //LOGIN
    public static final String LOGIN                         = "LOGIN";
    public static final String LOGIN_FAIL_REASON             = "LOGIN_FAIL_REASON";
    public static final String LOGIN_TYPE                    = "LOGIN_TYPE";
    public static final String LOGIN_FAILED                  = "LOGIN_FAILED";
    //REGISTER
    public static final String REGISTER                      = "REGISTER";
    public static final String REGISTRATION_FAIL_REASON      = "REGISTRATION_FAIL_REASON";
    public static final String REGISTRATION_TYPE             = "REGISTRATION_TYPE";
    public static final String REGISTER_FAILED               = "REGISTER_FAILED";
    //PROFILE
    public static final String DOB                           = "DOB";
    public static final String DOB_UPDATED                   = "DOB_UPDATED";
    public static final String DOB_UPDATE                    = "DOB_UPDATE";
    public static final String GENDER                        = "GENDER";
    public static final String GENDER_UPDATE                 = "GENDER_UPDATE";
    //LINK_ACCOUNTS
    public static final String LINKED_ACC_FB                 = "LINKED_ACC_FB";
    public static final String LINKED_ACC_TW                 = "LINKED_ACC_TW";

    //MENU
    public static final String MENU_SETTINGS_VIEW            = "MENU_SETTINGS_VIEW";
    public static final String SETTINGS_CHANGE_SUMMARY       = "SETTINGS_CHANGE_SUMMARY";
    public static final String REC_OFFERS_BELLABEX_PARTNERS    = "REC_OFFERS_BELLABEX_PARTNERS";
    //SOCIAL SHARING
    public static final String SOCIAL_ACTION_START           = "SOCIAL_ACTION_START";
    public static final String SHARE_BASKET_SOURCE           = "SHARE_BASKET_SOURCE";
    public static final String SHARE_OTHER_TITLE             = "SHARE_OTHER_TITLE";
    public static final String SHARE_OTHER_DESCRIPTION       = "SHARE_OTHER_DESCRIPTION";
    public static final String SHARE_OTHER_LINK              = "SHARE_OTHER_LINK";
    public static final String SHARE_OTHER_SOURCE            = "SHARE_OTHER_SOURCE";

    //REWARDS
    public static final String REWARDS_DETAILS_VIEW          = "REWARDS_DETAILS_VIEW";
    public static final String REWARD_REDEEM                 = "REWARD_REDEEM";

    //CINEMAS
    public static final String CINEMA_CHAIN_LINK             = "CINEMA_CHAIN_LINK";
    public static final String CINEMA_CHAIN_VISIT            = "CINEMA_CHAIN_VISIT";
    public static final String CINEMA_SELECT                 = "CINEMA_SELECT";
    public static final String CINEMA_SELECTED               = "CINEMA_SELECTED";
    public static final String SELECTED_CINEMA               = "SELECTED_CINEMA";
    public static final String CINEMA_WEBSITE_PURCHASE       = "CINEMA_WEBSITE_PURCHASE";

    //CAMPAIGNS
    public static final String FEATURE_CAMPAIGN_VIEW         = "FEATURE_CAMPAIGN_VIEW";
    public static final String CAMPAIGN_GAME_PLAY            = "CAMPAIGN_GAME_PLAY";
    public static final String CAMPAIGN_GOODIE_BASKET_VIEW   = "CAMPAIGN_GOODIE_BASKET_VIEW";
    public static final String CAMPAIGN_HEAR                 = "CAMPAIGN_HEAR";
    public static final String CAMPAIGN_SCAN                 = "CAMPAIGN_SCAN";
    public static final String CAMPAIGN_SOURCE               = "CAMPAIGN_SOURCE";
    public static final String CONTENT_CAMPAIGN_ID           = "CONTENT_CAMPAIGN_ID";
    public static final String CONTENT_CAMPAIGN_NAME         = "CONTENT_CAMPAIGN_NAME";
    public static final String CONTENT_CAMPAIGN_PROD_ID      = "CONTENT_CAMPAIGN_PROD_ID";
    public static final String GOODIE_BASKET_GAME_PLAY       = "GOODIE_BASKET_GAME_PLAY";
    public static final String GOODIE_BASKET_VIEW            = "GOODIE_BASKET_VIEW";
    public static final String COMPLETE_GAME                 = "COMPLETE_GAME";
    public static final String COUPON_TYPE                   = "COUPON_TYPE";
    public static final String HEAR_DURATION                 = "HEAR_DURATION";
    public static final String SCAN_DURATION                 = "SCAN_DURATION";
    public static final String PLAY_DURATION                 = "PLAY_DURATION";
    public static final String NUM_CORRECT_ANSWERS           = "NUM_CORRECT_ANSWERS";
    public static final String NUM_QUESTIONS                 = "NUM_QUESTIONS";
    public static final String NOTIFICATION_CAMPAIGN_CLICK   = "NOTIFICATION_CAMPAIGN_CLICK";

    //CONTENT
    public static final String CONTENT_DETAILS_VIEW          = "CONTENT_DETAILS_VIEW";
    public static final String CONTENT_INFORMATION_ASSET     = "CONTENT_INFORMATION_ASSET";
    public static final String CONTENT_NAME                  = "CONTENT_NAME";
    public static final String CONTENT_OBJECTIVE             = "CONTENT_OBJECTIVE";
    public static final String CONTENT_PROD_ID               = "CONTENT_PROD_ID";
    public static final String OBJECTIVE_ENGAGEMENT_ASSET    = "OBJECTIVE_ENGAGEMENT_ASSET";
    public static final String EXTERNAL_LINK                 = "EXTERNAL_LINK";
    public static final String EXTERNAL_LINK_ACCESS          = "EXTERNAL_LINK_ACCESS";
    public static final String SOURCE                        = "SOURCE";

    //MOVIE DETAILS
    public static final String ADD_TO_CALENDAR               = "ADD_TO_CALENDAR";
    public static final String CALENDAR_ADD_MOVIE_DETAILS_SOURCE = "CALENDAR_ADD_MOVIE_DETAILS_SOURCE";
    public static final String SHARE_MOVIE_DETAILS_SOURCE    = "SHARE_MOVIE_DETAILS_SOURCE";
    public static final String FILM_SHOWTIME_ACCESS_PURCHASE_TICKETS = "FILM_SHOWTIME_ACCESS_PURCHASE_TICKETS";
    public static final String SHOWTIME_DATE_TIME_SELECT     = "SHOWTIME_DATE_TIME_SELECT";
    public static final String FILM_DET_SOURCE               = "FILM_DET_SOURCE";

    public static final String PREV_SCREEN                   = "PREV_SCREEN";
    public static final String PLATFORM                      = "PLATFORM";

    //FILM LIST
    public static final String SORT_OPTION                   = "SORT_OPTION";
    public static final String FILM_GENRE                    = "FILM_GENRE";
    public static final String FILM_GENRE_SELECT             = "FILM_GENRE_SELECT";
    public static final String SELECTED_GENRE                = "SELECTED_GENRE";
    public static final String FILM_SECTION                  = "FILM_SECTION";
    public static final String NUM_ELEMENTS_VIEW             = "NUM_ELEMENTS_VIEW";
    public static final String NUM_ELEMENTS_AVAILABLE        = "NUM_ELEMENTS_AVAILABLE";

    //FILM
    public static final String FILM_ID                       = "FILM_ID";
    public static final String FILM_NAME                     = "FILM_NAME";
    public static final String FILM_CERTIFICATE              = "FILM_CERTIFICATE";

    //VIDEOS
    public static final String VIDEO_PLAY                    = "VIDEO_PLAY";
    public static final String VIDEO_SOURCE                  = "VIDEO_SOURCE";
    public static final String VIEW_DURATION                 = "VIEW_DURATION";
    public static final String VIDEO_ID                      = "VIDEO_ID";
    public static final String VIDEO_SEGMENT_VIEWED          = "VIDEO_SEGMENT_VIEWED";

    /* FEEDBACK*/
    public static final String FEEDBACK_OPEN                 = "FEEDBACK_OPEN";
    public static final String FEEDBACK_SEND                 = "FEEDBACK_SEND";

    /* ONLINE COMPETITION */
    public static final String COMPETITION_DETAILS_VIEW      = "COMPETITION_DETAILS_VIEW";
    public static final String COMPETITION_ENTRY_SUBMIT      = "COMPETITION_ENTRY_SUBMIT";

    /* NOTIFICATIONS */
    public static final String NOTIF_TYPE                    = "NOTIF_TYPE";
    public static final String PUSH_SOURCE                   = "PUSH_SOURCE";

    //FILM FEED
    public static final String IN_APP_FILM_NOTIF_RECEIVE     = "IN_APP_FILM_NOTIF_RECEIVE";
    public static final String IN_APP_FILM_NOTIF_DETAILS_VIEW= "IN_APP_FILM_NOTIF_DETAILS_VIEW";
    public static final String FILM_FEED_VIEW                = "FILM_FEED_VIEW";
    public static final String FILM_GRID_VIEW                = "FILM_GRID_VIEW";
    public static final String SEC_NOW_SHOWING_VIEW          = "SEC_NOW_SHOWING_VIEW";
    public static final String SEC_COMING_SOON_VIEW          = "SEC_COMING_SOON_VIEW";
    public static final String SEC_IN_THE_FUTURE_VIEW        = "SEC_IN_THE_FUTURE_VIEW";
    public static final String FILM_DETAILS_VIEW             = "FILM_DETAILS_VIEW";

    /**
     * Source retention means the compiler drops it, and it declares no allowed values, so it
     * documents which parameters expect an event name without restricting the string passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnalyticsEventName {}

    /**
     * Same source-only marker as AnalyticsEventName, for attribute keys; it restricts nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnalyticsAttributeName {}

    /*----------------------------- END ANALYTICS EVENT TAGS & CONSTANTS ---------------------*/

    private Tracker analyticsTracker;
    /**
     * Upper bound for screenList: addToScreenList removes the oldest entry as soon as an append
     * pushes the size past this.
     */
    public final int MAX_SCREEN_LIST_SIZE = 10;
    /**
     * Simple class names recorded by onResume, oldest first and newest last, with no two equal
     * neighbours.
     */
    public final LinkedList<String> screenList = new LinkedList<>();
    /**
     * Wall-clock milliseconds of the most recent onResume call, read by getScreenDurationSeconds;
     * it stays 0 until the first onResume.
     */
    public long lastScreenStartTime;

    /**
     * Map which holds the most commonly used mappings between Activity/Fragment names and event
     * tags.
     */
    public final Map<String, String> screenNamesToEventTags = new HashMap<>();

    {
        // Keys are matched exactly against a runtime simple class name in logScreenEvent, so a
        // subclass of PreferenceFragment has its own simple name and gets the unknown tag unless
        // it is added here. The values are literal copies of the INTRO_WELCOME_VIEW and
        // MENU_SETTINGS_VIEW constants.
        screenNamesToEventTags.put("SplashActivity", "INTRO_WELCOME_VIEW");
        screenNamesToEventTags.put(PreferenceFragment.class.getSimpleName(), "MENU_SETTINGS_VIEW");
    }


    /**
     *@return {@code AnalyticsLogger} - so that builder pattern does not get interrupted
     */
    public AnalyticsLogger setTracker(Tracker analyticsTracker) {
        // Stored without a null check; each log method dereferences it, so calling any of them
        // before this throws NullPointerException.
        this.analyticsTracker = analyticsTracker;
        return this;
    }

    /**
     * Logs an error with the provided arguments.
     *
     * @param context The class in which the error was found.
     * @param errorType The type of the error
     * @param errorMessage Give more context regarding the problem that occurred
     */
    public void logError(@NonNull Class<? extends Context> context, @NonNull String errorType, @NonNull String errorMessage) {
        // Only the simple name is recorded, so classes with the same name in different packages
        // report the same screen value.
        String screename = context.getSimpleName();
        final HashMap<String, String> params = new HashMap<>();
        params.put(ERROR_TYPE, errorType);
        params.put(ERROR_MESSAGE, errorMessage);
        params.put(SCREEN_ERROR, screename);

        // Goes to Google Analytics with APP_ERROR as the label and the three attributes copied in
        // through setAll.
        analyticsTracker.send(new HitBuilders.EventBuilder()
                .setLabel(APP_ERROR)
                .setAll(params)
                .build());
        // Localytics receives the same map instance as the GA hit, under the same APP_ERROR event
        // name.
        Localytics.tagEvent(APP_ERROR, params);
    }

    /**
     * Logs the active screen name that can be viewed on the Google Analytics dashboard; should be
     * called at the beginning of every onResume() method where it needs to be logged.
     *
     * @param screenName A unique name describing the screen. It is best to use predefined screen
     *                   name intents so that usage consistency is ensured.
     */
    public void logScreen(@NonNull @AnalyticsEventName String screenName) {
        // The name is set on the tracker before the ScreenViewBuilder hit is built, so the hit
        // carries it; the Tracker keeps the name as a setting, so later hits from it carry it too
        // until it changes.
        analyticsTracker.setScreenName(screenName);
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Localytics is tagged separately with the same name; the screen trail is not updated
        // here, only in onResume.
        Localytics.tagScreen(screenName);

    }

    /**
     * Logs an event that can be logged outside any context. The event tag {@code eventName} can be
     * any String value, but it is good practice to use the pre-defined static fields.
     *
     * @param eventName The name of the event (identifier)
     */
    public void logEvent(@NonNull @AnalyticsEventName String eventName) {
        // Both SDKs get an empty attribute map, so this matches the shape of the attribute
        // overload with nothing attached.
        analyticsTracker.send(new HitBuilders.EventBuilder()
                .setLabel(eventName)
                .setAll(new HashMap<String, String>(0))
                .build());
        Localytics.tagEvent(eventName, new HashMap<String, String>(0));
    }

    /**
     * Logs an event that can be logged outside any context. The event tag {@code eventName} can be
     * any String value, but it is good practice to use the pre-defined static fields.
     *
     * @param eventName The name of the event (identifier)
     * @param paramsBuilder Builder holding the event attributes
     */
    public void logEvent(@NonNull @AnalyticsEventName String eventName, @NonNull ParamsBuilder paramsBuilder) {
        // build returns the builder's own map, not a copy, so both SDKs receive the same instance.
        HashMap<String,String> params =  paramsBuilder.build();
        analyticsTracker.send(new HitBuilders.EventBuilder()
                .setLabel(eventName)
                .setAll(params)
                .build());
        Localytics.tagEvent(eventName, params);
    }

    /**
     * Logs an event name automatically identified (and mapped) by the name of the Activity/Fragment
     * from which it was called.
     *
     * @param dependency The object calling this method (e.g. this)
     */
    public void logScreenEvent(@NonNull Object dependency) {
        // The lookup key is the simple name of the caller's runtime class, not of any superclass.
        String screenName = dependency.getClass().getSimpleName();
        String eventName = screenNamesToEventTags.get(screenName);

        // Unmapped callers are still reported, under EVENT_TAG_UNKNOWN, so no call is dropped.
        if (eventName == null) {
            eventName = EVENT_TAG_UNKNOWN;
        }

        // Unlike the other log methods, the name goes in as the GA event action rather than the
        // label, and Localytics gets the one-argument tagEvent with no attribute map.
        analyticsTracker.send(new HitBuilders.EventBuilder()
                .setAction(eventName)
                .build());

        Localytics.tagEvent(eventName);
    }

    public void logExternalLink(Content content, String source) {
        // content and its details are dereferenced without a check, so both must be non-null. The
        // detail strings may be null, because addParams checks only keys.
        ContentDetails contentDetails = content.getDetails();
        long contentId = content.getContentId();
        String name = contentDetails.getTitle();
        String contentObjective = contentDetails.getContentObjective();
        String contentInformationAsset = contentDetails.getContentInformationAsset();
        String externalLink = contentDetails.getExternalLink();
        String objectiveEngagementAsset = contentDetails.getObjectiveEngagementAsset();

        // The seven attributes share one builder; CONTENT_PROD_ID is the numeric id as text, so 42
        // becomes "42", and SOURCE is the caller's string unchanged.
        AnalyticsLogger.ParamsBuilder paramsBuilder = AnalyticsLogger.ParamsBuilder.create();
        paramsBuilder
                .addParams(CONTENT_PROD_ID, String.valueOf(contentId))
                .addParams(CONTENT_OBJECTIVE, contentObjective)
                .addParams(CONTENT_NAME, name)
                .addParams(CONTENT_INFORMATION_ASSET, contentInformationAsset)
                .addParams(EXTERNAL_LINK, externalLink)
                .addParams(OBJECTIVE_ENGAGEMENT_ASSET, objectiveEngagementAsset)
                .addParams(SOURCE, source);

        // Sent through the attribute overload, so the GA hit and the Localytics event carry the
        // same map.
        logEvent(EXTERNAL_LINK_ACCESS, paramsBuilder);
    }

    public void onResume(Fragment fragment) {
        // Resets the duration timer and then appends the fragment's simple class name to the
        // trail. The Activity overload does the same, so whichever overload runs last sets both
        // the start time and the newest entry.
        lastScreenStartTime = System.currentTimeMillis();
        addToScreenList(fragment.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        // Same steps as the Fragment overload, keyed by the activity's simple class name.
        lastScreenStartTime = System.currentTimeMillis();
        addToScreenList(activity.getClass().getSimpleName());
    }

    private void addToScreenList(String screenName) {
        // Null names are ignored, and a name equal to the current last entry is skipped, so
        // resuming the same screen twice in a row records it once; for example, A, B, B, A leaves
        // [A, B, A].
        if (screenName != null && (screenList.isEmpty() || !screenName.equals(screenList.getLast()))) {
            screenList.addLast(screenName);
            // Keep only the most recent screens
            if (screenList.size() > MAX_SCREEN_LIST_SIZE) {
                // With the bound at 10, the 11th distinct append makes the size 11 and removes the
                // head, which brings the size back to 10.
                screenList.removeFirst();
            }
        }
    }

    public int getScreenDurationSeconds() {
        // Before any onResume call the start time is 0, so the difference is counted from the
        // epoch.
        long miliseconds = System.currentTimeMillis() - lastScreenStartTime;
        // Rounds to the nearest whole second, with halves rounding up: 1499 ms gives 1 and 1500 ms
        // gives 2.
        int result = Math.round((float) miliseconds / 1000);
        return result;
    }

    public String getPreviousScreenName() {
        // The last entry is the current screen, so the one before it is returned; for example, [A,
        // B, C] gives B. With fewer than two entries the result is null.
        return screenList.size() > 1
                ? screenList.get(screenList.size() - 2)
                : null;
    }


    /**
     * Collects string attributes for logEvent. Instances come only from create, and each instance
     * fills its map in place.
     */
    public static final class ParamsBuilder {

        private final HashMap<String, String> params = new HashMap<>();

        private ParamsBuilder() {

        }

        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        public ParamsBuilder addParams(String key, String value) {
            // TextUtils.isEmpty rejects both null and zero-length keys. Values are not checked, so
            // null values are stored, and a repeated key replaces the earlier value.
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("Key can't be null! Value: "+value);
            }
            params.put(key, value);
            return this;
        }

        /**
         * Package-private, so only code in this package, such as logEvent, can read the map. It
         * returns the live map, so later addParams calls change what was handed out.
         */
        HashMap<String, String> build() {
            return params;
        }
    }
}
