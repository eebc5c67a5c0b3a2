/*
 * Body of the search call: Gson writes each field under its annotated snake_case key, and the
 * constructor fixes the content type and phone OS and type.
 */
package com.bellabex.android.app.data.api.ulab.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request model to perform a search.
 */
public class SearchRequest {

    @SerializedName("content_type")
    private final String contentType;

    /**
     * The item UUID goes out under the key content, which the fixed content type marks as a uuid.
     */
    @SerializedName("content")
    private String uuid;

    @SerializedName("phone_os")
    private final String phoneOs;

    @SerializedName("phone_type")
    private final String phoneType;

    @SerializedName("lat")
    private double lat;

    /**
     * The key is "long", a Java keyword that can't be used as a field name, so the field is named
     * lng.
     */
    @SerializedName("long")
    private double lng;

    @SerializedName("phone_uuid")
    private String phoneUuid;

    public SearchRequest(String uuid, String phoneUuid, double lat, double lng) {
        this.contentType = "uuid";
        this.phoneOs = "Android";
        this.phoneType = "Android";

        this.uuid = uuid;
        this.phoneUuid = phoneUuid;
        this.lat = lat;
        this.lng = lng;
    }
}
