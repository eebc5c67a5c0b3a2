/*
 * No-op CiniKitCallback for callers that ignore both success and failure.
 */
package com.bellabex.android.core.internal.callbacks;

@SuppressWarnings("UnusedDeclaration")
public class CiniKitEmptyCallback implements CiniKitCallback {
  @Override public void onSuccess() {

  }

  @Override public void onFailure() {

  }
}
