/*
 * Return codes a server status can carry: a system error or success.
 */
package com.bellabex.android.app.data.api.bellabex.models;

public enum Status {
    SYSTEM_ERROR,
    SUCCESS
}
