package com.bellabex.android.core.services.basket.internal.competition;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

/**
 * The implementation runs the steps in order: sync, look up, check, lock, enter, then consume.
 * Each step starts only after the previous one succeeds, and every outcome arrives through the
 * callback.
 */
public interface CompetitionStateManager {

    /**
     * Initialises Competition processing by first syncing the local cart with server state and locking the item
     *
     * @param basketItemClientId - id of the basket item entering the competition
     * @param emailAddress - email address of the user
     * @param masterCallback - the master Callback
     *
     * do not allow an item to enter the competition, if:
     * <ul>
     * <li>basket item has already been consumed</li>
     * <li>basket item is deleted</li>
     * <li>basket item is expired</li>
     * <li>basket item is not in the synced state</li>
     * <li>item is not in the basket after sync</li>
     * </ul>
     */
    void processCompetition(String basketItemClientId, String emailAddress, CiniKitObjectCallback<Status> masterCallback);
}
