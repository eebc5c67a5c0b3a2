/*
 * Holds the four string settings of an answer-button rule, filled by Gson from the annotated keys,
 * by the public constructor, or from a Parcel. The Parcel constructor reads the strings in the
 * same order writeToParcel writes them: element type, color, selected state, feedback state.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class AnswerButtonRuleImpl implements AnswerButtonRule {

    @SerializedName("elementType")
    private final String mElementType;

    @SerializedName("color")
    private final String mColor;

    @SerializedName("selectedState")
    private final String mSelectedState;

    @SerializedName("feedbackState")
    private final String mFeedbackState;

    /**
     * Parameters follow the Parcel order, but all four are Strings, so swapped arguments still
     * compile and store values in the wrong fields.
     */
    public AnswerButtonRuleImpl(final String elementType, final String color, final String selectedState, final String feedbackState) {
        this.mElementType = elementType;
        this.mColor = color;
        this.mSelectedState = selectedState;
        this.mFeedbackState = feedbackState;
    }

    /**
     * A string written as null reads back as null. Reading fewer or more strings than were written
     * would shift every later field.
     */
    protected AnswerButtonRuleImpl(final Parcel in) {
        mElementType = in.readString();
        mColor = in.readString();
        mSelectedState = in.readString();
        mFeedbackState = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getColor() {
        return mColor;
    }

    @Override
    public String getElementType() {
        return mElementType;
    }

    @Override
    public String getFeedbackState() {
        return mFeedbackState;
    }

    @Override
    public String getSelectedState() {
        return mSelectedState;
    }

    @Override
    public String toString() {
        return "BellabexAnswerButtonRule{" +
                "mElementType='" + mElementType + '\'' +
                ", mColor='" + mColor + '\'' +
                ", mSelectedState='" + mSelectedState + '\'' +
                ", mFeedbackState='" + mFeedbackState + '\'' +
                '}';
    }

    /**
     * The flags are unused because only plain strings are written.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mElementType);
        dest.writeString(mColor);
        dest.writeString(mSelectedState);
        dest.writeString(mFeedbackState);
    }
}
