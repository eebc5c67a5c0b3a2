/*
 * Holds a campaign's game formatting, built by Gson, by the public constructor, or from a Parcel.
 * The two lists are written as typed lists and rebuilt through the creators declared on the
 * AnswerButtonRule and QuestionFormatting interfaces. As a result, each element comes back as
 * AnswerButtonRuleImpl or QuestionFormattingImpl, whatever its class was when written. The
 * timer-bar details travel as a nested Parcelable.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameFormattingImpl implements GameFormatting {

    @SerializedName("answerButtonRules")
    private final List<AnswerButtonRule> mAnswerButtonRules;

    @SerializedName("campaignId")
    private final Integer mCampaignId;

    @SerializedName("orientation")
    private final String mOrientation;

    @SerializedName("questionFormattings")
    private final List<QuestionFormatting> mQuestionFormattings;

    @SerializedName("timerBarDetails")
    private final TimerBarDetails mTimerBarDetails;

    /**
     * Lists are stored as given, not copied, so a caller that later changes its list also changes
     * this object, and the getters hand out those same lists.
     */
    public GameFormattingImpl(final List<AnswerButtonRule> answerButtonRules, final List<QuestionFormatting> questionFormattings, final Integer campaignId, final String orientation, final TimerBarDetails timerBarDetails) {
        this.mAnswerButtonRules = answerButtonRules;
        this.mQuestionFormattings = questionFormattings;
        this.mCampaignId = campaignId;
        this.mOrientation = orientation;
        this.mTimerBarDetails = timerBarDetails;
    }

    protected GameFormattingImpl(final Parcel in) {
        // A list written as null reads back as null, and an empty list reads back empty.
        mAnswerButtonRules = in.createTypedArrayList(AnswerButtonRuleImpl.CREATOR);
        // readValue needs no loader for an Integer, and a null campaign id comes back as null.
        mCampaignId = (Integer) in.readValue(Integer.class.getClassLoader());
        mOrientation = in.readString();
        mQuestionFormattings = in.createTypedArrayList(QuestionFormatting.CREATOR);
        // The class name stored in the Parcel is resolved with the loader of TimerBarDetailsImpl;
        // a null timer bar reads back as null.
        mTimerBarDetails = in.readParcelable(TimerBarDetailsImpl.class.getClassLoader());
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
    public Integer getCampaignId() {
        return mCampaignId;
    }

    @Override
    public String getOrientation() {
        return mOrientation;
    }

    @Override
    public List<QuestionFormatting> getQuestionFormattings() {
        return mQuestionFormattings;
    }

    @Override
    public TimerBarDetails getTimerBarDetails() {
        return mTimerBarDetails;
    }

    @Override
    public String toString() {
        return "BellabexGameFormatting{" +
                "mAnswerButtonRules=" + mAnswerButtonRules +
                ", mQuestionFormattings=" + mQuestionFormattings +
                ", mCampaignId=" + mCampaignId +
                ", mOrientation='" + mOrientation + '\'' +
                ", mTimerBarDetails=" + mTimerBarDetails +
                '}';
    }

    /**
     * Writes in the order the Parcel constructor reads: rules, campaign id, orientation,
     * questions, then timer bar.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(mAnswerButtonRules);
        dest.writeValue(mCampaignId);
        dest.writeString(mOrientation);
        dest.writeTypedList(mQuestionFormattings);
        dest.writeParcelable(mTimerBarDetails, 0);
    }
}
