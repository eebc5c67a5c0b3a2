/*
 * Holds barcode data, its BarcodeFormat and an accompanying message for display, and carries them
 * through a Parcel. The format travels as its enum ordinal, with -1 standing for null.
 */
package com.bellabex.android.ui.model.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public class BarcodeDisplayable implements Parcelable {

    private final String payload;
    private final BarcodeFormat format;
    private final String message;

    /**
     * Every field is null, including the format, which is then written as -1.
     */
    private BarcodeDisplayable() {
        this(null, null, null);
    }

    public BarcodeDisplayable(String payload, BarcodeFormat format, String message) {
        this.payload = payload;
        this.format = format;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the payload string passed as the constructor's first argument.
     */
    public String getBarcodeData() {
        return this.payload;
    }

    public BarcodeFormat getFormat() {
        return this.format;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is format, message, payload, unlike the constructor's payload, format,
        // message order; the Parcel constructor below reads in this write order.
        dest.writeInt(this.format == null ? -1 : this.format.ordinal());
        dest.writeString(this.message);
        dest.writeString(this.payload);
    }

    protected BarcodeDisplayable(Parcel in) {
        int tmpFormat = in.readInt();
        // The ordinal indexes values(), so reading needs BarcodeFormat constants in the same order
        // as when written, e.g. 2 gives QR_CODE.
        this.format = tmpFormat == -1 ? null : BarcodeFormat.values()[tmpFormat];
        this.message = in.readString();
        this.payload = in.readString();
    }

    public static final Parcelable.Creator<BarcodeDisplayable> CREATOR = new Parcelable.Creator<BarcodeDisplayable>() {
        @Override
        public BarcodeDisplayable createFromParcel(Parcel source) {
            return new BarcodeDisplayable(source);
        }

        @Override
        public BarcodeDisplayable[] newArray(int size) {
            return new BarcodeDisplayable[size];
        }
    };
}
