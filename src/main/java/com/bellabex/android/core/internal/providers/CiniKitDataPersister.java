package com.bellabex.android.core.internal.providers;

import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;

import java.util.List;

/**
 * The only writer of the SDK's local data: the database tables (basket items, campaigns, movies,
 * genres), the audio trigger metadata and the model files under the app's files/bellabex folder.
 * Every persist and item delete reports its outcome through the callback it is given; the
 * query, where one is given, says where a model kept as a file goes.
 */
public interface CiniKitDataPersister {

    /**
     * Stores the content of deliverable, whatever source it came from.
     */
    <T extends BellabexModel> void persistResult(BellabexDeliverable<T> deliverable, CiniKitApiQueryInterface query, CiniKitCallback callback);

    /**
     * Stores one model: a basket (its items), basket item, campaign map, campaign, movie feed,
     * movie, genre or audio trigger sync goes to the database; any other model is written as JSON
     * to the file named by the query.
     */
    <T extends BellabexModel> void persistResult(T item, CiniKitApiQueryInterface query, CiniKitCallback callback);

    /**
     * Stores every item of the list, each as persistResult(item, ...) would; an empty list
     * succeeds at once.
     */
    <T extends BellabexModel> void persistResult(List<T> items, CiniKitApiQueryInterface query, CiniKitCallback callback);

    /**
     * Removes the stored item of the given type with this id.
     */
    void deleteItems(String id, Class<? extends BellabexModel> type, CiniKitCallback callback);

    /**
     * Removes the stored items of the given type with these ids; ids not stored are ignored.
     */
    void deleteItems(List<String> ids, Class<? extends BellabexModel> type, CiniKitCallback callback);

    /**
     * Removes everything stored for the given type. Basket and BasketItem clear the basket (Basket
     * also forgets the basket sync time), MovieFeed clears movies and genres.
     */
    void deleteAll(Class<? extends BellabexModel> type);

    /**
     * Removes the SDK's files folder with everything in it, downloaded assets included. The
     * removal is queued and runs in the background.
     */
    void deleteLocalStorage();
}
