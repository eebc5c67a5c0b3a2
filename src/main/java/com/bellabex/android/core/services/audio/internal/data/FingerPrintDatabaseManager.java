/*
 * Loads fingerprint files into the recognition reference database and reports which were added.
 */
package com.bellabex.android.core.services.audio.internal.data;

import java.io.File;
import java.util.List;

public interface FingerPrintDatabaseManager {

    boolean addSingleFingerPrint(final File f);

    List<File> getLoadedFiles();

    boolean load(List<File> fileList);

}
