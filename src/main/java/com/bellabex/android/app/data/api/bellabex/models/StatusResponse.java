/*
 * Common status block of server replies: a return code and a readable description.
 */
package com.bellabex.android.app.data.api.bellabex.models;

public class StatusResponse {
    private String description;
    private Status returnCode;

    public Status getReturnCode() {
        return returnCode;
    }

    public String getDescription() {
        return description;
    }
}
