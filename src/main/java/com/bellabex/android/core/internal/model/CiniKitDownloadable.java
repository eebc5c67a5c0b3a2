/*
 * Downloadable asset described by its path, priority and type. It is comparable so it can sit in
 * sorted sets, and it is a timed element with a creation time.
 */
package com.bellabex.android.core.internal.model;

import android.net.Uri;

import com.bellabex.android.common.responses.BellabexTimedElement;

public interface CiniKitDownloadable extends Comparable<CiniKitDownloadable>, BellabexTimedElement {
  String getPath();
  int getPriority();
  CiniKitAssetType getType();
  Uri getUri();

  enum CiniKitAssetType {
    UNKNOWN,
    IMAGE,
    VIDEO,
    FPR,
    GAME
  }
}
