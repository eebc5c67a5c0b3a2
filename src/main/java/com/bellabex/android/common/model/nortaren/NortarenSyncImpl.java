package com.bellabex.android.common.model.nortaren;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Bellabex Nortaren Data model class.
 */
public class NortarenSyncImpl implements NortarenSync
{

    /**
     * This creator is for the list elements, not for this class; NortarenSync.CREATOR rebuilds the
     * wrapper.
     */
    Parcelable.Creator<NortarenMetaData> CREATOR = new NortarenMetaDataCreator();

    @SerializedName("nortarenMetaData")
    private final ArrayList<NortarenMetaData> mMetaData;

    protected NortarenSyncImpl(Parcel in) {
        // Counterpart of writeTypedList in writeToParcel
        this.mMetaData = in.createTypedArrayList(CREATOR);
    }

    public NortarenSyncImpl(final ArrayList<NortarenMetaData> metaData) {
        this.mMetaData = metaData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ArrayList<NortarenMetaData> getNortarenMetaData() {
        // Never returns null. A missing list yields a fresh empty list that is not stored, so
        // items added to it are lost.
        return mMetaData == null ? new ArrayList<>() : mMetaData;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(mMetaData);
    }


}
