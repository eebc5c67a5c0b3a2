/*
 * Describes a score submission as an immutable parcelable object assembled by a Builder, with
 * StatusImpl as the result class. Besides copying fields, the Builder can derive a game play id
 * from the campaign id and game start time, whichever of withCampaignId or withGameStartTime is
 * called last, unless an id was already set. The start time itself is not kept in the built
 * request. getFilename joins all seven stored fields under the ScannedCouponResponseImpl class
 * name, and the Parcel constructor reads them in the order writeToParcel writes them.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.StatusImpl;
import com.bellabex.android.common.model.coupon.ScannedCouponResponseImpl;

public class ApiGetScoreRequest implements CiniKitApiQueryInterface {
    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        @Override
        public CiniKitApiQueryInterface createFromParcel(Parcel in) {
            return new ApiGetScoreRequest(in);
        }

        @Override
        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };

    public static final class Builder {
        private String applicationId;
        private Long campaignId;
        private String campaignVersion;
        private String contentSetId;
        private String gamePlayId;
        /**
         * Used only to derive gamePlayId; no field of the built request holds it.
         */
        private Long gameStartTime;
        private String score;
        private String scoreFormat;


        private Builder() {

        }

        public ApiGetScoreRequest build() {
            return new ApiGetScoreRequest(this);
        }

        /**
         * Runs after both withCampaignId and withGameStartTime, so call order does not matter.
         * With campaign 42 and start time 1500, the id becomes "42_1500" once both are present. It
         * only fills a null id, so a later change to either input does not recompute it, and an id
         * given earlier through withGamePlayId is left alone.
         */
        private Builder tryGetGamePlayId() {
            if (this.campaignId != null && this.gameStartTime != null && this.gamePlayId == null) {
                this.gamePlayId = this.campaignId + "_" + this.gameStartTime;
            }
            return this;
        }

        public Builder withApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;

        }

        public Builder withCampaignId(Long campaignId) {
            this.campaignId = campaignId;
            return tryGetGamePlayId();
        }

        public Builder withCampaignVersion(String campaignVersion) {
            this.campaignVersion = campaignVersion;
            return this;
        }

        public Builder withContentSetId(String contentSetId) {
            this.contentSetId = contentSetId;
            return this;
        }

        /**
         * Overwrites any derived id; calling it before the other two setters also blocks
         * derivation.
         */
        public Builder withGamePlayId(String gamePlayId) {
            // if set, use directly
            this.gamePlayId = gamePlayId;
            return this;
        }

        public Builder withGameStartTime(Long gameStartTime) {
            this.gameStartTime = gameStartTime;
            return tryGetGamePlayId();
        }

        public Builder withScore(String score) {
            this.score = score;
            return this;
        }

        public Builder withScoreFormat(String scoreFormat) {
            this.scoreFormat = scoreFormat;
            return this;
        }
    }

    private final String applicationId;
    private final Long campaignId;
    private final String campaignVersion;
    private final String score;
    private final String scoreFormat;
    private final String contentSetId;
    private final String gamePlayId;

    private ApiGetScoreRequest(Builder builder) {
        this.applicationId = builder.applicationId;
        this.campaignId = builder.campaignId;
        this.campaignVersion = builder.campaignVersion;
        this.contentSetId = builder.contentSetId;
        this.gamePlayId = builder.gamePlayId;
        this.score = builder.score;
        this.scoreFormat = builder.scoreFormat;
    }

    protected ApiGetScoreRequest(Parcel in) {
        this.applicationId = in.readString();
        // campaignId goes through readValue to match writeValue, so a null campaign id comes back
        // as null.
        this.campaignId = (Long) in.readValue(getClass().getClassLoader());
        this.campaignVersion = in.readString();
        this.score = in.readString();
        this.scoreFormat = in.readString();
        this.contentSetId = in.readString();
        this.gamePlayId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public String getCampaignVersion() {
        return campaignVersion;
    }

    public String getContentSetId() {
        return contentSetId;
    }

    @Override
    public String getFilename() {
        // Each %s prints null for a missing field. With application "app", campaign 42, version
        // "v1", score "100", format "pts", content set "cs" and play id "42_1500", the result is
        // "class
        // com.bellabex.android.common.model.coupon.ScannedCouponResponseImpl_app_42_v1_100_pts_cs_42_1500".
        String template = String.valueOf(ScannedCouponResponseImpl.class) + "_%s_%d_%s_%s_%s_%s_%s";
        return String.format(template, applicationId, campaignId, campaignVersion, score, scoreFormat, contentSetId, gamePlayId);
    }

    public String getGamePlayId() {
        return gamePlayId;
    }

    public String getScore() {
        return score;
    }

    public String getScoreFormat() {
        return scoreFormat;
    }

    @Override
    public Class getType() {
        return StatusImpl.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationId);
        dest.writeValue(campaignId);
        dest.writeString(campaignVersion);
        dest.writeString(score);
        dest.writeString(scoreFormat);
        dest.writeString(contentSetId);
        dest.writeString(gamePlayId);
    }

    public static Builder Builder() {
        return new Builder();
    }
}
