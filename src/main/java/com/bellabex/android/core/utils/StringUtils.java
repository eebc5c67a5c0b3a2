package com.bellabex.android.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for string operations.
 */
public final class StringUtils {

  private StringUtils() {
  }

  /**
   * The whole file read as UTF-8 text.
   *
   * @throws IOException when the file is missing or can't be read
   */
  public static String getStringFromFile(final String filePath) throws IOException {
    final InputStream stream = new FileInputStream(new File(filePath));
    try {
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      final byte[] buffer = new byte[4096];
      int read;
      while ((read = stream.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      return out.toString(SdkConstants.ENCODING_UTF8);
    } finally {
      StreamUtils.close(stream);
    }
  }
}
