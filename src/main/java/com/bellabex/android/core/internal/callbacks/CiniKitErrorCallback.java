package com.bellabex.android.core.internal.callbacks;

import com.bellabex.android.common.responses.BellabexError;

/**
 * Like CiniKitCallback, but failure carries a BellabexError for the caller.
 */
public interface CiniKitErrorCallback {
  void onSuccess();
  void onFailure(BellabexError bellabexError);
}
