package com.bellabex.android.core.services.audio.internal.controller;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the nortaren.json asset; a key missing from the JSON leaves the matching field
 * null.
 */
class NortarenLicenseIds {

    @SerializedName("extractorId")
    private final String extractorId;

    @SerializedName("refDbId")
    private final String refDbId;

    @SerializedName("predatorId")
    private final String predatorId;

    public NortarenLicenseIds(final String extractorId, final String refDbId, final String predatorId) {
        this.extractorId = extractorId;
        this.refDbId = refDbId;
        this.predatorId = predatorId;
    }

    public String getExtractorId() {
        return extractorId;
    }

    public String getPredatorId() {
        return predatorId;
    }

    public String getRefDbId() {
        return refDbId;
    }

}
