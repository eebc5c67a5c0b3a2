/*
 * Game navigation request that wraps the builder's trigger payload in a GameStartRequestImpl at
 * build time and exposes it as a GameStartRequest. Only the wrapper is parcelled: it is written
 * after the base fields and read back with the GameStartRequestImpl class loader, so the payload
 * is never stored on its own.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.kit.GameStartRequestImpl;
import com.bellabex.android.common.kit.TriggerPayload;

/**
 * Game action.
 */
public class GameNavigationRequest extends NavigationRequest {

    public static final Parcelable.Creator<GameNavigationRequest> CREATOR = new Parcelable.Creator<GameNavigationRequest>() {
        @Override
        public GameNavigationRequest createFromParcel(final Parcel source) {
            return new GameNavigationRequest(source);
        }

        @Override
        public GameNavigationRequest[] newArray(final int size) {
            return new GameNavigationRequest[size];
        }
    };
    private final GameStartRequest gameStartRequest;

    private GameNavigationRequest(final Builder builder) {
        super(builder.campaignId, builder.campaignName, builder.content, builder.basketItemId, builder.notification);
        // The wrapper is created on every build, even when no payload was set, in which case it
        // receives null.
        this.gameStartRequest = new GameStartRequestImpl(builder.triggerPayload);
    }

    protected GameNavigationRequest(final Parcel in) {
        super(in);
        // The class loader lets the Parcel find GameStartRequestImpl when recreating the stored
        // object; this read must follow the base fields, as they were written.
        this.gameStartRequest = in.readParcelable(GameStartRequestImpl.class.getClassLoader());
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GameStartRequest getGameStartRequest() {
        return gameStartRequest;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Written last, after the base fields, matching the read order in the Parcel constructor.
        dest.writeParcelable(this.gameStartRequest, 0);
    }

    public static final class Builder extends NavigationRequestBuilder {

        private TriggerPayload triggerPayload;

        public Builder withTriggerPayload(final TriggerPayload triggerPayload) {
            this.triggerPayload = triggerPayload;
            return Builder.this;
        }

        public GameNavigationRequest build() {
            return new GameNavigationRequest(this);
        }
    }
}
