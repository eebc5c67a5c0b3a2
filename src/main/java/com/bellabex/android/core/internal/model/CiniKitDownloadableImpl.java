/*
 * Downloadable asset whose path, priority and type are set in the constructor and never change.
 * Its creation time comes from a BellabexTimedElementImpl made together with the object. Items are
 * ordered by priority first, then by path ignoring case.
 */
package com.bellabex.android.core.internal.model;

import android.net.Uri;

import com.bellabex.android.common.responses.BellabexTimedElement;
import com.bellabex.android.common.responses.BellabexTimedElementImpl;

public class CiniKitDownloadableImpl implements CiniKitDownloadable {
  private final String mPath;
  private final int mPriority;
  private final CiniKitAssetType mType;
  private final BellabexTimedElement mTimedElement;

  public CiniKitDownloadableImpl(String path, int priority, CiniKitAssetType type) {
    mPath = path;
    mPriority = priority;
    mType = type;
    // getCreationTime delegates to this per-instance element, so each downloadable reports on the
    // element created alongside it.
    mTimedElement = new BellabexTimedElementImpl();
  }

  /**
   * Lower priority sorts first. For priorities 1 and 3 the result is 1 - 3 = -2, so the first item
   * comes earlier. When priorities are equal, paths are compared ignoring case. A result of 0
   * (same priority, paths equal ignoring case) makes a TreeSet treat the two as one element.
   */
  @Override public int compareTo(CiniKitDownloadable another) {
    return getPriority() == another.getPriority() ?
        getPath().compareToIgnoreCase(another.getPath()) :
        getPriority() - another.getPriority();
  }

  @Override public long getCreationTime() {
    return mTimedElement.getCreationTime();
  }

  @Override public String getPath() {
    return mPath;
  }

  @Override public int getPriority() {
    return mPriority;
  }

  @Override public CiniKitAssetType getType() {
    return mType;
  }

  /**
   * The path is parsed again on each call, since no Uri is stored.
   */
  @Override public Uri getUri() {
    return Uri.parse(mPath);
  }

  @Override public String toString() {
    return "CiniKitDownloadable{" +
        "mPath='" + mPath + '\'' +
        ", mPriority=" + mPriority +
        ", mType=" + mType +
        '}';
  }

  /**
   * Static factory that returns the interface type, so callers don't depend on this class.
   */
  public static CiniKitDownloadable from(String path, int priority, CiniKitAssetType type) {
    return new CiniKitDownloadableImpl(path, priority, type);
  }
}
