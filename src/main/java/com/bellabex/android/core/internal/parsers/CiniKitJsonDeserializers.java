/*
 * Turns JSON into objects with the shared CiniKitGson instance, reading either from a String or
 * from an InputStream decoded as UTF-8. Type overloads serve generic targets such as parameterized
 * lists, and Class overloads serve plain classes. Stream overloads wrap the stream in a buffered
 * reader and pass it to the private readers. Those readers read one value and then hand the reader
 * to StreamUtils.close.
 */
package com.bellabex.android.core.internal.parsers;

import com.bellabex.android.core.utils.StreamUtils;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public final class CiniKitJsonDeserializers {
  private CiniKitJsonDeserializers() {
  }

  @SuppressWarnings("UnusedDeclaration")
  public static <T> T deserialize(InputStream inputStream, Type type) throws IOException {
    // IOException is declared because the charset-name InputStreamReader constructor throws
    // UnsupportedEncodingException. Bytes are decoded as UTF-8 whatever the platform default is.
    return deserializeInternal(new BufferedReader(new InputStreamReader(inputStream, "UTF-8")), type);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static <T> T deserialize(InputStream inputStream, Class<T> cls) throws IOException {
    return deserializeInternal(new BufferedReader(new InputStreamReader(inputStream, "UTF-8")), cls);
  }

  /**
   * String overloads hand the text straight to Gson, so there is no reader to close.
   */
  public static <T> T deserialize(String json, Type type) {
    return CiniKitGson.get().fromJson(json, type);
  }

  public static <T> T deserialize(String json, Class<T> cls) {
    return CiniKitGson.get().fromJson(json, cls);
  }

  /**
   * Reads one JSON value of the given type from the reader, then passes the reader to
   * StreamUtils.close, even if fromJson throws.
   */
  private static <T> T deserializeInternal(BufferedReader br, Type type) {
    final JsonReader jr = new JsonReader(br);
    jr.setLenient(false);
    try {
      return CiniKitGson.get().fromJson(jr, type);
    } finally {
      StreamUtils.close(br);
    }
  }

  /**
   * Same as the Type version: the finally block runs both after a returned value and after a
   * thrown parse error.
   */
  private static <T> T deserializeInternal(BufferedReader br, Class<T> cls) {
    final JsonReader jr = new JsonReader(br);
    jr.setLenient(false);
    try {
      return CiniKitGson.get().fromJson(jr, cls);
    } finally {
      StreamUtils.close(br);
    }
  }
}
