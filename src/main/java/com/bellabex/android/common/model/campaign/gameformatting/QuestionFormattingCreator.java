/*
 * Restores one question's formatting by handing the Parcel to the QuestionFormattingImpl Parcel
 * constructor, and allocates arrays typed to the QuestionFormatting interface.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionFormattingCreator implements Parcelable.Creator<QuestionFormatting> {
    @Override
    public QuestionFormatting createFromParcel(Parcel source) {
        return new QuestionFormattingImpl(source);
    }

    @Override
    public QuestionFormatting[] newArray(int size) {
        return new QuestionFormatting[size];
    }
}
