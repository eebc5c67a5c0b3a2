package com.bellabex.android.core.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files from the app's assets folder. Paths are relative to that folder, such as
 * "appconfig/config.txt".
 */
public final class AssetReader {

  private final AssetManager mAssetManager;

  public AssetReader(final Context context) {
    mAssetManager = context.getAssets();
  }

  /**
   * True when the asset can be opened; a folder or a missing file gives false.
   */
  public boolean exists(final String path) {
    InputStream stream = null;
    try {
      stream = mAssetManager.open(path);
      return true;
    } catch (IOException e) {
      return false;
    } finally {
      StreamUtils.close(stream);
    }
  }

  /**
   * Opens the asset. The caller must close the stream.
   *
   * @throws IOException when the asset is missing or can't be opened
   */
  public InputStream getStream(final String path) throws IOException {
    return mAssetManager.open(path);
  }

  /**
   * The whole asset read as UTF-8 text, or null when it is missing or can't be read.
   */
  public String readAsString(final String path) {
    try {
      return StreamUtils.convertStreamToString(getStream(path), SdkConstants.ENCODING_UTF8);
    } catch (IOException e) {
      SdkLog.w("Failed to read asset '" + path + "': " + e.getMessage());
      return null;
    }
  }
}
