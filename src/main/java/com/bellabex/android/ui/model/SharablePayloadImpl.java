/*
 * Copies the per-platform share objects and the validity flag out of a BellabexShareable into
 * final fields, then exposes them through the SharablePayload getters. The Parcelable methods
 * write and read those same six fields in one fixed order, so an unparcelled copy returns the same
 * values. CREATOR is typed to the interface, so callers that unparcel a SharablePayload always get
 * this class back.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.base.sharing.BellabexShareable;
import com.bellabex.android.common.model.base.sharing.DefaultSharable;
import com.bellabex.android.common.model.base.sharing.FacebookShareable;
import com.bellabex.android.common.model.base.sharing.TwitterShareable;
import com.bellabex.android.common.model.base.sharing.WeChatShareable;
import com.bellabex.android.common.model.base.sharing.WeiboShareable;

/**
 * Immutable snapshot of a BellabexShareable, taken at construction.
 */
public class SharablePayloadImpl implements SharablePayload {

    private final FacebookShareable facebookShareable;
    private final boolean isSharable;
    private final TwitterShareable twitterShareable;
    private final WeChatShareable weChatShareable;
    private final WeiboShareable weiboShareable;
    private final DefaultSharable defaultSharable;

    /**
     * The cast picks the BellabexShareable overload; a bare null would match it and the Parcel
     * constructor alike and not compile. The result is an empty, non-sharable payload.
     */
    private SharablePayloadImpl() {
        this((BellabexShareable) null);
    }

    public SharablePayloadImpl(BellabexShareable payload) {

        // With no source, every getter returns null and isSharable() returns false, so callers
        // must null-check each platform object.
        if (payload == null) {
            facebookShareable = null;

            twitterShareable = null;

            weChatShareable = null;

            weiboShareable = null;

            defaultSharable = null;

            isSharable = false;

        } else {
            facebookShareable = payload.getFacebookShareable();

            twitterShareable = payload.getTwitterShareable();

            weChatShareable = payload.getWeChatShareable();

            weiboShareable = payload.getWeiboShareable();

            defaultSharable = payload.getDefaultSharable();

            // The flag is read once from isValidSharable(), so the snapshot keeps the answer given
            // at construction time.
            isSharable = payload.isValidSharable();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: Facebook, flag byte,
     * Twitter, WeChat, Weibo, default. Reordering either side alone shifts every later read onto
     * the wrong value.
     */
    protected SharablePayloadImpl(Parcel in) {
        facebookShareable = in.readParcelable(FacebookShareable.class.getClassLoader());
        // Any non-zero byte reads back as true; writeToParcel only writes 1 or 0.
        isSharable = in.readByte() != 0;
        twitterShareable = in.readParcelable(TwitterShareable.class.getClassLoader());
        weChatShareable = in.readParcelable(WeChatShareable.class.getClassLoader());
        weiboShareable = in.readParcelable(WeiboShareable.class.getClassLoader());
        defaultSharable = in.readParcelable(DefaultSharable.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested Parcelable is written with flags 0 rather than forwarding the caller's
        // flags.
        dest.writeParcelable(facebookShareable, 0);
        dest.writeByte((byte) (isSharable ? 1 : 0));
        dest.writeParcelable(twitterShareable, 0);
        dest.writeParcelable(weChatShareable, 0);
        dest.writeParcelable(weiboShareable, 0);
        dest.writeParcelable(defaultSharable, 0);
    }

    /**
     * Declared with the interface type so that unparcelling through SharablePayload yields this
     * implementation.
     */
    public static final Parcelable.Creator<SharablePayload> CREATOR = new Parcelable.Creator<SharablePayload>() {
        @Override
        public SharablePayload createFromParcel(Parcel source) {
            return new SharablePayloadImpl(source);
        }

        @Override
        public SharablePayload[] newArray(int size) {
            return new SharablePayloadImpl[size];
        }
    };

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
    public boolean isSharable() {
        return isSharable;
    }

    @Override
    public String toString() {
        return "SharablePayloadImpl{" + "facebookShareable=" + facebookShareable + ", isSharable=" + isSharable + ", twitterShareable=" + twitterShareable + ", weChatShareable=" + weChatShareable + ", weiboShareable=" + weiboShareable + ", defaultSharable=" + defaultSharable + '}';
    }
}
