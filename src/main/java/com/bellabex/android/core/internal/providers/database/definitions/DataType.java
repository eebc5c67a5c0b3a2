/*
 * SQL storage types that a column definition can report through getDataType.
 */
package com.bellabex.android.core.internal.providers.database.definitions;

public enum DataType {
    INTEGER, REAL, TEXT;
}
