/*
 * Rebuilds an answer-button rule by handing the Parcel to the AnswerButtonRuleImpl Parcel
 * constructor, and allocates arrays typed to the interface.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerButtonRuleCreator implements Parcelable.Creator<AnswerButtonRule> {
    @Override
    public AnswerButtonRule createFromParcel(Parcel source) {
        return new AnswerButtonRuleImpl(source);
    }

    @Override
    public AnswerButtonRule[] newArray(int size) {
        return new AnswerButtonRule[size];
    }
}
