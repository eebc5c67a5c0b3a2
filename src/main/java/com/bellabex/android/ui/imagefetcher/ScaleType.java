/*
 * Enumerates two image scaling options, center-crop and center-inside, with no behavior attached.
 */
package com.bellabex.android.ui.imagefetcher;

public enum ScaleType {
  CENTER_CROP,
  CENTER_INSIDE
}
