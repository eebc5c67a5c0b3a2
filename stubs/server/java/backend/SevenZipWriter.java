/*
 * Collects named files in order, and toByteArray joins their bytes uncompressed into one packed
 * stream. It then builds a plain header describing one folder with a single copy coder, the file
 * sizes, their CRC32s and their UTF-16LE null-terminated names. The last file's size is left out
 * of the header because it follows from the total. The output is the signature, version bytes 0
 * and 4, and the CRC of a start header holding the header's offset, size and CRC. Then come the
 * packed data and the header, whose numbers use the 7z variable-length form.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Writes a 7z archive with stored (copy method) entries: the app's asset sync only extracts
 * archives that start with the 7z signature, so the HTML game bundle is served in that format.
 * Every file goes into one solid folder using the Copy coder, followed by a plain header.
 */
final class SevenZipWriter {

    private static final byte[] SIGNATURE = {'7', 'z', (byte) 0xBC, (byte) 0xAF, 0x27, 0x1C};

    private static final int K_END = 0x00;
    private static final int K_HEADER = 0x01;
    private static final int K_MAIN_STREAMS_INFO = 0x04;
    private static final int K_FILES_INFO = 0x05;
    private static final int K_PACK_INFO = 0x06;
    private static final int K_UNPACK_INFO = 0x07;
    private static final int K_SUBSTREAMS_INFO = 0x08;
    private static final int K_SIZE = 0x09;
    private static final int K_CRC = 0x0A;
    private static final int K_FOLDER = 0x0B;
    private static final int K_CODERS_UNPACK_SIZE = 0x0C;
    private static final int K_NUM_UNPACK_STREAM = 0x0D;
    private static final int K_NAME = 0x11;

    private final List<String> mNames = new ArrayList<>();
    private final List<byte[]> mContents = new ArrayList<>();

    /** Adds a file; the name uses '/' between folders. */
    void add(String name, byte[] content) {
        mNames.add(name);
        mContents.add(content);
    }

    byte[] toByteArray() {
        if (mNames.isEmpty()) {
            throw new IllegalStateException("An archive needs at least one file");
        }
        final ByteArrayOutputStream packed = new ByteArrayOutputStream();
        for (byte[] content : mContents) {
            packed.write(content, 0, content.length);
        }
        final byte[] packedBytes = packed.toByteArray();
        final byte[] header = buildHeader(packedBytes.length);

        final ByteArrayOutputStream startHeader = new ByteArrayOutputStream();
        writeLong(startHeader, packedBytes.length);
        writeLong(startHeader, header.length);
        writeInt(startHeader, crc(header));
        final byte[] startHeaderBytes = startHeader.toByteArray();

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SIGNATURE, 0, SIGNATURE.length);
        out.write(0);
        out.write(4);
        writeInt(out, crc(startHeaderBytes));
        out.write(startHeaderBytes, 0, startHeaderBytes.length);
        out.write(packedBytes, 0, packedBytes.length);
        out.write(header, 0, header.length);
        return out.toByteArray();
    }

    private byte[] buildHeader(long packedSize) {
        final ByteArrayOutputStream h = new ByteArrayOutputStream();
        h.write(K_HEADER);
        h.write(K_MAIN_STREAMS_INFO);

        h.write(K_PACK_INFO);
        writeNumber(h, 0);
        writeNumber(h, 1);
        h.write(K_SIZE);
        writeNumber(h, packedSize);
        h.write(K_END);

        h.write(K_UNPACK_INFO);
        h.write(K_FOLDER);
        writeNumber(h, 1);
        h.write(0);
        writeNumber(h, 1);
        h.write(0x01);
        h.write(0x00);
        h.write(K_CODERS_UNPACK_SIZE);
        writeNumber(h, packedSize);
        h.write(K_END);

        h.write(K_SUBSTREAMS_INFO);
        h.write(K_NUM_UNPACK_STREAM);
        writeNumber(h, mContents.size());
        h.write(K_SIZE);
        for (int i = 0; i < mContents.size() - 1; i++) {
            writeNumber(h, mContents.get(i).length);
        }
        h.write(K_CRC);
        h.write(1);
        for (byte[] content : mContents) {
            writeInt(h, crc(content));
        }
        h.write(K_END);
        h.write(K_END);

        h.write(K_FILES_INFO);
        writeNumber(h, mNames.size());
        final ByteArrayOutputStream names = new ByteArrayOutputStream();
        names.write(0);
        for (String name : mNames) {
            final byte[] utf16;
            try {
                utf16 = name.getBytes("UTF-16LE");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            names.write(utf16, 0, utf16.length);
            names.write(0);
            names.write(0);
        }
        h.write(K_NAME);
        writeNumber(h, names.size());
        final byte[] nameBytes = names.toByteArray();
        h.write(nameBytes, 0, nameBytes.length);
        h.write(K_END);

        h.write(K_END);
        return h.toByteArray();
    }

    private static int crc(byte[] bytes) {
        final CRC32 crc = new CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write((value >>> (8 * i)) & 0xFF);
        }
    }

    private static void writeLong(ByteArrayOutputStream out, long value) {
        for (int i = 0; i < 8; i++) {
            out.write((int) ((value >>> (8 * i)) & 0xFF));
        }
    }

    /** The 7z variable-length number: leading one bits in the first byte count the extra bytes. */
    private static void writeNumber(ByteArrayOutputStream out, long value) {
        int first = 0;
        int mask = 0x80;
        int extra;
        for (extra = 0; extra < 8; extra++) {
            if (value < (1L << (7 * (extra + 1)))) {
                first |= (int) (value >>> (8 * extra));
                break;
            }
            first |= mask;
            mask >>>= 1;
        }
        out.write(first & 0xFF);
        for (int i = 0; i < extra; i++) {
            out.write((int) (value & 0xFF));
            value >>>= 8;
        }
    }
}
