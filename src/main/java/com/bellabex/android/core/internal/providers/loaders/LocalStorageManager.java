/*
 * Declares local file operations: queue the writing of a BellabexModel into a directory, the
 * deletion of a file, or the storing of an InputStream under an asset Uri, each with a
 * CiniKitCallback, plus a getter for a set of asset Uris.
 */
package com.bellabex.android.core.internal.providers.loaders;

import android.net.Uri;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

public interface LocalStorageManager {
    public <T extends BellabexModel> void addWriteFileToQueue(T file, File directory, CiniKitCallback callback);
    public void addDeleteFileToQueue(File file, CiniKitCallback callback);
    public void addStreamToQueue(InputStream stream, Uri assetUri, CiniKitCallback callback);
    public Set<Uri> getAssetFileQueue();
}
