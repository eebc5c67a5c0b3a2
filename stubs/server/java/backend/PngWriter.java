/*
 * Draws a width-by-height image with an accent-coloured border about a twelfth of the shorter side
 * thick and a diagonal band from top-left to bottom-right, background elsewhere. It encodes the
 * result as an 8-bit RGB PNG from IHDR, one zlib-deflated IDAT and IEND chunks, each followed by
 * its CRC32.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Draws the small placeholder pictures the server hands out (posters, logos, headers): a
 * background colour, a border and a diagonal band in an accent colour, encoded as an RGB PNG.
 */
final class PngWriter {

    private PngWriter() {
    }

    static byte[] draw(int width, int height, int background, int accent) {
        final int border = Math.max(1, Math.min(width, height) / 12);
        final byte[] raw = new byte[height * (1 + width * 3)];
        int pos = 0;
        for (int y = 0; y < height; y++) {
            raw[pos++] = 0;
            for (int x = 0; x < width; x++) {
                final boolean edge = x < border || y < border || x >= width - border || y >= height - border;
                final int diagonal = (x * height) / Math.max(1, width) - y;
                final boolean band = Math.abs(diagonal) <= border;
                final int rgb = edge || band ? accent : background;
                raw[pos++] = (byte) (rgb >> 16);
                raw[pos++] = (byte) (rgb >> 8);
                raw[pos++] = (byte) rgb;
            }
        }
        try {
            final ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});

            final ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(8);
            ihdr.write(2);
            ihdr.write(0);
            ihdr.write(0);
            ihdr.write(0);
            chunk(png, "IHDR", ihdr.toByteArray());

            final ByteArrayOutputStream idat = new ByteArrayOutputStream();
            final DeflaterOutputStream deflater = new DeflaterOutputStream(idat);
            deflater.write(raw);
            deflater.close();
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses "#rrggbb". */
    static int parseColor(String color) {
        return Integer.parseInt(color.startsWith("#") ? color.substring(1) : color, 16);
    }

    private static void chunk(OutputStream out, String type, byte[] data) throws IOException {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(type.getBytes("US-ASCII"));
        body.write(data);
        final byte[] bodyBytes = body.toByteArray();
        final CRC32 crc = new CRC32();
        crc.update(bodyBytes);
        writeInt(out, data.length);
        out.write(bodyBytes);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(OutputStream out, int value) throws IOException {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
