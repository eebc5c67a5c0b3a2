/*
 * Contract for computing and checking a barcode's trailing check digit.
 */
package com.bellabex.android.ui.barcode.encoders.checksum;

public interface ChecksumCalculator {

    int calcChecksum(String code);

    boolean validate(String code);
}
