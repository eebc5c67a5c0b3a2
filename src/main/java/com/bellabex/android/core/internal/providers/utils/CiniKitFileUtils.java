package com.bellabex.android.core.internal.providers.utils;

import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * File Utilities to support various file operations which use the SDK folder structure
 */
public final class CiniKitFileUtils {

    private static final String FILE_EXTENSION_JSON = ".json";

    private CiniKitFileUtils() {
    }

    /**
     * Remove a file or directory
     *
     * @param fileOrDirectory File to delete
     * @return boolean success
     */
    public static boolean deleteFileOrDirectory(final File fileOrDirectory) {
        boolean deleted;
        // A path that does not exist counts as already deleted, so removing something absent
        // returns true.
        if (!fileOrDirectory.exists()) {
            deleted = true;
        } else {
            if (fileOrDirectory.isDirectory()) {
                // Children are removed first because File.delete fails on a non-empty directory. A
                // child that cannot be removed is only logged, and this directory's own delete
                // then returns false.
                for (File child : fileOrDirectory.listFiles()) {
                    boolean didIDeleteChild = deleteFileOrDirectory(child);
                    if (!didIDeleteChild) {
                        SdkLog.w("Failed to delete child: " + child.getAbsolutePath());
                    }
                }
            }
            // The result reports only this entry's own delete, not whether every child went.
            deleted = fileOrDirectory.delete();
        }
        return deleted;
    }

    /**
     * Walks depth first and appends only regular files to the caller's list. Directories are
     * descended into but never added.
     */
    private static void getDirectoryContents(final String dirPath, final List<File> filelist) {
        File dir = new File(dirPath);
        File[] fList = dir.listFiles();
        for (File file : fList) {
            if (file.isFile()) {
                filelist.add(file);
            } else if (file.isDirectory()) {
                getDirectoryContents(file.getAbsolutePath(), filelist);
            }
        }
    }

    /**
     * For anything that is not a directory, including a plain file, this lists the entries of its
     * parent folder instead.
     */
    public static File[] getFileListInDirectory(File fileOrDirectory) {
        File[] retval;
        if (fileOrDirectory.isDirectory()) {
            retval = fileOrDirectory.listFiles();
        } else {
            retval = fileOrDirectory.getParentFile().listFiles();
        }
        return retval;
    }

    public static boolean isFileExtensionJson(File file) {
        // Matches ".json" anywhere in the name, so "a.json.bak" also counts.
        return file.getName().contains(FILE_EXTENSION_JSON);
    }

    /**
     * Simple string join implementation
     *
     * @param delimiter      String to separate chunks
     * @param delimitEnd     boolean to add a delimiter at the end of the string (returns "This-is-my-string-")
     * @param stringsToJoint String chunks to join
     * @return String all the chunks joined with the delimiter
     */
    public static String join(final String delimiter, final boolean delimitEnd, final String... stringsToJoint) {
        // Example: join("-", true, "a", "b") gives "a-b-". With no chunks and delimitEnd set, the
        // result is the delimiter alone.
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        for (String chunk : stringsToJoint) {
            if (!firstTime) {
                sb.append(delimiter);
            }
            sb.append(chunk);
            firstTime = false;
        }
        if (delimitEnd) {
            sb.append(delimiter);
        }
        return sb.toString();
    }

    private static boolean postProcessFile(final File tempFile, final File to) {
        // The temp file is either extracted as a 7z archive into the target path or copied to the
        // target byte for byte. Both branches delete the temp file afterwards.
        boolean isTheFileZipped = CiniKitFileTypeUtils.isFileOfType(tempFile, CiniKitFileTypeUtils.Type.SEVEN_ZIP);
        boolean success;
        if (isTheFileZipped) {
            success = CiniKitExtractor.extractSevenZipFile(tempFile, to.getAbsolutePath());
            // The temp file is deleted whether or not extraction succeeded.
            boolean didIDeleteTemp = deleteFileOrDirectory(tempFile);
            SdkLog.d("Deleted temp file " + didIDeleteTemp + " for file " + tempFile.getAbsolutePath());
        } else {
            try {
                FileUtils.copyFile(tempFile, to);
                success = true;
            } catch (IOException e) {
                SdkLog.e("FileUtils: Post processing file: Error writing file " + to.getAbsolutePath(), e);
                success = false;
            } finally {
                // The temp file is removed after the copy has either succeeded or failed.
                if (tempFile.exists()) {
                    boolean didIDeleteTemp = deleteFileOrDirectory(tempFile);
                    SdkLog.d("Deleted temp file " + didIDeleteTemp + " for file " + tempFile.getAbsolutePath());
                }
            }
        }
        return success;
    }

    /**
     * Read String from internal storage
     *
     * @param file file to read from.
     */
    public static String readFromInternal(final File file) {
        StringBuilder stringBuffer = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String inputString;
            while ((inputString = br.readLine()) != null) {
                // Every line is re-terminated with "\n", so the result always ends in a newline
                // and "\r\n" line endings become "\n".
                stringBuffer.append(inputString).append("\n");
            }
            return stringBuffer.toString();

        } catch (IOException e) {
            SdkLog.e("IOException", e);
            // A read failure returns an empty string rather than null.
            return "";
        } finally {
            StreamUtils.close(br);
        }
    }

    /**
     * Write text to a file which is specified relative to internal memory
     *
     * @param file    the file to be written
     * @param content the raw string to write
     * @return was the write successful?
     */
    public static boolean writeToInternal(final File file, final String content) {

        boolean success = false;

        // Content is written to "<path>_temp" first, e.g. "/x/a.json" becomes "/x/a.json_temp".
        // The target is touched only by postProcessFile, after a complete write.
        String tempPath = file.getAbsolutePath() + "_temp";
        File tempFile = new File(tempPath);

        FileOutputStream fos = null;

        try {
            // A leftover temp from an earlier attempt is removed first. It may even be a
            // directory, which FileOutputStream could not open.
            if (tempFile.exists()) {
                deleteFileOrDirectory(tempFile);
            }
            // try to create the folder to drop the content in, if this doesn't exist.
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(tempFile);
            fos.write(content.getBytes("UTF-8"));
            SdkLog.d("Wrote temp file : " + tempFile.getAbsolutePath());
            success = true;
        } catch (Exception e) {
            SdkLog.e("Error writing file " + file.getAbsolutePath(), e);
            if (tempFile.exists()) {
                boolean didIDeleteTemp = deleteFileOrDirectory(tempFile);
                SdkLog.d("Deleted temp file " + didIDeleteTemp + " for file " + tempFile.getAbsolutePath());
            }
        } finally {
            // The stream is flushed and closed before post-processing, so the temp file is
            // complete on disk when it is copied or extracted.
            if (fos != null) {
                try {
                    fos.flush();
                    StreamUtils.close(fos);
                } catch (IOException e) {
                    SdkLog.e("Exception", e);
                }
            }
        }

        // Post-processing runs only after a full temp write, and its result becomes the return
        // value.
        if (success) {
            success = postProcessFile(tempFile, file);
        }

        return success;
    }

    /**
     * Write a stream to a file which is specified relative to internal memory
     *
     * @param file    the file to be written
     * @param content the stream to write, closed afterwards
     * @return was the write successful?
     */
    public static boolean writeToInternal(final File file, final InputStream content) {

        boolean success = false;

        String tempPath = file.getAbsolutePath() + "_temp";
        File tempFile = new File(tempPath);

        FileOutputStream fos = null;

        try {
            if (tempFile.exists()) {
                deleteFileOrDirectory(tempFile);
            }
            // try to create the folder to drop the content in, if this doesn't exist.
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(tempFile);
            // Copies until the input stream reaches its end.
            IOUtils.copy(content, fos);
            SdkLog.d("Wrote temp file : " + tempFile.getAbsolutePath());
            success = true;
        } catch (Exception e) {
            SdkLog.e("Error writing file " + file.getAbsolutePath(), e);
            if (tempFile.exists()) {
                boolean didIDeleteTemp = deleteFileOrDirectory(tempFile);
                SdkLog.d("Deleted temp file " + didIDeleteTemp + " for file " + tempFile.getAbsolutePath());
            }
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    StreamUtils.close(fos);
                } catch (IOException e) {
                    SdkLog.e("Exception", e);
                }
            }
            // The input stream is closed on every path, so callers must not reuse it afterwards.
            StreamUtils.close(content);
        }

        if (success) {
            success = postProcessFile(tempFile, file);
        }

        return success;
    }
}
