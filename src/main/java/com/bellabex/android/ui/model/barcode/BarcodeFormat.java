/*
 * Lists the supported barcode formats, each labelled with its own name, and maps a text name back
 * to a constant.
 */
package com.bellabex.android.ui.model.barcode;

public enum BarcodeFormat {
    UNKNOWN("UNKNOWN"),
    ALPHA_NUMERIC("ALPHA_NUMERIC"),
    QR_CODE("QR_CODE"),
    CODE_128("CODE_128"),
    CODE_39("CODE_39"),
    EAN_8("EAN_8"),
    EAN_13("EAN_13"),
    UPC_A("UPC_A");

    private final String label;

    private BarcodeFormat(String label) {
        this.label = label;
    }

    /**
     * Matches labels case-insensitively, so "qr_code" gives QR_CODE; null or any unmatched text
     * gives UNKNOWN.
     */
    public static BarcodeFormat fromString(String formatString) {
        for (BarcodeFormat format : values()) {
            if (format.label.equalsIgnoreCase(formatString)) {
                return format;
            }
        }

        return UNKNOWN;
    }
}
