/*
 * Sorted set of downloadables that quietly refuses nulls, items already present under compareTo,
 * paths the URL validator rejects, and paths ending in "//". Order follows the elements' own
 * compareTo.
 */
package com.bellabex.android.core.internal.model;

import com.bellabex.android.common.validators.StringValidator;
import com.bellabex.android.common.validators.UrlValidator;

import java.util.Collection;
import java.util.TreeSet;

public final class CiniKitDownloadableTreeSet extends TreeSet<CiniKitDownloadable> {
  private static final StringValidator VALIDATOR = new UrlValidator();

  /**
   * Returns false without changing the set when shouldI rejects the item. Otherwise TreeSet's add
   * decides.
   */
  @Override public boolean add(CiniKitDownloadable downloadable) {
    return shouldI(downloadable) && super.add(downloadable);
  }

  /**
   * Each item goes through add so the same filter applies. The result is true if at least one item
   * was inserted, so adding [valid, null] returns true.
   */
  @Override public boolean addAll(Collection<? extends CiniKitDownloadable> collection) {
    boolean result = false;
    for (CiniKitDownloadable downloadable : collection) {
      if (add(downloadable)) {
        result = true;
      }
    }
    return result;
  }

  private boolean shouldI(CiniKitDownloadable downloadable) {
    // Null is checked first because calling contains or getPath on null would throw.
    final boolean isNull = downloadable == null;
    final boolean contains = !isNull && contains(downloadable);
    return !isNull && !contains && VALIDATOR.validate(downloadable.getPath()) && !downloadable.getPath().endsWith("//");
  }
}
