/*
 * Declares a Parcelable holder of per-platform share data (default, Facebook, Twitter, WeChat,
 * Weibo) plus one flag saying whether sharing is allowed, so share content can travel between
 * Android components in a Parcel.
 */
package com.bellabex.android.ui.model;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.sharing.DefaultSharable;
import com.bellabex.android.common.model.base.sharing.FacebookShareable;
import com.bellabex.android.common.model.base.sharing.TwitterShareable;
import com.bellabex.android.common.model.base.sharing.WeChatShareable;
import com.bellabex.android.common.model.base.sharing.WeiboShareable;

public interface SharablePayload extends Parcelable {
    public DefaultSharable getDefaultSharable();

    public FacebookShareable getFacebookShareable();

    public TwitterShareable getTwitterShareable();

    public WeChatShareable getWeChatShareable();

    public WeiboShareable getWeiboShareable();

    /**
     * In the implementation shown, this is false when the payload was built from null.
     */
    public boolean isSharable();
}
