/*
 * Finds a basket JSON file left by the previous version, deserializes it into a Basket and hands
 * it to the basket service for migration. Four candidate paths are checked in order, two in
 * internal storage and then two on external storage, and the first regular file with non-blank
 * contents is used. readBasket is the entry point: it runs parseBasket and passes the result with
 * the caller's callback to CiniKitBasketService.migrateBasket.
 */
package com.bellabex.android.core.migration.v1;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.parsers.CiniKitJsonDeserializers;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileUtils;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MigratorBasketReader {
    private final static String TAG = "UNITY_BASKET_MIGRATOR:";

    private final static String UNITY_BASKET_FILE = "/UnityBasket.json";
    private final static String UNITY_BASKET_SD_FILE_PATH = "/Android/data/com.yummimedia/files";
    private final static String UNITY_BASKET_FILE_INTERNAL_1 = "/CTDataStorage" + UNITY_BASKET_FILE;
    private final static String UNITY_BASKET_FILE_INTERNAL_2 = UNITY_BASKET_FILE;
    private final static String UNITY_BASKET_FILE_EXTERNAL_1 = UNITY_BASKET_SD_FILE_PATH + "/CTDataStorage" + UNITY_BASKET_FILE;
    private final static String UNITY_BASKET_FILE_EXTERNAL_2 = UNITY_BASKET_SD_FILE_PATH + UNITY_BASKET_FILE;

    /**
     * Search order matters: the loop in parseBasket stops at the first path with content, so
     * earlier paths take priority.
     */
    private final List<String> mPaths;
    private final CiniKitBasketService mService;

    public MigratorBasketReader(Context context, CiniKitBasketService basketService) {
        mPaths = new ArrayList<>();
        mPaths.add(context.getFilesDir() + UNITY_BASKET_FILE_INTERNAL_1);
        mPaths.add(context.getFilesDir() + UNITY_BASKET_FILE_INTERNAL_2);
        mPaths.add(Environment.getExternalStorageDirectory() + UNITY_BASKET_FILE_EXTERNAL_1);
        mPaths.add(Environment.getExternalStorageDirectory() + UNITY_BASKET_FILE_EXTERNAL_2);
        mService = basketService;
    }

    /**
     * Returns null when no candidate holds non-blank content. Otherwise it returns whatever
     * CiniKitJsonDeserializers produces for the trimmed payload.
     */
    public Basket parseBasket() {
        String basketPayload = null;

        for (String path : mPaths) {
            SdkLog.d(TAG + "Looking at: " + path);
            File file = new File(path);
            if (file.exists()) {
                if (file.isDirectory()) {
                    SdkLog.w(TAG + "File '" + file + "' exists but its a directory?");
                } else {
                    // Trimming before the emptiness check makes a whitespace-only file count as
                    // empty, so the search moves on to the next path instead of deserializing
                    // blanks.
                    String result = CiniKitFileUtils.readFromInternal(file).trim();
                    if (!TextUtils.isEmpty(result)) {
                        basketPayload = result;
                        break;
                    }
                }
            }
        }
        Basket basket = null;
        if (TextUtils.isEmpty(basketPayload)) {
            SdkLog.d(TAG + "No Basket found!");
        } else {
            SdkLog.d(TAG + "Basket='" + basketPayload + "'");
            basket = CiniKitJsonDeserializers.deserialize(basketPayload, Basket.class);
        }

        return basket;
    }

    /**
     * The basket passed to migrateBasket is null when no file was found, and the service receives
     * that null together with the callback.
     */
    public void readBasket(CiniKitCallback callback) {
        mService.migrateBasket(parseBasket(), callback);
    }

}
