/*
 * Marks app models as Android Parcelable without adding any methods.
 */
package com.bellabex.android.common.model.base;

import android.os.Parcelable;

public interface BellabexModel extends Parcelable {
}
