/*
 * Unpacks 7z archives with Apache Commons Compress into a destination folder, and can check
 * beforehand that an archive's entry headers read without error. extractSevenZipFile empties the
 * destination and walks the entries in order. It hands each entry to processEntry, which checks
 * that the entry path resolves inside the destination before extractFileEntry copies its bytes.
 * Afterwards clearFiles tidies up, and the return value reports whether the destination folder
 * exists.
 */
package com.bellabex.android.core.internal.providers.utils;

import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZMethodConfiguration;

final class CiniKitExtractor {

    private static final String TAG = "FileUtils - 7z: ";

    private CiniKitExtractor() {
    }

    /**
     * Only entry headers are read, with no data extracted. An exception while advancing past an
     * entry returns false, but one from opening the file or from the first getNextEntry propagates
     * to the caller.
     */
    public static boolean canBeDecompressedSuccessfully(File zipFile) throws Exception {
        final SevenZFile plainZipFile = new SevenZFile(zipFile);
        try {
            boolean doneCorrectly = true;
            SevenZArchiveEntry entry = plainZipFile.getNextEntry();
            while (entry != null) {
                try {
                    entry = plainZipFile.getNextEntry();
                } catch (Exception ex) {
                    doneCorrectly = false;
                    break;
                }
            }
            return doneCorrectly;
        } finally {
            StreamUtils.close(plainZipFile);
        }
    }

    /**
     * On success only the archive is deleted and the extracted folder is kept. On failure both are
     * deleted, so no partial output remains.
     */
    private static void clearFiles(boolean extractedCorrectly, File zipFile, File destinationFolder) {
        final boolean clearAllFiles;
        if (extractedCorrectly) {
            CiniKitFileUtils.deleteFileOrDirectory(zipFile);
            clearAllFiles = false;
        } else {
            clearAllFiles = true;
        }
        if (clearAllFiles) {
            SdkLog.d(TAG + "Clearing ALL files");
            CiniKitFileUtils.deleteFileOrDirectory(destinationFolder);
            CiniKitFileUtils.deleteFileOrDirectory(zipFile);
        }
        SdkLog.d(TAG + "Final extracted file is " + destinationFolder.getAbsolutePath() + " and exists= " + destinationFolder.exists() + " and is directory= " + destinationFolder.isDirectory());
    }

    private static void extractFileEntry(SevenZArchiveEntry entry, SevenZFile zipFile, File entryOutputFile) throws IOException {
        if ((entry.getContentMethods() != null)) {
            for (SevenZMethodConfiguration mc : entry.getContentMethods()) {
                // An entry using a BCJ filter is only logged as a warning, and extraction still
                // proceeds.
                if (mc.getMethod().name().startsWith("BCJ")) {
                    SdkLog.w("Entry " + entry.getName() + " has invalid method " + mc.getMethod().name());
                }
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(entryOutputFile.getAbsolutePath());
            // The whole entry is buffered in memory, sized from entry.getSize() cast to int.
            // Reading stops when the buffer is full or the stream reports -1, and only the offset
            // bytes actually read are written.
            byte[] fileContent = new byte[(int) entry.getSize()];
            int offset = 0;
            while (offset < fileContent.length) {
                int count = zipFile.read(fileContent, offset, fileContent.length - offset);
                if (count < 0) {
                    break;
                }
                offset += count;
            }
            fos.write(fileContent, 0, offset);
        } catch (IOException e) {
            throw new IOException(TAG + "IO Exception while writing zip entry: " + entryOutputFile.getAbsolutePath());
        } finally {
            StreamUtils.close(fos);
        }
    }

    private static boolean isInsideFolder(File file, File folder) throws IOException {
        final String folderPath = folder.getCanonicalPath();
        final String filePath = file.getCanonicalPath();
        // Comparing canonical paths resolves ".." segments and symbolic links before the check.
        if (filePath.equals(folderPath)) {
            return true;
        }
        // The trailing separator keeps sibling folders out. With folder /data/x, the file
        // /data/xy/a is tested against the prefix /data/x/ and rejected, while /data/x/a is
        // accepted.
        final String folderPrefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return filePath.startsWith(folderPrefix);
    }

    public static boolean extractSevenZipFile(File zipFile, String destinationFolderPath) {
        SevenZFile plainZipFile = null;
        final File destinationFolder = new File(destinationFolderPath + File.separator);
        boolean doneCorrectly = true;
        try {
            // Clears any earlier extraction so that old files do not mix with the new contents.
            CiniKitFileUtils.deleteFileOrDirectory(destinationFolder);
            SdkLog.d(TAG + "Attempting to extract: " + zipFile.getAbsolutePath());
            SdkLog.d(TAG + "        to destination: " + destinationFolder.getAbsolutePath());
            plainZipFile = new SevenZFile(zipFile);
            SevenZArchiveEntry entry = plainZipFile.getNextEntry();
            while (entry != null) {
                processEntry(entry, plainZipFile, destinationFolder);
                entry = plainZipFile.getNextEntry();
            }
        } catch (IOException e) {
            SdkLog.e(TAG + "Exception while creating SevenZFile: " + zipFile.getAbsolutePath(), e);
            doneCorrectly = false;
        } finally {
            StreamUtils.close(plainZipFile);
        }
        clearFiles(doneCorrectly, zipFile, destinationFolder);
        // Directories are only created as parents of file entries. An archive with no file entries
        // therefore leaves no destination folder, and this returns false.
        return destinationFolder.isDirectory() && destinationFolder.exists();
    }

    private static void processEntry(
            SevenZArchiveEntry entry,
            SevenZFile plainZipFile,
            File destinationFolder) throws IOException {
        // An entry named ../a resolves outside the destination and throws, which aborts the whole
        // extraction.
        final File entryOutputFile = new File(destinationFolder + File.separator + entry.getName());
        final String entryName = entry.getName();
        if (!isInsideFolder(entryOutputFile, destinationFolder)) {
            throw new IOException(TAG + "Entry is outside of the destination folder: " + entryName);
        }
        SdkLog.d(TAG + "Processing entry: " + entryName);
        if (!entry.isDirectory()) {
            entryOutputFile.getParentFile().mkdirs();
            extractFileEntry(entry, plainZipFile, entryOutputFile);
        }
    }
}
