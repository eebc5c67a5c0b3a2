package com.bellabex.android.ui.barcode.encoders;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bellabex.android.ui.model.barcode.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Encodes a payload of one barcode format into a bitmap.
 */
public abstract class Encoder {

    /**
     * Whether the payload can be encoded in this encoder's format.
     */
    public abstract boolean canEncode(@Nullable String barcodePayload);

    @Nullable
    public abstract Bitmap encode(@NonNull String barcodePayload, int width, int height, int bgColor, int fgColor)
            throws WriterException;

    @NonNull
    public abstract BarcodeFormat getFormat();

    /**
     * Paints the matrix's set bits in the foreground colour over the background colour.
     */
    protected Bitmap createBitmap(BitMatrix bitMatrix, int bgColor, int fgColor) {
        final int width = bitMatrix.getWidth();
        final int height = bitMatrix.getHeight();
        final int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            final int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? fgColor : bgColor;
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
