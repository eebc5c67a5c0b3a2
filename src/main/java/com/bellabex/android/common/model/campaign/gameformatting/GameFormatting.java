/*
 * Read-only view of a campaign's game formatting: answer-button rules, per-question formatting,
 * campaign id, orientation and timer-bar settings, plus its Parcel creator.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

import java.util.List;

public interface GameFormatting extends BellabexModel {

    Parcelable.Creator<GameFormatting> CREATOR = new GameFormattingCreator();

    List<AnswerButtonRule> getAnswerButtonRules();

    Integer getCampaignId();

    String getOrientation();

    List<QuestionFormatting> getQuestionFormattings();

    TimerBarDetails getTimerBarDetails();
}
