/*
 * Gson-mapped, serializable record of one branch's data for a campaign: its name, URL, coordinates
 * and distance. It has no setters, so its values come only from deserialization. Gson leaves a key
 * missing from the JSON at the field's default, null for strings and 0.0 for the doubles.
 */
package com.bellabex.android.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketDisplayableCustomData implements Serializable {

    @SerializedName("branch")
    private String branch;
    @SerializedName("url")
    private String url;
    @SerializedName("lat")
    private double latitude;
    /**
     * The JSON key long becomes longitude; the key lat becomes latitude.
     */
    @SerializedName("long")
    private double longitude;
    /**
     * BasketDisplayableItem compares this value to choose which entry's URL to use, and the
     * smallest value wins.
     */
    @SerializedName("distance")
    private double distance;

    public String getBranch() {
        return branch;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUrl() {
        return url;
    }

    public double getDistance() {
        return distance;
    }
}
