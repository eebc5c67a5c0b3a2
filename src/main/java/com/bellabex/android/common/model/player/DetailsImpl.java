/*
 * Holds a player's activation details and copies them to and from a Parcel. The Parcel constructor
 * and writeToParcel must handle the same five fields in the same order: activated, age,
 * applicationId, serverTimeOffset, verified.
 */
package com.bellabex.android.common.model.player;

import android.os.Parcel;

public class DetailsImpl implements Details {
    private boolean activated;
    private int age;
    private String applicationId;
    private int serverTimeOffset;
    private boolean verified;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a change on one
     * side only would shift every later value. Each boolean arrives as one byte, and any nonzero
     * byte means true.
     */
    public DetailsImpl(Parcel in) {
        this.activated = in.readByte() != 0;
        this.age = in.readInt();
        this.applicationId = in.readString();
        this.serverTimeOffset = in.readInt();
        this.verified = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte, 1 or 0, to match the readByte() != 0 reads in
        // the constructor.
        dest.writeByte(this.activated ? (byte) 1 : (byte) 0);
        dest.writeInt(this.age);
        dest.writeString(this.applicationId);
        dest.writeInt(this.serverTimeOffset);
        dest.writeByte((byte) (this.verified ? 1 : 0));
    }

    @Override
    public boolean isActivated() {
        return activated;
    }

    @Override
    public int getAge() {
        return age;
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public int getServerTimeOffset() {
        return serverTimeOffset;
    }

    @Override
    public boolean isVerified() {
        return verified;
    }
}
