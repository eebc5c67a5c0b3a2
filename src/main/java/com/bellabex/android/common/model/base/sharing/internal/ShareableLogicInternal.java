/*
 * Reports whether a shareable may be shared: its own flag must be set, and at least one of its
 * four network shareables must also be sharable.
 */
package com.bellabex.android.common.model.base.sharing.internal;

import com.bellabex.android.common.model.base.sharing.BellabexShareable;

import java.util.HashSet;
import java.util.Set;

public final class ShareableLogicInternal {

    private ShareableLogicInternal() {
    }

    public static boolean isValidShareable(final BellabexShareable sharable) {
        boolean result = false;

        if (sharable.isSharable() == false) {
            return result;
        }

        //@formatter:off
        final Set<Boolean> values = new HashSet<>();
        // The set keeps only distinct flags, so it contains true whenever any network reports
        // sharable.
        values.add(sharable.getFacebookShareable().isSharable());
        values.add(sharable.getTwitterShareable().isSharable());
        values.add(sharable.getWeChatShareable().isSharable());
        values.add(sharable.getWeiboShareable().isSharable());
        //@formatter:on

        result = values.contains(true);

        return result;
    }
}
