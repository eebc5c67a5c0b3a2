package com.bellabex.android.core.internal.providers.utils;

import com.bellabex.android.common.kit.query.ApiGetApplicationId;
import com.bellabex.android.common.kit.query.ApiGetChangePassword;
import com.bellabex.android.common.kit.query.ApiGetCompetitionEntry;
import com.bellabex.android.common.kit.query.ApiGetMovieContent;
import com.bellabex.android.common.kit.query.ApiGetMovieShowTimes;
import com.bellabex.android.common.kit.query.ApiGetPasswordReminder;
import com.bellabex.android.common.kit.query.ApiGetPlayerActivate;
import com.bellabex.android.common.kit.query.ApiGetScoreRequest;
import com.bellabex.android.common.kit.query.ApiGetSetNotificationDetails;
import com.bellabex.android.common.kit.query.ApiGetUpdatePersonalDetails;
import com.bellabex.android.common.kit.query.ApiPostBasketRetrieval;
import com.bellabex.android.common.kit.query.ApiPostBasketSync;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.basket.payload.BasketPayload;
import com.bellabex.android.core.BellabexSdk;

/**
 * Query Factory which uses methods which do not have dependencies on State (eg File System)
 * The factory exists to centralize the grouping of all parameters for querying and remove the need
 * for callers to be responsible for fetching and optionally ignoring a large set of parameters.
 */
public final class StatelessQueryFactory {

    /**
     * Application ID query for new users
     *
     * @return {@link CiniKitApiQueryInterface}
     */
    public CiniKitApiQueryInterface getApiGetApplicationId() {
        // The token comes from System.nanoTime, which is a relative monotonic count rather than a
        // wall-clock time. String.valueOf turns a null game group id into the text "null".
        return ApiGetApplicationId.Builder()
            .withUdid(BellabexSdk.getInstallationId())
            .withGameGroupId(String.valueOf(QueryConfigHelper.getGameGroupId()))
            .withSiteGroup(QueryConfigHelper.getSiteNames())
            .withClientType(QueryConfigHelper.getClientType())
            .withToken(System.nanoTime())
            .build();

    }

    /**
     * Entry Point Query Factory
     *
     * @param sessionToken         session token for calling the entry point
     * @param campaignId           campaign Id
     * @param contentId            contentId to enter with
     * @param basketItemClientId   basketItemClientId to enter with
     * @param deliveryEmailAddress email for delivery
     * @return {@link CiniKitApiQueryInterface}
     */
    public CiniKitApiQueryInterface getApiGetCompetitionEntry(final String sessionToken, final Long campaignId, final Long contentId, final String basketItemClientId,
        final String deliveryEmailAddress) {
        // Every value is passed straight through from the arguments; no config values are read.
        return ApiGetCompetitionEntry.Builder()
            .withApplicationId(sessionToken)
            .withCampaignId(campaignId)
            .withContentId(contentId)
            .withBasketItemClientId(basketItemClientId)
            .withEmailAddress(deliveryEmailAddress)
            .build();
    }

    /**
     * @param sessionToken    session token for calling the entry point
     * @param campaignId      campaign id for the score request
     * @param campaignVersion campaign version
     * @param gameScore       score achieved for the player
     * @param gameScoreFormat formatting of the game score
     * @param gameStartTime   time the game was started
     * @return {@link CiniKitApiQueryInterface}
     */
    public CiniKitApiQueryInterface getApiGetScoreRequest(final String sessionToken, final Long campaignId, final String campaignVersion, final String gameScore,
        final String gameScoreFormat, final Long gameStartTime) {
        // Campaign version and score stay as strings, and the score's format is sent separately.
        return ApiGetScoreRequest.Builder()
            .withApplicationId(sessionToken)
            .withCampaignId(campaignId)
            .withCampaignVersion(campaignVersion)
            .withScore(gameScore)
            .withScoreFormat(gameScoreFormat)
            .withGameStartTime(gameStartTime)
            .build();
    }

    /**
     * Built with a constructor rather than a builder, so the arguments must stay in this exact
     * order: id, email, password, registration type, login flag, opt-in.
     */
    public CiniKitApiQueryInterface getApiGetPlayerActivate(final String applicationId, final String email, final String password,
        final String registrationType, final boolean isLogin, final boolean optin) {
        return new ApiGetPlayerActivate(applicationId, email, password, registrationType, isLogin, optin);
    }

    public CiniKitApiQueryInterface getApiGetPasswordReminder(final String sessionToken, final String registeredEmailAddress) {
        return new ApiGetPasswordReminder(sessionToken, registeredEmailAddress);
    }

    /**
     * Constructor order matters here: the old password comes before the new one.
     */
    public CiniKitApiQueryInterface getApiGetChangePassword(final String applicationId, final String email, final String oldPassword, final String newPassword) {
        return new ApiGetChangePassword(applicationId, email, oldPassword, newPassword);
    }

    public CiniKitApiQueryInterface getApiGetSetNotificationDetails(final String applicationId, final String devicePN, final String deviceKey) {
        return new ApiGetSetNotificationDetails(applicationId, devicePN, deviceKey);
    }

    public CiniKitApiQueryInterface getApiGetUpdatePersonalDetails(final String applicationId, final String gender, final String dob) {
        return new ApiGetUpdatePersonalDetails(applicationId, gender, dob);
    }

    /**
     * Returns the concrete ApiGetMovieContent type rather than the query interface.
     */
    public ApiGetMovieContent getApiMovieContent(final String remoteId) {
        return ApiGetMovieContent.Builder()
            .withAppType(QueryConfigHelper.getClientType())
            .withMovieProviderId(remoteId)
            .withLocale(QueryConfigHelper.getLocale())
            .build();
    }

    public CiniKitApiQueryInterface getApiPostBasketRetrieval(final String sessionToken) {
        return new ApiPostBasketRetrieval(sessionToken);
    }

    /**
     * The basket payload is passed on as given, with no session token or config values added.
     */
    public CiniKitApiQueryInterface getApiPostBasketSync(final BasketPayload basketPayload) {
        return new ApiPostBasketSync(basketPayload);
    }

    /**
     * Parameters arrive as longitude then latitude, and are boxed Floats that callers may pass as
     * null.
     */
    public CiniKitApiQueryInterface getApiShowTimes(final String movieRemoteId, final Float longitude, final Float latitude) {
        return ApiGetMovieShowTimes.Builder()
            .withLocale(QueryConfigHelper.getLocale())
            .withLon(longitude)
            .withLat(latitude)
            .withMovieProviderId(movieRemoteId)
            .build();
    }
}
