/*
 * Stores the formatting of one question. It is filled by Gson through the no-arg constructor, by
 * the nine-argument constructor, or from a Parcel. The Parcel constructor and writeToParcel share
 * one order, alphabetical by field name: answer rules, background image, its alternate, buttons,
 * grid details, sequence number, status, title, grid flag. Both lists are rebuilt through
 * creators, and the grid details, status and title travel as nested Parcelables. getUseGrid
 * returns the boxed value, so callers must handle null before unboxing it.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;

import com.bellabex.android.common.model.common.ButtonElement;
import com.bellabex.android.common.model.common.ButtonElementImpl;
import com.bellabex.android.common.model.common.GridDetails;
import com.bellabex.android.common.model.common.TitleElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Formatting for a single question. Every field may be null; the sequence number's getter gives 0
 * for a missing one.
 */
public class QuestionFormattingImpl implements QuestionFormatting {

    @SerializedName("answerButtonRules")
    private final List<AnswerButtonRule> mAnswerButtonRules;

    @SerializedName("backgroundImage")
    private final String mBackgroundImage;

    @SerializedName("backgroundImageAlt")
    private final String mBackgroundImageAlt;

    @SerializedName("buttonElements")
    private final List<ButtonElement> mButtonElements;

    @SerializedName("gridDetails")
    private final GridDetails mGridDetails;

    /**
     * The field is kept boxed, so inside the class and in the Parcel an absent number stays
     * distinct from 0, even though the getter reports both as 0.
     */
    @SerializedName("questionSequenceNumber")
    private final Integer mQuestionSequenceNumber;

    @SerializedName("status")
    private final GameStatus mStatus;

    @SerializedName("title")
    private final TitleElement mTitle;

    @SerializedName("useGrid")
    private final Boolean mUseGrid;

    /**
     * Gson calls this constructor when present and then sets only the keys found in the JSON, so
     * fields for absent keys stay null.
     */
    public QuestionFormattingImpl() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameter order differs from both the field order and the Parcel order. backgroundImage and
     * backgroundImageAlt are adjacent Strings, so swapping them compiles unnoticed.
     */
    public QuestionFormattingImpl(final TitleElement title, final List<AnswerButtonRule> answerButtonRules, final List<ButtonElement> buttonElements, final Boolean useGrid, final Integer questionSequenceNumber, final String backgroundImage, final String backgroundImageAlt, final GridDetails gridDetails, final GameStatus status) {
        this.mTitle = title;
        this.mAnswerButtonRules = answerButtonRules;
        this.mButtonElements = buttonElements;
        this.mUseGrid = useGrid;
        this.mQuestionSequenceNumber = questionSequenceNumber;
        this.mBackgroundImage = backgroundImage;
        this.mBackgroundImageAlt = backgroundImageAlt;
        this.mGridDetails = gridDetails;
        this.mStatus = status;
    }

    protected QuestionFormattingImpl(final Parcel in) {
        // Answer rules come back through the interface's creator as AnswerButtonRuleImpl
        // instances, and a list written as null reads back as null.
        mAnswerButtonRules = in.createTypedArrayList(AnswerButtonRuleImpl.CREATOR);
        mBackgroundImage = in.readString();
        mBackgroundImageAlt = in.readString();
        // Button elements are rebuilt with the creator reached through ButtonElementImpl, so this
        // must match the type written by writeTypedList.
        mButtonElements = in.createTypedArrayList(ButtonElementImpl.CREATOR);
        mGridDetails = in.readParcelable(getClass().getClassLoader());
        // readValue keeps null, so a missing sequence number survives the round trip as null
        // rather than becoming 0 here.
        mQuestionSequenceNumber = (Integer) in.readValue(getClass().getClassLoader());
        mStatus = in.readParcelable(getClass().getClassLoader());
        mTitle = in.readParcelable(getClass().getClassLoader());
        // The grid flag is boxed, so a stored null is read back as null, not false.
        mUseGrid = (Boolean) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<AnswerButtonRule> getAnswerButtonRules() {
        return mAnswerButtonRules;
    }

    @Override
    public String getBackgroundImage() {
        return mBackgroundImage;
    }

    @Override
    public String getBackgroundImageAlt() {
        return mBackgroundImageAlt;
    }

    @Override
    public List<ButtonElement> getButtonElements() {
        return mButtonElements;
    }

    @Override
    public GridDetails getGridDetails() {
        return mGridDetails;
    }

    /**
     * A question without a sequence number, for example after the no-arg constructor or from JSON
     * without the key, gives 0.
     */
    @Override
    public int getQuestionSequenceNumber() {
        // For example, a stored 3 gives 3, while a stored 0 and a null both give 0, so callers
        // cannot tell them apart.
        return mQuestionSequenceNumber == null ? 0 : mQuestionSequenceNumber;
    }

    @Override
    public GameStatus getStatus() {
        return mStatus;
    }

    @Override
    public TitleElement getTitle() {
        return mTitle;
    }

    @Override
    public Boolean getUseGrid() {
        return mUseGrid;
    }

    /**
     * Fields appear in constructor order, and the grid details are quoted like a string even
     * though they are an object.
     */
    @Override
    public String toString() {
        return "BellabexQuestionFormatting{" +
                "mTitle=" + mTitle +
                ", mAnswerButtonRules=" + mAnswerButtonRules +
                ", mButtonElements=" + mButtonElements +
                ", mUseGrid=" + mUseGrid +
                ", mQuestionSequenceNumber=" + mQuestionSequenceNumber +
                ", mBackgroundImage='" + mBackgroundImage + '\'' +
                ", mBackgroundImageAlt='" + mBackgroundImageAlt + '\'' +
                ", mGridDetails='" + mGridDetails + '\'' +
                ", mStatus=" + mStatus +
                '}';
    }

    /**
     * The flags are ignored and nested objects are written with 0. A new field must be added here
     * and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(mAnswerButtonRules);
        dest.writeString(mBackgroundImage);
        dest.writeString(mBackgroundImageAlt);
        dest.writeTypedList(mButtonElements);
        dest.writeParcelable(mGridDetails, 0);
        // writeValue stores a type tag, which is what lets a null sequence number read back as
        // null.
        dest.writeValue(mQuestionSequenceNumber);
        dest.writeParcelable(mStatus, 0);
        dest.writeParcelable(mTitle, 0);
        dest.writeValue(mUseGrid);
    }
}
