package com.bellabex.android.core.internal.providers.utils;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.Metadata;
import com.bellabex.android.core.internal.parsers.CiniKitJsonDeserializers;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds methods for Parsing CiniKit JSON messages, turning them into the appropriate models.
 */
final class ParserUtils {

    private ParserUtils() {
    }

    /**
     * Parse single {@link Campaign} data from a file.
     *
     * @param file JSON campaign
     * @return campaign or null if not parsable
     */
    public static Campaign parseCampaignFromFile(final File file) {
        // readFromInternal returns "" on a read failure, so an unreadable file reaches the
        // deserializer as empty input.
        String campaignString = CiniKitFileUtils.readFromInternal(file);
        Campaign result = null;
        try {
            InputStream is = new ByteArrayInputStream(campaignString.getBytes("UTF-8"));
            result = CiniKitJsonDeserializers.deserialize(is, Campaign.class);
            if (result != null) {
                SdkLog.d("Result: " + result.toString());
            }
            StreamUtils.close(is);
        } catch (IllegalStateException | IOException e) {
            SdkLog.e("IllegalStateException while parsing campaigns from file", e);
            result = null;
        }
        return result;
    }

    /**
     * Parse {@link Metadata} from a sync file, with checks to make sure it is valid and
     * processable, if it isn't {@code null} is returned.
     *
     * @param file metadata file
     * @return {@link Metadata} or {@code null}
     */
    public static Metadata parseMetadataFromFile(final File file) {
        // A missing file returns null before any read is attempted.
        if (!file.exists()) {
            SdkLog.w("Metadata file does not exist! " + file.getAbsolutePath());
            return null;
        }

        String content = CiniKitFileUtils.readFromInternal(file);
        Metadata result = null;

        try {
            InputStream is = new ByteArrayInputStream(content.getBytes("UTF-8"));
            result = CiniKitJsonDeserializers.deserialize(is, Metadata.class);
            StreamUtils.close(is);
            // A null result from the deserializer is only logged and then returned as is.
            if (result == null) {
                SdkLog.w("Null metadata " + file.getAbsolutePath());
            }
        } catch (IOException e) {
            SdkLog.e("IOException while processing metadata file", e);
            result = null;
        }
        return result;
    }
}
