/*
 * Builds the query objects for the campaign, client sync, provider sync, movie feed and coupon
 * calls. Locale, feature version, test mode and client type come from QueryConfigHelper, which
 * reads the SDK config afresh on each call. The app version is the one value held here: it is read
 * once from the Context when the object is built and reused by every query that sends it. So a
 * single instance reports the same version for its whole life.
 */
package com.bellabex.android.core.internal.providers.utils;

import android.content.Context;

import com.bellabex.android.common.kit.query.ApiGetCampaignWrapper;
import com.bellabex.android.common.kit.query.ApiGetClientSync;
import com.bellabex.android.common.kit.query.ApiGetCoupon;
import com.bellabex.android.common.kit.query.ApiGetMovieFeed;
import com.bellabex.android.common.kit.query.ApiGetNortarenSync;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.core.utils.SdkAppUtils;

import java.util.Map;

/**
 * Query Factory which uses methods which have dependencies on State (eg File System)
 */
public class StatefulQueryFactory {

    /**
     * Set only in the constructor; no query reads the application version again.
     */
    private final String mAppVersion;

    public StatefulQueryFactory(final Context context) {
        // A null Context is rejected before the version lookup, so no instance can exist without
        // mAppVersion assigned.
        if (context == null) {
            throw new NullPointerException("Null context passed to StatefulQueryFactory");
        }
        mAppVersion = SdkAppUtils.getApplicationVersion(context);
    }

    public CiniKitApiQueryInterface getApiGetCampaignWrapper(final String sessionToken) {
        // The session token fills the application id slot, and no existing campaign versions are
        // sent, unlike getCiniKitApiQueryInterface.
        return ApiGetCampaignWrapper.Builder().withApplicationId(sessionToken)
            .withLocale(QueryConfigHelper.getLocale())
            .withAppVersion(getAppVersion())
            .withFeatureVersion(QueryConfigHelper.getFeatureVersion())
            .withTestMode(QueryConfigHelper.getTestMode())
            .build();
    }

    public CiniKitApiQueryInterface getApiGetClientSync(final String sessionToken) {
        // System.currentTimeMillis() is called twice, so client time and token are separate
        // readings that can differ slightly.
        return ApiGetClientSync.Builder().withApplicationId(sessionToken)
            .withAppType(QueryConfigHelper.getClientType())
            .withClientTime(System.currentTimeMillis())
            .withLocale(QueryConfigHelper.getLocale())
            .withToken(System.currentTimeMillis())
            .withVersion(getAppVersion())
            .build();
    }

    public CiniKitApiQueryInterface getApiGetNortarenSync() {
        // Only the locale is set: no session token or app version goes with this query.
        return ApiGetNortarenSync.Builder()
            .withLocale(QueryConfigHelper.getLocale())
            .build();
    }

    public CiniKitApiQueryInterface getApiGetMovieFeed(final String applicationId) {
        return ApiGetMovieFeed.Builder()
            .withApplicationId(applicationId)
            .withLocale(QueryConfigHelper.getLocale())
            .build();
    }

    /**
     * Scanned coupon information for tracking..
     *
     * @param sessionToken           session token for calling the entry point.
     * @param campaignId             campaign Id
     * @param contentId              contentId for the coupon in the campaign
     * @param barcodeSerialNumber    serial scanned by the client
     * @param contentSetId           content set id
     * @param operatorSitePassphrase passcode provided by the site
     * @return {@link CiniKitApiQueryInterface}
     */
    public CiniKitApiQueryInterface getApiGetScannedCoupon(final String sessionToken, final Long campaignId, final Long contentId,
        final long barcodeSerialNumber, final String contentSetId, final String operatorSitePassphrase) {
        // The operator's site passphrase is sent as the till pass code, and the cached app version
        // as the client version.
        return ApiGetCoupon.Builder()
            .withApplicationId(sessionToken)
            .withContentId(contentId)
            .withSerialId(barcodeSerialNumber)
            .withContentSetId(contentSetId)
            .withCampaignId(campaignId)
            .withClientVersion(getAppVersion())
            .withTillPassCode(operatorSitePassphrase)
            .build();
    }

    private String getAppVersion() {
        return mAppVersion;
    }

    public CiniKitApiQueryInterface getCiniKitApiQueryInterface(final String sessionToken, final Map<Long, Campaign> campaigns) {
        // Same fields as getApiGetCampaignWrapper, plus the versions of the campaigns already
        // held, taken from the map passed in.
        return ApiGetCampaignWrapper.Builder().withApplicationId(sessionToken)
            .withLocale(QueryConfigHelper.getLocale())
            .withAppVersion(getAppVersion())
            .withFeatureVersion(QueryConfigHelper.getFeatureVersion())
            .withExistingVersions(campaigns)
            .withTestMode(QueryConfigHelper.getTestMode())
            .build();
    }
}
