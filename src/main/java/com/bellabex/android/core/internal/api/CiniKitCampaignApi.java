/*
 * Retrofit interface that fetches campaign updates for one id and delivers them asynchronously as
 * a ServerContainer.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.campaign.ServerContainer;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CiniKitCampaignApi {

	/**
	 * id fills the path segment. Each List becomes a repeated query parameter, one per element;
	 * for example, campaignIds [a, b] gives campaignId=a&campaignId=b. Null arguments, including a
	 * null canChangeLocale, are left out of the query.
	 */
	@GET("/campaign/getCampaignsUpdate/{id}")
	void getCampaignUpdates(@Path("id") final String id,
			@Query("featureVersion") final String featureVersion,
			@Query("appVersion") final String appVersion,
			@Query("locale") final String locale,
			@Query("campaignId") final List<String> campaignIds,
			@Query("version") final List<String> versions,
			@Query("testMode") final String testMode,
			@Query("appType") final String appType,
			@Query("siteName") final List<String> siteNames,
			@Query("canChangeLocale") final Boolean canChangeLocale,
			final Callback<ServerContainer> callback);

}
