/*
 * Email navigation request adding a subject, body and recipient address to the common data. The
 * builder collects these and build() copies them; writeToParcel appends them after the base fields
 * and the Parcel constructor reads them back in the same order, so the two must change together.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Navigate to email event.
 */
public class EmailNavigationRequest extends NavigationRequest {

    public static final Parcelable.Creator<EmailNavigationRequest> CREATOR = new Parcelable.Creator<EmailNavigationRequest>() {
        @Override
        public EmailNavigationRequest createFromParcel(final Parcel source) {
            return new EmailNavigationRequest(source);
        }

        @Override
        public EmailNavigationRequest[] newArray(final int size) {
            return new EmailNavigationRequest[size];
        }
    };

    /**
     * CharSequence rather than String so styled text can travel with the request.
     */
    private final CharSequence subject;
    private final CharSequence body;
    private final String email;

    private EmailNavigationRequest(final Builder builder) {
        super(builder.campaignId, builder.campaignName, builder.content, builder.basketItemId, builder.notification);
        this.subject = builder.subject;
        this.body = builder.body;
        this.email = builder.email;
    }

    protected EmailNavigationRequest(final Parcel in) {
        super(in);
        // Reads subject, then body, then email, mirroring writeToParcel; swapping any two reads
        // would mix up the values.
        this.subject = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.body = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.email = in.readString();
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CharSequence getBody() {
        return this.body;
    }

    public String getEmail() {
        return this.email;
    }

    public CharSequence getSubject() {
        return subject;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // TextUtils.writeToParcel keeps span styling, which writeString would drop; it must pair
        // with CHAR_SEQUENCE_CREATOR on the read side.
        TextUtils.writeToParcel(this.subject, dest, flags);
        TextUtils.writeToParcel(this.body, dest, flags);
        dest.writeString(this.email);
    }

    /**
     * Fields left unset stay null and reach the request as null.
     */
    public static final class Builder extends NavigationRequestBuilder {

        private CharSequence subject;
        private CharSequence body;
        private String email;

        public Builder withSubject(final CharSequence subject) {
            this.subject = subject;
            return Builder.this;
        }

        public Builder withBody(final CharSequence body) {
            this.body = body;
            return Builder.this;
        }

        public Builder withEmail(final String email) {
            this.email = email;
            return Builder.this;
        }

        public EmailNavigationRequest build() {
            return new EmailNavigationRequest(this);
        }
    }
}
