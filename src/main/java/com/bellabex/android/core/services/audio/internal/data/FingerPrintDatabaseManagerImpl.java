/*
 * Loads fingerprint signature files into the shared reference database obtained from
 * RefDbInstance. load() stores a file list and runs this AsyncTask, whose background step resets
 * the database and then reads each file fully, parses it into a Fingerprint and adds it.
 * addSingleFingerPrint() does the same for one file on the caller's thread, without a reset. Each
 * file added successfully is appended to a shared list that getLoadedFiles() exposes.
 */
package com.bellabex.android.core.services.audio.internal.data;

import android.os.AsyncTask;
import android.os.Bundle;

import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.utils.StreamUtils;
import com.nortaren.ears.common.LicenseException;
import com.nortaren.ears.local.RefDb;
import com.nortaren.ears.xtr.Fingerprint;
import com.nortaren.ears.xtr.Signature;
import com.nortaren.framework.lars.RefDbInstance;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FingerPrintDatabaseManagerImpl extends AsyncTask<Void, Bundle, Void> implements FingerPrintDatabaseManager {

    /**
     * Replaced by load() just before execute and read only by the background step.
     */
    private List<File> mFilesToLoad = new ArrayList<>();

    /**
     * Copy-on-write, so the list returned by getLoadedFiles can be iterated while the background
     * task appends to it.
     */
    private final List<File> mLoadedFiles = new CopyOnWriteArrayList<>();

    /**
     * Null when the lookup throws LicenseException; addSingleFingerPrint fetches it again before
     * use.
     */
    private RefDb refdb = getRefDbInstance();

    @Override
    public boolean addSingleFingerPrint(final File f) {
        boolean result;
        FileInputStream fpr = null;
        try {
            // A licence failure here returns false before the file is opened.
            refdb = RefDbInstance.getRefDb();
        } catch (LicenseException e) {
            SdkLog.e("LicenseException", e);
            return false;
        }
        try {
            SdkLog.d("fingerprint name  " + f.getAbsolutePath());
            fpr = new FileInputStream(f);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[16384];

            // Reads the whole file in 16 KB chunks into memory.
            while ((nRead = fpr.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            // The bytes are copied into a direct buffer of exactly the file's size and passed to
            // Signature.
            ByteBuffer buf = ByteBuffer.allocateDirect(buffer.size());
            buf.put(buffer.toByteArray());
            Signature sig = new Signature(buf);
            Fingerprint fp = sig.getFingerprint();
            buffer.flush();
            StreamUtils.close(buffer);
            StreamUtils.close(fpr);
            try {
                // Only after the add succeeds is the file recorded as loaded.
                refdb.add(fp, RefDb.EarsAddMode.EARS_REPLACE);
                mLoadedFiles.add(f);
                result = true;
                SdkLog.d("count addSingleFingerPrint " + refdb.count());
            } catch (LicenseException error) {
                SdkLog.e("LicenseException", error);
                result = false;
            }
        } catch (IOException e) {
            SdkLog.e("IOException loading fingerprint", e);
            StreamUtils.close(fpr);
            result = false;
        }
        return result;
    }

    @Override
    protected Void doInBackground(final Void... voids) {

        final long startTime = System.currentTimeMillis();
        RefDb refdb;
        try {
            refdb = RefDbInstance.getRefDb();
        } catch (LicenseException e) {
            SdkLog.e("License error: " + e.getMessage());
            return null;
        }

        // Empties the database, so a bulk load discards fingerprints added earlier, including
        // those from addSingleFingerPrint.
        refdb.reset();
        InputStream fpr = null;
        try {
            // One IOException stops the whole loop: files already added stay in the database, and
            // the remaining files are skipped.
            for (File f : mFilesToLoad) {
                fpr = new FileInputStream(f);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                int nRead;
                byte[] data = new byte[16384];

                while ((nRead = fpr.read(data, 0, data.length)) != -1) {
                    buffer.write(data, 0, nRead);
                }
                buffer.flush();
                ByteBuffer buf = ByteBuffer.allocateDirect(buffer.size());
                buf.put(buffer.toByteArray());
                Signature sig = new Signature(buf);
                Fingerprint fp = sig.getFingerprint();
                SdkLog.d(("Fingerprint name=  " + f.getAbsolutePath() + ",  id= " + fp.computeId()));
                StreamUtils.close(fpr);
                try {
                    refdb.add(fp, RefDb.EarsAddMode.EARS_REPLACE);
                    mLoadedFiles.add(f);
                } catch (LicenseException e) {
                    SdkLog.e("LicenseException", e);
                }
                SdkLog.d("count  " + refdb.count());
            }
        } catch (IOException e) {
            SdkLog.e("IOException", e);
            StreamUtils.close(fpr);
        }
        // Logs the final count and the elapsed milliseconds, including after an early IOException.
        SdkLog.d(refdb.count() + " fingerprints total time: " + ((System.currentTimeMillis() - startTime)) + " ms");
        return null;
    }

    @Override
    public List<File> getLoadedFiles() {
        // Returns the live list, not a copy.
        return mLoadedFiles;
    }

    @Override
    public boolean load(final List<File> fileList) {
        boolean result = false;

        if (fileList != null && !fileList.isEmpty()) {
            SdkLog.d("Loading file list with size " + fileList.size());
            mFilesToLoad = fileList;
            // An AsyncTask can be executed only once, so a second load on the same instance throws
            // IllegalStateException.
            execute();
            result = true;
        } else {
            SdkLog.w("Null or empty list passed to load");
        }
        return result;
    }

    @Override
    protected void onPostExecute(final Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onProgressUpdate(final Bundle... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Returns null on LicenseException instead of throwing, which lets the field initialiser run.
     */
    private static RefDb getRefDbInstance() {

        RefDb refDb;

        try {
            refDb = RefDbInstance.getRefDb();
        } catch (LicenseException e) {
            SdkLog.e("LicenseException", e);
            refDb = null;
        }
        return refDb;
    }

}
