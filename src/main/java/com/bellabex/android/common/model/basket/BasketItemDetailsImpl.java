/*
 * Immutable record of one basket item's details, filled in one of three ways: by Gson through the
 * @SerializedName keys, by the nested Builder, or by reading a Parcel. The Parcel constructor and
 * writeToParcel must read and write the fields in exactly the same order, because a Parcel stores
 * values by position, not by name. Most getters return the stored field unchanged.
 * getCouponStatusEnum and getStatusEnum convert the raw strings through the status enums each time
 * they are called. Builder.from copies another BasketItemDetails so one or more values can be
 * changed before build.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;

import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.CouponStatus;
import com.google.gson.annotations.SerializedName;

public class BasketItemDetailsImpl implements BasketItemDetails {

    /**
     * Fields use boxed types, so a key missing from the JSON, or a builder value never set, stays
     * null rather than becoming false or 0. writeValue/readValue carry that null across a Parcel.
     */
    @SerializedName("consumed") private final Boolean mIsConsumed;
    @SerializedName("metadata") private final String mMetadata;
    /**
     * The JSON key "serialNo" is stored as the client id, and both getClientId and getId return
     * this value.
     */
    @SerializedName("serialNo") private final String mClientId;
    @SerializedName("score") private final String mScore;
    @SerializedName("fingerPrintId") private final String mFingerPrintId;
    @SerializedName("contentSetId") private final String mContentSetId;
    @SerializedName("dynamicContentData") private final DynamicContentData mDynamicContentData;
    @SerializedName("couponStatus") private final String mCouponStatus;
    @SerializedName("couponCode") private final String mCouponCode;
    @SerializedName("deletion") private final Long mDeletion;
    @SerializedName("deletionDate") private final Long mDeletionDate;
    @SerializedName("expiry") private final Long mExpiry;
    @SerializedName("expiryDate") private final Long mExpiryDate;
    @SerializedName("entryTimeStamp") private final Long mEntryTimeStamp;
    @SerializedName("unblockTime") private final Long mUnblockTime;
    @SerializedName("touchedTime") private final Long mTouchedTime;
    @SerializedName("delStatus") private final Boolean mIsDelStatus;
    @SerializedName("vStatus") private final Boolean mIsVStatus;
    @SerializedName("lock") private final Boolean mIsLock;
    @SerializedName("coupon") private final Boolean mCoupon;
    @SerializedName("oldSerialId") private final Integer mOldSerialId;
    @SerializedName("oldSerialNo") private final String mOldSerialNo;
    @SerializedName("triggerId") private final Long mTriggerId;
    @SerializedName("insertionTime") private final Long mInsertionTime;
    @SerializedName("triggerTime") private final Long mTriggerTime;
    @SerializedName("status") private final String mStatus;

    /**
     * Copies the builder's values as they are, with no checks, so any field may be null. Later
     * changes to the builder do not reach this object, but a shared DynamicContentData reference
     * is not copied.
     */
    private BasketItemDetailsImpl(Builder builder) {
        mIsConsumed = builder.mIsConsumed;
        mMetadata = builder.mMetadata;
        mExpiry = builder.mExpiry;
        mClientId = builder.mClientId;
        mCouponStatus = builder.mCouponStatus;
        mCouponCode = builder.mCouponCode;
        mIsDelStatus = builder.mIsDelStatus;
        mIsVStatus = builder.mIsVStatus;
        mIsLock = builder.mIsLock;
        mTriggerTime = builder.mTriggerTime;
        mTouchedTime = builder.mTouchedTime;
        mContentSetId = builder.mContentSetId;
        mExpiryDate = builder.mExpiryDate;
        mStatus = builder.mStatus;
        mDeletion = builder.mDeletion;
        mDeletionDate = builder.mDeletionDate;
        mEntryTimeStamp = builder.mEntryTimeStamp;
        mUnblockTime = builder.mUnblockTime;
        mTriggerId = builder.mTriggerId;
        mDynamicContentData = builder.mDynamicContentData;
        mOldSerialId = builder.mOldSerialId;
        mOldSerialNo = builder.mOldSerialNo;
        mInsertionTime = builder.mInsertionTime;
        mCoupon = builder.mCoupon;
        mFingerPrintId = builder.mFingerPrintId;
        mScore = builder.mScore;
    }

    /**
     * Must mirror writeToParcel step for step. If one read is moved without the matching write,
     * every later value shifts. For example, a String slot would then be read by readValue and
     * cast to Boolean or Long, which throws ClassCastException.
     */
    protected BasketItemDetailsImpl(Parcel in) {
        // One class loader is looked up once and reused for every readValue and readParcelable
        // below.
        final ClassLoader classLoader = getClass().getClassLoader();
        mMetadata = in.readString();
        mClientId = in.readString();
        mCouponStatus = in.readString();
        mCouponCode = in.readString();
        // readValue returns null when null was written, so the cast keeps an absent flag as null
        // instead of false.
        mIsDelStatus = (Boolean) in.readValue(classLoader);
        mIsVStatus = (Boolean) in.readValue(classLoader);
        mIsLock = (Boolean) in.readValue(classLoader);
        mTriggerTime = (Long) in.readValue(classLoader);
        mTouchedTime = (Long) in.readValue(classLoader);
        mContentSetId = in.readString();
        mExpiryDate = (Long) in.readValue(classLoader);
        mIsConsumed = (Boolean) in.readValue(classLoader);
        mTriggerId = (Long) in.readValue(classLoader);
        mScore = in.readString();
        // readParcelable rebuilds the nested object through its class's CREATOR and gives null if
        // null was written.
        mDynamicContentData = in.readParcelable(classLoader);
        mFingerPrintId = in.readString();
        mEntryTimeStamp = (Long) in.readValue(classLoader);
        mDeletion = (Long) in.readValue(classLoader);
        // This is the only Integer field. writeValue tags it as an Integer, so casting to Integer
        // matches the written type, while the neighbouring time fields are Longs.
        mOldSerialId = (Integer) in.readValue(classLoader);
        mCoupon = (Boolean) in.readValue(classLoader);
        mOldSerialNo = in.readString();
        mUnblockTime = (Long) in.readValue(classLoader);
        mExpiry = (Long) in.readValue(classLoader);
        mDeletionDate = (Long) in.readValue(classLoader);
        mInsertionTime = (Long) in.readValue(classLoader);
        mStatus = in.readString();
    }

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getClientId() {
        return mClientId;
    }

    @Override
    public String getContentSetId() {
        return mContentSetId;
    }

    @Override
    public String getCouponCode() {
        return mCouponCode;
    }

    @Override
    public String getCouponStatus() {
        return mCouponStatus;
    }

    /**
     * Maps the raw couponStatus string on each call. getCouponStatus still returns the unmapped
     * string, for example one the enum does not know.
     */
    @Override
    public CouponStatus getCouponStatusEnum() {
        return CouponStatus.fromString(mCouponStatus);
    }

    @Override
    public Long getDeletion() {
        return mDeletion;
    }

    @Override
    public Long getDeletionDate() {
        return mDeletionDate;
    }

    @Override
    public DynamicContentData getDynamicContentData() {
        return mDynamicContentData;
    }

    @Override
    public Long getEntryTimeStamp() {
        return mEntryTimeStamp;
    }

    @Override
    public Long getExpiry() {
        return mExpiry;
    }

    @Override
    public Long getExpiryDate() {
        return mExpiryDate;
    }

    @Override
    public String getFingerPrintId() {
        return mFingerPrintId;
    }

    /**
     * Returns the same value as getClientId. BasketItemImpl.getId delegates here, so the item's id
     * is this "serialNo" value.
     */
    @Override
    public String getId() {
        return mClientId;
    }

    @Override
    public Long getInsertionTime() {
        return mInsertionTime;
    }

    @Override
    public String getMetadata() {
        return mMetadata;
    }

    @Override
    public Integer getOldSerialId() {
        return mOldSerialId;
    }

    @Override
    public String getOldSerialNo() {
        return mOldSerialNo;
    }

    @Override
    public String getScore() {
        return mScore;
    }

    @Override
    public String getStatus() {
        return mStatus;
    }

    /**
     * Mapped on each call from the raw status string. BasketItemImpl.isDeleted and isExpired
     * compare this result with DELETED and EXPIRED.
     */
    @Override
    public BasketItemStatus getStatusEnum() {
        return BasketItemStatus.fromString(mStatus);
    }

    @Override
    public Long getTouchedTime() {
        return mTouchedTime;
    }

    @Override
    public Long getTriggerId() {
        return mTriggerId;
    }

    @Override
    public Long getTriggerTime() {
        return mTriggerTime;
    }

    @Override
    public Long getUnblockTime() {
        return mUnblockTime;
    }

    /**
     * May return null when the key was absent. A caller that unboxes the value, as
     * BasketItemImpl.isConsumed does, then throws NullPointerException.
     */
    @Override
    public Boolean isConsumed() {
        return mIsConsumed;
    }

    @Override
    public Boolean isCoupon() {
        return mCoupon;
    }

    @Override
    public Boolean isDelStatus() {
        return mIsDelStatus;
    }

    @Override
    public Boolean isLock() {
        return mIsLock;
    }

    @Override
    public Boolean isVStatus() {
        return mIsVStatus;
    }

    /**
     * Only clientId, score and status are wrapped in quotes. Every other value, null included, is
     * printed bare.
     */
    @Override
    public String toString() {
        return "BasketItemDetails{" +
                "consumed=" + mIsConsumed +
                ", metadata=" + mMetadata +
                ", expiry=" + mExpiry +
                ", clientId='" + mClientId + '\'' +
                ", couponStatus=" + mCouponStatus +
                ", couponCode=" + mCouponCode +
                ", delStatus=" + mIsDelStatus +
                ", vStatus=" + mIsVStatus +
                ", lock=" + mIsLock +
                ", triggerTime=" + mTriggerTime +
                ", touchedTime=" + mTouchedTime +
                ", contentSetId=" + mContentSetId +
                ", expiryDate=" + mExpiryDate +
                ", dynamicContentData=" + mDynamicContentData +
                ", triggerId=" + mTriggerId +
                ", score='" + mScore + '\'' +
                ", oldSerialId=" + mOldSerialId +
                ", coupon=" + mCoupon +
                ", oldSerialNo=" + mOldSerialNo +
                ", fingerPrintId=" + mFingerPrintId +
                ", insertionTime=" + mInsertionTime +
                ", deletionDate=" + mDeletionDate +
                ", entryTimeStamp=" + mEntryTimeStamp +
                ", deletion=" + mDeletion +
                ", unblockTime=" + mUnblockTime +
                ", status='" + mStatus + '\'' +
                '}';
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back.
     * Strings use writeString, and boxed values use writeValue so their type and any null are
     * kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMetadata);
        dest.writeString(mClientId);
        dest.writeString(mCouponStatus);
        dest.writeString(mCouponCode);
        dest.writeValue(mIsDelStatus);
        dest.writeValue(mIsVStatus);
        dest.writeValue(mIsLock);
        dest.writeValue(mTriggerTime);
        dest.writeValue(mTouchedTime);
        dest.writeString(mContentSetId);
        dest.writeValue(mExpiryDate);
        dest.writeValue(mIsConsumed);
        dest.writeValue(mTriggerId);
        dest.writeString(mScore);
        // The caller's flags are passed on to the nested parcelable. BasketItemImpl writes its
        // nested objects with 0 instead.
        dest.writeParcelable(mDynamicContentData, flags);
        dest.writeString(mFingerPrintId);
        dest.writeValue(mEntryTimeStamp);
        dest.writeValue(mDeletion);
        dest.writeValue(mOldSerialId);
        dest.writeValue(mCoupon);
        dest.writeString(mOldSerialNo);
        dest.writeValue(mUnblockTime);
        dest.writeValue(mExpiry);
        dest.writeValue(mDeletionDate);
        dest.writeValue(mInsertionTime);
        dest.writeString(mStatus);
    }

    /**
     * A static factory that shares its name with the nested class. Callers start a chain with
     * BasketItemDetailsImpl.Builder() and end it with build().
     */
    public static Builder Builder() {
        return new Builder();
    }

    /**
     * A mutable collector: each withX setter stores one value and returns this, so calls can be
     * chained. Values never set stay null in the built object.
     */
    public static final class Builder {
        private Boolean mIsConsumed;
        private Boolean mCoupon;
        private Boolean mIsDelStatus;
        private Boolean mIsVStatus;
        private Boolean mIsLock;
        private Integer mOldSerialId;
        private Long mTriggerId;
        private Long mTouchedTime;
        private Long mTriggerTime;
        private Long mEntryTimeStamp;
        private Long mExpiryDate;
        private Long mExpiry;
        private Long mDeletionDate;
        private Long mInsertionTime;
        private Long mUnblockTime;
        private Long mDeletion;
        private String mScore;
        private String mFingerPrintId;
        private String mOldSerialNo;
        private String mCouponCode;
        private String mCouponStatus;
        private String mClientId;
        private String mMetadata;
        private String mContentSetId;
        private String mStatus;
        private DynamicContentData mDynamicContentData;

        private Builder() { }

        /**
         * Returns the interface type and checks nothing, so a builder with no values set gives an
         * object whose getters all return null.
         */
        public BasketItemDetails build() {
            return new BasketItemDetailsImpl(this);
        }

        /**
         * Copies each value from an existing BasketItemDetails, so a changed copy can be made,
         * such as Builder().from(d).withStatus(s).build(). The value must not be null, or the
         * first getter call throws. DynamicContentData is shared by reference.
         */
        public Builder from(BasketItemDetails value) {
            mContentSetId = value.getContentSetId();
            mCoupon = value.isCoupon();
            mCouponCode = value.getCouponCode();
            mCouponStatus = value.getCouponStatus();
            mDeletion = value.getDeletion();
            mDeletionDate = value.getDeletionDate();
            mDynamicContentData = value.getDynamicContentData();
            mEntryTimeStamp = value.getEntryTimeStamp();
            mExpiry = value.getExpiry();
            mExpiryDate = value.getExpiryDate();
            mFingerPrintId = value.getFingerPrintId();
            mInsertionTime = value.getInsertionTime();
            // The Boolean getters are copied as Booleans, so a null flag in the source stays null
            // here.
            mIsConsumed = value.isConsumed();
            mIsDelStatus = value.isDelStatus();
            mIsLock = value.isLock();
            mIsVStatus = value.isVStatus();
            mMetadata = value.getMetadata();
            mOldSerialId = value.getOldSerialId();
            mOldSerialNo = value.getOldSerialNo();
            mScore = value.getScore();
            mStatus = value.getStatus();
            mTouchedTime = value.getTouchedTime();
            mTriggerId = value.getTriggerId();
            mTriggerTime = value.getTriggerTime();
            mUnblockTime = value.getUnblockTime();
            // Takes getClientId rather than getId. In BasketItemDetailsImpl both return the same
            // field.
            mClientId = value.getClientId();
            return this;
        }

        public Builder withClientId(String clientId) {
            mClientId = clientId;
            return this;
        }

        public Builder withContentSetId(String contentSetId) {
            mContentSetId = contentSetId;
            return this;
        }

        public Builder withCoupon(Boolean coupon) {
            mCoupon = coupon;
            return this;
        }

        public Builder withCouponCode(String couponCode) {
            mCouponCode = couponCode;
            return this;
        }

        public Builder withCouponStatus(String couponStatus) {
            mCouponStatus = couponStatus;
            return this;
        }

        public Builder withDeletion(Long deletion) {
            mDeletion = deletion;
            return this;
        }

        public Builder withDeletionDate(Long deletionDate) {
            mDeletionDate = deletionDate;
            return this;
        }

        public Builder withDynamicContentData(DynamicContentData dynamicContentData) {
            mDynamicContentData = dynamicContentData;
            return this;
        }

        public Builder withEntryTimeStamp(Long entryTimeStamp) {
            mEntryTimeStamp = entryTimeStamp;
            return this;
        }

        public Builder withExpiry(Long expiry) {
            mExpiry = expiry;
            return this;
        }

        public Builder withExpiryDate(Long expiryDate) {
            mExpiryDate = expiryDate;
            return this;
        }

        public Builder withFingerPrintId(String fingerPrintId) {
            mFingerPrintId = fingerPrintId;
            return this;
        }

        public Builder withInsertionTime(Long insertionTime) {
            mInsertionTime = insertionTime;
            return this;
        }

        public Builder withIsConsumed(Boolean isConsumed) {
            mIsConsumed = isConsumed;
            return this;
        }

        public Builder withIsDelStatus(Boolean isDelStatus) {
            mIsDelStatus = isDelStatus;
            return this;
        }

        public Builder withIsLock(Boolean isLock) {
            mIsLock = isLock;
            return this;
        }

        public Builder withIsVStatus(Boolean isVStatus) {
            mIsVStatus = isVStatus;
            return this;
        }

        public Builder withMetadata(String metadata) {
            mMetadata = metadata;
            return this;
        }

        public Builder withOldSerialId(Integer oldSerialId) {
            mOldSerialId = oldSerialId;
            return this;
        }

        public Builder withOldSerialNo(String oldSerialNo) {
            mOldSerialNo = oldSerialNo;
            return this;
        }

        public Builder withScore(String score) {
            mScore = score;
            return this;
        }

        public Builder withStatus(String status) {
            mStatus = status;
            return this;
        }

        public Builder withTouchedTime(Long touchedTime) {
            mTouchedTime = touchedTime;
            return this;
        }

        public Builder withTriggerId(Long triggerId) {
            mTriggerId = triggerId;
            return this;
        }

        public Builder withTriggerTime(Long triggerTime) {
            mTriggerTime = triggerTime;
            return this;
        }

        public Builder withUnblockTime(Long unblockTime) {
            mUnblockTime = unblockTime;
            return this;
        }
    }
}
