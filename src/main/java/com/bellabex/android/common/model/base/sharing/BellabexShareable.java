/*
 * Bundles per-platform share payloads (default, Facebook, Twitter, WeChat, Weibo) behind one
 * Parcelable contract. isSharable returns a boxed Boolean flag, while isValidSharable returns a
 * primitive verdict.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcelable;

public interface BellabexShareable extends Parcelable {

    DefaultSharable getDefaultSharable();

    FacebookShareable getFacebookShareable();

    /**
     * Unparcelling always produces a BellabexShareableImpl.
     */
    Parcelable.Creator<BellabexShareable> CREATOR = new BellabexShareableCreator();

    TwitterShareable getTwitterShareable();

    WeChatShareable getWeChatShareable();

    WeiboShareable getWeiboShareable();

    Boolean isSharable();

    boolean isValidSharable();
}
