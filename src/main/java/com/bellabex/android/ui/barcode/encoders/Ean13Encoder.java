/*
 * Renders a 13-digit payload as an EAN-13 barcode bitmap, after checking its length, its
 * characters and its check digit. Validation runs first through canEncode, which encode calls
 * again. MultiFormatWriter then builds a bit matrix, and the inherited createBitmap colors it.
 */
package com.bellabex.android.ui.barcode.encoders;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bellabex.android.ui.barcode.encoders.checksum.ChecksumCalculator;
import com.bellabex.android.ui.barcode.encoders.checksum.Ean13ChecksumCalculator;
import com.bellabex.android.ui.model.barcode.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * This encoder validates the payload.
 */
public class Ean13Encoder extends Encoder {

    private static final BarcodeFormat INTERNAL_FORMAT =
            BarcodeFormat.EAN_13;

    private static final com.google.zxing.BarcodeFormat ZX_FORMAT =
            com.google.zxing.BarcodeFormat.EAN_13;

    /**
     * Created once in the constructor and reused for every validation this instance performs.
     */
    private final ChecksumCalculator mChecksummer;

    public Ean13Encoder() {
        mChecksummer = new Ean13ChecksumCalculator();
    }

    @Override
    public boolean canEncode(@Nullable final String barcodePayload) {
        // The checks are ordered so that each guards the next: the null/empty test keeps length()
        // off null, and the checksum only sees strings of exactly 13 digits. For example,
        // '400638133393' has 12 digits and fails before any checksum is computed.
        return !TextUtils.isEmpty(barcodePayload) && barcodePayload.length() == 13 &&
                TextUtils.isDigitsOnly(barcodePayload) && mChecksummer.validate(barcodePayload);
    }

    @Nullable
    @Override
    public Bitmap encode(@NonNull final String barcodePayload,
                         final int width,
                         final int height,
                         final int bgColor,
                         final int fgColor) throws WriterException {

        // Invalid input returns null here rather than reaching the writer, so BarcodeEncoder's
        // exception handling is not needed for this case.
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
