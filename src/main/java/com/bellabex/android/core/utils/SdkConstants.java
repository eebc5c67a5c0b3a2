/*
 * Shared SDK constants in a class that cannot be instantiated, since its only constructor is
 * private.
 */
package com.bellabex.android.core.utils;

/**
 * Helper class for common SDK constants.
 */
public final class SdkConstants {

  public static final String ENCODING_UTF8 = "UTF-8";
  public static final String MIME_TYPE_HTML = "text/html";
  public static final long GAME_VIBRATION_TIME = 500;
  /**
   * As a regex this matches the literal text Game? because the backslash escapes the question
   * mark.
   */
  public static final String GAME_REGEX_RESULT = "Game\\?";
  public static final String GAME_FLAG_CLOSE = "close";
  public static final String GAME_FLAG_SCORE = "scores";
  public static final String GAME_FLAG_VIBRATE = "vibrate";
  public static final String WEBVIEW_UNITY = "uniwebview";

  private SdkConstants() {
  }
}
