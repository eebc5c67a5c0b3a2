/*
 * Read-only view of how one question is shown: title, button elements, answer-button rules,
 * background image and its alternate, grid use and grid details, a status element and a sequence
 * number. Its creator always rebuilds a QuestionFormattingImpl.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.common.ButtonElement;
import com.bellabex.android.common.model.common.GridDetails;
import com.bellabex.android.common.model.common.TitleElement;

import java.util.List;

public interface QuestionFormatting extends BellabexModel {

    Parcelable.Creator<QuestionFormatting> CREATOR = new QuestionFormattingCreator();

    List<AnswerButtonRule> getAnswerButtonRules();

    String getBackgroundImage();

    String getBackgroundImageAlt();

    List<ButtonElement> getButtonElements();

    GridDetails getGridDetails();

    /**
     * Returns a primitive, so a missing number cannot be reported as null; it is given as 0.
     */
    int getQuestionSequenceNumber();

    GameStatus getStatus();

    TitleElement getTitle();

    Boolean getUseGrid();
}
