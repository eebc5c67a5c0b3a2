/*
 * Renders an 8-digit payload as an EAN-8 barcode bitmap through MultiFormatWriter and the
 * inherited createBitmap. canEncode accepts any string of exactly eight digits and computes no
 * checksum, so check-digit handling is left to the writer.
 */
package com.bellabex.android.ui.barcode.encoders;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bellabex.android.ui.model.barcode.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * This encoder validates the payload.
 */
public class Ean8Encoder extends Encoder {

    private static final BarcodeFormat INTERNAL_FORMAT =
            BarcodeFormat.EAN_8;

    private static final com.google.zxing.BarcodeFormat ZX_FORMAT =
            com.google.zxing.BarcodeFormat.EAN_8;

    public Ean8Encoder() {
    }

    @Override
    public boolean canEncode(@Nullable final String barcodePayload) {
        // Null and empty strings fail first, so length() is never called on null. For example,
        // '1234567' fails on length and '1234567A' fails on digits.
        return !TextUtils.isEmpty(barcodePayload) && barcodePayload.length() == 8 &&
                TextUtils.isDigitsOnly(barcodePayload);
    }

    @Nullable
    @Override
    public Bitmap encode(@NonNull final String barcodePayload,
                         final int width,
                         final int height,
                         final int bgColor,
                         final int fgColor) throws WriterException {

        // encode returns null, not an exception, for input that canEncode would reject.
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
