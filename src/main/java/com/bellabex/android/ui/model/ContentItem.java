/*
 * Parcelable, sharable view of a content record: the raw Content, its details and its resolved
 * ContentType.
 */
package com.bellabex.android.ui.model;

import android.os.Parcelable;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.base.Sharable;

public interface ContentItem extends Parcelable, Sharable {

    Content getContent();

    ContentDetails getContentDetails();

    ContentType getContentType();
}
