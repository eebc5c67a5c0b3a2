/*
 * Holds one button's images, label, answer button rules, return value and position, filled by Gson
 * from the keys in @SerializedName or rebuilt from a Parcel through CREATOR. Nested elements are
 * written with their class names so the concrete class of each is restored, while the rule list is
 * written without them and always rebuilt through AnswerButtonRuleImpl.CREATOR. writeToParcel and
 * the Parcel constructor must keep the same seven-step order.
 */
package com.bellabex.android.common.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.campaign.gameformatting.AnswerButtonRule;
import com.bellabex.android.common.model.campaign.gameformatting.AnswerButtonRuleImpl;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ButtonElementImpl implements ButtonElement {

    /**
     * Builds ButtonElementImpl from a Parcel and sizes ButtonElement arrays.
     */
    public static final Parcelable.Creator<ButtonElement> CREATOR = new Parcelable.Creator<ButtonElement>() {
        @Override
        public ButtonElement createFromParcel(Parcel source) {
            return new ButtonElementImpl(source);
        }

        @Override
        public ButtonElement[] newArray(int size) {
            return new ButtonElement[size];
        }
    };
    @SuppressWarnings("unused")
    @SerializedName("bg")
    private final ImageElement mBg;
    @SuppressWarnings("unused")
    @SerializedName("stroke")
    private final ImageElement mStroke;
    @SuppressWarnings("unused")
    @SerializedName("fg")
    private final ImageElement mFg;
    @SuppressWarnings("unused")
    @SerializedName("label")
    private final LabelElement mLabel;
    @SuppressWarnings("unused")
    @SerializedName("answerButtonRules")
    private final List<AnswerButtonRule> mAnswerButtonRules;
    @SuppressWarnings("unused")
    @SerializedName("returnValue")
    private final String mReturnValue;
    @SuppressWarnings("unused")
    @SerializedName("position")
    private final String mPosition;


    /**
     * Stores the given list by reference; getAnswerButtonRules returns that same list, so later
     * changes made by the caller show through.
     */
    public ButtonElementImpl(ImageElement bg, ImageElement stroke, ImageElement fg, LabelElement label, List<AnswerButtonRule> answerButtonRules, String returnValue, String position) {
        mBg = bg;
        mStroke = stroke;
        mFg = fg;
        mLabel = label;
        mAnswerButtonRules = answerButtonRules;
        mReturnValue = returnValue;
        mPosition = position;
    }

    /**
     * Reads bg, stroke, fg and label with this class's own loader, then the rule list, return
     * value and position, exactly as writeToParcel wrote them.
     */
    protected ButtonElementImpl(Parcel in) {
        Class<?> cl = getClass();
        ClassLoader classLoader = cl.getClassLoader();
        mBg = in.readParcelable(classLoader);
        mStroke = in.readParcelable(classLoader);
        mFg = in.readParcelable(classLoader);
        mLabel = in.readParcelable(classLoader);
        // A null list written by writeTypedList reads back as null, and an empty list as an empty
        // ArrayList.
        mAnswerButtonRules = in.createTypedArrayList(AnswerButtonRuleImpl.CREATOR);
        mReturnValue = in.readString();
        mPosition = in.readString();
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
    public ImageElement getBg() {
        return mBg;
    }

    @Override
    public ImageElement getFg() {
        return mFg;
    }

    @Override
    public LabelElement getLabel() {
        return mLabel;
    }

    @Override
    public String getPosition() {
        return mPosition;
    }

    @Override
    public String getReturnValue() {
        return mReturnValue;
    }

    @Override
    public ImageElement getStroke() {
        return mStroke;
    }

    /**
     * Passes flags through to each nested writeParcelable; a null nested element is written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBg, flags);
        dest.writeParcelable(mStroke, flags);
        dest.writeParcelable(mFg, flags);
        dest.writeParcelable(mLabel, flags);
        // Writes no class names, so each rule must be readable by AnswerButtonRuleImpl.CREATOR on
        // the way back.
        dest.writeTypedList(mAnswerButtonRules);
        dest.writeString(mReturnValue);
        dest.writeString(mPosition);
    }

    /**
     * Nested elements print through their own toString; strings are quoted.
     */
    @Override
    public String toString() {
        return "BellabexButtonElement{" +
                "mBg=" + mBg +
                ", mStroke=" + mStroke +
                ", mFg=" + mFg +
                ", mLabel=" + mLabel +
                ", mAnswerButtonRules=" + mAnswerButtonRules +
                ", mReturnValue='" + mReturnValue + '\'' +
                ", mPosition='" + mPosition + '\'' +
                '}';
    }
}
