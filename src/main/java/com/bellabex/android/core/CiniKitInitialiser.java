/*
 * Obtains the application id during SDK setup and loads the matching basket. It first reads an id
 * left by a previous version on an IO scheduler. If an id is found, it is set on the core and the
 * earlier basket is read, with a wrapper callback that falls back to the network on failure. With
 * no id, or after that basket read fails, a fresh id is fetched from the config service and the
 * basket is loaded online. Player data from the previous version is returned as an observable for
 * the caller to subscribe to.
 */
package com.bellabex.android.core;

import android.content.Context;
import android.text.TextUtils;

import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.callbacks.BasketInitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.database.previous.PlayerData;
import com.bellabex.android.core.migration.v1.MigratorAppIdExtractor;
import com.bellabex.android.core.migration.v1.MigratorBasketReader;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.config.CiniKitConfigService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.SdkLog;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class CiniKitInitialiser {

    private final Context mContext;
    private final BellabexSdkCore mCore;

    public CiniKitInitialiser(Context context, BellabexSdkCore core) {
        mCore = core;
        mContext = context;
    }

    void initialiseApplicationId(final CiniKitCallback callback) {
        // No observeOn is applied, so the reaction and the calls it starts run on the emitting
        // thread rather than the caller's.
        new MigratorAppIdExtractor(mContext).extractUserSessionIdFromPreviousVersion()
                .subscribeOn(Schedulers.io())
                .subscribe(getReactionForUnityAppId(callback));
    }

    /**
     * Nothing here subscribes, so the caller decides when, and on which scheduler, the previous
     * player data is read.
     */
    public Observable<PlayerData> initialisePlayerData() {
        return new MigratorAppIdExtractor(mContext).extractPlayerDataFromPreviousVersion();
    }

    private Action1<String> getReactionForUnityAppId(final CiniKitCallback callback) {
        return new Action1<String>() {
            @Override
            public void call(String unityAppId) {
                processUnityAppId(callback, unityAppId);
            }
        };
    }

    private void processUnityAppId(CiniKitCallback callback, String unityAppId) {
        // Null and the empty string both take the network path, because TextUtils.isEmpty treats
        // them alike.
        if (!TextUtils.isEmpty(unityAppId)) {
            // Unity app id exists. Use it.
            SdkLog.d("Read applicationId= " + unityAppId);
            // If the basket read below fails, the network path later overwrites this id with a
            // fresh one.
            mCore.setApplicationId(unityAppId);
            final CiniKitCallback callbackToRetryWithFreshIdIfRetrievedIdExpired = buildCallbackToRetryWithFreshIdIfRetrievedIdExpired(callback);
            new MigratorBasketReader(mContext, (CiniKitBasketService) mCore.getService(Service.BASKET)).readBasket(callbackToRetryWithFreshIdIfRetrievedIdExpired);
        } else {
            // Unity config doesn't exist or is not readable. Fetch a new application id from the backend.
            loadApplicationIdFromNetwork(callback);
        }
    }

    /***
     * During migration, if reading the previous basket fails, we should retry with
     * retrieving a new application id from the network.
     *
     * @param callback Actual callback to deliver success to
     * @return A wrapper callback around the real intention
     **/
    private CiniKitCallback buildCallbackToRetryWithFreshIdIfRetrievedIdExpired(final CiniKitCallback callback) {
        return new CiniKitCallback() {
            @Override
            public void onFailure() {
                // A failed basket read is not reported directly; the caller sees a failure only if
                // the network fetch also fails.
                loadApplicationIdFromNetwork(callback);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        };
    }

    private void loadApplicationIdFromNetwork(final CiniKitCallback callback) {
        SdkLog.w("Unity config file does not exist. Will attempt to retrieve from network.");
        ((CiniKitConfigService) mCore.getService(Service.CONFIG)).loadApplicationIdFromNetwork(new CiniKitObjectCallback<ApplicationId>() {
            @Override
            public void onFailure(BellabexError error) {
                SdkLog.e("Error: " + error);
                // The error detail is only logged, because CiniKitCallback.onFailure takes no
                // argument.
                callback.onFailure();
            }

            @Override
            public void onSuccess(BellabexDeliverable<ApplicationId> deliverable) {
                SdkLog.d("Application ID received: " + String.valueOf(deliverable.getContent()));
                // The new id is stored before the basket load starts, replacing any id read from
                // the previous version.
                mCore.setApplicationId(deliverable.getContent().getApplicationId());

                CiniKitBasketService basketService = (CiniKitBasketService) mCore.getService(Service.BASKET);
                // The caller's callback goes to BasketInitCallback instead of being called here,
                // so receiving the id alone does not signal success.
                basketService.loadBellabexBasket(CiniKitStrategyManagerImpl.getOnline(),
                        new BasketInitCallback(callback));
            }
        });

    }
}
