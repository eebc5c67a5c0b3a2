package com.bellabex.android.core.configuration.parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * This class parses Properties from Strings or InputStreams.
 *
 */
class PropertiesReader {

    /*
     * NOTE: Properties.load may fail for wrongly formatted properties, so wrap
     * the call in try-catch block.
     */

    public Properties parseFromString(String contents) throws IOException {
        return read(getInputStreamReader(contents));
    }

    /**
     * Parses each String into its own Properties, keeping the input order.
     *
     * @param contents - the list of files each represented as a String
     * @return the parsed Properties, one per input String
     * @throws IOException if reading fails
     */
    public List<Properties> parseFromStrings(List<String> contents) throws IOException {
        // All readers are built before any is parsed. The result keeps input order, with one
        // Properties per string.
        List<InputStreamReader> readers = new ArrayList<InputStreamReader>();
        for (String s : contents) {
            readers.add(getInputStreamReader(s));
        }
        return read(readers);
    }

    /**
     * The caller keeps ownership of the streams; nothing here closes them.
     */
    public List<Properties> parseInputStreams(List<InputStream> inputStreams) throws IOException {
        List<InputStreamReader> readers = new ArrayList<InputStreamReader>();
        for (InputStream s : inputStreams) {
            readers.add(getInputStreamReader(s));
        }
        return read(readers);
    }

    private static InputStreamReader getInputStreamReader(InputStream inputStream) {
        try {
            return new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException("Device MUST support UTF-8");
        }
    }

    private static InputStreamReader getInputStreamReader(String string) {
        try {
            return new InputStreamReader(new ByteArrayInputStream(string.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("Device MUST support UTF-8");
        }
    }

    /**
     * An IOException from any reader aborts the whole list, and no partial result is returned.
     */
    private static List<Properties> read(List<InputStreamReader> readers) throws IOException {
        List<Properties> result = new ArrayList<Properties>();
        for (InputStreamReader r : readers) {
            result.add(read(r));
        }
        return result;
    }

    private static Properties read(InputStreamReader reader) throws IOException {
        Properties prop = new Properties();
        prop.load(reader);
        return prop;
    }

}
