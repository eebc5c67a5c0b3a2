package com.bellabex.android.core.configuration.parser;

import com.bellabex.android.core.utils.SdkLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class is responsible for merging different Properties files instances
 * into a single PropertiesMap.
 *
 * Rules are:
 * Properties later in the list overwrite values of the same key from earlier ones.
 */
class PropertiesMerger {

    /**
     * The input list should be already sorted; the elements are merged in list order.
     *
     * @param properties - the list of sorted Properties files to merge
     * @return the merged PropertiesMap
     */
    public PropertiesMap merge(List<Properties> properties) {
        // Later entries win: [{a=1,b=2},{a=3}] merges to {a=3,b=2}. An empty list gives an empty
        // map.
        Map<String, String> merged = new HashMap<>();
        for (Properties prop : properties) {
            // stringPropertyNames also includes keys that come only from a Properties' defaults.
            Set<String> keys = prop.stringPropertyNames();
            for (String key : keys) {
                mergeField(merged, prop, key);
            }
        }
        // Wrapped unmodifiable so holders of the PropertiesMap cannot change the merged values.
        return new PropertiesMap(Collections.unmodifiableMap(merged));
    }

    // The value from "other" always replaces any existing value for the key
    static void mergeField(Map<String, String> thisMap, Properties other, String key) {
        String value = other.getProperty(key);
        SdkLog.d("MERGER: Deciding what to do with: {" + key + " : " + value + "}");
        thisMap.put(key, value);
    }

}
