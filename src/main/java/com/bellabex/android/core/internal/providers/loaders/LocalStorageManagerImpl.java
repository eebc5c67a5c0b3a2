package com.bellabex.android.core.internal.providers.loaders;

import android.net.Uri;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileUtils;
import com.bellabex.android.core.utils.SdkAppUtils;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.utils.StreamUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A utility to handle a queue and thread pool for asset file processing and
 * removal
 *
 */
public final class LocalStorageManagerImpl implements LocalStorageManager {
    /**
     * Single shared instance, created lazily by getInstance(); the constructor is private, so this
     * is the only way to obtain one.
     */
    private static volatile LocalStorageManager instance;
    /**
     * Guards singleton creation. Every queued task also holds it for its whole run, so only one
     * delete or write runs at a time, however many pool threads exist.
     */
    private static final Object LOCK = new Object();
    /**
     * URIs accepted but not yet reported complete. Each entry is removed by the task's wrapper
     * callback just before the caller's callback runs.
     */
    private final Set<Uri> mProcessingQueue = Collections.synchronizedSet(new HashSet<Uri>());
    /**
     * URIs whose file operation is running right now. Entries are added and removed under LOCK
     * inside each runnable.
     */
    private final Set<Uri> mItemsBeingProcessed = Collections.synchronizedSet(new HashSet<Uri>());
    private final ThreadPoolExecutor mDecodeThreadPool;

    private LocalStorageManagerImpl() {
        BlockingQueue<Runnable> mDecodeWorkQueue = new LinkedBlockingQueue<>();
        // Half the available threads, rounded down, with a minimum of one. For example, 8 gives 4,
        // and 1 gives 0, which is then raised to 1.
        int numberOfThreads = SdkAppUtils.getNumberOfAvailableThreads() / 2;
        if (numberOfThreads < 1) {
            numberOfThreads = 1;
        }
        // The core size is 1 and the maximum is numberOfThreads. Threads above the core size end
        // after 2 seconds idle. The work queue is unbounded.
        mDecodeThreadPool = new ThreadPoolExecutor(
                1,
                numberOfThreads,
                2,
                TimeUnit.SECONDS,
                mDecodeWorkQueue);
    }

    /**
     * Add a file for deletion to the queue.
     *
     * @param file           A path to an asset file that must be removed.
     * @param masterCallback Callback for every completed file removal
     *                       operation
     */
    @Override
    public synchronized void addDeleteFileToQueue(File file, final CiniKitCallback masterCallback) {
        // The key is the file's Uri from Uri.fromFile. A repeat request with the same path is
        // dropped while the first is still pending or running.
        final Uri uri = Uri.fromFile(file);

        // A dropped duplicate reports a failure to its masterCallback, as DownloadManagerImpl does.
        if (mProcessingQueue.contains(uri) || mItemsBeingProcessed.contains(uri)) {
            SdkLog.d("Object already in queue: " + uri);
            masterCallback.onFailure();
            return;
        }
        SdkLog.d("Uri " + uri + " added to queue for deletion");
        mProcessingQueue.add(uri);

        // The wrapper clears the URI from the pending set before forwarding, so masterCallback
        // already sees it gone. Both callbacks run on a pool thread while LOCK is held.
        mDecodeThreadPool.execute(getFileDeletingRunnable(uri, new CiniKitCallback() {
            @Override
            public void onFailure() {
                mProcessingQueue.remove(uri);
                masterCallback.onFailure();
            }

            @Override
            public void onSuccess() {
                mProcessingQueue.remove(uri);
                masterCallback.onSuccess();
            }
        }));
    }

    /**
     * Add an input stream for writing into an asset file.
     *
     * @param in             Input stream to the source of data
     * @param uri            Absolute path to the target asset
     * @param masterCallback Callback for every completed file write operation
     */
    @Override
    public synchronized void addStreamToQueue(InputStream in, Uri uri, final CiniKitCallback masterCallback) {
        // A null uri or a duplicate falls through to the else branch. It is logged, the stream
        // closed, and a failure reported to masterCallback.
        if (uri != null && !mProcessingQueue.contains(uri) && !mItemsBeingProcessed.contains(uri)) {
            SdkLog.d("Uri " + uri + " added to queue for writing");
            mProcessingQueue.add(uri);

            mDecodeThreadPool
                    .execute(getStreamWritingRunnable(uri, in, new CiniKitCallback() {
                        @Override
                        public void onFailure() {
                            mProcessingQueue.remove(uri);
                            masterCallback.onFailure();
                        }

                        @Override
                        public void onSuccess() {
                            mProcessingQueue.remove(uri);
                            masterCallback.onSuccess();
                        }
                    }));
        } else {
            SdkLog.d("Object already in queue: " + uri);
            StreamUtils.close(in);
            masterCallback.onFailure();
        }
    }

    /**
     * Add a single model to be written into the destination file.
     *
     * @param content  Model to be written to the destination file
     * @param file     Target asset file
     * @param callback Callback for every completed file write operation
     */
    @Override
    public synchronized <T extends BellabexModel> void addWriteFileToQueue(T content, File file, final CiniKitCallback callback) {
        // Uri.fromFile gives a file URI. The runnable turns it back into a path with
        // uri.getPath().
        final Uri outUri = Uri.fromFile(file);
        addWriteFileToQueue(content, outUri, callback);
    }

    /**
     * Add a single model to be written into the destination file.
     *
     * @param content        Object to be written into the destination file
     * @param uri            Absolute path to the target asset
     * @param masterCallback Callback for every completed file write operation
     */
    private synchronized <T extends BellabexModel> void addWriteFileToQueue(T content, Uri uri, final CiniKitCallback masterCallback) {
        // A null uri or a duplicate is logged, and a failure reported to masterCallback.
        if (uri != null && !mProcessingQueue.contains(uri) && !mItemsBeingProcessed.contains(uri)) {
            SdkLog.d("Uri " + uri + " added to queue for writing");
            mProcessingQueue.add(uri);

            mDecodeThreadPool
                    .execute(getFileStoringRunnable(content, uri, new CiniKitCallback() {
                        @Override
                        public void onFailure() {
                            mProcessingQueue.remove(uri);
                            masterCallback.onFailure();
                        }

                        @Override
                        public void onSuccess() {
                            mProcessingQueue.remove(uri);
                            masterCallback.onSuccess();
                        }
                    }));
        } else {
            SdkLog.d("Object already in queue: " + uri);
            masterCallback.onFailure();
        }
    }

    /**
     * @return The queue of URIs waiting for processing
     */
    @Override
    public Set<Uri> getAssetFileQueue() {
        // Returns a snapshot copy, taken while holding the set's lock.
        synchronized (mProcessingQueue) {
            return new HashSet<>(mProcessingQueue);
        }
    }

    /**
     * Get a file deleting runnable
     *
     * @param uri      Asset file for removal
     * @param callback Callback for this task
     */
    private Runnable getFileDeletingRunnable(final Uri uri, final CiniKitCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                // Holding LOCK serialises this task with every other delete and write and with
                // singleton creation.
                synchronized (LOCK) {
                    // Lowers the priority of the pool thread that runs this task. The setting
                    // stays on that thread for later tasks.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    mItemsBeingProcessed.add(uri);
                    // A false result, including a file that could not be removed, is reported
                    // through onFailure.
                    boolean didIDeleteFile = CiniKitFileUtils.deleteFileOrDirectory(new File(uri.getPath()));
                    mItemsBeingProcessed.remove(uri);
                    if (didIDeleteFile) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            }
        };
    }

    /**
     * Get a single object store runnable
     *
     * @param model    Object for storage
     * @param uri      Destination asset file
     * @param callback Callback for this task
     * @param <T>      {@link com.bellabex.android.common.model.base.BellabexModel}
     */
    private <T extends BellabexModel> Runnable getFileStoringRunnable(final T model, final Uri uri,
                                                                    final CiniKitCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    mItemsBeingProcessed.add(uri);
                    // The model is serialised to JSON with CiniKitGson on the pool thread, then
                    // written as text.
                    boolean didIWriteToFile = CiniKitFileUtils.writeToInternal(new File(uri.getPath()), CiniKitGson.get().toJson(model));
                    mItemsBeingProcessed.remove(uri);
                    if (didIWriteToFile) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            }
        };
    }

    /**
     * Get a stream writing runnable
     *
     * @param uri      Destination asset file
     * @param in       Input stream to data source
     * @param callback Callback for this task
     */
    private Runnable getStreamWritingRunnable(final Uri uri, final InputStream in, final CiniKitCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                    mItemsBeingProcessed.add(uri);
                    File outFile = new File(uri.getPath());
                    // The stream is read on the pool thread, after the enqueueing call has
                    // returned.
                    boolean didIWriteToFile = CiniKitFileUtils.writeToInternal(outFile, in);
                    mItemsBeingProcessed.remove(uri);
                    if (!didIWriteToFile) {
                        callback.onFailure();
                    } else {
                        callback.onSuccess();
                    }
                }
            }
        };
    }

    /**
     * Singleton creator
     *
     * @return Instance of this {@link com.bellabex.android.core.internal.providers.loaders.LocalStorageManager}
     */
    public static LocalStorageManager getInstance() {
        // Double-checked creation. The second null check inside LOCK stops two threads that both
        // saw null from each creating an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LocalStorageManagerImpl();
                }
            }
        }
        return instance;
    }
}
