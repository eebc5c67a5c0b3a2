/*
 * Declares read-only getters for the settings of a path-following game: durations, labels typed as
 * LabelElement, image names, error bounds and path data. Its CREATOR decodes instances from a
 * Parcel through PathFollowingGameDefCreator, which builds a PathFollowingGameDefImpl.
 */
package com.bellabex.android.common.model.campaign.details;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.common.LabelElement;

public interface PathFollowingGameDef extends BellabexModel {
	Parcelable.Creator<PathFollowingGameDef> CREATOR = new PathFollowingGameDefCreator();

	public Integer getCountdownDuration();

	public LabelElement getCountdownLabel();

	public String getIntroBG();

	public Integer getIntroDuration();

	public LabelElement getIntroLabel();

	public LabelElement getInvalidTiltLabel();

	public Integer getOutroDuration();

	public LabelElement getOutroLabel();

	public String getPlayImageBG();

	public String getPlayImageFG();

	public String getPlayImageMG();

	public Integer getPlayMaxError();

	public Integer getPlayMinError();

	public String getPlayOverlayColor();

	public String getPlayPathData();

	public Integer getPlayScoreFactor();

	/**
	 * The only non-integer numeric setting, returned as a boxed Double.
	 */
	public Double getPlayVibrationThreshold();
}
