/*
 * Callback that reports only whether an operation succeeded or failed, with no payload.
 */
package com.bellabex.android.core.internal.callbacks;

public interface CiniKitCallback {
  void onSuccess();
  void onFailure();
}
