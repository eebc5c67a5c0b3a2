/*
 * Renders any non-empty text as a QR code bitmap. The text goes to MultiFormatWriter with the
 * requested width and height, and the resulting bit matrix is painted by the inherited
 * createBitmap in the two colors. Whether the text fits in a QR symbol is not checked here; the
 * writer decides that.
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
 * Actual barcode encoding implementation for the matching format.
 * This encoder validates the payload only when it's not empty.
 */
public class QrCodeEncoder extends Encoder {

    private static final BarcodeFormat INTERNAL_FORMAT =
            BarcodeFormat.QR_CODE;

    private static final com.google.zxing.BarcodeFormat ZX_FORMAT =
            com.google.zxing.BarcodeFormat.QR_CODE;

    public QrCodeEncoder() {
    }

    @Override
    public boolean canEncode(@Nullable final String barcodePayload) {
        // Any non-empty string passes, whatever its length or characters.
        return !TextUtils.isEmpty(barcodePayload);
    }

    @Nullable
    @Override
    public Bitmap encode(@NonNull final String barcodePayload,
                         final int width,
                         final int height,
                         final int bgColor,
                         final int fgColor) throws WriterException {

        // The same check guards direct callers, so null or empty input yields null instead of a
        // writer call.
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
