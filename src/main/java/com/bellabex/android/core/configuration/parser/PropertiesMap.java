package com.bellabex.android.core.configuration.parser;

import android.text.TextUtils;

import java.util.Map;

/**
 * This class is a wrapper around Map<String,String> that boxes all the
 * primitives, and does a check if the key exists.
 */
class PropertiesMap {

    /**
     * The base map is used as given and never copied here. CiniKitPropertiesMerger passes an
     * unmodifiable map.
     */
    final Map<String, String> map;

    /**
     * All operations are relative to the provided base Map.
     *
     * @param map - the base Map
     */
    public PropertiesMap(Map<String, String> map) {
        this.map = map;
    }


    public Boolean getBoolean(final String key) {
        return parseBoolean(validateAndGet(map, key));
    }

    public Long getLong(final String key) {
        return parseLong(validateAndGet(map, key));
    }

    public String getString(final String key) {
        return validateAndGet(map, key);
    }

    //PRIVATE

    private static Boolean parseBoolean(final String value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        // Only "true", in any letter case, gives true. Any other text, such as "yes" or "1", gives
        // false instead of failing.
        return Boolean.parseBoolean(value);
    }

    private static Long parseLong(final String value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        try {
            // Non-numeric or out-of-range text, e.g. "12a" or "9223372036854775808", becomes
            // IllegalStateException with the cause kept.
            return Long.parseLong(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws for a missing key or a null/empty value, so the getters never return null or "".
     */
    private static String validateAndGet(final Map<String, String> map, final String key) {
        if (!map.containsKey(key)) {
            throw new IllegalStateException("Key '" + key + "' does not exist");
        }

        final String value = map.get(key);
        if (TextUtils.isEmpty(value)) {
            throw new IllegalStateException("Key '" + key + "' returned null/empty value");
        }

        return value;
    }

}
