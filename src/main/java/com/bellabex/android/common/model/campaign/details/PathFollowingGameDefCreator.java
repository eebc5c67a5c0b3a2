package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bellabex Campaign PathFollowingGameDef Creator.
 * <p/>
 * <p/>
 * Creates a new instance of the Parcelable class, instantiating it from the
 * given Parcel whose data had previously been written by
 * Parcelable.writeToParcel()
 */
public class PathFollowingGameDefCreator implements
		Parcelable.Creator<PathFollowingGameDef> {
	@Override
	public PathFollowingGameDef createFromParcel(Parcel source) {
		// The parcel must hold fields in the order PathFollowingGameDefImpl.writeToParcel wrote
		// them; any mismatch corrupts every later field.
		return new PathFollowingGameDefImpl(source);
	}

	@Override
	public PathFollowingGameDef[] newArray(int size) {
		// Every slot starts as null.
		return new PathFollowingGameDef[size];
	}
}
