/*
 * Holds one share payload per platform plus an overall sharable flag, filled either from JSON
 * through the SerializedName keys or from a Parcel. Its getters return the nested objects
 * unchanged. The validity check is handed to ShareableLogicInternal with this object as the
 * argument. The Parcel constructor and writeToParcel form a pair: both handle sharable first, then
 * the WeChat, Weibo, Twitter, default and Facebook payloads. A change to either order must be
 * mirrored in the other, or unparcelling assigns data to the wrong fields.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;

import com.bellabex.android.common.model.base.sharing.internal.ShareableLogicInternal;
import com.google.gson.annotations.SerializedName;

public class BellabexShareableImpl implements BellabexShareable {

    @SerializedName("sharable")
    private final Boolean sharable;

    @SerializedName("weChatShareable")
    private final WeChatShareable weChatShareable;

    @SerializedName("weiboShareable")
    private final WeiboShareable weiboShareable;

    @SerializedName("twitterShareable")
    private final TwitterShareable twitterShareable;

    /**
     * The JSON key is defaultSharing, which differs from the field and getter names, so renaming
     * the key would break reading the default payload.
     */
    @SerializedName("defaultSharing")
    private final DefaultSharable defaultSharable;

    @SerializedName("facebookShareable")
    private final FacebookShareable facebookShareable;

    /**
     * Reads in exactly the order writeToParcel writes. A null Boolean written with writeValue
     * comes back as null, and an absent platform written with writeParcelable comes back as null,
     * so missing platforms stay null after a round trip.
     */
    protected BellabexShareableImpl(Parcel in) {
        sharable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        weChatShareable = in.readParcelable(WeChatShareable.class.getClassLoader());
        weiboShareable = in.readParcelable(WeiboShareable.class.getClassLoader());
        twitterShareable = in.readParcelable(TwitterShareable.class.getClassLoader());
        defaultSharable = in.readParcelable(DefaultSharable.class.getClassLoader());
        facebookShareable = in.readParcelable(FacebookShareable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DefaultSharable getDefaultSharable() {
        return defaultSharable;
    }

    @Override
    public FacebookShareable getFacebookShareable() {
        return facebookShareable;
    }

    @Override
    public TwitterShareable getTwitterShareable() {
        return twitterShareable;
    }

    @Override
    public WeChatShareable getWeChatShareable() {
        return weChatShareable;
    }

    @Override
    public WeiboShareable getWeiboShareable() {
        return weiboShareable;
    }

    @Override
    public Boolean isSharable() {
        return sharable;
    }

    @Override
    public boolean isValidSharable() {
        return ShareableLogicInternal.isValidShareable(this);
    }

    /**
     * The incoming flags are not passed on; each nested payload is written with flags 0 and with
     * its class name, which readParcelable later uses to rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sharable);
        dest.writeParcelable(weChatShareable, 0);
        dest.writeParcelable(weiboShareable, 0);
        dest.writeParcelable(twitterShareable, 0);
        dest.writeParcelable(defaultSharable, 0);
        dest.writeParcelable(facebookShareable, 0);
    }

}
