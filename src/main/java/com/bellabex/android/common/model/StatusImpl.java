/*
 * Holds the raw return code and description as read from JSON or a Parcel; the enum status is not
 * stored but derived from the code on each call.
 */
package com.bellabex.android.common.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class StatusImpl implements Status {

    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("returnCode")
    private final String mReturnCode;

    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("description")
    private final String mDescription;

    /**
     * The parameters come description first, while the fields and the Parcel store the code first.
     */
    public StatusImpl(String description, String returnCode) {
        mReturnCode = returnCode;
        mDescription = description;
    }

    protected StatusImpl(Parcel in) {
        mReturnCode = in.readString();
        mDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public StatusImpl(String description, ApiStatusCode statusCode) {
        // Stores the enum name, which fromString maps back to the same constant; a null statusCode
        // throws here.
        mReturnCode = statusCode.toString();
        mDescription = description;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getReturnCode() {
        return mReturnCode;
    }

    @Override
    public Status getStatus() {
        // A Status is its own WithStatus, so callers can treat it like any model that carries a
        // status.
        return this;
    }

    public String toString() {
        // For example, code "OK" and description "done" give Status{Code='OK',
        // Description='done'}.
        final StringBuilder sb = new StringBuilder("Status{");
        sb.append("Code='").append(mReturnCode).append('\'');
        sb.append(", Description='").append(mDescription).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public ApiStatusCode getStatusCode() {
        // Parses on every call: "ok" gives OK, and a null code gives UNKNOWN.
        return ApiStatusCode.fromString(mReturnCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: code first, then description.
        dest.writeString(mReturnCode);
        dest.writeString(mDescription);
    }
}
