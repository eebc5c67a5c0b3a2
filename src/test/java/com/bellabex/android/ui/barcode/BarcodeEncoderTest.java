/*
 * Tests that BarcodeEncoder draws a value of each supported format into a bitmap of the requested
 * width, and that it refuses values a format cannot hold. It runs under Robolectric, so Bitmap and
 * Color work on the plain JVM.
 */
package com.bellabex.android.ui.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bellabex.android.ui.model.barcode.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BarcodeEncoderTest {

    private final BarcodeEncoder encoder = new BarcodeEncoder();

    @Test
    public void encodesAValueOfEachFormatIntoABlackOnWhiteBitmap() throws Exception {
        String[][] cases = {
                {"QR_CODE", "COUPON-42"}, {"CODE_128", "COUPON-42"}, {"CODE_39", "COUPON42"},
                {"EAN_8", "96385074"}, {"EAN_13", "4006381333931"}, {"UPC_A", "036000291452"}};
        for (String[] c : cases) {
            Bitmap bitmap = encoder.createBarcode(c[1], BarcodeFormat.valueOf(c[0]), 300, 120);
            assertNotNull(c[0], bitmap);
            // Only the width is asserted; the height is not checked.
            assertEquals(c[0], 300, bitmap.getWidth());
            boolean black = false;
            boolean white = false;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only the middle row is scanned; the case passes once any pixel in it is exactly
                // black and any is exactly white.
                int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
                black |= pixel == Color.BLACK;
                white |= pixel == Color.WHITE;
            }
            assertTrue(c[0], black && white);
        }
    }

    @Test
    public void refusesValuesItsFormatCannotHold() throws Exception {
        assertFalse(encoder.canEncode("1234567", BarcodeFormat.EAN_8));
        // Same digits as the valid EAN_13 case above except the last, which is the check digit, so
        // the checksum fails.
        assertFalse(encoder.canEncode("4006381333932", BarcodeFormat.EAN_13));
        assertFalse(encoder.canEncode("03600029145A", BarcodeFormat.UPC_A));
        assertFalse(encoder.canEncode("", BarcodeFormat.QR_CODE));
        assertFalse(encoder.canEncode("CODE", BarcodeFormat.ALPHA_NUMERIC));
        // A value too short for EAN_8 yields null rather than an exception.
        assertNull(encoder.createBarcode("12", BarcodeFormat.EAN_8, 100, 100));
    }
}
