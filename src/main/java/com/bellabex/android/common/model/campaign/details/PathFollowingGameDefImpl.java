/*
 * Keeps the settings for a game with intro, countdown, play and outro stages: labels, image
 * strings, stage durations, error limits, a score factor and a vibration threshold. Gson fills the
 * final fields from the JSON keys in the annotations, callers can pass all seventeen values to the
 * public constructor, and the Parcel constructor rebuilds an instance from what writeToParcel
 * wrote. Every field is a boxed or object type, so any of them may be null. Each getter returns
 * the stored value as is, with no default. The Parcel constructor and writeToParcel must handle
 * the fields in one shared order, which here is alphabetical by field name.
 */
package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;

import com.bellabex.android.common.model.common.LabelElement;
import com.google.gson.annotations.SerializedName;

public class PathFollowingGameDefImpl implements PathFollowingGameDef {

    @SerializedName("countdownDuration")
    private final Integer mCountdownDuration;

    @SerializedName("countdownLabel")
    private final LabelElement mCountdownLabel;

    @SerializedName("introBG")
    private final String mIntroBG;

    @SerializedName("introDuration")
    private final Integer mIntroDuration;

    @SerializedName("introLabel")
    private final LabelElement mIntroLabel;

    @SerializedName("invalidTiltLabel")
    private final LabelElement mInvalidTiltLabel;

    @SerializedName("outroDuration")
    private final Integer mOutroDuration;

    @SerializedName("outroLabel")
    private final LabelElement mOutroLabel;

    @SerializedName("playImageBG")
    private final String mPlayImageBG;

    @SerializedName("playImageFG")
    private final String mPlayImageFG;

    @SerializedName("playImageMG")
    private final String mPlayImageMG;

    /**
     * Neither error limit is checked against the other here; any pair, including nulls, is stored
     * exactly as given.
     */
    @SerializedName("playMaxError")
    private final Integer mPlayMaxError;

    @SerializedName("playMinError")
    private final Integer mPlayMinError;

    @SerializedName("playOverlayColor")
    private final String mPlayOverlayColor;

    /**
     * The path data stays an uninterpreted string in this class; nothing here parses or validates
     * it.
     */
    @SerializedName("playPathData")
    private final String mPlayPathData;

    @SerializedName("playScoreFactor")
    private final Integer mPlayScoreFactor;

    /**
     * This is the only Double field, so the Parcel constructor casts its value to Double; changing
     * the field's type means changing that cast too.
     */
    @SerializedName("playVibrationThreshold")
    private final Double mPlayVibrationThreshold;

    /**
     * Gson uses a no-argument constructor when one exists and then sets only the fields whose keys
     * appear in the JSON, so absent keys leave nulls.
     */
    public PathFollowingGameDefImpl() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameters follow neither the field order nor the Parcel order. Several neighbours share a
     * type, so swapped arguments compile and land in the wrong fields. For example, passing "bg",
     * "fg", "mg" as playImageBG, playImageMG, playImageFG stores "fg" as the middle image.
     */
    public PathFollowingGameDefImpl(final String introBG, final LabelElement introLabel, final Integer introDuration, final LabelElement countdownLabel, final Integer countdownDuration, final String playImageBG, final String playImageMG, final String playImageFG, final String playOverlayColor, final String playPathData, final Integer playScoreFactor, final Integer playMinError, final Integer playMaxError, final Double playVibrationThreshold, final LabelElement invalidTiltLabel, final LabelElement outroLabel, final Integer outroDuration) {
        mIntroBG = introBG;
        mIntroLabel = introLabel;
        mIntroDuration = introDuration;
        mCountdownLabel = countdownLabel;
        mCountdownDuration = countdownDuration;
        mPlayImageBG = playImageBG;
        mPlayImageMG = playImageMG;
        mPlayImageFG = playImageFG;
        mPlayOverlayColor = playOverlayColor;
        mPlayPathData = playPathData;
        mPlayScoreFactor = playScoreFactor;
        mPlayMinError = playMinError;
        mPlayMaxError = playMaxError;
        mPlayVibrationThreshold = playVibrationThreshold;
        mInvalidTiltLabel = invalidTiltLabel;
        mOutroLabel = outroLabel;
        mOutroDuration = outroDuration;
    }

    /**
     * Reads in exactly the order writeToParcel wrote; reading one value out of turn shifts and
     * miscasts every later field. The loader of the runtime class resolves the class names stored
     * for the nested labels.
     */
    protected PathFollowingGameDefImpl(Parcel in) {
        // writeValue stored a type tag with the Integer, so a null written there reads back as
        // null, not 0.
        mCountdownDuration = (Integer) in.readValue(getClass().getClassLoader());
        mCountdownLabel = in.readParcelable(getClass().getClassLoader());
        mIntroBG = in.readString();
        mIntroDuration = (Integer) in.readValue(getClass().getClassLoader());
        mIntroLabel = in.readParcelable(getClass().getClassLoader());
        mInvalidTiltLabel = in.readParcelable(getClass().getClassLoader());
        mOutroDuration = (Integer) in.readValue(getClass().getClassLoader());
        mOutroLabel = in.readParcelable(getClass().getClassLoader());
        mPlayImageBG = in.readString();
        mPlayImageFG = in.readString();
        mPlayImageMG = in.readString();
        mPlayMaxError = (Integer) in.readValue(getClass().getClassLoader());
        mPlayMinError = (Integer) in.readValue(getClass().getClassLoader());
        mPlayOverlayColor = in.readString();
        mPlayPathData = in.readString();
        mPlayScoreFactor = (Integer) in.readValue(getClass().getClassLoader());
        mPlayVibrationThreshold = (Double) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Like every getter here, this returns the stored value, which may be null.
     */
    @Override
    public Integer getCountdownDuration() {
        return mCountdownDuration;
    }

    @Override
    public LabelElement getCountdownLabel() {
        return mCountdownLabel;
    }

    @Override
    public String getIntroBG() {
        return mIntroBG;
    }

    @Override
    public Integer getIntroDuration() {
        return mIntroDuration;
    }

    @Override
    public LabelElement getIntroLabel() {
        return mIntroLabel;
    }

    @Override
    public LabelElement getInvalidTiltLabel() {
        return mInvalidTiltLabel;
    }

    @Override
    public Integer getOutroDuration() {
        return mOutroDuration;
    }

    @Override
    public LabelElement getOutroLabel() {
        return mOutroLabel;
    }

    @Override
    public String getPlayImageBG() {
        return mPlayImageBG;
    }

    @Override
    public String getPlayImageFG() {
        return mPlayImageFG;
    }

    @Override
    public String getPlayImageMG() {
        return mPlayImageMG;
    }

    @Override
    public Integer getPlayMaxError() {
        return mPlayMaxError;
    }

    @Override
    public Integer getPlayMinError() {
        return mPlayMinError;
    }

    @Override
    public String getPlayOverlayColor() {
        return mPlayOverlayColor;
    }

    @Override
    public String getPlayPathData() {
        return mPlayPathData;
    }

    @Override
    public Integer getPlayScoreFactor() {
        return mPlayScoreFactor;
    }

    @Override
    public Double getPlayVibrationThreshold() {
        return mPlayVibrationThreshold;
    }

    /**
     * The prefix differs from the class name. String fields are single-quoted, nested labels use
     * their own toString, and fields appear in constructor order.
     */
    @Override
    public String toString() {
        return "BellabexPathFollowingGameDef{" +
                "mIntroBG='" + mIntroBG + '\'' +
                ", mIntroLabel=" + mIntroLabel +
                ", mIntroDuration=" + mIntroDuration +
                ", mCountdownLabel=" + mCountdownLabel +
                ", mCountdownDuration=" + mCountdownDuration +
                ", mPlayImageBG='" + mPlayImageBG + '\'' +
                ", mPlayImageMG='" + mPlayImageMG + '\'' +
                ", mPlayImageFG='" + mPlayImageFG + '\'' +
                ", mPlayOverlayColor='" + mPlayOverlayColor + '\'' +
                ", mPlayPathData='" + mPlayPathData + '\'' +
                ", mPlayScoreFactor=" + mPlayScoreFactor +
                ", mPlayMinError=" + mPlayMinError +
                ", mPlayMaxError=" + mPlayMaxError +
                ", mPlayVibrationThreshold=" + mPlayVibrationThreshold +
                ", mInvalidTiltLabel=" + mInvalidTiltLabel +
                ", mOutroLabel=" + mOutroLabel +
                ", mOutroDuration=" + mOutroDuration +
                '}';
    }

    /**
     * The flags argument is ignored, and nested labels are always written with 0. Any new field
     * must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mCountdownDuration);
        // writeParcelable records the label's class name before its contents, and a null label
        // reads back as null.
        dest.writeParcelable(mCountdownLabel, 0);
        dest.writeString(mIntroBG);
        dest.writeValue(mIntroDuration);
        dest.writeParcelable(mIntroLabel, 0);
        dest.writeParcelable(mInvalidTiltLabel, 0);
        dest.writeValue(mOutroDuration);
        dest.writeParcelable(mOutroLabel, 0);
        dest.writeString(mPlayImageBG);
        dest.writeString(mPlayImageFG);
        dest.writeString(mPlayImageMG);
        dest.writeValue(mPlayMaxError);
        dest.writeValue(mPlayMinError);
        dest.writeString(mPlayOverlayColor);
        dest.writeString(mPlayPathData);
        dest.writeValue(mPlayScoreFactor);
        dest.writeValue(mPlayVibrationThreshold);
    }
}
