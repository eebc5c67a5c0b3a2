/*
 * Renders a non-empty payload as a Code 39 barcode bitmap. ZXing's MultiFormatWriter turns the
 * text into a bit matrix sized by width and height, and the inherited createBitmap paints it in
 * the background and foreground colors. canEncode rejects only null or empty text, so any other
 * failure comes from the writer.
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
 * This encoder validates the payload only when it's not empty.
 */
public class Code39Encoder extends Encoder {

    /**
     * This is the key BarcodeEncoder registers the encoder under; ZX_FORMAT is the matching value
     * that the writer needs.
     */
    private static final BarcodeFormat INTERNAL_FORMAT = BarcodeFormat.CODE_39;
    private static final com.google.zxing.BarcodeFormat ZX_FORMAT =
            com.google.zxing.BarcodeFormat.CODE_39;

    public Code39Encoder() {
    }

    @Override
    public boolean canEncode(@Nullable final String barcodePayload) {
        return !TextUtils.isEmpty(barcodePayload);
    }

    @Nullable
    @Override
    public Bitmap encode(@NonNull final String barcodePayload,
                         final int width,
                         final int height,
                         final int bgColor,
                         final int fgColor) throws WriterException {

        // Returns null for empty input, even when encode is called without checking canEncode
        // first.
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
