/*
 * Read-only view of one answer-button styling rule: a color, an element type, and the styles for
 * selected and feedback states.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface AnswerButtonRule extends BellabexModel {

    Parcelable.Creator<AnswerButtonRule> CREATOR = new AnswerButtonRuleCreator();

    String getColor();

    String getElementType();

    String getFeedbackState();

    String getSelectedState();
}
