/*
 * Turns configuration sources into a BellabexConfig. String or stream inputs are parsed into
 * Properties by PropertiesReader, optionally logged, merged by PropertiesMerger into one
 * PropertiesMap and handed to BellabexConfigImpl. A ConfigurationPayload is first read from assets
 * into strings and then follows the string path. An IOException from reading is rethrown wrapped
 * in IllegalStateException.
 */
package com.bellabex.android.core.configuration.parser;

import android.content.Context;

import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.configuration.BellabexConfig;
import com.bellabex.android.core.utils.SdkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

public class ConfigurationParser {

    private final PropertiesReader mPropertiesReader;

    public ConfigurationParser() {
        mPropertiesReader = new PropertiesReader();
    }

    public BellabexConfig parseProperties(Context context, List<Properties> propertiesList) {
        PropertiesMerger merger = new PropertiesMerger();

        // Each input is logged separately before merging, and only when debug is enabled.
        if (BellabexSdk.isDebugEnabled()) {
            for (Properties prop : propertiesList) {
                SdkLog.d("PROP: " + getPropertyAsString(prop));
            }
        }

        PropertiesMap propertiesMap = merger.merge(propertiesList);
        return new BellabexConfigImpl(context, propertiesMap);
    }

    public BellabexConfig parseProperties(Context context, ConfigurationPayload payload) {
        // The list holds the base config first, then any country and language files found, then
        // the internal locale entry.
        return parsePropertiesFromStrings(context, payload.read(context));
    }

    public BellabexConfig parsePropertiesFromStrings(Context context, List<String> allPropertiesStrings) {
        try {
            return parseProperties(context, mPropertiesReader.parseFromStrings(allPropertiesStrings));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public BellabexConfig parsePropertiesInputStreams(Context context, List<InputStream> allPropertiesInputStreams) {
        try {
            return parseProperties(context, mPropertiesReader.parseInputStreams(allPropertiesInputStreams));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String getPropertyAsString(Properties prop) {
        StringWriter writer = new StringWriter();

        // Properties.list writes a header line and shortens long values, so this output suits
        // logging only.
        prop.list(new PrintWriter(writer));

        return writer.getBuffer().toString();
    }
}
