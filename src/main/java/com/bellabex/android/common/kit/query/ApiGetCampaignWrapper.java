/*
 * Describes a request for campaigns. It carries the app's identity (application id, app type, app
 * version, feature version, locale), a test mode, site names, a locale-change flag, and two lists
 * of campaign ids and versions the caller already holds. getType names Campaign as the result
 * class. getFilename joins the application id, app version, feature version and locale with
 * underscores. The Builder's map overload fills the ids and versions together, one entry at a
 * time. The Parcel constructor reads in the order writeToParcel writes.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.campaign.Campaign;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApiGetCampaignWrapper implements CiniKitApiQueryInterface {

    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        @Override
        public CiniKitApiQueryInterface createFromParcel(Parcel source) {
            return new ApiGetCampaignWrapper(source);
        }

        @Override
        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };
    private final String mAppType;
    private final String mAppVersion;
    private final String mApplicationId;
    private final Boolean mCanChangeLocale;
    private final String mFeatureVersion;
    /**
     * When filled by the map overload, mIds and mVersions run in step: position i in each
     * describes the same campaign.
     */
    private final List<String> mIds;
    private final String mLocale;
    private final List<String> mSiteNames;
    private final String mTestMode;
    private final List<String> mVersions;

    /**
     * The lists are taken by reference, not copied. A later withExistingVersions(Map) call on the
     * same builder appends to the lists this built instance already holds.
     */
    private ApiGetCampaignWrapper(Builder builder) {
        this.mAppVersion = builder.mAppVersion;
        this.mApplicationId = builder.mApplicationId;
        this.mFeatureVersion = builder.mFeatureVersion;
        this.mIds = builder.mIds;
        this.mLocale = builder.mLocale;
        this.mVersions = builder.mVersions;
        this.mAppType = builder.mAppType;
        this.mCanChangeLocale = builder.mCanChangeLocale;
        this.mSiteNames = builder.mSiteNames;
        this.mTestMode = builder.mTestMode;
    }

    /**
     * createStringArrayList gives null where writeStringList wrote null, for example site names
     * that were never set. readValue keeps a null locale flag as null rather than false.
     */
    protected ApiGetCampaignWrapper(Parcel in) {
        mAppVersion = in.readString();
        mApplicationId = in.readString();
        mFeatureVersion = in.readString();
        mIds = in.createStringArrayList();
        mLocale = in.readString();
        mVersions = in.createStringArrayList();
        mTestMode = in.readString();
        mAppType = in.readString();
        mSiteNames = in.createStringArrayList();
        mCanChangeLocale = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppType() {
        return mAppType;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public Boolean getCanChangeLocale() {
        return mCanChangeLocale;
    }

    public String getFeatureVersion() {
        return mFeatureVersion;
    }

    /**
     * For application id "app", app version "2.1", feature version "3" and locale "en_GB" this
     * gives "app_2.1_3_en_GB". Any unset part shows as "null", and no extension is added.
     */
    @Override
    public String getFilename() {
        return mApplicationId + "_" + mAppVersion + "_" + mFeatureVersion + "_" + mLocale;
    }

    public List<String> getIds() {
        return mIds;
    }

    public String getLocale() {
        return mLocale;
    }

    public List<String> getSiteNames() {
        return mSiteNames;
    }

    public String getTestMode() {
        return mTestMode;
    }

    @Override
    public Class getType() {
        return Campaign.class;
    }

    public List<String> getVersions() {
        return mVersions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppVersion);
        dest.writeString(mApplicationId);
        dest.writeString(mFeatureVersion);
        dest.writeStringList(mIds);
        dest.writeString(mLocale);
        dest.writeStringList(mVersions);
        dest.writeString(mTestMode);
        dest.writeString(mAppType);
        dest.writeStringList(mSiteNames);
        dest.writeValue(mCanChangeLocale);
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static final class Builder {

        private String mAppType;
        private String mAppVersion;
        private String mApplicationId;
        private Boolean mCanChangeLocale;
        private String mFeatureVersion;
        /**
         * The ids and versions lists start as empty ArrayLists, so the map overload can append
         * without a prior setter call. Site names start as null.
         */
        private List<String> mIds = new ArrayList<>();
        private String mLocale;
        private List<String> mSiteNames;
        private String mTestMode;
        private List<String> mVersions = new ArrayList<>();

        private Builder() {
        }

        public ApiGetCampaignWrapper build() {
            return new ApiGetCampaignWrapper(this);
        }

        public Builder withAppType(String appType) {
            mAppType = appType;
            return this;
        }

        public Builder withAppVersion(String appVersion) {
            mAppVersion = appVersion;
            return this;
        }

        public Builder withApplicationId(String applicationId) {
            mApplicationId = applicationId;
            return this;
        }

        public Builder withCanChangeLocale(Boolean canChangeLocale) {
            mCanChangeLocale = canChangeLocale;
            return this;
        }

        /**
         * Replaces only the versions list and leaves the ids as they are. Calling it after the map
         * overload drops the versions that overload added, so ids and versions no longer line up.
         * The map overload later appends to whatever list was given here, so that list must accept
         * add.
         */
        public Builder withExistingVersions(List<String> existingVersions) {
            mVersions = existingVersions;
            return this;
        }

        /**
         * Appends and never clears. Each map key becomes an id string, and each value's details
         * version becomes the matching version. For example, key 7 mapped to a campaign with
         * version "v3" appends "7" and "v3". List order follows the map's iteration order. Calling
         * it twice appends duplicates. A null map, or a campaign with null details, throws
         * NullPointerException.
         */
        public Builder withExistingVersions(Map<Long, Campaign> existingVersions) {
            for (Map.Entry<Long, Campaign> pair : existingVersions.entrySet()) {
                mIds.add(String.valueOf(pair.getKey()));
                mVersions.add(pair.getValue().getDetails().getVersion());
            }
            return this;
        }

        public Builder withFeatureVersion(String featureVersion) {
            mFeatureVersion = featureVersion;
            return this;
        }

        /**
         * Replaces the ids list outright. The map overload will then append to this list, leaving
         * the versions untouched.
         */
        public Builder withIds(List<String> ids) {
            mIds = ids;
            return this;
        }

        public Builder withLocale(String locale) {
            mLocale = locale;
            return this;
        }

        public Builder withSiteNames(List<String> siteNames) {
            mSiteNames = siteNames;
            return this;
        }

        public Builder withTestMode(String testMode) {
            mTestMode = testMode;
            return this;
        }
    }
}
