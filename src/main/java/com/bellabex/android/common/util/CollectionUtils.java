package com.bellabex.android.common.util;

import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
        //No instances
    }

    /**
     * @return first item in the list. If list is null or is empty then null
     */
    public static <T> T getFirstOrNull(List<T> list) {
        return getPositionOrNull(list, 0);
    }

    /**
     * Returns null for a null or empty list or a position past the end; a negative position still
     * throws.
     */
    public static <T> T getPositionOrNull(List<T> list, int position) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

}
