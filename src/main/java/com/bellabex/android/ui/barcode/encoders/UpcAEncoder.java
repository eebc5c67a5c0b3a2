/*
 * Renders an 11- or 12-digit payload as a UPC-A barcode bitmap. canEncode accepts 11 digits as
 * they are and runs the check-digit calculator only on 12 digits. Once validated, the text goes to
 * MultiFormatWriter, and the inherited createBitmap paints the resulting matrix.
 */
package com.bellabex.android.ui.barcode.encoders;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bellabex.android.ui.barcode.encoders.checksum.ChecksumCalculator;
import com.bellabex.android.ui.barcode.encoders.checksum.UpcAChecksumCalculator;
import com.bellabex.android.ui.model.barcode.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * This encoder will validate the payload.
 * If a 12-digits number is given, it expects a valid check digit.
 * If an 11-digits number is given, the check digit is missing and is not validated.
 */
public class UpcAEncoder extends Encoder {

    private static final BarcodeFormat INTERNAL_FORMAT =
            BarcodeFormat.UPC_A;

    private static final com.google.zxing.BarcodeFormat ZX_FORMAT =
            com.google.zxing.BarcodeFormat.UPC_A;

    /**
     * Used only for 12-digit payloads; 11-digit ones never reach it.
     */
    private final ChecksumCalculator mChecksummer;

    public UpcAEncoder() {
        mChecksummer = new UpcAChecksumCalculator();
    }

    @Override
    public boolean canEncode(@Nullable final String barcodePayload) {
        // Because && binds tighter than ||, the middle test reads 'length is neither 11 nor 12'.
        // So '12345' or a 13-digit string fails, and so does any non-digit character. The
        // null/empty test comes first so that length() is never called on null.
        if (TextUtils.isEmpty(barcodePayload) ||
                barcodePayload.length() != 11 && barcodePayload.length() != 12 ||
                !TextUtils.isDigitsOnly(barcodePayload)) {
            return false;
        }

        // at this point, valid format, check also checksum
        return barcodePayload.length() != 12 ||
                mChecksummer.validate(barcodePayload);
    }

    @Nullable
    @Override
    public Bitmap encode(@NonNull final String barcodePayload,
                         final int width,
                         final int height,
                         final int bgColor,
                         final int fgColor) throws WriterException {

        // Input that canEncode rejects, such as a 12-digit string whose check digit fails
        // validation, returns null here rather than reaching the writer.
        if (!canEncode(barcodePayload)) {
            return null;
        }

        final Writer writer = new MultiFormatWriter();
        final BitMatrix bm = writer.encode(barcodePayload, ZX_FORMAT, width, height);

        return createBitmap(bm, bgColor, fgColor);
    }

    @NonNull
    @Override
    public BarcodeFormat getFormat() {
        return INTERNAL_FORMAT;
    }

}
