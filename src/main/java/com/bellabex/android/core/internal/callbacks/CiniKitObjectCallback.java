package com.bellabex.android.core.internal.callbacks;

import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;

/**
 * Success delivers a typed BellabexDeliverable payload; failure carries a BellabexError.
 */
public interface CiniKitObjectCallback<T> {
  void onSuccess(BellabexDeliverable<T> data);
  void onFailure(BellabexError error);
}
