/*
 * Stores metadata records outside SQLite, in a private SharedPreferences file. Each record is one
 * entry keyed by its fingerprint id, with the record's JSON from CiniKitGson as the value.
 * storeData adds or overwrites entries in one editor batch, and getAll parses every stored value
 * back into a record.
 */
package com.bellabex.android.core.internal.providers.database.accessors;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellabex.android.common.model.nortaren.NortarenMetaData;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.utils.SdkLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NortarenMetaDatas {
    private static final String STORAGE_NAME = "NORTAREN_METADATA_STORAGE";

    private SharedPreferences muffinsStorage;

    public NortarenMetaDatas(Context context) {
        muffinsStorage = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
    }

    public void storeData(List<NortarenMetaData> nortarenMetaDatas) {
        SharedPreferences.Editor editor = muffinsStorage.edit();
        // Entries are keyed by fingerprint id, so records sharing an id overwrite each other and
        // the last one in the list wins.
        for(NortarenMetaData nortarenMetaData: nortarenMetaDatas) {
            SdkLog.d("NortarenMetaDatas.storingData: " + nortarenMetaData.getFingerPrintId());
            String rawRepresentation = CiniKitGson.get().toJson(nortarenMetaData);
            editor.putString(nortarenMetaData.getFingerPrintId(), rawRepresentation);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getAll already sees the new entries.
        editor.apply();
    }

    public List<NortarenMetaData> getAll() {
        // We assume that all items in the preferences represent NortarenMetaData objects
        //noinspection unchecked
        final Map<String, String> all = (Map<String, String>)muffinsStorage.getAll();
        // The size given is only a starting capacity, and the list grows as entries are added.
        final List<NortarenMetaData> result = new ArrayList<>(all.size() / 2);
        final Gson gson = CiniKitGson.get();
        // Result order follows the preferences map's iteration, not the order in which records
        // were stored.
        for(final Map.Entry<String, String> entry : all.entrySet()) {
            result.add(gson.fromJson(entry.getValue(), NortarenMetaData.class));
        }
        return result;
    }
}
