/*
 * A button's bg, fg and stroke images, its label, a list of AnswerButtonRule, a position and a
 * return value, all exposed read-only.
 */
package com.bellabex.android.common.model.common;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.campaign.gameformatting.AnswerButtonRule;

import java.util.List;

public interface ButtonElement extends BellabexModel {
    List<AnswerButtonRule> getAnswerButtonRules();

    ImageElement getBg();

    ImageElement getFg();

    LabelElement getLabel();

    String getPosition();

    String getReturnValue();

    ImageElement getStroke();
}
