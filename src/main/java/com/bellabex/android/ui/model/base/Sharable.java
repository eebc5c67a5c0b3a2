package com.bellabex.android.ui.model.base;

import com.bellabex.android.ui.model.SharablePayload;

/**
 * Interface to indicate that the UIModel element has sharable content
 */
public interface Sharable {

    SharablePayload getSharePayload();
}
