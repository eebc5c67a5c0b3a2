package com.bellabex.android.ui.barcode;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.ui.barcode.encoders.Code128Encoder;
import com.bellabex.android.ui.barcode.encoders.Code39Encoder;
import com.bellabex.android.ui.barcode.encoders.Ean13Encoder;
import com.bellabex.android.ui.barcode.encoders.Ean8Encoder;
import com.bellabex.android.ui.barcode.encoders.Encoder;
import com.bellabex.android.ui.barcode.encoders.QrCodeEncoder;
import com.bellabex.android.ui.barcode.encoders.UpcAEncoder;
import com.bellabex.android.ui.model.barcode.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to create barcodes (1D or 2D) from a String payload.
 */
public class BarcodeEncoder {
    /**
     * One encoder per format. A later register call for the same format replaces the earlier one.
     */
    private final Map<BarcodeFormat, Encoder> mEncoders;

    /**
     * Opaque ARGB white and black used by the default createBarcode.
     */
    private static final int COLOR_WHITE = 0xFFFFFFFF;
    private static final int COLOR_BLACK = 0xFF000000;

    public BarcodeEncoder() {
        mEncoders = new HashMap<BarcodeFormat, Encoder>();

        register(new QrCodeEncoder());
        register(new Code128Encoder());
        register(new Code39Encoder());
        register(new Ean8Encoder());
        register(new Ean13Encoder());
        register(new UpcAEncoder());
    }

    /**
     * Check if the barcode encoding is supported for the payload or not.
     *
     * @param barcodePayload the payload String. The {@link Encoder} may validate
     *                       the payload and report false if does not validate.
     * @param format         the barcode format.
     * @return <code>true</code> if can be encoded, <code>false</code> otherwise.
     */
    public boolean canEncode(@Nullable final String barcodePayload,
                             final BarcodeFormat format) {
        // Runs the same lookup and payload check as createBarcode. True means an encoder exists
        // and accepts the payload, but the writer can still fail.
        return getEncoder(barcodePayload, format) != null;
    }

    /**
     * Creates a new barcode for the requested format.
     *
     * @param barcodePayload the String payload.
     * @param format         the barcode format.
     * @param width          the desired width for the resulting bitmap.
     * @param height         the desired height for the resulting bitmap.
     * @return a new Bitmap object with a white background and black barcode,
     * or <code>null</code> if the barcode could not be created.
     */
    public Bitmap createBarcode(@Nullable final String barcodePayload,
                                @Nullable final BarcodeFormat format,
                                final int width,
                                final int height) throws WriterException {
        // The delegate catches WriterException itself and returns null on failure.
        return createBarcode(barcodePayload, format, width, height, COLOR_WHITE, COLOR_BLACK);
    }

    /**
     * Creates a new barcode for the requested format.
     *
     * @param barcodePayload the String payload.
     * @param format         the barcode format.
     * @param width          the desired width for the resulting bitmap.
     * @param height         the desired height for the resulting bitmap.
     * @param bgColor        the background color the barcode.
     * @param fgColor        the foreground color the barcode.
     * @return a new Bitmap object with the given background and foreground colors,
     * or <code>null</code> if the barcode could not be created.
     */
    @Nullable
    @SuppressWarnings("ConstantConditions")
    public Bitmap createBarcode(@Nullable final String barcodePayload,
                                @Nullable final BarcodeFormat format,
                                final int width,
                                final int height,
                                final int bgColor,
                                final int fgColor) {

        final Encoder encoder = getEncoder(barcodePayload, format);
        if (encoder == null) {
            return null;
        }

        // Writer errors and IllegalArgumentException raised while encoding both end as a logged
        // null result, not an exception.
        Bitmap result;
        try {
            result = encoder.encode(barcodePayload, width, height, bgColor, fgColor);
        } catch (final WriterException e) {
            SdkLog.w("Error creating " + format + " code", e);
            result = null;
        } catch (final IllegalArgumentException e) {
            SdkLog.w("Error creating " + format + " code", e);
            result = null;
        }
        return result;
    }

    /**
     * Returns null with a logged warning for a null or unregistered format, or for a payload the
     * encoder rejects.
     */
    private Encoder getEncoder(final String barcodePayload, final BarcodeFormat format) {
        final Encoder encoder = mEncoders.get(format);
        if (encoder == null) {
            SdkLog.w("No barcode encoder found for format: " + format);
            return null;
        }

        if (!encoder.canEncode(barcodePayload)) {
            SdkLog.w("Encoder for " + format + " did not validate the payload");
            return null;
        }

        return encoder;
    }

    private void register(final Encoder encoder) {
        // Keyed by the encoder's own format, so the key always matches the encoder.
        mEncoders.put(encoder.getFormat(), encoder);
    }
}
